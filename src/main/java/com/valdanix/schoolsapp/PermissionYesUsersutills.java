/*
 * Holds one user's response to a permission notification as plain strings, written and read
 * through matching accessors. Notification_yes gets a list of these from the shared notification
 * status data. Each field stays null until its setter is called. The class has the same fields as
 * PermissionNoUsersutills and ReplyMessagesutills.
 */
package com.valdanix.schoolsapp;

public class PermissionYesUsersutills {

    private String response;
    private String responsebyid;
    private String responseby;
    private String responsedon;
    private String responsedondb;
    private String imageurl;
    /**
     * Kept as text rather than a boolean, so readers compare strings.
     */
    private String IsAccepted;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponsebyid() {
        return responsebyid;
    }

    public void setResponsebyid(String responsebyid) {
        this.responsebyid = responsebyid;
    }

    public String getResponseby() {
        return responseby;
    }

    public void setResponseby(String responseby) {
        this.responseby = responseby;
    }

    public String getResponsedon() {
        return responsedon;
    }

    public void setResponsedon(String responsedon) {
        this.responsedon = responsedon;
    }

    public String getResponsedondb() {
        return responsedondb;
    }

    public void setResponsedondb(String responsedondb) {
        this.responsedondb = responsedondb;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIsAccepted() {
        return IsAccepted;
    }

    /**
     * The field name is capitalised and differs from the parameter name, so the assignment needs
     * no this. prefix.
     */
    public void setIsAccepted(String isAccepted) {
        IsAccepted = isAccepted;
    }
}
