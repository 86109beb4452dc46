/*
 * Holds one notification as mostly String fields plus two booleans, isSection and isRead, that
 * start false. Setters store values as given. Flags such as isallowreply and isreplied stay
 * Strings because this class does no parsing, so callers compare their text.
 */
package com.valdanix.schoolsapp;

public class AllNotificationData {

    private String action;
    private String actiondescription;
    private String createdby;
    private String createdbyId;
    /**
     * createddate, createdon and createdonwithtime are three independent Strings; nothing here
     * derives one from another, so each must be set on its own.
     */
    private String createddate;
    private String createdon;
    private String createdonwithtime;
    private String isallowreply;
    private String isreplied;
    private String notificationid;
    /**
     * Stored and returned exactly as given; like the other flag-like fields it is a String, so
     * callers compare text rather than a boolean.
     */
    private String premissionreply;
    /**
     * Defaults to false until setSection is called; it is a real boolean, unlike the String flags
     * around it.
     */
    private boolean isSection = false;
    private String senderimageurl;
    private String senderrolealias;
    private String title;
    /**
     * Defaults to false; this class has no method that changes it, only isRead() to read it.
     */
    private boolean isRead = false;

    public void setAction(String action) {
        this.action = action;
    }

    public String getActiondescription() {
        return actiondescription;
    }

    public void setActiondescription(String actiondescription) {
        this.actiondescription = actiondescription;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCreatedbyId(String createdbyId) {
        this.createdbyId = createdbyId;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getCreatedonwithtime() {
        return createdonwithtime;
    }

    public void setCreatedonwithtime(String createdonwithtime) {
        this.createdonwithtime = createdonwithtime;
    }

    public String getIsallowreply() {
        return isallowreply;
    }

    public void setIsallowreply(String isallowreply) {
        this.isallowreply = isallowreply;
    }

    public String getIsreplied() {
        return isreplied;
    }

    public void setIsreplied(String isreplied) {
        this.isreplied = isreplied;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getPremissionreply() {
        return premissionreply;
    }

    public void setPremissionreply(String premissionreply) {
        this.premissionreply = premissionreply;
    }

    /**
     * Returns false on a new instance until setSection(true) is called.
     */
    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public String getSenderimageurl() {
        return senderimageurl;
    }

    public void setSenderimageurl(String senderimageurl) {
        this.senderimageurl = senderimageurl;
    }

    public String getSenderrolealias() {
        return senderrolealias;
    }

    public void setSenderrolealias(String senderrolealias) {
        this.senderrolealias = senderrolealias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRead() {
        return isRead;
    }
}
