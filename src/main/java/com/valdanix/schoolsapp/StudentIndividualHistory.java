/*
 * Shows one student's leave history, first from rows cached in the local database and then from
 * the web service, and shows a profile picture and an attendance warning. onCreate loads the
 * cached rows, filters them to the student id from the intent, shows them, then starts LoadList,
 * which replaces the rows, rewrites the database table and rebuilds the adapter. Pull-to-refresh
 * runs LoadList again. Two plain threads, one for the profile bitmap and one for the attendance
 * message, write the fields bitmap and attandance and then post to handler. The handler applies
 * both fields on the UI thread.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolAdapter.Student_IndividualHistory_Adapter;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentIndividualHistory extends Activity {

    private PullToRefreshListView lv;
    Student_IndividualHistory_Adapter ad;
    /**
     * Backs the list adapter. AddVal and LoadList both replace this reference with a new list
     * instead of changing it, so a new adapter has to be set each time for the change to show.
     */
    ArrayList<Allutils> allutils = new ArrayList<Allutils>();
    SchoolShareDatabase database;
    ImageButton ib;
    Webservices webservices;
    TextView Stu_name, Stu_roll, Stu_class, Minmattendence;
    ProgressBar bar;
    LoadList loadList;
    TextView LeaveType, LeaveApplyDate;
    ImageButton tvbackbutton;
    ImageView profile_pic, alerticon;
    ImageLoader imageLoader;
    Handler handler;
    /**
     * Written by the image thread and read in handler.handleMessage on the UI thread.
     */
    Bitmap bitmap;
    /**
     * Starts empty, so the handler keeps the alert icon hidden until the attendance thread stores
     * a real message.
     */
    String attandance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(StudentIndividualHistory.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.student_individual_history);

        profile_pic = (ImageView) findViewById(R.id.profile_img);
        alerticon=(ImageView) findViewById(R.id.alerticon);
        alerticon.setVisibility(View.GONE);

        bar = (ProgressBar) findViewById(R.id.progressBar1);
        Stu_name = (TextView) findViewById(R.id.name);
        Stu_roll = (TextView) findViewById(R.id.rollno);
        Stu_class = (TextView) findViewById(R.id.classname);
        Minmattendence = (TextView) findViewById(R.id.attendence_notification);

        lv = (PullToRefreshListView) findViewById(R.id.listofindividualleavehistory);
        webservices = new Webservices();

        Stu_name.setText(getIntent().getStringExtra("studentname"));
        // A roll number that is empty, or is the text "null" in any case, is shown blank.
        if (getIntent().getStringExtra("rollno").equalsIgnoreCase("null")
                || getIntent().getStringExtra("rollno").equalsIgnoreCase(""))
            Stu_roll.setText("");
        else
            Stu_roll.setText(getIntent().getStringExtra("rollno"));

        Stu_class.setText(getIntent().getStringExtra("classname"));

        tvbackbutton = (ImageButton) findViewById(R.id.tv_back);

        database = SchoolShareDatabase.getSingalton(StudentIndividualHistory.this);
        // Cached rows are shown at once, before any network call.
        allutils = database.getLeavedataStudentHistory(getIntent().getStringExtra("studentid"));

        AddVal();

        ad = new Student_IndividualHistory_Adapter(StudentIndividualHistory.this, allutils, "p");
        lv.setAdapter(ad);

        // A pull at either end of the list runs the same full reload through onRefresh.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Webservices.isInternetConnected(StudentIndividualHistory.this)) {
                    loadList = (LoadList) new LoadList().execute("");
                } else {
                    // With no connection no task runs to call onRefreshComplete, so the refresh
                    // indicator is ended here.
                    refreshView.onRefreshComplete();
                }

            }
        });

        // Offline, the screen keeps only the cached rows.
        if (Webservices.isInternetConnected(StudentIndividualHistory.this)) {
            loadList = (LoadList) new LoadList().execute("");
        }

        tvbackbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageLoader = new ImageLoader(this);

        // The handler is created on the main thread, so handleMessage runs there. Both worker
        // threads send message 0, and each message reapplies both the bitmap and the attendance
        // text using whatever values the fields hold at that moment.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (bitmap != null)
                {

                    profile_pic.setImageBitmap(bitmap);
                } else {
                    profile_pic.setBackgroundResource(R.drawable.userplaceholder);
                }
                if(attandance.equalsIgnoreCase("null")||attandance.equalsIgnoreCase("")){
                    alerticon.setVisibility(View.GONE);
                    Minmattendence.setText("");
                }
                else{
                    Minmattendence.setText(attandance);
                    alerticon.setVisibility(View.VISIBLE);
                    Minmattendence.setTextColor(Color.RED);

                }

            }
        };
        // An empty "Image" extra shows the placeholder without any network work.
        if(!getIntent().getStringExtra("Image").equalsIgnoreCase(""))
        {
            new Thread() {
                public void run() {
                    // getBitmap may open an HTTP connection, so it runs off the main thread.
                    bitmap = getBitmap(getIntent().getStringExtra("Image"));
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
        else
        {
            profile_pic.setBackgroundResource(R.drawable.userplaceholder);
        }
        Thread thread = new Thread() {
            public void run() {
                // The first childInfoList entry supplies the branch and session ids. If the device
                // is offline or the list is empty, no message is sent and the attendance warning
                // stays hidden.
                if (Webservices.isInternetConnected(StudentIndividualHistory.this) && Webservices.childInfoList.size() != 0) {
                    String url = Webservices.ATTANDANCE+ getIntent().getStringExtra("studentid")
                            +"&branchid="+Webservices.childInfoList.get(0).getBranchid()
                            +"&sessionid="+Webservices.childInfoList.get(0).getCurrentsession();
                    String response = webservices.callWebserviceLeaveAttandance(null, url);
                    try {
                        JSONObject json = new JSONObject(response);

                        // optJSONObject gives null when "data" is missing or is not an object, and
                        // then attandance keeps its earlier value.
                        if (json.optJSONObject("data") != null) {

                            JSONObject object = json.getJSONObject("data");

                            attandance = object.getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The message is sent even after a JSON failure, so the handler still runs
                    // with the unchanged attendance value.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        thread.start();
    }

    /**
     * Looks in the FileCache file for this url first. On a miss it downloads the image into that
     * same file and decodes it, so the next call finds it in the cache.
     */
    private Bitmap getBitmap(String url) {
        FileCache fileCache = new FileCache(this);
        File f = null;
        Bitmap b = null;
        if (url != null) {
            f = fileCache.getFile(url);
            b = decodeFile(f);
        }

        if (b != null)
            return b;

        // from web
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl
                    .openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Writing the response into the cache file is what lets decodeFile read it back on the
            // next line.
            Utils.CopyStreamToFile(conn.getInputStream(), f);
            conn.disconnect();
            return decodeFile(f);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Catching Throwable also catches OutOfMemoryError. For that error the ImageLoader
            // cache is cleared, and null makes the handler show the placeholder.
            if (ex instanceof OutOfMemoryError)
                imageLoader.clearCache();
            return null;
        }
    }

    // decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only pass: only outWidth and outHeight are filled in, and no pixels are
            // allocated.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 85;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves the size while both halves stay at least REQUIRED_SIZE. For a 400x300 image:
            // 200x150 gives scale 2, then 100x75 stops because 75 < 85, so the bitmap is decoded
            // at about 200x150.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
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
        // Reached when the cache file does not exist yet (the FileNotFoundException is ignored) or
        // cannot be read. The null tells getBitmap to download the image.
        return null;
    }


    /**
     * Keeps only the rows whose student id equals the intent's "studentid", ignoring case, and
     * assigns a new list to allutils.
     */
    private void AddVal() {

        String stuId = getIntent().getStringExtra("studentid");

        ArrayList<Allutils> arrayList = new ArrayList<Allutils>();
        for (int i = 0; i < allutils.size(); i++) {
            if (stuId
                    .equalsIgnoreCase(allutils.get(i).getStudentid()))
                arrayList.add(allutils.get(i));
        }
        allutils = arrayList;

    }

    /**
     * Shows the progress bar, fetches the full leave history from the server in the background,
     * and updates the list and the refresh indicator when done.
     */
    class LoadList extends AsyncTask<String, Void, Void> {

        /**
         * Stays empty if the background step is skipped or the parse gives nothing, which makes
         * onPostExecute keep the current adapter.
         */
        private ArrayList<Allutils> list = new ArrayList<Allutils>();

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... urls) {

            // With no child info, nothing is fetched. onPostExecute then only hides the bar and
            // ends the refresh.
            if (Webservices.childInfoList.size() != 0) {

                String url = Webservices.PARENTDATA + "userid="
                        + getIntent().getStringExtra("studentid")
                        + "&branchid="
                        + Webservices.childInfoList.get(0).getBranchid()
                        + "&sessionid="
                        + Webservices.childInfoList.get(0)
                        .getCurrentsession() + "&mainroleid="
                        + Webservices.childInfoList.get(0).getRoleid()
                        + "&count=0" + "&istogethistory=1";

                String response = Webservices.callWebserviceLeave(null, url);
                list = webservices.ParseLeave(response);
                // An empty result leaves both the cached table and the shown rows as they are. A
                // non-empty one replaces the whole history table.
                if (list.size() != 0) {
                    allutils = list;
                    database.deleteRowLeaveStudentHistory();
                    database.insertLeaveStudentHistory(allutils);
                }
                // Runs on the background thread; the filtered list is read in onPostExecute.
                AddVal();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            bar.setVisibility(View.GONE);

            // A new adapter is needed because allutils now refers to a different list.
            if (list.size() != 0) {
                ad = new Student_IndividualHistory_Adapter(StudentIndividualHistory.this, allutils, "p");
                lv.setAdapter(ad);
            }

            // Ends the pull indicator for both pull refreshes and the first automatic load.
            lv.onRefreshComplete();
        }

    }
}
