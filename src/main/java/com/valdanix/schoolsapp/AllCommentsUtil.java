/*
 * Holds the fields of one comment as Strings, each written by its setter without any check or
 * conversion, so a field that is never set reads back as null.
 */
package com.valdanix.schoolsapp;

public class AllCommentsUtil {

    /**
     * Every field starts null, and each setter stores the given reference as it is, including null
     * or an empty string.
     */
    private String branchid;
    private String commentedbyid;
    private String commentedbyname;
    private String commentedon;
    /**
     * Kept apart from commentedon: setting either one leaves the other unchanged.
     */
    private String commentedondb;
    private String commentid;
    private String commenttext;
    private String rolename;
    private String userimageurl;

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public void setCommentedbyid(String commentedbyid) {
        this.commentedbyid = commentedbyid;
    }

    /**
     * Getters return the stored reference directly, so a caller sees exactly what the last setter
     * call stored.
     */
    public String getCommentedbyname() {
        return commentedbyname;
    }

    public void setCommentedbyname(String commentedbyname) {
        this.commentedbyname = commentedbyname;
    }

    public String getCommentedon() {
        return commentedon;
    }

    public void setCommentedon(String commentedon) {
        this.commentedon = commentedon;
    }

    public void setCommentedondb(String commentedondb) {
        this.commentedondb = commentedondb;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getCommenttext() {
        return commenttext;
    }

    public void setCommenttext(String commenttext) {
        this.commenttext = commenttext;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getUserimageurl() {
        return userimageurl;
    }

    public void setUserimageurl(String userimageurl) {
        this.userimageurl = userimageurl;
    }
}
