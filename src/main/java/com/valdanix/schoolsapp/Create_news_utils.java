/*
 * Holds three Strings, newseventid, success and uploadurl, each stored and returned unchanged;
 * success is text, so callers compare it as a String rather than test it as a boolean.
 */
package com.valdanix.schoolsapp;

public class Create_news_utils {

    private String newseventid;
    private String success;
    private String uploadurl;

    public String getNewseventid() {
        return newseventid;
    }

    public void setNewseventid(String newseventid) {
        this.newseventid = newseventid;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }
}
