/*
 * Holds one reply in a notification thread as thirteen string fields. They record the
 * notification, the sender, a parent group, who replied and to whom, when, the message, and a seen
 * marker. Each field is set and read through an accessor named after it and stays null until set.
 * No value is checked or converted, so callers must parse any id, time or flag they need.
 */
package com.valdanix.schoolsapp;

public class Repliedblocksutills {

    /**
     * Every field name starts with a capital letter, so each setter assigns without a this. prefix
     * because its lower-case parameter never shadows the field.
     */
    private String NotificationId;
    private String SenderId;
    private String ParentGroupId;
    private String AutoId;
    private String IdRepliedBy;
    private String NameRepliedBy;
    private String ImageRepliedBy;
    /**
     * Stored next to RepliedOn as a separate string, and each is set on its own, so nothing keeps
     * the two consistent.
     */
    private String RepliedOnDb;
    private String RepliedOn;
    private String RepliedMessage;
    private String IdRepliedTo;
    private String NameRepliedTo;
    /**
     * The seen state is a string, not a boolean, so callers compare text.
     */
    private String HasSeenByRepiedTo;

    public String getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getParentGroupId() {
        return ParentGroupId;
    }

    public void setParentGroupId(String parentGroupId) {
        ParentGroupId = parentGroupId;
    }

    public String getAutoId() {
        return AutoId;
    }

    public void setAutoId(String autoId) {
        AutoId = autoId;
    }

    public String getIdRepliedBy() {
        return IdRepliedBy;
    }

    public void setIdRepliedBy(String idRepliedBy) {
        IdRepliedBy = idRepliedBy;
    }

    public String getNameRepliedBy() {
        return NameRepliedBy;
    }

    public void setNameRepliedBy(String nameRepliedBy) {
        NameRepliedBy = nameRepliedBy;
    }

    public String getImageRepliedBy() {
        return ImageRepliedBy;
    }

    public void setImageRepliedBy(String imageRepliedBy) {
        ImageRepliedBy = imageRepliedBy;
    }

    public String getRepliedOnDb() {
        return RepliedOnDb;
    }

    public void setRepliedOnDb(String repliedOnDb) {
        RepliedOnDb = repliedOnDb;
    }

    public String getRepliedOn() {
        return RepliedOn;
    }

    public void setRepliedOn(String repliedOn) {
        RepliedOn = repliedOn;
    }

    public String getRepliedMessage() {
        return RepliedMessage;
    }

    public void setRepliedMessage(String repliedMessage) {
        RepliedMessage = repliedMessage;
    }

    public String getIdRepliedTo() {
        return IdRepliedTo;
    }

    public void setIdRepliedTo(String idRepliedTo) {
        IdRepliedTo = idRepliedTo;
    }

    public String getNameRepliedTo() {
        return NameRepliedTo;
    }

    public void setNameRepliedTo(String nameRepliedTo) {
        NameRepliedTo = nameRepliedTo;
    }

    /**
     * Accessor names follow the field names letter for letter, so renaming a field means renaming
     * its accessors and every caller.
     */
    public String getHasSeenByRepiedTo() {
        return HasSeenByRepiedTo;
    }

    public void setHasSeenByRepiedTo(String hasSeenByRepiedTo) {
        HasSeenByRepiedTo = hasSeenByRepiedTo;
    }
}
