package com.valdanix.school;

public class ChildInfo {

    private String branchid;
    private String branchlogo;
    private String branchname;
    private String classname;
    private String classsectionid;
    private String currentsession;
    private String fname;
    private String imageurl;
    private String lname;
    private String mainrolename;
    private String roleid;
    private String rolename;
    private String rollnumber;
    private String schoolid;
    private String schoolname;
    private String studentid;
    private String studentname;
    private String subroleid;
    private String subrolename;
    private String uname;
    private String userid;
    private String userimage;
    private String webbaseurl;

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getBranchlogo() {
        return branchlogo;
    }

    public void setBranchlogo(String branchlogo) {
        this.branchlogo = branchlogo;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClasssectionid() {
        return classsectionid;
    }

    public void setClasssectionid(String classsectionid) {
        this.classsectionid = classsectionid;
    }

    public String getCurrentsession() {
        return currentsession;
    }

    public void setCurrentsession(String currentsession) {
        this.currentsession = currentsession;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getMainrolename() {
        return mainrolename;
    }

    public void setMainrolename(String mainrolename) {
        this.mainrolename = mainrolename;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRollnumber() {
        return rollnumber;
    }

    public void setRollnumber(String rollnumber) {
        this.rollnumber = rollnumber;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public void setSubroleid(String subroleid) {
        this.subroleid = subroleid;
    }

    public void setSubrolename(String subrolename) {
        this.subrolename = subrolename;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getWebbaseurl() {
        return webbaseurl;
    }

    public void setWebbaseurl(String webbaseurl) {
        this.webbaseurl = webbaseurl;
    }
}
