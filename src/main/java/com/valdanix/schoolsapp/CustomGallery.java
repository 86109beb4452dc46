/*
 * One gallery item: a file path and a selection flag that starts false.
 */
package com.valdanix.schoolsapp;

public class CustomGallery {

    public String sdcardPath;
    public boolean isSeleted = false;
}
