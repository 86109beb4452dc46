/*
 * Holds one like record as Strings, each stored by its setter as given with no validation, so
 * unset fields stay null.
 */
package com.valdanix.schoolsapp;

public class AllLikesUtils {

    private String branchid;
    private String likedbyid;
    private String likedbyname;
    private String likedon;
    /**
     * Separate from likedon: each setter changes only its own field, so the two can disagree if
     * only one is set.
     */
    private String likedondb;
    private String likeid;
    private String rolename;
    private String userimageurl;

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    /**
     * Returns whatever setLikedbyid last stored, or null before any call.
     */
    public String getLikedbyid() {
        return likedbyid;
    }

    public void setLikedbyid(String likedbyid) {
        this.likedbyid = likedbyid;
    }

    public String getLikedbyname() {
        return likedbyname;
    }

    public void setLikedbyname(String likedbyname) {
        this.likedbyname = likedbyname;
    }

    public String getLikedon() {
        return likedon;
    }

    public void setLikedon(String likedon) {
        this.likedon = likedon;
    }

    public void setLikedondb(String likedondb) {
        this.likedondb = likedondb;
    }

    public void setLikeid(String likeid) {
        this.likeid = likeid;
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
