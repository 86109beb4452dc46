package com.valdanix.schoolsapp;

public class AllAttendanceData {

    private String attendancestatus;
    private String leavefromdate;
    private String leavestatus;
    private String leavetodate;
    private String leavetype;
    private String rolename;
    private String rollnumber;
    private String studentid;
    private String studentimageurl;
    private String studentname;

    public void setAttendancestatus(String attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public void setLeavefromdate(String leavefromdate) {
        this.leavefromdate = leavefromdate;
    }

    public void setLeavestatus(String leavestatus) {
        this.leavestatus = leavestatus;
    }

    public void setLeavetodate(String leavetodate) {
        this.leavetodate = leavetodate;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRollnumber(String rollnumber) {
        this.rollnumber = rollnumber;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public void setStudentimageurl(String studentimageurl) {
        this.studentimageurl = studentimageurl;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }
}
