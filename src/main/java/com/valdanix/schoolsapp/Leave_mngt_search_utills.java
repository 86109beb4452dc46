/*
 * Plain holder of six strings for one entry: class name, class section id, display name, picture
 * URL, roll number and user id. Each is stored as given, with no checks or conversion.
 */
package com.valdanix.schoolsapp;

public class Leave_mngt_search_utills {

    private String classname;
    private String classsectionid;
    private String displayname;
    private String imageurl;
    private String rollno;
    private String userid;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    /**
     * There is no getter for the class section id, so once set it cannot be read back through this
     * class.
     */
    public void setClasssectionid(String classsectionid) {
        this.classsectionid = classsectionid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
