/*
 * Holds fourteen strings, header1 to header14, in public fields that the constructor fills from
 * its arguments in the same order.
 */
package com.valdanix.schoolsapp;

public class SampleObject {

    /**
     * The fields are public and not final, so any code can change them after construction.
     */
    public String header1;
    public String header2;
    public String header3;
    public String header4;
    public String header5;
    public String header6;
    public String header7;
    public String header8;
    public String header9;
    public String header10;
    public String header11;
    public String header12;
    public String header13;
    public String header14;

    /**
     * Arguments are matched to fields by position only. Swapping two in a call puts values in the
     * wrong fields with no error, and none are checked for null.
     */
    public SampleObject(String header1, String header2, String header3,
                        String header4, String header5, String header6,
                        String header7, String header8, String header9,
                        String header10, String header11, String header12,
                        String header13, String header14) {
        this.header1 = header1;
        this.header2 = header2;
        this.header3 = header3;
        this.header4 = header4;
        this.header5 = header5;
        this.header6 = header6;
        this.header7 = header7;
        this.header8 = header8;
        this.header9 = header9;
        this.header10 = header10;
        this.header11 = header11;
        this.header12 = header12;
        this.header13 = header13;
        this.header14 = header14;
    }
}
