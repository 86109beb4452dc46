package com.valdanix.schoolsapp;

public class AllCalenderData {

    private String calenderdate;
    private String caleventfrom;
    private String category;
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
    private String holidayid;
    private String holidayname;
    private String imageurl;
    private String isEvent;
    private String isHoliday;
    private String likecount;
    private String likes;
    private String newseventid;
    private String onclicked;
    private String title;

    public String getCalenderdate() {
        return calenderdate;
    }

    public void setCalenderdate(String calenderdate) {
        this.calenderdate = calenderdate;
    }

    public String getCaleventfrom() {
        return caleventfrom;
    }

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

    public String getComments() {
        return comments;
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

    public String getCreatedbyuserid() {
        return createdbyuserid;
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

    public String getCreatedondb() {
        return createdondb;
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

    public String getEventfrom() {
        return eventfrom;
    }

    public void setEventfrom(String eventfrom) {
        this.eventfrom = eventfrom;
    }

    public String getEventfromdb() {
        return eventfromdb;
    }

    public void setEventfromdb(String eventfromdb) {
        this.eventfromdb = eventfromdb;
    }

    public String getEventto() {
        return eventto;
    }

    public void setEventto(String eventto) {
        this.eventto = eventto;
    }

    public String getEventtodb() {
        return eventtodb;
    }

    public void setEventtodb(String eventtodb) {
        this.eventtodb = eventtodb;
    }

    public String getHolidayid() {
        return holidayid;
    }

    public void setHolidayid(String holidayid) {
        this.holidayid = holidayid;
    }

    public String getHolidayname() {
        return holidayname;
    }

    public void setHolidayname(String holidayname) {
        this.holidayname = holidayname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIsEvent() {
        return isEvent;
    }

    public void setIsEvent(String isEvent) {
        this.isEvent = isEvent;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getNewseventid() {
        return newseventid;
    }

    public void setNewseventid(String newseventid) {
        this.newseventid = newseventid;
    }

    public String getOnclicked() {
        return onclicked;
    }

    public void setOnclicked(String onclicked) {
        this.onclicked = onclicked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
