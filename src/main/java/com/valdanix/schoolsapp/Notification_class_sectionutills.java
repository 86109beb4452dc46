/*
 * Holds one class-section choice as strings: batch, class name, class section id, a selection
 * marker, and a subject id and name. Only the class name and class section id can be read back.
 */
package com.valdanix.schoolsapp;

public class Notification_class_sectionutills {

    private String batchid;
    private String classname;
    private String classsectionid;
    /**
     * Kept as a string and set only; this class offers no way to read it.
     */
    private String isSelect;
    private String subjectid;
    private String subjectname;

    public void setBatchid(String batchid) {
        this.batchid = batchid;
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

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}
