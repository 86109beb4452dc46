/*
 * Shows a teacher's weekly timetable as a grid of days by periods, loaded from the network when a
 * connection exists or from a cached text file on external storage when it does not. When there is
 * no connection and the cache file exists, onCreateView starts a worker thread that reads the
 * file. It always starts a second worker thread, which fetches fresh text only when connected.
 * Both threads parse the text into the two static lists, save it to storage, and signal the
 * main-thread handler. The handler rebuilds a 7 by 13 grid of HTML fragments from those lists and
 * adds a TableMainLayout built from it to main_layout. The two lists are paired by position: entry
 * i of classsectionutills supplies the class name shown for entry i of table_teacherutills.
 */
package com.valdanix.schoolsapp;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Fragment whose view is an empty container that the handler fills with a generated table.
 * Reading, fetching and parsing all happen on worker threads. Only building the grid and inserting
 * the view run on the main thread.
 */
public class Teacher_time_table extends Fragment {
    /**
     * The inflated teacher_time layout, returned from onCreateView; main_layout is looked up
     * inside it.
     */
    View rootView;
    private LinearLayout layout_horizontal;
    private LinearLayout layout_vertical;
    private LinearLayout layout;
    /**
     * Grid of HTML fragments with 7 rows for day ids "1" to "7" and 13 columns for period ids "0"
     * to "12". handleMessage replaces it with a new array on every message, so text from an
     * earlier message never carries over.
     */
    String[][] timetable = new String[7][13];
    /**
     * Static, so it is shared by every instance of this fragment and survives view recreation. The
     * worker threads replace the whole list reference rather than editing it, and handleMessage
     * reads whichever list is current when it runs. Its order must match table_teacherutills,
     * because handleMessage takes the class name for teacher entry i from position i here.
     */
    public static ArrayList<Teacher_time_table_classsectionutills> classsectionutills = new ArrayList<Teacher_time_table_classsectionutills>();
    /**
     * Parsed timetable with three levels: each entry holds a list of periods, and each period
     * holds a period id plus a list of day entries carrying a day id and a subject name.
     * handleMessage walks all three levels to fill the grid.
     */
    public static ArrayList<Time_table_teacherutills> table_teacherutills = new ArrayList<Time_table_teacherutills>();
    /**
     * Container from the teacher_time layout that receives the generated table; nothing in this
     * class removes an earlier table before adding a new one.
     */
    LinearLayout main_layout;
    /**
     * One Webservices instance per view creation, used by both worker threads for fetching,
     * parsing and saving.
     */
    Webservices webservices;
    TextView textView, text_line;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the fragment machinery
        // attaches the returned view to its container.
        rootView = inflater.inflate(R.layout.teacher_time, null);
        main_layout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        // Created before either thread starts, so both threads see a non-null instance.
        webservices = new Webservices();
        // Cached copy of the last loaded timetable text, under SCHOOLSHARE_DB at the root of
        // external storage. Only its existence is tested here; the reading happens on the worker
        // thread.
        File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/" + "teacher_timetable");
        // Offline: load the cached timetable from external storage
        if (Webservices.isInternetConnected(getActivity()) == false && file.exists() == true) {
            // Runs file reading and parsing off the main thread; the result reaches the UI only
            // through the handler.
            Thread t = new Thread() {
                @Override
                public void run() {
                    // Starts as a single space rather than as an empty string. If opening, mapping
                    // or decoding throws, this value is what the parsers below receive.
                    String data = " ";
                    try {
                        // A new File for the same path as the outer local, built inside the
                        // thread.
                        File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/" + "teacher_timetable");
                        // Throws if the file was removed after the exists() check above; the catch
                        // below then leaves data as the single space.
                        FileInputStream inStream = new FileInputStream(file);

                        try {
                            FileChannel fc = inStream.getChannel();
                            // Maps the whole file read-only, from offset 0 to its size at this
                            // moment, so the full text is decoded in one step without a read loop.
                            // Bytes added after size() is taken are not included.
                            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());

                            Charset defaultCharset = Charset.defaultCharset();
                            // Decodes with the device default charset, so the cached text comes
                            // back intact only if it was written in that same charset.
                            CharBuffer charBuffer = defaultCharset.decode(bb);

                            // Copies the decoded characters into a String, so the text stays
                            // available after the stream is closed below.
                            data = charBuffer.toString();


                        } finally {
                            // Closing in finally releases the stream even when mapping or decoding
                            // throws.
                            inStream.close();
                        }
                    } catch (Exception e) {
                        // A failure here only prints the stack trace; parsing below still runs on
                        // whatever data holds.
                        e.printStackTrace();
                    }
                    // Both lists are parsed from the same text, so their positions correspond.
                    // Assigning the static fields here replaces whatever an earlier load left in
                    // them.
                    table_teacherutills = webservices.ParseTeacher_Time_table(data);
                    classsectionutills = webservices.ParseTeacher_Time_tableclasssection(data);
                    // If either list comes back empty, nothing is saved and no message is sent. A
                    // cache that parses to nothing therefore leaves the screen empty without any
                    // notice.
                    if (table_teacherutills.size() == 0 || classsectionutills.size() == 0) {

                    } else {
                        // Saves the same text again under the name "teacher_timetable", the name
                        // that the cached file read above also uses.
                        webservices.generateNoteOnSD("teacher_timetable", data);
                        // Posted to the main looper so it runs after onCreateView has assigned
                        // the handler.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                // The value 0 is not inspected by handleMessage; any message
                                // triggers a full rebuild of the grid.
                                handler.sendEmptyMessage(0);
                            }
                        });
                    }
                }

            };
            // No reference to the thread is kept, so it is not stopped if the fragment goes away.
            // handleMessage's getActivity check covers a message that arrives after that.
            t.start();
        }
        // The no-argument Handler binds to the looper of the thread running onCreateView, which is
        // the main thread. handleMessage can therefore touch views even though the worker threads
        // send the messages.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // getActivity returns null once the fragment is detached, and TableMainLayout
                // needs a context, so a late message is dropped here.
                if (getActivity() == null)
                    return;
                // Fresh array on every message: the loops below append to cells, so reusing the
                // previous grid would repeat each entry once per message.
                timetable = new String[7][13];

                // Loops over teacher entries. i also indexes classsectionutills, so that list
                // needs at least as many entries as this one, or get(i) throws
                // IndexOutOfBoundsException on the main thread.
                for (int i = 0; i < table_teacherutills.size(); i++) {

                    // Loops over the periods of entry i; each period's id picks the grid column.
                    for (int j = 0; j < table_teacherutills.get(i).getTeacher_periodutills().size(); j++) {

                        // Loops over the day entries of period j; each day id picks the grid row.
                        // Ids are compared as strings, so only the exact texts "0" to "12" and "1"
                        // to "7" land in the grid, and a value such as "13" or "01" is skipped
                        // without error.
                        for (int k = 0; k < table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().size(); k++) {
                            // Period "0" fills column 0. The period checks that follow are
                            // separate ifs rather than an else-if chain, but each compares the
                            // same id with a different string, so at most one of them matches a
                            // given period.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("0")) {
                                // Day "1" maps to row 0. Day ids are shifted down by one
                                // throughout, so day "7" lands in row 6.
                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    // Appends rather than overwrites: the subject name, a line
                                    // break, the class name inside a coloured font tag, and
                                    // another break. Two classes taught in the same slot therefore
                                    // stack in one cell, in the order of i, then j, then k.
                                    String cv = timetable[0][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";
                                    // Written back to the same cell that was read, so the next
                                    // match for this day and period appends after this text.
                                    timetable[0][0] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    // Day "2" goes to row 1. The class name always comes from
                                    // classsectionutills at position i, not from the period or day
                                    // entry, so every subject under one teacher entry shows the
                                    // same class.
                                    String cv = timetable[1][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";
                                    timetable[1][0] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    // Day "3" fills row 2 of column 0.
                                    timetable[2][0] = cv;

                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][0] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    // Day "5" fills row 4; every day branch differs only in the
                                    // row index.
                                    timetable[4][0] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][0] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][0] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    // Day "7" fills row 6, the last row, because the grid has 7
                                    // rows indexed 0 to 6.
                                    timetable[6][0] = cv;

                                }
                            }
                            // Period "1" fills column 1; each period block below differs from the
                            // block for period "0" only in its column index.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("1")) {
                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";

                                    // Cell for day "1", period "1", which is row 0, column 1.
                                    timetable[0][1] = cv;
                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";

                                    timetable[1][1] = cv;

                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {

                                    String cv = timetable[2][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";
                                    timetable[2][1] = cv;

                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";
                                    timetable[3][1] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][1] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][1] = cv;

                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][1] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][1] = cv;


                                }
                            }
                            // Period "2" fills column 2.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("2")) {
                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";

                                    timetable[2][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][2] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][2] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][2] = cv;


                                }
                            }

                            // Period "3" fills column 3.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("3")) {

                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {

                                    String cv = timetable[0][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][3] = cv;

                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";

                                    timetable[1][3] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][3] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][3] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    // Example: for the teacher entry at i = 2, where
                                    // classsectionutills at position 2 has class name "7A", a
                                    // period with id "3" holding a day entry with id "5" and
                                    // subject "Maths" appends "Maths<br/><font
                                    // color='#f58569'>7A</font><br/>" to timetable[4][3].
                                    String cv = timetable[4][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][3] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][3] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][3] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][3] = cv;


                                }
                            }
                            // Period "4" fills column 4.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("4")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][4] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][4] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][4] = cv;


                                }
                            }
                            // Period "5" fills column 5.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("5")) {

                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][5] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][5] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][5] = cv;


                                }
                            }
                            // Period "6" fills column 6.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("6")) {

                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][6] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][6] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][6] = cv;


                                }
                            }
                            // Period "7" fills column 7.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("7")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][7] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][7] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][7] = cv;


                                }
                            }
                            // Period "8" fills column 8.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("8")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][8] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][8] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][8] = cv;


                                }
                            }
                            // Period "9" fills column 9.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("9")) {

                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][9] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][9] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][9] = cv;


                                }
                            }
                            // Period "10" fills column 10. The two-character ids are matched as
                            // whole strings, so "10" never matches the block for "1", and "1"
                            // never matches this one.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("10")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][10] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][10] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][10] = cv;


                                }
                            }
                            // Period "11" fills column 11.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("11")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][11] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][11] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[6][11] = cv;


                                }
                            }
                            // Period "12" fills column 12, the last one, because the array has 13
                            // columns indexed 0 to 12. No block matches an id above "12", so such
                            // periods are left out of the grid.
                            if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getPeriodid().equalsIgnoreCase("12")) {


                                if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("1")) {
                                    String cv = timetable[0][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[0][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("2")) {
                                    String cv = timetable[1][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[1][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("3")) {
                                    String cv = timetable[2][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[2][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("4")) {
                                    String cv = timetable[3][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[3][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("5")) {
                                    String cv = timetable[4][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[4][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("6")) {
                                    String cv = timetable[5][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    timetable[5][12] = cv;


                                } else if (table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getDayid().equalsIgnoreCase("7")) {
                                    String cv = timetable[6][12] + table_teacherutills.get(i).getTeacher_periodutills().get(j).getArrayList().get(k).getSubjectname() + "<br/><font color='#f58569'>" +
                                            classsectionutills.get(i).getClassname() + "</font><br/>";


                                    // Day "7", period "12" is the bottom-right cell,
                                    // timetable[6][12].
                                    timetable[6][12] = cv;


                                }
                            }
                        }
                    }
                }
                // Wraps the finished grid in a new TableMainLayout, using the activity as its
                // context, and appends it to main_layout. Each message adds another table after
                // any earlier one rather than replacing it.
                main_layout.addView(new TableMainLayout(getActivity(), timetable));

            }

        };

        try {
            // This thread is started whether or not the offline branch ran; the connectivity check
            // inside run decides whether it does any work.
            Thread t = new Thread() {
                @Override
                public void run() {

                    try {
                        // Connectivity is checked again on the worker thread. If there is no
                        // connection, this thread ends without sending a message.
                        if (Webservices.isInternetConnected(getActivity())) {
                            // The request needs the user and session ids from the first entry of
                            // childInfoList. When that list is empty, no request is made and the
                            // screen shows only what the offline path loaded, if anything.
                            if (Webservices.childInfoList.size() != 0) {
                                // The link is TEACHER_TIME_TABLE followed directly by the pairs
                                // userid and sessionid, so that constant must already end with the
                                // query separator. Example: userid "42" and session "3" append
                                // "userid=42&sessionid=3".
                                String link_time_table = Webservices.TEACHER_TIME_TABLE + "userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession();
                                // Blocking network call, which is why it runs on this worker
                                // thread.
                                String data = webservices.callWebserviceTeacher_Time_table(null, link_time_table);
                                // Both lists are parsed from the same response, so positions
                                // correspond. Unlike the offline path there is no emptiness check
                                // here, so the handler runs even for empty lists and then adds a
                                // table built from an empty grid.
                                table_teacherutills = webservices.ParseTeacher_Time_table(data);
                                classsectionutills = webservices.ParseTeacher_Time_tableclasssection(data);

                                // Saves the response under the name the offline branch reads from,
                                // so the next start without a connection can show it.
                                webservices.generateNoteOnSD("teacher_timetable", data);
                                // Sends directly to the handler from this thread. handler was
                                // assigned in onCreateView before this thread started, and the
                                // message is handled on the main looper it is bound to.
                                handler.sendEmptyMessage(0);
                            }

                        }
                    } catch (Exception e) {
                        // A failure while fetching, parsing or saving only prints the trace; no
                        // message is sent, so this path adds no table.
                        e.printStackTrace();
                    }
                }

            };
            t.start();

        } catch (Exception e) {
            // Catches only failures in creating or starting the thread; exceptions inside run are
            // caught by the inner catch.
            e.printStackTrace();
        }


        // Returned before either worker thread finishes, so the table appears later, when the
        // handler's message is processed.
        return rootView;
    }


    /**
     * Assigned in onCreateView and shared with both worker threads, which send to it once their
     * lists are ready; it must be set before any message is sent to it.
     */
    Handler handler;
}
