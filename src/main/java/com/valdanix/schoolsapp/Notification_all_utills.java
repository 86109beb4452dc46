/*
 * Holds eight string values as plain fields with one getter and one setter each. Nothing is
 * checked, converted or defaulted, so each getter returns null until its setter has run. The two
 * date-like fields responsedon and responsedondb are stored separately, and nothing here links
 * them.
 */
package com.valdanix.schoolsapp;

public class Notification_all_utills {
    private String response;
    private String responsebyid;
    private String responseby;
    private String responsedon;
    private String imageurl;
    private String IsAccepted;
    private String status;
    private String responsedondb;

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

    public void setIsAccepted(String isAccepted) {
        // The parameter is spelled isAccepted, so it does not shadow the field IsAccepted and
        // needs no this prefix.
        IsAccepted = isAccepted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
