/*
 * Holds the data for one news or event item: its ids, author, text, dates as strings, image URLs,
 * and like and comment counts and lists. The class only stores values and does no parsing,
 * checking or formatting. The isSection flag marks an item as a section entry instead of a normal
 * item.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class NewsEventsUtils {
	/**
	 * All of these values are plain strings, so dates and ids keep the form they were set in. The
	 * db-suffixed dates are separate fields with no link to the display dates.
	 */
	private String rolealias,newseventid,category,createdbyuserid,createdby,title,description,createdon,createdonwithtime,eventfrom,eventto,createdondb,eventfromdb,eventtodb;
	/**
	 * Starts false, so an item counts as a normal entry until setSection(true) is called.
	 */
	private boolean isSection=false;
    private String calenderdate,caleventfrom;
	public String getCalenderdate() {
		return calenderdate;
	}

	public void setCalenderdate(String calenderdate) {
		this.calenderdate = calenderdate;
	}
	private String imageurl,likecount,commentcount,likes,comments;
	
	/**
	 * The three lists start empty, so their getters return a list rather than null unless a setter
	 * was given null.
	 */
	ArrayList<String> ImageUrls=new ArrayList<String>();
	ArrayList<AllLikesUtils> likedata=new ArrayList<AllLikesUtils>();
	ArrayList<AllCommentsUtil> commentdata=new ArrayList<AllCommentsUtil>();

	 public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}
	public String getRolealias() {
		return rolealias;
	}
	
	public void setRolealias(String rolealias) {
		this.rolealias = rolealias;
	}
	
	public String getNewseventid() {
		return newseventid;
	}

	public void setNewseventid(String newseventid) {
		this.newseventid = newseventid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCreatedbyuserid() {
		return createdbyuserid;
	}

	public void setCreatedbyuserid(String createdbyuserid) {
		this.createdbyuserid = createdbyuserid;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getEventfrom() {
		return eventfrom;
	}

	public void setEventfrom(String eventfrom) {
		this.eventfrom = eventfrom;
	}

	public String getCaleventfrom() {
		return caleventfrom;
	}

	public void setCaleventfrom(String caleventfrom) {
		this.caleventfrom = caleventfrom;
	}
	
	public String getEventto() {
		return eventto;
	}

	public void setEventto(String eventto) {
		this.eventto = eventto;
	}

	public String getCreatedondb() {
		return createdondb;
	}

	public void setCreatedondb(String createdondb) {
		this.createdondb = createdondb;
	}

	public String getEventfromdb() {
		return eventfromdb;
	}

	public void setEventfromdb(String eventfromdb) {
		this.eventfromdb = eventfromdb;
	}

	public String getEventtodb() {
		return eventtodb;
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

	/**
	 * The count strings are kept apart from likedata and commentdata. Nothing here keeps a count
	 * equal to the size of its list.
	 */
	public String getLikecount() {
		return likecount;
	}

	public void setLikecount(String likecount) {
		this.likecount = likecount;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this item's data.
	 */
	public ArrayList<AllLikesUtils> getLikedata() {
		return likedata;
	}

	/**
	 * Stores the reference it is given, so later changes to the caller's list show up in this
	 * item.
	 */
	public void setLikedata(ArrayList<AllLikesUtils> likedata) {
		this.likedata = likedata;
	}

	public ArrayList<AllCommentsUtil> getCommentdata() {
		return commentdata;
	}

	public void setCommentdata(ArrayList<AllCommentsUtil> commentdata) {
		this.commentdata = commentdata;
	}

	public ArrayList<String> getImageUrls() {
		return ImageUrls;
	}

	/**
	 * Assigns the field ImageUrls, whose name differs in case from the parameter imageUrls, so no
	 * this qualifier is needed.
	 */
	public void setImageUrls(ArrayList<String> imageUrls) {
		ImageUrls = imageUrls;
	}
}
