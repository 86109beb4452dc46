/*
 * Shows one month of a student's attendance as a seven-column calendar grid, with a list of that
 * month's comments and holidays below it, present, absent and leave totals, and the student's
 * name, class, roll number and photo. All data comes from static lists filled elsewhere:
 * Attendance.allattendanceutil (read by index 0 to 11), Attendance.commentUtils,
 * Attendance.weakdays and Webservices.childInfoList. onCreate reads the month name, year and month
 * number from the launching intent, builds the comment list and the grid adapter, and starts a
 * background thread that loads the photo and then posts to a main-thread handler, which fills in
 * the student details and totals. The previous and next arrows change month and year and call
 * setGridCellAdapterToDate, which rebuilds the grid, header, comment list and totals. Each grid
 * cell is a string of day, colour tag, month name and year that getView splits and styles in
 * layers.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolAdapter.Attendence_Month_Adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener only for the two month-arrow layouts. The edit button has its
 * own anonymous listener, so onClick only needs to tell those two layouts apart.
 */
public class SecondUIAttendance extends Activity implements View.OnClickListener {

    /**
     * Pattern for the header after navigation: full month name, a space, then the four-digit year.
     * The holiday checks read the year back from the header's last four characters, so the header
     * must keep ending in the year.
     */
    private static final String dateTemplate = "MMMM yyyy";

    /**
     * Pattern with a three-letter month. Through currentmontyear it is compared against the month
     * part of comment dates in setGridCellAdapterToDate, so both must use the same abbreviation.
     */
    private static final String dateTemplate1 = "MMM yyyy";

    private Button btabs, btleave, btpres;

    private TextView tvabs, tvleave, tvpres, tvusername, tvrollno, tvclass,
            tvtotalpresentdays;

    private ImageView nextMonth;

    private ImageView prevMonth;

    private ImageView iv;

    public static Button gridcell;

    private Button currentMonth;

    private GridView gdview;

    private ListView lv;

    LinearLayout prevMonthlayout, nextMonthlayout;

    RelativeLayout rl, relativell;

    private ProgressDialog dialog;

    /** current month **/
    private int month;

    /** current year **/
    private int year;

    /**
     * The '-'-split parts of the cell string getView is drawing: [0] day, [1] colour tag GREY, RED
     * or BLUE, [2] month name, [3] year. The field is static and overwritten by every getView
     * call, so it is only meaningful during that call.
     */
    public static String[] day_color;

    /** calendar of the displayed month **/
    private Calendar _calendar;

    /**
     * Day text of the cell being drawn, also static and reset on each getView call. getView pads
     * it to two digits with a leading zero before comparing it with holiday and attendance dates.
     */
    public static String theday;

    /**
     * Indexed by month - 1, because month in this class is 1-based. onCreate also uses the array
     * to turn the intent's month name into that number.
     */
    private final String[] months = { "January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October",
            "November", "December" };

    private String date_month_year;

    /**
     * In onCreate this is formatted from the device's current month. setGridCellAdapterToDate
     * overwrites it with the shown month before filtering comments by it.
     */
    private String currentmontyear;

    private long startMillis = (long) 0;

    private GridCellRowAdapters adapter;

    String years;

    int inyear;

    int inmonth, yr;

    ImageLoader imageLoader;

    String months1;

    private Webservices webservices;

    Handler handler;

    Bitmap bitmap;

    /**
     * Rows for the list under the grid: per-day comments of the shown month first, then matching
     * holidays. onCreate fills it, and setGridCellAdapterToDate clears and refills the same list
     * object.
     */
    ArrayList<CommentUtils> allcommentutil = new ArrayList<CommentUtils>();

    public ArrayList<Attendence_weekdays> weakdays = new ArrayList<Attendence_weekdays>();

    public ArrayList<AllAttendanceutils> allattendanceutil = new ArrayList<AllAttendanceutils>();

    private Attendence_Month_Adapter adapter2;

    private CalendarView.LoadList loadList;

    /**
     * Month totals written only by the handler in onCreate. They start at 0 and the handler adds
     * one record's values once, because it breaks after the first match. setGridCellAdapterToDate
     * computes its totals in locals instead.
     */
    int Presentday = 0, Absentday = 0, Leaveday = 0, Bunkday = 0, Otday = 0,
            Lateday = 0, TotalPresentDays = 0, TotalDays = 0;

    ImageButton edit;

    Handler handler2;

    /**
     * Order matters here. The layout must be set before findId and every findViewById call, and
     * findId must run before the text views get their typefaces or the handler writes to them. The
     * intent must carry "MonthName", "yearss" and "mon" extras, and "yearss" and "mon" must parse
     * as integers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the Mint crash-reporting session before the layout is inflated.
        Mint.initAndStartSession(SecondUIAttendance.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.attendance_second_ui);

        prevMonthlayout = (LinearLayout) findViewById(R.id.prevMonthlayout);
        nextMonthlayout = (LinearLayout) findViewById(R.id.nextMonthlayout);

        webservices = new Webservices();
        findId();

        // Full month name, matched case-insensitively against months below. For example, "april"
        // gives inmonth 4.
        months1 = getIntent().getStringExtra("MonthName");

        years = getIntent().getStringExtra("yearss");
        inyear = Integer.parseInt(years);
        currentMonth = (Button) findViewById(R.id.currentMonth);
        relativell = (RelativeLayout) findViewById(R.id.relativell);
        // The comment list is created in code rather than taken from the layout. That lets its
        // height be set from the row count further down before it is added to relativell.
        lv = new ListView(this);
        // Turns the month name into a 1-based number from its position in months. The loop stops
        // at the first match.
        for (int i = 0; i < months.length; i++) {
            if (months1.equalsIgnoreCase(months[i])) {
                inmonth = i + 1;
                break;
            }
        }

        _calendar = Calendar.getInstance(Locale.getDefault());
        yr = _calendar.get(Calendar.YEAR);
        // From here on, month and year hold the shown month. The arrows change them, and the grid,
        // header, comments and totals are rebuilt from them.
        month = inmonth;
        year = inyear;

        // Set current month..
        currentMonth.setText(months1 + " " + years);

        // Months from April on are stored at index month - 4, January to
        // March at index month + 8
        if (Integer.parseInt(getIntent().getStringExtra("mon")) > 3) {
            // With mon 4 this reads the record at index 0, and with mon 12 the record at index 8.
            // Each day record's comments are added from last to first, so a day holding comments
            // c1 then c2 contributes c2 before c1.
            for (int i = 0; i < Attendance.allattendanceutil.get(
                    Integer.parseInt(getIntent().getStringExtra("mon")) - 4)
                    .getAllDatas().size(); i++) {
                for (int k = Attendance.allattendanceutil
                        .get(Integer.parseInt(getIntent().getStringExtra("mon"))
                                - 4).getAllDatas().get(i).getCommentUtils()
                        .size() - 1; k >= 0; k--) {
                    allcommentutil
                            .add(Attendance.allattendanceutil
                                    .get(Integer.parseInt(getIntent()
                                            .getStringExtra("mon")) - 4)
                                    .getAllDatas().get(i).getCommentUtils()
                                    .get(k));
                }
            }

        } else {
            // With mon 1 this reads index 9, and with mon 3 index 11, so January to March come
            // after December in the record list.
            for (int i = 0; i < Attendance.allattendanceutil.get(
                    Integer.parseInt(getIntent().getStringExtra("mon")) + 8)
                    .getAllDatas().size(); i++) {
                for (int k = Attendance.allattendanceutil
                        .get(Integer.parseInt(getIntent().getStringExtra("mon"))
                                + 8).getAllDatas().get(i).getCommentUtils()
                        .size() - 1; k >= 0; k--) {
                    allcommentutil
                            .add(Attendance.allattendanceutil
                                    .get(Integer.parseInt(getIntent()
                                            .getStringExtra("mon")) + 8)
                                    .getAllDatas().get(i).getCommentUtils()
                                    .get(k));
                }
            }
        }

        // Adds holidays after the per-day comments. These are entries in Attendance.commentUtils
        // flagged isholiday "true" and isattendence "false". Each date is split on '-', and part 1
        // must equal the shown month's first three letters (ignoring case) and part 2 must parse
        // to the shown year.
        for (int i = 0; i < Attendance.commentUtils.size(); i++) {

            if (Attendance.commentUtils.get(i).getIsholiday()
                    .equalsIgnoreCase("true")
                    && Attendance.commentUtils.get(i).getIsattendence()
                            .equalsIgnoreCase("false")) {
                String[] dateee = Attendance.commentUtils.get(i)
                        .getAttendancedate().split("-");
                String justmonth = months[month - 1];
                justmonth = justmonth.substring(0, 3);
                int titleyear = Integer.parseInt(dateee[2]);
                int curyear = Integer.parseInt(currentMonth.getText()
                        .toString()
                        .substring(currentMonth.getText().toString().length() - 4,
                                currentMonth.getText().toString().length()));
                if (year == titleyear && dateee[1].equalsIgnoreCase(justmonth)) {
                    allcommentutil.add(Attendance.commentUtils.get(i));
                }
            }
        }

        // The list's height is fixed as rows times a per-screen pixel count rather than wrapping
        // its content, so the exact screen size in pixels picks that count.
        String mresolution = getScreenResolution(this);

        if (mresolution.equalsIgnoreCase("{480,800}")) {
            // On a 480 by 800 screen, 3 comments give a list 3 × 160 = 480 pixels tall. An empty
            // comment list gets height 0.
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 160));
        } else if (mresolution.equalsIgnoreCase("{540,888}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 220));
        } else if (mresolution.equalsIgnoreCase("{1080,1920}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 220));
        } else if (mresolution.equalsIgnoreCase("{600,976}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 240));
        } else {
            // Any screen size not listed above gets 290 pixels per row. For example, 2 comments
            // give 580 pixels.
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 290));
        }

        relativell.addView(lv);
        // Wraps allcommentutil. setGridCellAdapterToDate keeps this adapter and reattaches it to
        // each new ListView.
        adapter2 = new Attendence_Month_Adapter(SecondUIAttendance.this,
                allcommentutil);

        lv.setAdapter(adapter2);

        prevMonth = (ImageView) findViewById(R.id.prevMonth);

        // The click listener is set on the layout around each arrow, not on the arrow image.
        // onClick compares the clicked view with these layout fields, so both must be set on the
        // same objects.
        prevMonthlayout.setOnClickListener(this);

        nextMonth = (ImageView) findViewById(R.id.nextMonth);

        nextMonthlayout.setOnClickListener(this);
        gdview = (GridView) findViewById(R.id.calendar);
        edit = (ImageButton) findViewById(R.id.editmore);
        imageLoader = new ImageLoader(SecondUIAttendance.this);

        // Formatted from the device's current month at this point. Navigation replaces it with the
        // shown month.
        currentmontyear = (String) android.text.format.DateFormat.format(
                dateTemplate1, _calendar.getTime());

        // Three weights of the Roboto font are loaded from the app's assets and applied to the
        // header, the student details and the counters.
        Typeface robo_regular = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        Typeface robo_BOLD = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Bold.ttf");
        Typeface robo_MEDIUM = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        ((TextView) findViewById(R.id.pres_days)).setTypeface(robo_MEDIUM);
        currentMonth.setTypeface(robo_BOLD);
        tvusername.setTypeface(robo_regular);
        tvrollno.setTypeface(robo_regular);
        tvclass.setTypeface(robo_regular);
        tvtotalpresentdays.setTypeface(robo_MEDIUM);
        tvpres.setTypeface(robo_regular);
        tvabs.setTypeface(robo_regular);
        tvleave.setTypeface(robo_regular);

        // The handler is created on the main thread, so handleMessage runs there and may update
        // views. The background thread below sends it exactly one empty message after trying to
        // load the photo, whether or not a bitmap was found.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Student details come from the entry at index 1, and only when the list holds
                // more than one entry. Otherwise the name, class and roll number views keep their
                // layout text.
                if (Webservices.childInfoList.size() > 1) {
                    String studentname = Webservices.childInfoList.get(1)
                            .getStudentname();
                    String rollno = Webservices.childInfoList.get(1)
                            .getRollnumber();
                    String classname = Webservices.childInfoList.get(1)
                            .getClassname();
                    String imageurl = Webservices.childInfoList.get(1)
                            .getImageurl();

                    tvusername.setText(studentname);
                    tvclass.setText(classname);
                    // The roll number is shown only when it is neither empty nor the literal text
                    // "null", compared ignoring case.
                    if (!rollno.equalsIgnoreCase("")
                            && !rollno.equalsIgnoreCase("null"))
                        tvrollno.setText(rollno);
                }
                // Looks for the first of the twelve records whose month number string equals the
                // "mon" extra exactly. For example, "4" matches a record storing "4" but not one
                // storing "04". If nothing matches, the three counters and the total stay as in
                // the layout.
                for (int i = 0; i < 12; i++) {
                    System.out.println("mnth no = "
                            + Attendance.allattendanceutil.get(i).getMonthno());
                    System.out.println("mnth no = "
                            + getIntent().getStringExtra("mon"));
                    if (!Attendance.allattendanceutil.get(i).getMonthno()
                            .equals(getIntent().getStringExtra("mon"))) {
                        continue;
                    } else {
                        Presentday = Presentday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getPresentday());
                        Absentday = Absentday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getAbsentday());
                        Leaveday = Leaveday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getLeaveday());
                        Bunkday = Bunkday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getBunkday());
                        Otday = Otday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getOtday());
                        Lateday = Lateday
                                + Integer.parseInt(Attendance.allattendanceutil
                                        .get(i).getLateday());
                        // Present is the sum of the present, bunk, ot and late counts. With 18, 1,
                        // 0 and 2 the view shows 21.
                        tvpres.setText(String.valueOf(Presentday + Bunkday
                                + Otday + Lateday));
                        tvabs.setText(String.valueOf(Absentday));
                        tvleave.setText(String.valueOf(Leaveday));
                        // The denominator adds absent and leave days to those four. With 1 absent
                        // and 2 leave in the example above, the total reads "21/24".
                        TotalDays = Presentday + Leaveday + Absentday + Bunkday
                                + Otday + Lateday;
                        tvtotalpresentdays.setText(Presentday + Bunkday + Otday
                                + Lateday + "/" + TotalDays);
                        break;
                    }

                }

                // bitmap is assigned by the background thread before it sends the message, so it
                // is read here only after that assignment. If no bitmap was found, the placeholder
                // image is used.
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                } else {
                    iv.setImageResource(R.drawable.userplaceholder);
                }

            }

        };
        // Loads the photo off the main thread, because getBitmap may read the file cache and open
        // a network connection.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Load the student's image
                if (Webservices.childInfoList.size() > 1) {
                    String imageurl = Webservices.childInfoList.get(1)
                            .getImageurl();
                    bitmap = getBitmap(imageurl);
                }
                handler.sendEmptyMessage(0);

            }
        };
        thread.start();

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextpage();
            }
        });
        // The grid is built for the shown 1-based month and year. The resource id argument is not
        // kept by the adapter.
        adapter = new GridCellRowAdapters(getApplicationContext(),
                R.id.calendar_day_gridcell, month, year);
        adapter.notifyDataSetChanged();

        gdview.setAdapter(adapter);

    }

    /**
     * Holds the two views of one inflated grid row. getView makes a new holder and a new row on
     * every call and does not use convertView.
     */
    class MyHolder {
        Button gridcell;
        TextView num_events_per_day;
    }

    /**
     * Adapter for the calendar grid. Its constructor fills list with one string per cell, laid out
     * Sunday first in rows of seven. getView reads the activity's month field, the header text and
     * the static attendance, holiday and weekday lists, so these must be current when the grid
     * draws, not just when the adapter is built.
     */
    public class GridCellRowAdapters extends BaseAdapter {
        private final Context _context;

        /**
         * Cell strings have the form day-TAG-MonthName-year. TAG is GREY for days of the previous
         * or next month, RED for the day whose number equals today's day of month, and BLUE
         * otherwise.
         */
        private final List<String> list;

        AllAttendanceutils mAttendanceutils = new AllAttendanceutils();

        private static final int DAY_OFFSET = 1;

        /**
         * Non-leap month lengths indexed 0 to 11. printMonth adds one day for February in leap
         * years.
         */
        private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31,
                30, 31, 30, 31 };

        private int daysInMonth;

        private int currentDayOfMonth;

        private int currentWeekDay;

        /**
         * Filled from findNumberOfEventsPerMonth, so it holds no entries. getView does not read
         * it.
         */
        private HashMap<String, Integer> eventsPerMonthMap;

        /**
         * Today's day and weekday are stored before printMonth runs, because printMonth uses the
         * stored day to tag the RED cell. month is 1-based here.
         */
        public GridCellRowAdapters(Context context, int resource, int month,
                int year) {
            _context = context;
            list = new ArrayList<String>();
            Calendar calendar = Calendar.getInstance();
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));

            // Print Month
            printMonth(month, year);

            // Find Number of Events
            eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
        }

        /**
         * Takes a 0-based index, so a 1-based month must be reduced by one first.
         */
        private String getMonthAsString(int i) {
            return months[i];
        }

        private int getNumberOfDaysOfMonth(int i) {
            return daysOfMonth[i];
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Fills the list with the cells of the given month (1-12) and year.
         */
        private void printMonth(int mm, int yy) {
            // The number of days to leave blank at
            // the start of this month.
            int trailingSpaces = 0;
            // prevMonth and nextMonth are 0-based. The years roll back or forward only at January
            // and December.
            int daysInPrevMonth = 0;
            int prevMonth = 0;
            int prevYear = 0;
            int nextMonth = 0;
            int nextYear = 0;

            // Converted to 0-based for the tables and for GregorianCalendar, which also counts
            // January as 0.
            int currentMonth = mm - 1;
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);

            // Gregorian Calendar : To find week day index of the first day
            // of
            // the month
            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);

            // For December (11), the next month is January (0) of yy + 1. The January branch below
            // mirrors this with December of yy - 1 as the previous month.
            if (currentMonth == 11) {
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 0;
                prevYear = yy;
                nextYear = yy + 1;
            } else if (currentMonth == 0) {
                prevMonth = 11;
                prevYear = yy - 1;
                nextYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 1;
            } else {
                prevMonth = currentMonth - 1;
                nextMonth = currentMonth + 1;
                nextYear = yy;
                prevYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);

            }

            // Days to leave before the first day of the month; 0 when it is
            // a Sunday.
            trailingSpaces = cal.get(Calendar.DAY_OF_WEEK) - 1;

            // In a leap year, February gets 29 days. When March is shown, the grey tail of
            // February also runs to 29.
            if (cal.isLeapYear(cal.get(Calendar.YEAR)) && mm == 2) {
                ++daysInMonth;
            }
            if (cal.isLeapYear(cal.get(Calendar.YEAR)) && mm == 3) {
                ++daysInPrevMonth;
            }

            // Leading Days of Previous Month
            for (int i = 0; i < trailingSpaces; i++) {
                // Fills the blank start of the first row with the last days of the previous month.
                // For example, a month starting on Wednesday has trailingSpaces 3, and after a
                // 30-day month this adds 28, 29 and 30, each tagged GREY. A month starting on
                // Sunday adds none.
                list.add(String.valueOf((daysInPrevMonth - trailingSpaces + 1)
                        + i)
                        + "-GREY" + "-" + getMonthAsString(prevMonth) + "-"
                        + prevYear);
            }

            /* Print Days */
            for (int i = 1; i <= daysInMonth; i++) {
                // Print Today's Date
                if (i == getCurrentDayOfMonth()) {
                    // Only the day number is compared, so the RED tag lands on that day number in
                    // whatever month is shown. getView paints it red only when the header also
                    // matches the current month and year.
                    list.add(String.valueOf(i) + "-RED" + "-"
                            + getMonthAsString(currentMonth) + "-" + yy);
                } else {
                    list.add(String.valueOf(i) + "-BLUE" + "-"
                            + getMonthAsString(currentMonth) + "-" + yy);
                }
            }

            // Trailing Days of Next Month
            for (int i = 0; i < list.size() % 7; i++) {
                // The condition is re-evaluated as the list grows, so the loop pads to a full
                // week. For example, 36 cells (remainder 1) get 6 more, numbered 1 to 6, reaching
                // 42. A count already divisible by 7 gets none.
                list.add(String.valueOf(i + 1) + "-GREY" + "-"
                        + getMonthAsString(nextMonth) + "-" + nextYear);
            }
        }

        /**
         * No events are tracked; always returns an empty map.
         */
        private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
                int month) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();

            return map;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh cell and styles it in layers, each able to override the one before: text
         * colour from the tag, then grey weekday columns, then grey holidays, then an attendance
         * status background. Cells tagged GREY skip every layer after the first, so days of
         * neighbouring months stay plain grey.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder mHolder = new MyHolder();
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(
                    R.layout.calendar_day_gridcellss_rows, parent, false);
            mHolder.gridcell = (Button) row
                    .findViewById(R.id.calendar_day_gridcell);
            mHolder.num_events_per_day = (TextView) row
                    .findViewById(R.id.num_events_per_day);
            // Sets the shared static fields for this cell. For example, "7-BLUE-March-" followed
            // by the year gives theday "7" and tag "BLUE".
            day_color = list.get(position).split("-");
            // Day
            theday = day_color[0];

            String themonth = day_color[2];

            // Year
            String theyear = day_color[3];

            Calendar.getInstance().get(Calendar.YEAR);

            mHolder.gridcell.setText(theday);

            long millis = System.currentTimeMillis();

            // Current device month and year in "MMM yyyy" form, using the default locale. This
            // feeds the today check below.
            SimpleDateFormat sdfff = new SimpleDateFormat("MMM yyyy");
            java.util.Date datefff = null;
            datefff = new Date(millis);

            String curmonthyyyy = sdfff.format(datefff);

            // The header's first three letters plus the shown year. Comparing ignoring case lets a
            // header starting "APRIL" or "April" match the formatted current month when the
            // locale's abbreviation is the first three letters.
            String currmonyy = currentMonth.getText().toString().substring(0, 3)
                    + " " + SecondUIAttendance.this.year;

            // The red marker goes on the separate num_events_per_day view, and the day text stays
            // dark blue. A RED cell in any other month falls to the final else branch and only
            // gets dark text.
            if (day_color[1].equals("RED")
                    && currmonyy.equalsIgnoreCase(curmonthyyyy)) {
                mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
                mHolder.num_events_per_day.setBackgroundColor(Color.RED);

            } else if (day_color[1].equals("GREY")) {
                mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
            } else {
                mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
            }

            if (day_color[1].equals("BLUE")) {

                mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));

            }

            // set week days colour

            if (Attendance.weakdays.size() > 0) {
                // Greys the columns whose weekday is missing from Attendance.weakdays. Column
                // position % 7 is 0 for Sunday through 6 for Saturday, matched against dayid 1 to
                // 7. For example, dayids 2, 3, 4, 5 and 6 grey columns 0 and 6. Only list sizes 1
                // to 6 are handled, so 7 or more entries grey nothing here.
                try {

                    // One listed day: each of the other six columns is greyed for cells of the
                    // shown month.
                    if (Attendance.weakdays.size() == 1) {
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 2) {

                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }

                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }

                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }
                    // Two listed days: a column is greyed only when neither entry names it.
                    if (Attendance.weakdays.size() == 2) {
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 2) {
                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(1)
                                .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }

                    // Three listed days: a column is greyed only when none of the three entries
                    // names it.
                    if (Attendance.weakdays.size() == 3) {
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 2) {
                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(2)
                                .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }
                    // Four listed days: the same test across all four entries.
                    if (Attendance.weakdays.size() == 4) {
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 2) {
                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(0)
                                .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }
                    // Five listed days: each condition checks all five entries, index 4 first.
                    if (Attendance.weakdays.size() == 5) {
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 2) {
                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(4)
                                .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }
                    // Six listed days: only the one column named by none of the six entries is
                    // greyed.
                    if (Attendance.weakdays.size() == 6) {
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 1
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 1) {
                            if (!day_color[1].equals("GREY") && position % 7 == 0) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 2
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 2) {
                            if (!day_color[1].equals("GREY") && position % 7 == 1) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 3
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 3) {
                            if (!day_color[1].equals("GREY") && position % 7 == 2) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 4
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 4) {
                            if (!day_color[1].equals("GREY") && position % 7 == 3) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 5
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 5) {
                            if (!day_color[1].equals("GREY") && position % 7 == 4) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 6
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 6) {
                            if (!day_color[1].equals("GREY") && position % 7 == 5) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                        if (Integer.parseInt(Attendance.weakdays.get(5)
                                .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(4)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(0)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(1)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(2)
                                        .getDayid()) != 7
                                && Integer.parseInt(Attendance.weakdays.get(3)
                                        .getDayid()) != 7) {
                            if (!day_color[1].equals("GREY") && position % 7 == 6) {
                                mHolder.gridcell
                                        .setBackgroundResource(R.drawable.border_gray);
                                mHolder.gridcell.setTextColor(Color
                                        .parseColor("#acacac"));
                            }
                        }
                    }

                } catch (NumberFormatException e) {
                    // A dayid that is not a number stops this block for the cell. Any column
                    // shading already applied before that entry was read stays in place.
                    e.printStackTrace();
                }
            }

            // Grey out the holidays of the displayed month
            for (int i = 0; i < Attendance.commentUtils.size(); i++) {

                // Holidays are matched by padded day, the shown month's three-letter name and the
                // header's year. For example, theday "5" becomes "05" and must equal part 0 of the
                // holiday date.
                if (Attendance.commentUtils.get(i).getIsholiday()
                        .equalsIgnoreCase("true")
                        && Attendance.commentUtils.get(i).getIsattendence()
                                .equalsIgnoreCase("false")) {
                    String[] dateee = Attendance.commentUtils.get(i)
                            .getAttendancedate().split("-");
                    String justmonth = months[month - 1];
                    justmonth = justmonth.substring(0, 3);
                    int titleyear = Integer.parseInt(dateee[2]);
                    int curyear = Integer.parseInt(currentMonth
                            .getText()
                            .toString()
                            .substring(currentMonth.getText().toString().length() - 4,
                                    currentMonth.getText().toString().length()));
                    // The padding changes the static theday, and the attendance loop below
                    // compares against the same two-digit form.
                    if (theday.length() == 1)
                        theday = "0" + theday;

                    if (theday.equalsIgnoreCase(dateee[0])
                            && dateee[1].equalsIgnoreCase(justmonth)
                            && titleyear == curyear) {

                        if (!day_color[1].equals("GREY")) {
                            mHolder.gridcell
                                    .setBackgroundResource(R.drawable.border_gray);
                            mHolder.gridcell
                                    .setTextColor(Color.parseColor("#acacac"));
                        }
                    }
                }

            }

            // Finds the record whose month number equals the shown month. Because this compares
            // against month rather than the intent's "mon" extra, the grid follows navigation.
            for (int i = 0; i < 12; i++) {
                System.out.println("Attendance.allattendanceutil.get(j).getMonthno() = "
                        + Attendance.allattendanceutil.get(i).getMonthno());
                System.out.println("mnth no = " + month);
                if (Attendance.allattendanceutil.get(i).getMonthno()
                        .equals(String.valueOf(month))) {
                    for (int j = 0; j < Attendance.allattendanceutil.get(i)
                            .getAllDatas().size(); j++) {
                        if (Attendance.allattendanceutil.get(i).getAllDatas()
                                .get(j) != null) {
                            if (theday.length() <= 1)
                                theday = "0" + theday;

                            // Takes the part before 'T' and splits it on '-' into year, month and
                            // day. For example, a value of the form year-03-05T... gives month 3
                            // and day text "05".
                            String[] mnth = Attendance.allattendanceutil.get(i)
                                    .getAllDatas().get(j).getAttendancedatedb()
                                    .split("T")[0].split("-");
                            int m = Integer.parseInt(mnth[1]);
                            // Matches the two-digit day text and the month number. If several
                            // records match one cell, each is applied in turn and the last one
                            // decides the background.
                            if (Attendance.allattendanceutil.get(i)
                                    .getAllDatas().get(j).getAttendancedatedb()
                                    .split("T")[0].split("-")[2]
                                    .equalsIgnoreCase(theday)
                                    && (m == month)) {

                                String attendanceStatus = Attendance.allattendanceutil
                                        .get(i).getAllDatas().get(j)
                                        .getAttendancestatus();

                                // Each status code selects its own rounded background, and only A
                                // also switches the text to white. These backgrounds replace a
                                // weekday or holiday grey background, but grey text set earlier
                                // stays unless the code is A. A code not listed here leaves the
                                // earlier styling untouched.
                                if (attendanceStatus.equalsIgnoreCase("P")) {
                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.p_rounded);
                                    }
                                } else if (attendanceStatus
                                        .equalsIgnoreCase("A")) {
                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.a_rounded);
                                        mHolder.gridcell.setTextColor(Color.WHITE);
                                    }
                                } else if (attendanceStatus
                                        .equalsIgnoreCase("L")) {
                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.l_rounded);
                                    }
                                } else if (attendanceStatus
                                        .equalsIgnoreCase("O")) {
                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.ontask_rounded);
                                    }
                                } else if (attendanceStatus
                                        .equalsIgnoreCase("B")) {

                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.bunk_rounded);
                                    }
                                } else if (attendanceStatus
                                        .equalsIgnoreCase("T")) {

                                    if (!day_color[1].equals("GREY")) {
                                        mHolder.gridcell
                                                .setBackgroundResource(R.drawable.late_rounded);
                                    }
                                }
                            }
                        }
                    }

                }
            }

            return row;
        }

        public int getCurrentDayOfMonth() {
            return currentDayOfMonth;
        }

        private void setCurrentDayOfMonth(int currentDayOfMonth) {
            this.currentDayOfMonth = currentDayOfMonth;
        }

        public void setCurrentWeekDay(int currentWeekDay) {
            this.currentWeekDay = currentWeekDay;
        }

        public int getCurrentWeekDay() {
            return currentWeekDay;
        }
    }

    /**
     * Only the two arrow layouts are registered with this listener. Any other view passes through
     * both checks without effect.
     */
    @Override
    public void onClick(View v) {

        if (v == prevMonthlayout) {
            // Going to previous month
            if (month <= 1) {
                // Going back from January wraps to December of the previous year.
                month = 12;
                year--;
            } else {
                month--;

            }

            // Rebuilds the grid, header, comment list and totals for the new month and year.
            setGridCellAdapterToDate(month, year);

        }

        if (v == nextMonthlayout) {

            // Add one month and setting new Adapter
            if (month > 11) {
                // Going forward from December wraps to January of the next year, for example from
                // 12 to 1 with year + 1.
                month = 1;
                year++;
            } else {
                month++;

            }

            setGridCellAdapterToDate(month, year);

        }

    }

    /**
     * Redraws everything for a 1-based month and year. The grid adapter is built before the header
     * text changes, which works because getView reads the header only when the grid draws after
     * setAdapter at the end. The counters are blanked first, so a month with no matching record
     * shows empty totals.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        tvpres.setText("");
        tvabs.setText("");
        tvleave.setText("");
        tvtotalpresentdays.setText("");
        adapter = new GridCellRowAdapters(getApplicationContext(),
                R.id.calendar_day_gridcell, month, year);

        // The header shows the new month and year. The day is set to 1 so the month cannot roll over.
        _calendar.set(year, month - 1, 1);
        currentMonth.setText(android.text.format.DateFormat.format(dateTemplate,
                _calendar.getTime()));

        currentmontyear = (String) android.text.format.DateFormat.format(
                dateTemplate1, _calendar.getTime());

        // The comment list is cleared and refilled in place, and the existing adapter2 is
        // reattached to the new ListView below.
        allcommentutil.clear();

        // Unlike onCreate, which reads a single month record by index, this scans every record. It
        // keeps comments whose date has the shown three-letter month in part 1 and the shown year
        // in part 2, in their stored order.
        for (int j = 0; j < Attendance.allattendanceutil.size(); j++) {
            for (int i = 0; i < Attendance.allattendanceutil.get(j).getAllDatas().size(); i++) {
                for (int k = 0; k < Attendance.allattendanceutil.get(j).getAllDatas()
                        .get(i).getCommentUtils().size(); k++) {

                    String[] strik = Attendance.allattendanceutil.get(j).getAllDatas()
                            .get(i).getCommentUtils().get(k)
                            .getAttendancedate().split("-");
                    // currentmontyear has the form "MMM yyyy", so its first three characters are
                    // the month and its last four the year.
                    String justmonth = currentmontyear;
                    justmonth = justmonth.substring(0, 3);
                    if (strik[1].equalsIgnoreCase(justmonth)
                            && strik[2].equalsIgnoreCase(currentmontyear
                                    .substring((currentmontyear.length() - 4)))) {
                        allcommentutil.add(Attendance.allattendanceutil.get(j)
                                .getAllDatas().get(i).getCommentUtils().get(k));
                    }
                }
            }
        }

        // Holidays are appended after the comments with the same flags and month test as in
        // onCreate. Here the year is read from the header just set above.
        for (int i = 0; i < Attendance.commentUtils.size(); i++) {

            if (Attendance.commentUtils.get(i).getIsholiday()
                    .equalsIgnoreCase("true")
                    && Attendance.commentUtils.get(i).getIsattendence()
                            .equalsIgnoreCase("false")) {
                String[] dateee = Attendance.commentUtils.get(i)
                        .getAttendancedate().split("-");
                String justmonth = months[month - 1];
                justmonth = justmonth.substring(0, 3);
                int titleyear = Integer.parseInt(dateee[2]);
                int curyear = Integer.parseInt(currentMonth.getText()
                        .toString()
                        .substring(currentMonth.getText().toString().length() - 4,
                                currentMonth.getText().toString().length()));
                if (curyear == titleyear && dateee[1].equalsIgnoreCase(justmonth)) {
                    allcommentutil.add(Attendance.commentUtils.get(i));
                }
            }
        }

        // The old list is removed and a new one created so the new height takes effect. addView
        // below triggers the layout pass that removeViewInLayout does not request.
        relativell.removeViewInLayout(lv);

        lv = new ListView(this);

        String mresolution = getScreenResolution(this);

        // Same per-row heights as in onCreate. For example, on a 600 by 976 screen, 4 rows give
        // 960 pixels.
        if (mresolution.equalsIgnoreCase("{480,800}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 160));
        } else if (mresolution.equalsIgnoreCase("{540,888}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 220));
        } else if (mresolution.equalsIgnoreCase("{1080,1920}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 220));
        } else if (mresolution.equalsIgnoreCase("{600,976}")) {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 240));
        } else {
            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    allcommentutil.size() * 290));
        }
        relativell.addView(lv);
        adapter2.notifyDataSetChanged();
        lv.setAdapter(adapter2);
        adapter.notifyDataSetChanged();

        gdview.setAdapter(adapter);

        Calendar.getInstance().get(Calendar.YEAR);
        System.out.println("month==== " + month);
        // Unlike the handler's field totals, these are locals recomputed on each call, so moving
        // back and forth never adds months together. The first record whose month number equals
        // month, ignoring case, is used.
        for (int i = 0; i < 12; i++) {
            System.out.println("month no=  "
                    + Attendance.allattendanceutil.get(i).getMonthno());
            if (!Attendance.allattendanceutil.get(i).getMonthno()
                    .equalsIgnoreCase(String.valueOf(month))) {
                continue;
            } else {
                int presentday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getPresentday());
                int absentday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getAbsentday());
                int leaveday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getLeaveday());
                int bunkday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getBunkday());
                int otday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getOtday());
                int lateday = Integer.parseInt(Attendance.allattendanceutil.get(i)
                        .getLateday());
                // Present sums the present, bunk, ot and late counts. The denominator also adds
                // absent and leave days. For example, 20, 0, 1, 1 with 2 absent and 0 leave show
                // 22 and "22/24".
                int presentTotal = presentday + bunkday + otday + lateday;
                tvpres.setText(String.valueOf(presentTotal));
                tvabs.setText(String.valueOf(absentday));
                tvleave.setText(String.valueOf(leaveday));
                tvtotalpresentdays.setText(presentTotal + "/"
                        + (presentday + leaveday + absentday + bunkday + otday
                                + lateday));

                break;
            }

        }
    }

    /**
     * Must run after setContentView, and before onCreate sets typefaces or the handler fills these
     * views.
     */
    private void findId() {
        iv = (ImageView) findViewById(R.id.profile_img);
        tvabs = (TextView) findViewById(R.id.tvabsent);
        tvpres = (TextView) findViewById(R.id.tvpresent);
        tvleave = (TextView) findViewById(R.id.tvleave);

        tvtotalpresentdays = (TextView) findViewById(R.id.totalpresentdays);
        tvusername = (TextView) findViewById(R.id.name);
        tvclass = (TextView) findViewById(R.id.classname);

        tvrollno = (TextView) findViewById(R.id.rollno);

    }

    /**
     * Opens ThirdUIAttendance without extras. Whatever that screen shows comes from state it reads
     * itself.
     */
    protected void nextpage() {
        Intent Zoomactivity = new Intent(this, ThirdUIAttendance.class);
        startActivity(Zoomactivity);

    }

    /**
     * Checks the cache first, then the network. The cached file for the URL is decoded, and if
     * that gives nothing, the image is downloaded into the same file and decoded from there. Any
     * Throwable ends in null, and an OutOfMemoryError also clears the image loader's cache. This
     * runs on the background thread started in onCreate.
     */
    private Bitmap getBitmap(String url) {
        FileCache fileCache = new FileCache(this);
        File f = null;
        Bitmap b = null;
        if (url != null) {
            f = fileCache.getFile(url);

            // from SD cache

            b = decodeFile(f);

        }

        if (b != null)
            return b;

        // from web

        try {
            Bitmap bitmap = null;
            URL imageurl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) imageurl
                    .openConnection();
            // Thirty-second connect and read limits bound how long the photo thread can wait
            // before the handler message is sent.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);

            try {
                Utils.CopyStreamToFile(conn.getInputStream(), f);
            } finally {
                // The connection is closed even if copying fails. The exception still reaches the
                // outer catch, which returns null.
                conn.disconnect();
            }
            bitmap = decodeFile(f);
            return bitmap;

        } catch (Throwable ex) {
            ex.printStackTrace();
            if (ex instanceof OutOfMemoryError)
                imageLoader.clearCache();
            return null;
        }
    }

    /**
     * Reads the file in two passes: first the bounds only, then a subsampled decode. A missing
     * file returns null without a stack trace, which getBitmap treats as a cache miss.
     */
    private Bitmap decodeFile(File f) {

        try {

            // decode image size

            BitmapFactory.Options o = new BitmapFactory.Options();

            // With this flag set, decodeStream fills only outWidth and outHeight and allocates no
            // pixels.
            o.inJustDecodeBounds = true;

            FileInputStream stream1 = new FileInputStream(f);

            BitmapFactory.decodeStream(stream1, null, o);

            stream1.close();

            // Find the correct scale value. It should be the power of 2.

            final int REQUIRED_SIZE = 85;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;

            int scale = 1;

            while (true) {

                // Halves the size while both halves stay at least 85 pixels. For example, 400 by
                // 300 halves once to 200 by 150 for scale 2, and the next halving would give a
                // height of 75, so it stops. An image under 170 on either side keeps scale 1.
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)

                    break;

                width_tmp /= 2;

                height_tmp /= 2;

                scale *= 2;

            }

            // decode with inSampleSize

            BitmapFactory.Options o2 = new BitmapFactory.Options();

            // BitmapFactory reads every scale-th pixel on each axis, so the 400 by 300 example
            // decodes to about 200 by 150.
            o2.inSampleSize = scale;

            // A second stream is opened because the first was consumed by the bounds pass and
            // closed.
            FileInputStream stream2 = new FileInputStream(f);

            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);

            stream2.close();

            return bitmap;

        } catch (FileNotFoundException e) {
        } catch (IOException exce) {
            exce.printStackTrace();
        }

        return null;

    }

    /**
     * Returns "{width,height}" in pixels, for example "{480,800}", which is the form the
     * list-height checks compare against. The values come from the default display's current
     * metrics.
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;

        return "{" + mWidthPixels + "," + mHeightPixels + "}";
    }

}
