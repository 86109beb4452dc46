/*
 * Holds one notification's detail as strings, with its yes/no values (isallowreply,
 * isconversationlocked, isprioritynotification) also kept as text. It carries two nested lists:
 * ResponseMessagesUtils entries, and Repliedblockutills_first groups that each hold their own list
 * of replied blocks.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class NotificationDetailUtils {

    /**
     * Both lists start empty. Their getters give an empty list rather than null until a setter
     * stores something else, null included.
     */
    private ArrayList<ResponseMessagesUtils> arrayList = new ArrayList<ResponseMessagesUtils>();
    private String designation;
    private String headermessage;
    private String isallowreply;
    private String isconversationlocked;
    private String isprioritynotification;
    private String message;
    private String name;
    private String qualification;
    private ArrayList<Repliedblockutills_first> repliedblocks_first = new ArrayList<Repliedblockutills_first>();
    private String senderimageurl;

    /**
     * The caller's list object is stored itself, not copied, and this class has no getter for it.
     */
    public void setArrayList(ArrayList<ResponseMessagesUtils> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Designation, name and qualification have setters only, so this class never hands them back.
     */
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getHeadermessage() {
        return headermessage;
    }

    public void setHeadermessage(String headermessage) {
        this.headermessage = headermessage;
    }

    public String getIsallowreply() {
        return isallowreply;
    }

    public void setIsallowreply(String isallowreply) {
        this.isallowreply = isallowreply;
    }

    public String getIsconversationlocked() {
        return isconversationlocked;
    }

    public void setIsconversationlocked(String isconversationlocked) {
        this.isconversationlocked = isconversationlocked;
    }

    public String getIsprioritynotification() {
        return isprioritynotification;
    }

    public void setIsprioritynotification(String isprioritynotification) {
        this.isprioritynotification = isprioritynotification;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public ArrayList<Repliedblockutills_first> getRepliedblocks_first() {
        return repliedblocks_first;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getRepliedblocks_first.
     */
    public void setRepliedblocks_first(ArrayList<Repliedblockutills_first> repliedblocks_first) {
        this.repliedblocks_first = repliedblocks_first;
    }

    public String getSenderimageurl() {
        return senderimageurl;
    }

    public void setSenderimageurl(String senderimageurl) {
        this.senderimageurl = senderimageurl;
    }
}
