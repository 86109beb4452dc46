/*
 * One entry of a Period's list: a day id, the subject's code, id and name, and the teacher's id
 * and name, all strings. Only the day id and subject code can be read back; the other four are set
 * only.
 */
package com.valdanix.schoolsapp;

public class Period2 {

    private String dayid;
    private String subjectcode;
    private String subjectid;
    private String subjectname;
    private String teacherid;
    private String teachername;

    public String getDayid() {
        return dayid;
    }

    public void setDayid(String dayid) {
        this.dayid = dayid;
    }

    public String getSubjectcode() {
        return subjectcode;
    }

    public void setSubjectcode(String subjectcode) {
        this.subjectcode = subjectcode;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }
}
