/*
 * Holds one notification in a sent list as Strings plus an isSection flag that starts false. Each
 * setter stores its value unchanged. sortDate is kept apart from createdon, createdondb and
 * createdonwithtime, and nothing here fills one from the others.
 */
package com.valdanix.schoolsapp;

public class All_sent_notification_utills {

    private String createdby;
    private String createdbyid;
    private String createdon;
    private String createdondb;
    private String createdonwithtime;
    /**
     * isimportant is a String flag stored as given, not a boolean.
     */
    private String isimportant;
    private String message;
    private String notificationid;
    private String notificationtype;
    /**
     * Defaults to false; only setSection changes it.
     */
    private boolean isSection = false;
    /**
     * A String, not a date: comparing two values with compareTo orders them by characters, so for
     * example "9" sorts after "10".
     */
    private String sortDate;
    private String title;
    /**
     * totalreplied is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String totalreplied;

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCreatedbyid(String createdbyid) {
        this.createdbyid = createdbyid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setCreatedondb(String createdondb) {
        this.createdondb = createdondb;
    }

    public String getCreatedonwithtime() {
        return createdonwithtime;
    }

    public void setCreatedonwithtime(String createdonwithtime) {
        this.createdonwithtime = createdonwithtime;
    }

    public void setIsimportant(String isimportant) {
        this.isimportant = isimportant;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getNotificationtype() {
        return notificationtype;
    }

    public void setNotificationtype(String notificationtype) {
        this.notificationtype = notificationtype;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalreplied(String totalreplied) {
        this.totalreplied = totalreplied;
    }
}
