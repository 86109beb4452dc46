/*
 * Holds one entry that can carry attendance, comment and holiday data in a single object.
 * isattendence and isholiday are String flags, not booleans, so whoever reads them compares text
 * to tell which parts apply. Every field starts null and is set as given.
 */
package com.valdanix.schoolsapp;

public class CommentUtils {

    private String attendancedate;
    private String attendancestatus;
    private String comment;
    private String commentedBy;
    private String commentedon;
    private String commentid;
    /**
     * eventto sits beside the holiday fields and is stored as given, with no link to the
     * attendance dates.
     */
    private String eventto;
    private String holidayid;
    private String holidayname;
    /**
     * Writing constant.equals(value) is null-safe, while calling equals on the returned value
     * throws NullPointerException when the field was never set.
     */
    private String isattendence;
    private String isholiday;

    public String getAttendancedate() {
        return attendancedate;
    }

    public void setAttendancedate(String attendancedate) {
        this.attendancedate = attendancedate;
    }

    public String getAttendancestatus() {
        return attendancestatus;
    }

    public void setAttendancestatus(String attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentedBy(String commentedBy) {
        this.commentedBy = commentedBy;
    }

    public void setCommentedon(String commentedon) {
        this.commentedon = commentedon;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setEventto(String eventto) {
        this.eventto = eventto;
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

    public String getIsattendence() {
        return isattendence;
    }

    public void setIsattendence(String isattendence) {
        this.isattendence = isattendence;
    }

    public String getIsholiday() {
        return isholiday;
    }

    public void setIsholiday(String isholiday) {
        this.isholiday = isholiday;
    }
}
