/*
 * Wraps one list of Repliedblocksutills. It starts empty, and the setter stores the caller's list
 * itself, not a copy.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class Repliedblockutills_first {

    private ArrayList<Repliedblocksutills> repliedblocks = new ArrayList<Repliedblocksutills>();

    public ArrayList<Repliedblocksutills> getRepliedblocks() {
        return repliedblocks;
    }

    public void setRepliedblocks(ArrayList<Repliedblocksutills> repliedblocks) {
        this.repliedblocks = repliedblocks;
    }
}
