/*
 * Holds one person's profile fields as Strings together with a list of Get_Reward_Listdata
 * entries. Every String field starts null and is set one at a time with no checks. The reward list
 * starts as an empty ArrayList, so reading it before any set returns an empty list rather than
 * null. The getter returns the list itself, not a copy, so adding to the returned list changes
 * this object. setGet_Reward_Listdatas replaces the reference, and passing null makes later reads
 * return null.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class All_Rewardsdata {

    private String additionalinfo;
    /**
     * admissiondate, dateofjoining and dob are plain Strings; no parsing happens here, so their
     * format is whatever the setter is given.
     */
    private String admissiondate;
    private String admissionno;
    private String classsection;
    /**
     * currentaddress and permanentaddress are independent; setting one never fills the other.
     */
    private String currentaddress;
    private String dateofjoining;
    private String detailofchildren;
    private String dob;
    private String emailid;
    /**
     * Each contact number is kept as a String, so leading zeros or a plus sign survive exactly as
     * given, which a numeric type would lose.
     */
    private String emergencycontactno;
    private String fathercontactno;
    private String fathername;
    private String fatheroccupation;
    private String gender;
    /**
     * Created empty at construction, so the getter returns null only if a caller has set null.
     */
    private ArrayList<Get_Reward_Listdata> get_Reward_Listdatas = new ArrayList<Get_Reward_Listdata>();
    private String guardiancontactno;
    private String guardianname;
    private String housename;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String imageurl;
    private String loginname;
    private String medicalhistory;
    private String meritalstatus;
    private String modeoftransport;
    private String mothercontactno;
    private String mothername;
    private String motheroccupation;
    private String permanentaddress;
    private String rolename;
    private String rollnumber;
    private String siblingname;
    private String teachertype;
    private String usercontactno;
    private String userdisplayname;

    /**
     * Getters here return the stored reference directly with no defaulting, so an unset field
     * comes back as null.
     */
    public String getAdditionalinfo() {
        return additionalinfo;
    }

    public void setAdditionalinfo(String additionalinfo) {
        this.additionalinfo = additionalinfo;
    }

    public void setAdmissiondate(String admissiondate) {
        this.admissiondate = admissiondate;
    }

    public void setAdmissionno(String admissionno) {
        this.admissionno = admissionno;
    }

    public String getClasssection() {
        return classsection;
    }

    public void setClasssection(String classsection) {
        this.classsection = classsection;
    }

    public String getCurrentaddress() {
        return currentaddress;
    }

    public void setCurrentaddress(String currentaddress) {
        this.currentaddress = currentaddress;
    }

    public void setDateofjoining(String dateofjoining) {
        this.dateofjoining = dateofjoining;
    }

    public void setDetailofchildren(String detailofchildren) {
        this.detailofchildren = detailofchildren;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getEmergencycontactno() {
        return emergencycontactno;
    }

    public void setEmergencycontactno(String emergencycontactno) {
        this.emergencycontactno = emergencycontactno;
    }

    public String getFathercontactno() {
        return fathercontactno;
    }

    public void setFathercontactno(String fathercontactno) {
        this.fathercontactno = fathercontactno;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public void setFatheroccupation(String fatheroccupation) {
        this.fatheroccupation = fatheroccupation;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the live list; changes made through it are seen by later calls on this object.
     */
    public ArrayList<Get_Reward_Listdata> getGet_Reward_Listdatas() {
        return get_Reward_Listdatas;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up here
     * too.
     */
    public void setGet_Reward_Listdatas(ArrayList<Get_Reward_Listdata> get_Reward_Listdatas) {
        this.get_Reward_Listdatas = get_Reward_Listdatas;
    }

    public void setGuardiancontactno(String guardiancontactno) {
        this.guardiancontactno = guardiancontactno;
    }

    public void setGuardianname(String guardianname) {
        this.guardianname = guardianname;
    }

    public String getHousename() {
        return housename;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getMedicalhistory() {
        return medicalhistory;
    }

    public void setMedicalhistory(String medicalhistory) {
        this.medicalhistory = medicalhistory;
    }

    public void setMeritalstatus(String meritalstatus) {
        this.meritalstatus = meritalstatus;
    }

    public String getModeoftransport() {
        return modeoftransport;
    }

    public void setModeoftransport(String modeoftransport) {
        this.modeoftransport = modeoftransport;
    }

    public String getMothercontactno() {
        return mothercontactno;
    }

    public void setMothercontactno(String mothercontactno) {
        this.mothercontactno = mothercontactno;
    }

    public String getMothername() {
        return mothername;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public void setMotheroccupation(String motheroccupation) {
        this.motheroccupation = motheroccupation;
    }

    public void setPermanentaddress(String permanentaddress) {
        this.permanentaddress = permanentaddress;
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

    public void setSiblingname(String siblingname) {
        this.siblingname = siblingname;
    }

    public void setTeachertype(String teachertype) {
        this.teachertype = teachertype;
    }

    public String getUsercontactno() {
        return usercontactno;
    }

    public void setUsercontactno(String usercontactno) {
        this.usercontactno = usercontactno;
    }

    public String getUserdisplayname() {
        return userdisplayname;
    }

    public void setUserdisplayname(String userdisplayname) {
        this.userdisplayname = userdisplayname;
    }
}
