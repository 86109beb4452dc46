/*
 * Holds one notification row as eleven strings, set one at a time with no checks. Only isreplied
 * has a getter, so the rest can be stored here but not read back through this class.
 */
package com.valdanix.schoolsapp;

public class Notification_count_data {

    private String action;
    private String actiondescription;
    private String createdby;
    private String createdbyId;
    private String createddate;
    private String isallowreply;
    private String isreplied;
    private String notificationid;
    private String senderimageurl;
    private String senderrolealias;
    private String title;

    public void setAction(String action) {
        this.action = action;
    }

    public void setActiondescription(String actiondescription) {
        this.actiondescription = actiondescription;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCreatedbyId(String createdbyId) {
        this.createdbyId = createdbyId;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public void setIsallowreply(String isallowreply) {
        this.isallowreply = isallowreply;
    }

    /**
     * The one value this class returns. It is a string, so callers compare text, and it is null
     * until setIsreplied is called.
     */
    public String getIsreplied() {
        return isreplied;
    }

    public void setIsreplied(String isreplied) {
        this.isreplied = isreplied;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public void setSenderimageurl(String senderimageurl) {
        this.senderimageurl = senderimageurl;
    }

    public void setSenderrolealias(String senderrolealias) {
        this.senderrolealias = senderrolealias;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
