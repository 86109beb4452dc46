package com.valdanix.blackboard;

import java.util.ArrayList;

public class Blackboardutills {

    private String blackboardid;
    private String createdbyid;
    private String createdbyname;
    private String createdon;
    private String createdondb;
    private String creatorrole;
    private String description;
    private String fileName;
    private ArrayList<String> imagesurl = new ArrayList<String>();
    private String imageurl;
    private String isvideo;
    private boolean isSection = false;
    private String title;
    private String updatedon;
    private String videoembededcode;

    public void setBlackboardid(String blackboardid) {
        this.blackboardid = blackboardid;
    }

    public void setCreatedbyid(String createdbyid) {
        this.createdbyid = createdbyid;
    }

    public String getCreatedbyname() {
        return createdbyname;
    }

    public void setCreatedbyname(String createdbyname) {
        this.createdbyname = createdbyname;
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

    public void setCreatorrole(String creatorrole) {
        this.creatorrole = creatorrole;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ArrayList<String> getImagesurl() {
        return imagesurl;
    }

    public void setImagesurl(ArrayList<String> imagesurl) {
        this.imagesurl = imagesurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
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

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getVideoembededcode() {
        return videoembededcode;
    }

    public void setVideoembededcode(String videoembededcode) {
        this.videoembededcode = videoembededcode;
    }
}
