/*
 * Shows the detail screen for one school event. Title, creator, date and counts come first from
 * the launching intent. The description, date range, like and comment counts and the user's like
 * state come later, either from a detail request (LoadList) or, when offline, from a copy saved on
 * external storage (OfflineLoadList). Both tasks put parsed results in the static newseventsdata
 * list, and the UI and calendar code read its first element. Background threads send the seen
 * call, the like request and the image download, and pass results to the UI thread through handler
 * and handler1. Tapping the heart toggles the like, and re-liking can open a dialog that writes an
 * all-day event with a reminder into the device calendar through the CalendarContract provider.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schooldatabase.SchoolShareDatabase;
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
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are filled twice: first from intent extras in onCreate, then from the parsed detail when a
 * load task finishes.
 */
public class News_Event_third extends Activity {
    private TextView title, super_title, date, creator, events_image_count, event, inside_scrolltext, total_likes,date_rangefrom,date_rangeto;
    /**
     * Public and static, so other classes can reach this view without an instance; it is set from
     * the intent and again after each load.
     */
    public static TextView total_comments;
    ImageView inside_scrollimage, heart, likeimage, commentimage;
    Bitmap bitmap;
    private Handler handler, handler1;
    String resp1 = "";
    Activity activity;
    private Webservices webservices;
    private ProgressDialog pDialog;
    /**
     * Static, so every instance shares it. onCreate resets it to empty, and a load task swaps in
     * the parsed list only when that list is non-empty, so whenever size is non-zero element 0 is
     * the event on screen.
     */
    public static ArrayList<NewsEventsUtils> newseventsdata = new ArrayList<NewsEventsUtils>();
    private LoadList loadList;
    /**
     * resp carries the like reply from the worker thread to handler1: "true" triggers a reload,
     * and any other text is shown as a toast.
     */
    String userid, newseventid, resp;
    /**
     * Static like state where true means the heart is red (liked). The click listener flips it
     * before sending the request, and LoadList sets it again from the server's like list.
     */
    public static boolean heart_check = true;
    private LinearLayout ll_likes, ll_comments, under_comment;
    SchoolShareDatabase database;
    private Allnews_eventutills eventutills;
    /**
     * Start time in milliseconds, computed by the calendar dialog's YES handler and passed to
     * Add_Evete_To_Calender.
     */
    long startMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        setContentView(R.layout.news_event_second);
        eventutills = new Allnews_eventutills();
        activity = this;
        webservices = new Webservices();
        database = SchoolShareDatabase.getSingalton(News_Event_third.this);
        // Cleared on every start so that detail left in the static list by an earlier screen is
        // not shown or used by the calendar dialog before this load finishes.
        newseventsdata = new ArrayList<NewsEventsUtils>();
        // The two branches are exclusive. Without a connection the saved copy is used, and if no
        // copy exists only the intent extras are shown.
        if (Webservices.isInternetConnected(News_Event_third.this) == false) {

            // offline: load the event detail from the copy saved on the SD card
            File storage_dir = Environment.getExternalStorageDirectory();
            // The saved copy is keyed by the intent's id extra, not newsid; LoadList saves under
            // the same "event" plus id name.
            String filename = "event" + getIntent().getStringExtra("id");
            File dir = new File(storage_dir, "SCHOOLSHARE_DB");
            File file = new File(dir, filename);
            if (file.exists()) {

                pDialog = ProgressDialog.show(News_Event_third.this, "", "Please wait...");
                new OfflineLoadList().execute();
            }

        } else {

            // The isFinishing check keeps a progress dialog from being shown for an activity that
            // is already closing.
            if (Webservices.isInternetConnected(News_Event_third.this) && !isFinishing()) {
                pDialog = ProgressDialog.show(News_Event_third.this, "", "Please wait...");

                // The tasks start before the views below are looked up. This works because
                // onPostExecute runs on the UI thread only after onCreate has returned.
                loadList = (LoadList) new LoadList().execute("");
            }
        }
        date_rangefrom = (TextView) findViewById(R.id.date_rangefrom);
        date_rangeto = (TextView) findViewById(R.id.date_rangeto);
        title = (TextView) findViewById(R.id.title);
        super_title = (TextView) findViewById(R.id.super_title);
        date = (TextView) findViewById(R.id.date);
        creator = (TextView) findViewById(R.id.creator);
        event = (TextView) findViewById(R.id.event);
        inside_scrolltext = (TextView) findViewById(R.id.inside_scrolltext);
        total_likes = (TextView) findViewById(R.id.total_likes);
        total_comments = (TextView) findViewById(R.id.total_comments);
        inside_scrollimage = (ImageView) findViewById(R.id.inside_scrollimage);
        heart = (ImageView) findViewById(R.id.heart);
        likeimage = (ImageView) findViewById(R.id.likeimage);
        commentimage = (ImageView) findViewById(R.id.commentimage);

        events_image_count = (TextView) findViewById(R.id.events_image_count);
        title.setText(getIntent().getStringExtra("NewsTitle"));
        creator.setText("By " + getIntent().getStringExtra("createdBy"));
        event.setText("| Events");
        super_title.setText("Events");
        // Newsdate is split on "-" and shown as the middle part, then the first part as a number,
        // then the last part. Parsing the first part drops a leading zero, so "07" prints as 7.
        // Fewer than three parts throws here.
        String word[] = getIntent().getStringExtra("Newsdate").split("-");

        date.setText("| " + word[1] + " " + Integer.parseInt(word[0]) + ", " + word[2]);
        total_likes.setText(getIntent().getStringExtra("Likes"));
        total_comments.setText(getIntent().getStringExtra("Comment"));
        ll_likes = (LinearLayout) findViewById(R.id.ll_likes);
        ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reports that the user opened this event. It is sent only when online and at least one
        // child entry exists, because the user id comes from the first entry; the seen call uses
        // the id extra.
        try {
            if (Webservices.isInternetConnected(activity) && Webservices.childInfoList.size() != 0) {

                userid = Webservices.childInfoList.get(0).getUserid();
                newseventid = getIntent().getStringExtra("id");
                // Network calls run on a plain thread because Android does not allow network work
                // on the main thread.
                new Thread() {
                    public void run() {
                        NameValuePair[] param = new NameValuePair[2];
                        param[0] = new NameValuePair("userid", userid);
                        param[1] = new NameValuePair("newseventid", newseventid);
                        String method = Webservices.SEEN_NEWSEVENTS_COUNT;
                        resp1 = webservices.callWebserviceforseen_newsevents(param, method);

                    }
                }.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs on the UI thread after the like thread finishes. On success it reloads the detail
        // so the counts and heart state come from the server.
        handler1 = new Handler() {
            public void handleMessage(Message msg) {
                if (resp.equalsIgnoreCase("true")) {
                    if (!isFinishing()) {
                        loadList = (LoadList) new LoadList().execute("");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), resp, Toast.LENGTH_LONG).show();
                }
            }
        };
        heart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on a liked (red) heart turns it white; a tap on an unliked heart turns it
                // red.
                if (heart_check) {
                    heart_check = false;

                    heart.setBackgroundResource(R.drawable.likewhite);
                } else {
                    heart_check = true;
                    heart.setBackgroundResource(R.drawable.likered);

                    // The calendar offer appears only when the heart turns red. It needs a second
                    // child entry, whose student id is the lookup key, and loaded detail, and it
                    // appears when the stored status is "false" or "0".
                    if (Webservices.childInfoList.size() > 1 && newseventsdata.size() != 0) {
                        String calenderstatus = database.getStatusOfCalenderEvent(Webservices.childInfoList.get(1).getStudentid(), newseventsdata.get(0).getNewseventid());
                        if ("false".equalsIgnoreCase(calenderstatus) || "0".equalsIgnoreCase(calenderstatus)) {

                            Add_calendar_dialoge();
                        }

                    }
                }


                // The like request is sent for both directions of the toggle with the same
                // parameters, keyed by newsid. The heart image has already changed before the
                // server replies.
                if (Webservices.isInternetConnected(News_Event_third.this)) {
                    if (Webservices.childInfoList.size() != 0) {
                        new Thread() {
                            public void run() {
                                NameValuePair[] param = new NameValuePair[2];
                                param[0] = new NameValuePair("newseventid",
                                        getIntent().getStringExtra("newsid"));
                                param[1] = new NameValuePair("userid",
                                        Webservices.childInfoList.get(0).getUserid());
                                String method = Webservices.NEWSEVENT;
                                resp = webservices.newseventslikecount(param, method);
                                try {
                                    // The reply is JSON with a status object. A success of "false"
                                    // puts errormsg into resp; otherwise resp holds the success
                                    // value. A malformed reply leaves resp empty, and handler1
                                    // then shows it as a toast.
                                    JSONObject jobject = new JSONObject(resp)
                                            .getJSONObject("status");
                                    if ((jobject.getString("success"))
                                            .equalsIgnoreCase("false")) {
                                        resp = jobject.getString("errormsg");

                                    } else {
                                        resp = jobject.getString("success");

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    resp = "";
                                }
                                // The message carries no data; handler1 reads resp, which this
                                // thread set just before.
                                handler1.sendEmptyMessage(0);
                            }
                        }.start();
                    }
                } else {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorconnection), Toast.LENGTH_LONG).show();
                }
            }
        });

        ll_likes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the like list with no extras.
                Intent i = new Intent(News_Event_third.this,
                        Events_like_list.class);

                startActivity(i);
            }
        });

        ll_comments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(News_Event_third.this,
                        Events_comment_list.class);

                // Passes the newsid extra on so the comment screen loads the same item.
                i.putExtra("newsid", getIntent().getStringExtra("newsid"));
                startActivity(i);
            }
        });


        // Runs on the UI thread after the image thread. It shows the bitmap, or sets the school
        // logo as the background when the download or decoding gave null.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (bitmap != null) {
                    inside_scrollimage.setImageBitmap(bitmap);

                } else {
                    inside_scrollimage
                            .setBackgroundResource(R.drawable.school_logo_big);
                }
            }
        };

        // The image loads only when online with at least one child entry. A missing or empty Image
        // extra hides the image view instead.
        new Thread() {
            public void run() {
                if (Webservices.isInternetConnected(News_Event_third.this)) {
                    if (Webservices.childInfoList.size() != 0) {

                        if (getIntent().getStringExtra("Image") != null && !getIntent().getStringExtra("Image").equalsIgnoreCase("")) {

                            try {
                                bitmap = downloadUrl(getIntent().getStringExtra("Image"));

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Sent even after an IOException, so the handler falls back to the
                            // logo.
                            handler.sendEmptyMessage(0);
                        } else {
                            // View changes must happen on the UI thread, so the view is hidden
                            // through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    inside_scrollimage.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                }
            }
        }.start();

        // Opens the full-screen viewer with no extras.
        inside_scrollimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent k = new Intent(News_Event_third.this, Full_screen_image_events.class);

                startActivity(k);
            }
        });
    }

    /**
     * Checks the cache first by decoding the file that FileCache maps the URL to. Only on a miss
     * does it download into that same file, with 30-second connect and read timeouts, and decode
     * it again scaled down. Any failure, a null URL included, returns null.
     */
    private Bitmap getBitmap(String downloadurl) {
        Bitmap bitmap = null;
        FileCache fileCache = new FileCache(this);
        File f = null;
        if (downloadurl != null) {
            f = fileCache.getFile(downloadurl);
            bitmap = decodeFile(f);
        }

        if (bitmap != null)
            return bitmap;

        try {
            //from web
            URL imageUrl = new URL(downloadurl);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Writes the body into the cache file so the next call for this URL decodes it from
            // disk.
            Utils.CopyStreamToFile(conn.getInputStream(), f);

            conn.disconnect();
            bitmap = decodeFile(f);

            return bitmap;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f) {
        // Decodes in two passes: the first reads only the dimensions, and the second decodes with
        // inSampleSize. A missing file returns null without a trace; other IO errors are printed
        // and also return null.
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 85;
            // Halves while both halves stay at least 85. A 1000x600 image halves to 500x300 and
            // then 250x150, then stops because 150/2 is 75, which gives scale 4 and about 250x150
            // pixels.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Downloads and decodes at full size, with no caching or sampling. Any failure is logged and
     * gives null, and the stream is closed in finally. Only the image thread in onCreate calls it.
     */
    private Bitmap downloadUrl(String strUrl) throws IOException {
        Bitmap bitmap = null;
        InputStream iStream = null;
        try {
            URL url = new URL(strUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            bitmap = BitmapFactory.decodeStream(iStream);

        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            if (iStream != null)
                iStream.close();
        }

        return bitmap;
    }


    /**
     * Asks whether to add the event to the calendar. YES writes it to the calendar and records it
     * in the local database; NO only dismisses the dialog.
     */
    private void Add_calendar_dialoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("EVENTS");
        builder.setMessage("Do you also want to follow this event?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // adding the event to the calendar
                        String dateyear[] = newseventsdata.get(0).getCalenderdate().split("-");

                        String datepass = Integer.parseInt(dateyear[0]) + "-" + dateyear[1] + "-" + dateyear[2];
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        Date date = null;
                        try {
                            try {
                                date = sdf.parse(datepass + " 00:00:00");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // One day, 24*60*60*1000 = 86,400,000 ms, is added to the parsed
                            // midnight.
                            startMillis = date.getTime() + (24 * 60 * 60 * 1000);
                            System.out.println("=====gettime==" + date.getTime());
                        } catch (android.net.ParseException e) {
                            e.printStackTrace();
                        }

                        // Asks for a reminder and no attendee row, with status 1; title and
                        // description come from the intent extras, trimmed.
                        Add_Evete_To_Calender(News_Event_third.this,
                                getIntent().getStringExtra("NewsTitle").trim(),
                                getIntent().getStringExtra("NewsDesc").trim(),
                                1, startMillis, true, false, "Yearly");

                        Toast.makeText(News_Event_third.this, "Reminder has been set.",
                                Toast.LENGTH_SHORT).show();
                        // Records the event as added in the local database, whose status the heart
                        // listener checks before offering this dialog.
                        database.updateCalendar(newseventsdata.get(0).getNewseventid(), true);

                    }
                });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }


    /**
     * Inserts an all-day event into calendar ID 1 through the calendar provider and returns the
     * new row ID, taken from the last segment of the returned URI. It can also add an alert
     * reminder and an attendee row that use that ID. Writing to the calendar provider needs
     * calendar write permission.
     */
    public long Add_Evete_To_Calender(Context act,
                                      String title, String desc, int status, long startDate,
                                      boolean needReminder, boolean needMailService, String fre) {

        long eventID = 0;

        long eventDate = startDate;

        ContentResolver cr = act.getApplicationContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);

        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, desc);
        values.put(Events.EVENT_LOCATION, "");

        values.put(Events.DTSTART, eventDate);
        // The end time is the start plus 300,000 ms.
        values.put(Events.DTEND, eventDate + (5 * 60 * 1000)); // 5 minutes
        values.put(Events.ALL_DAY, 1);
        values.put(Events.STATUS, status);
        values.put(Events.EVENT_TIMEZONE, "UTC/GMT +5:30");
        values.put(Events.HAS_ALARM, 1);

        Uri resultUri = cr.insert(Uri.parse("content://com.android.calendar/events"),
                values);
        // This ID links the reminder and attendee rows below to the new event.
        eventID = Long.parseLong(resultUri.getLastPathSegment());

        if (needReminder) {
            /***************** Event: Reminder(with alert) Adding reminder to event *******************/

            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            System.out.println("====eventidcl==" + eventID);
            // The alert fires 420 minutes, that is 7 hours, before the start.
            reminders.put(CalendarContract.Reminders.MINUTES, 7 * 60);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            act.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
        }

        if (needMailService) {
            /***************** Event: attendees(without alert) Adding attendees to the meeting *******************/

            ContentValues attendees = new ContentValues();
            attendees.put(Attendees.EVENT_ID, eventID);
            attendees.put(Attendees.ATTENDEE_RELATIONSHIP, 0);
            attendees.put(Attendees.ATTENDEE_TYPE, 0);
            attendees.put(Attendees.ATTENDEE_STATUS, 0);
            act.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/attendees"), attendees);
        }

        return eventID;
    }

    /**
     * Online loader: fetches the detail for the newsid extra, parses it, and fills the detail
     * views on the UI thread.
     */
    class LoadList extends AsyncTask<String, Void, Void> {
        private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {

            try {

                // Skips the request when no child entry exists; onPostExecute then finds the list
                // empty and only dismisses the dialog.
                if (Webservices.childInfoList.size() != 0) {

                    String response = webservices
                            .callWebserviceNewsEventsecond(
                                    null,
                                    Webservices.GETNEWSEVENT + "newseventid="
                                            + getIntent().getStringExtra("newsid"));

                    list = webservices.callWebserviceNewsEventsDetail(response);

                    // Only a non-empty parse replaces the shared list and the saved copy, so an
                    // empty or failed reply keeps the previous data and file. The copy is saved
                    // under the "event" plus id name that the offline branch looks for.
                    if (list.size() != 0) {

                        newseventsdata = list;
                        Webservices.generateNoteOnSD("event" + getIntent().getStringExtra("id"), response);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed whether or not data arrived.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (newseventsdata.size() != 0) {
                // equalsIgnoreCase(null) returns false for any string, so the description is set
                // whenever one is present.
                if (!newseventsdata.get(0).getDescription().equalsIgnoreCase(null)) {
                    inside_scrolltext.setText(newseventsdata.get(0).getDescription());
                }
                date_rangefrom.setText("  " + newseventsdata.get(0).getEventfrom());
                date_rangeto.setText("          " + newseventsdata.get(0).getEventto());


                if (!newseventsdata.get(0).getLikecount().equalsIgnoreCase("0")) {


                    total_likes.setText((newseventsdata.get(0).getLikecount()));


                } else {
                    total_likes.setText("0");
                }
                // The heart state depends on whether the first child's user id appears among the
                // likers, compared without regard to case. This also sets heart_check for the next
                // tap.
                boolean match = false;
                for (int i = 0; i < newseventsdata.get(0).getLikedata().size(); i++) {
                    if (Webservices.childInfoList.get(0).getUserid().equalsIgnoreCase(newseventsdata.get(0).getLikedata().get(i).getLikedbyid())) {
                        match = true;
                        break;
                    }
                }
                if (match) {
                    heart_check = true;
                    heart.setBackgroundResource(R.drawable.likered);
                } else {
                    heart_check = false;
                    heart.setBackgroundResource(R.drawable.likewhite);
                }

            }


            if (newseventsdata.size() != 0) {
                if (!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0")) {
                    total_comments.setText(newseventsdata.get(0).getCommentcount());
                } else {
                    total_comments.setText("0");
                }

                // The "1/n" counter shows only when more than one image URL exists; for example,
                // three URLs give "1/3".
                if (newseventsdata.get(0).getImageUrls().size() > 1) {
                    events_image_count.setVisibility(View.VISIBLE);
                    events_image_count.setText("1/" + newseventsdata.get(0).getImageUrls().size());
                } else {
                    events_image_count.setVisibility(View.GONE);
                }

            }


        }
    }


    /**
     * Offline loader: reads the saved reply for the id extra from SCHOOLSHARE_DB, parses it with
     * the same parser as LoadList and fills the same views. It leaves heart_check and the image
     * counter alone.
     */
    class OfflineLoadList extends AsyncTask<String, Void, Void> {
        private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {

            String response = "";


            // read existing file
            try {


                // Memory-maps the whole file read-only and decodes it with the platform default
                // charset. Any failure leaves response empty and only prints the error.
                File f = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/event" + getIntent().getStringExtra("id"));
                FileInputStream stream = new FileInputStream(f);

                try {
                    FileChannel fc = stream.getChannel();
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    response = Charset.defaultCharset().decode(bb).toString();
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The parse runs even when reading failed, on the empty string.
            list = webservices.callWebserviceNewsEventsDetail(response);

            if (list.size() != 0) {
                newseventsdata = list;
                // Writes the parsed reply back under the same name it was read from.
                Webservices.generateNoteOnSD("event" + getIntent().getStringExtra("id"), response);

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (newseventsdata.size() != 0) {
                if (!newseventsdata.get(0).getDescription().equalsIgnoreCase(null)) {
                    inside_scrolltext.setText(newseventsdata.get(0).getDescription());
                }
                date_rangefrom.setText("  " + newseventsdata.get(0).getEventfrom());
                date_rangeto.setText("         " + newseventsdata.get(0).getEventto());
            }

            // Matching the like needs a child entry here; without one the heart shows white.
            // heart_check is not touched, so it keeps its earlier value.
            boolean match = false;
            if (newseventsdata.size() != 0) {
                if (!newseventsdata.get(0).getLikecount().equalsIgnoreCase("0")) {
                    total_likes.setText((newseventsdata.get(0).getLikecount()));

                } else {
                    total_likes.setText("0");
                }

                if (Webservices.childInfoList.size() != 0)
                for (int i = 0; i < newseventsdata.get(0).getLikedata().size(); i++) {
                    if (Webservices.childInfoList.get(0).getUserid().equalsIgnoreCase(newseventsdata.get(0).getLikedata().get(i).getLikedbyid())) {
                        match = true;
                        break;
                    }
                }
                if (match) {
                    heart.setBackgroundResource(R.drawable.likered);
                } else {
                    heart.setBackgroundResource(R.drawable.likewhite);
                }
            }


            if (newseventsdata.size() != 0) {
                if (!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0")) {
                    total_comments.setText(newseventsdata.get(0).getCommentcount());
                } else {
                    total_comments.setText("0");
                }
            }


        }
    }
}
