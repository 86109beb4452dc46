/*
 * Holds one news or event entry as Strings plus an isSection flag that starts false. Counts such
 * as likecount and commentcount are Strings kept separate from the likes and comments fields. Each
 * date appears in more than one field: eventfrom and eventfromdb, eventto and eventtodb,
 * createdon, createdondb and createdonwithtime, plus caleventfrom. Every setter writes only its
 * own field, so keeping these consistent is up to the caller.
 */
package com.valdanix.schoolsapp;

public class Allnews_eventutills {

    /**
     * caleventfrom is a separate copy of a start date; setting eventfrom does not update it.
     */
    private String caleventfrom;
    private String category;
    /**
     * Stored as text, so a caller wanting a number must parse it; null or non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String commentcount;
    private String comments;
    private String createdby;
    private String createdbyuserid;
    private String createdon;
    private String createdondb;
    private String createdonwithtime;
    private String description;
    private String eventfrom;
    private String eventfromdb;
    private String eventto;
    private String eventtodb;
    private String imageurl;
    /**
     * Same as commentcount: the count is text and is independent of the likes field.
     */
    private String likecount;
    private String likes;
    private String newseventid;
    private String rolealias;
    /**
     * Defaults to false; only setSection changes it, and isSection reads it.
     */
    private boolean isSection = false;
    private String title;

    public void setCaleventfrom(String caleventfrom) {
        this.caleventfrom = caleventfrom;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCreatedbyuserid(String createdbyuserid) {
        this.createdbyuserid = createdbyuserid;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventfrom(String eventfrom) {
        this.eventfrom = eventfrom;
    }

    public void setEventfromdb(String eventfromdb) {
        this.eventfromdb = eventfromdb;
    }

    public void setEventto(String eventto) {
        this.eventto = eventto;
    }

    public void setEventtodb(String eventtodb) {
        this.eventtodb = eventtodb;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * Returns the id set by setNewseventid, or null if none was set.
     */
    public String getNewseventid() {
        return newseventid;
    }

    public void setNewseventid(String newseventid) {
        this.newseventid = newseventid;
    }

    public String getRolealias() {
        return rolealias;
    }

    public void setRolealias(String rolealias) {
        this.rolealias = rolealias;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
