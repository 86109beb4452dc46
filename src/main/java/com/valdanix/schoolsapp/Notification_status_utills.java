/*
 * Groups a notification's recipients under five lists: permission yes and no users, reply
 * messages, and seen and unseen entries. These sit next to its id, type and reply setting. Getters
 * return the stored lists themselves, so a caller that changes a returned list changes this
 * object's state.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class Notification_status_utills {

    private String isallowreply;
    private String notificationid;
    private String notificationtype;
    /**
     * The lists start empty. A getter gives an empty list, not null, until its setter stores
     * another list (or null).
     */
    private ArrayList<PermissionNoUsersutills> permissionNoUsers = new ArrayList<PermissionNoUsersutills>();
    private ArrayList<PermissionYesUsersutills> permissionYesUsers = new ArrayList<PermissionYesUsersutills>();
    private ArrayList<ReplyMessagesutills> replyMessagesutills = new ArrayList<ReplyMessagesutills>();
    private ArrayList<Seenutills> seenutills = new ArrayList<Seenutills>();
    private ArrayList<Unseenutills> unseenutills = new ArrayList<Unseenutills>();

    /**
     * The reply setting, id and type are set only; this class has no getters for them.
     */
    public void setIsallowreply(String isallowreply) {
        this.isallowreply = isallowreply;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public void setNotificationtype(String notificationtype) {
        this.notificationtype = notificationtype;
    }

    public ArrayList<PermissionNoUsersutills> getPermissionNoUsers() {
        return permissionNoUsers;
    }

    public void setPermissionNoUsers(ArrayList<PermissionNoUsersutills> permissionNoUsers) {
        this.permissionNoUsers = permissionNoUsers;
    }

    public ArrayList<PermissionYesUsersutills> getPermissionYesUsers() {
        return permissionYesUsers;
    }

    public void setPermissionYesUsers(ArrayList<PermissionYesUsersutills> permissionYesUsers) {
        this.permissionYesUsers = permissionYesUsers;
    }

    /**
     * Reply messages have a setter but no getter, so this list can be stored here but not read
     * back through this class.
     */
    public void setReplyMessagesutills(ArrayList<ReplyMessagesutills> replyMessagesutills) {
        this.replyMessagesutills = replyMessagesutills;
    }

    public ArrayList<Seenutills> getSeenutills() {
        return seenutills;
    }

    public void setSeenutills(ArrayList<Seenutills> seenutills) {
        this.seenutills = seenutills;
    }

    public ArrayList<Unseenutills> getUnseenutills() {
        return unseenutills;
    }

    public void setUnseenutills(ArrayList<Unseenutills> unseenutills) {
        this.unseenutills = unseenutills;
    }
}
