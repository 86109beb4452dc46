/*
 * Holds one attendance or leave record as Strings with a list of CommentUtils entries. The list
 * starts empty, the getter returns it directly and the setter swaps in the caller's list, so
 * changes made through either reference are shared.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class AttendanceAllData {

    private String appliedon;
    private String attendancedate;
    /**
     * Kept apart from attendancedate; each has its own setter and neither updates the other.
     */
    private String attendancedatedb;
    private String attendancestatus;
    /**
     * Non-null at construction; it becomes null only if setCommentUtils(null) is called.
     */
    private ArrayList<CommentUtils> commentUtils = new ArrayList<CommentUtils>();
    private String createdon;
    /**
     * fromdate and todate are Strings stored as given; nothing here checks that fromdate comes
     * before todate.
     */
    private String fromdate;
    private String leavestatus;
    private String leavetype;
    private String todate;

    public void setAppliedon(String appliedon) {
        this.appliedon = appliedon;
    }

    public void setAttendancedate(String attendancedate) {
        this.attendancedate = attendancedate;
    }

    public String getAttendancedatedb() {
        return attendancedatedb;
    }

    public void setAttendancedatedb(String attendancedatedb) {
        this.attendancedatedb = attendancedatedb;
    }

    public String getAttendancestatus() {
        return attendancestatus;
    }

    public void setAttendancestatus(String attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public ArrayList<CommentUtils> getCommentUtils() {
        return commentUtils;
    }

    public void setCommentUtils(ArrayList<CommentUtils> commentUtils) {
        this.commentUtils = commentUtils;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public void setLeavestatus(String leavestatus) {
        this.leavestatus = leavestatus;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }
}
