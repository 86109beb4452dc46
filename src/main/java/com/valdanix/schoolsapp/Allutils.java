/*
 * Holds one leave record as plain string fields (ids, names, class, leave type, from/to dates,
 * status, applied-on value, reason, image URL, roll number, role) plus approver details and two UI
 * flags, all read and written through simple getters and setters. The static sortByDate comparator
 * orders these records by their appliedon value read as a whole number, largest first, so that
 * value must hold integer text for any record that gets sorted.
 */
package com.valdanix.schoolsapp;

import java.util.Comparator;

public class Allutils {

    /**
     * Parses appliedon on each comparison and returns i2 - i1, which gives descending order: for
     * appliedon values 15 and 20, compare(15-record, 20-record) returns 5, so the 20 record sorts
     * first. A null or non-numeric appliedon throws NumberFormatException out of the sort.
     */
    public static Comparator<Allutils> sortByDate = new Comparator<Allutils>() {
        @Override
        public int compare(Allutils o1, Allutils o2) {
            int i1 = Integer.parseInt(o1.getAppliedon());
            int i2 = Integer.parseInt(o2.getAppliedon());
            return i2 - i1;
        }
    };


    public String getSenderrolealias() {
        return senderrolealias;
    }

    public void setSenderrolealias(String senderrolealias) {
        this.senderrolealias = senderrolealias;
    }

    private String senderrolealias;

    private String approvedrejectedby;

    public String getApprovedrejectedby() {
        return approvedrejectedby;
    }

    public void setApprovedrejectedby(String approvedrejectedby) {
        this.approvedrejectedby = approvedrejectedby;
    }

    public String getApprovedrejectbyid() {
        return approvedrejectbyid;
    }

    public void setApprovedrejectbyid(String approvedrejectbyid) {
        this.approvedrejectbyid = approvedrejectbyid;
    }

    private String approvedrejectbyid;

    public String getSection_condition() {
        return section_condition;
    }

    public void setSection_condition(String section_condition) {
        this.section_condition = section_condition;
    }

    private String section_condition;

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    /**
     * Defaults to false. It is package-visible, so code in this package can read it directly as
     * well as through isSection().
     */
    boolean isSection = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Defaults to false and is toggled through setSelect. Like isSection, it is a UI flag and not
     * part of the record's data.
     */
    boolean isSelect = false;
    /**
     * Starts as "0", unlike the other strings, which start as null until a setter runs.
     */
    private String leaveid = "0";
    private String studentid;
    private String studentname;
    private String classsectionid;
    private String classname;
    private String leavetype;
    /**
     * The ...db and plain date fields (fromdatedb/fromdate, todatedb/todate,
     * appliedondb/appliedon) are set independently, and no getter converts one form into the
     * other.
     */
    private String fromdatedb;
    private String fromdate;
    private String todate;
    private String todatedb;
    private String leavestatus;
    private String appliedondb;
    /**
     * Must hold integer text wherever sortByDate is applied, because the comparator parses it with
     * Integer.parseInt.
     */
    private String appliedon;
    private String leavereason;
    private String imageurl;
    private String rollnumber;
    private String rolename;

    public String getLeaveid() {
        return leaveid;
    }

    public void setLeaveid(String leaveid) {
        this.leaveid = leaveid;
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

    public String getClasssectionid() {
        return classsectionid;
    }

    public void setClasssectionid(String classsectionid) {
        this.classsectionid = classsectionid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public String getFromdatedb() {
        return fromdatedb;
    }

    public void setFromdatedb(String fromdatedb) {
        this.fromdatedb = fromdatedb;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodatedb() {
        return todatedb;
    }

    public void setTodatedb(String todatedb) {
        this.todatedb = todatedb;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getLeavestatus() {
        return leavestatus;
    }

    public void setLeavestatus(String leavestatus) {
        this.leavestatus = leavestatus;
    }

    public String getAppliedondb() {
        return appliedondb;
    }

    public void setAppliedondb(String appliedondb) {
        this.appliedondb = appliedondb;
    }

    public String getAppliedon() {
        return appliedon;
    }

    public void setAppliedon(String appliedon) {
        this.appliedon = appliedon;
    }

    public String getLeavereason() {
        return leavereason;
    }

    public void setLeavereason(String leavereason) {
        this.leavereason = leavereason;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getRollnumber() {
        return rollnumber;
    }

    public void setRollnumber(String rollnumber) {
        this.rollnumber = rollnumber;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
}
