/*
 * Holds one student row as five strings: name, id, roll number, image URL and a selection flag.
 * The row can be written to and rebuilt from an Android Parcel. writeToParcel writes the five
 * fields in a fixed order, and CREATOR calls the Parcel constructor, which reads them back through
 * readFromParcel in that same order.
 */
package com.valdanix.schoolsapp;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification_class_studentsutills implements Parcelable{
    private String StudentName;
    private String StudentId;
    private String RollNoNew;
    private String imageUrl;
    private String isSelect;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public Notification_class_studentsutills() {
        super();
    }

    /**
     * Rebuilds a row from a Parcel by reading the fields in the order writeToParcel wrote them.
     */
    public Notification_class_studentsutills(Parcel in) {
        super();
        readFromParcel(in);
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getRollNoNew() {
        return RollNoNew;
    }

    public void setRollNoNew(String rollNoNew) {
        RollNoNew = rollNoNew;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static Parcelable.Creator<Notification_class_studentsutills> CREATOR = new Parcelable.Creator<Notification_class_studentsutills>() {
        public Notification_class_studentsutills createFromParcel(Parcel in) {
            return new Notification_class_studentsutills(in);
        }

        public Notification_class_studentsutills[] newArray(int size) {
            return new Notification_class_studentsutills[size];
        }
    };

    /**
     * Zero, because the object holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match writeToParcel exactly. A new field must be added at the same position
     * in both methods, or every later field is read into the wrong slot.
     */
    private void readFromParcel(Parcel in) {
        StudentName = in.readString();
        StudentId = in.readString();
        RollNoNew = in.readString();
        imageUrl = in.readString();
        isSelect = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StudentName);
        dest.writeString(StudentId);
        dest.writeString(RollNoNew);
        dest.writeString(imageUrl);
        dest.writeString(isSelect);
    }

}
