/*
 * Shows one student leave request passed in through the launching Intent's extras, and lets the
 * user approve or reject it when its status is pending. Online, a background thread fetches the
 * student's attendance note and profile picture and saves the raw attendance response to external
 * storage. Offline, an AsyncTask reads that saved response instead. Both paths fill the shared
 * bitmap and resp_attendence fields and then signal handler, which updates the views on the main
 * thread. Approve and reject clicks post the decision from another thread and report back through
 * handler2, which reads the tab field to pick the panel to show.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import org.json.JSONException;
import org.json.JSONObject;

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
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

public class LeaveDetails extends Activity {

    /**
     * View references are filled in onCreate and getView, and are only touched from the handlers
     * and the main thread.
     */
    TextView Name, Rollnum, Class_name, Leave_date, Leave_detail, Leave_reason, back, LeaveType, app_txt, header, tv_leave_approved;
    LinearLayout applayout, rejlayout, layoutapporrej, ll_leave_approved, pendingfull_ll, approvedfull_ll, rejectedfull_ll;
    ImageView profile_image, alerticon;
    ImageButton backclick;
    TextView Attendece, Minmattendence, leave_aproved_thinline;
    Webservices webservices;
    /**
     * Profile picture written by the worker thread or the offline task and read by handler; it
     * stays null when no image could be loaded.
     */
    Bitmap bitmap;
    /**
     * handler receives the result of the profile and attendance load, and handler2 receives the
     * result of the approve or reject request.
     */
    Handler handler, handler2;
    ImageLoader imageLoader;
    private ProgressDialog progressDialog;
    /**
     * tab holds "A" or "R" from the last button tapped, so handler2 knows which result panel to
     * reveal.
     */
    String tab = "", attandance = "";
    /**
     * Indexed by month number minus one, so the month part 03 maps to index 2, "Mar".
     */
    String[] month = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Attendance warning text, where an empty string or "null" means there is nothing to warn
     * about.
     */
    private String resp_attendence = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(LeaveDetails.this, "YOUR_MINT_API_KEY");
        // The views found before getView are needed there: app_txt receives the application date
        // and tv_leave_approved receives its typeface and approval text.
        setContentView(R.layout.leave_request);
        applayout = (LinearLayout) findViewById(R.id.approvedlayout);
        rejlayout = (LinearLayout) findViewById(R.id.rejectedlayout);
        backclick = (ImageButton) findViewById(R.id.tv_backclick);
        Minmattendence = (TextView) findViewById(R.id.attendence_notification);
        app_txt = (TextView) findViewById(R.id.app_txt);
        tv_leave_approved = (TextView) findViewById(R.id.tv_leave_approved);
        alerticon = (ImageView) findViewById(R.id.alerticon);
        alerticon.setVisibility(View.GONE);
        Typeface tFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        tv_leave_approved.setTypeface(tFace);
        // Runs before the offline check below, so handler exists before the offline task can
        // signal it.
        getView();
        //  only for offline
        File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/attendence_detail");


        // The offline path runs only when a previous online visit saved the attendance file. With
        // no connection and no file, the screen shows only the Intent data.
        if (!Webservices.isInternetConnected(LeaveDetails.this)) {
            if (file.exists()) {
                progressDialog = ProgressDialog.show(LeaveDetails.this, "", "Please wait...");
                new OfflineLoadList1().execute();
            }
        }
        backclick.setVisibility(View.GONE);

        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed first, so it goes away on both failure and success.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A non-null obj carries the server's error message or the connection error text,
                // and the panels are left unchanged.
                if (msg.obj != null) {
                    Toast.makeText(LeaveDetails.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    return;
                }
                // On success the approve and reject buttons are hidden and the panel for the
                // chosen decision is shown.
                if (tab.equalsIgnoreCase("A")) {
                    approvedfull_ll.setVisibility(View.VISIBLE);
                    rejectedfull_ll.setVisibility(View.GONE);
                    layoutapporrej.setVisibility(View.GONE);
                } else {
                    approvedfull_ll.setVisibility(View.GONE);
                    rejectedfull_ll.setVisibility(View.VISIBLE);
                    layoutapporrej.setVisibility(View.GONE);
                }
            }
        };
        // Both listeners pass a new, empty list along with the decision code; only the code
        // reaches the server.
        applayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Allutils> list = new ArrayList<>();
                tab = "A";
                sendRequestForApproveOrReject(tab, list);
            }
        });
        rejlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Allutils> list = new ArrayList<>();
                tab = "R";
                sendRequestForApproveOrReject(tab, list);
            }
        });
    }

    /**
     * Fills the views from the Intent extras, sets the panels from the leave status, and starts
     * the online load. The date and status extras must be present, because they are split or
     * compared without null checks.
     */
    private void getView() {

        profile_image = (ImageView) findViewById(R.id.profile_img);
        Name = (TextView) findViewById(R.id.name);
        Rollnum = (TextView) findViewById(R.id.rollno);
        Class_name = (TextView) findViewById(R.id.classname);
        Leave_reason = (TextView) findViewById(R.id.leavertype);
        Leave_detail = (TextView) findViewById(R.id.tv_leavedetail);
        Leave_date = (TextView) findViewById(R.id.leavedate);
        applayout = (LinearLayout) findViewById(R.id.approvedlayout);
        rejlayout = (LinearLayout) findViewById(R.id.rejectedlayout);
        approvedfull_ll = (LinearLayout) findViewById(R.id.approvedfull_ll);
        rejectedfull_ll = (LinearLayout) findViewById(R.id.rejectedfull_ll);
        pendingfull_ll = (LinearLayout) findViewById(R.id.pendingfull_ll);

        layoutapporrej = (LinearLayout) findViewById(R.id.leavedetaillayout);
        String todate = getIntent().getStringExtra("todate");
        String fromdate = getIntent().getStringExtra("fromdate");
        String rel = getIntent().getStringExtra("rolename");
        String section = getIntent().getStringExtra("classsection");
        String cls = getIntent().getStringExtra("classname");
        String sid = getIntent().getStringExtra("studentid");
        String sts = getIntent().getStringExtra("studentname");
        String rall = getIntent().getStringExtra("rollno");
        String leavest = getIntent().getStringExtra("leaveststus");
        String leavetype = getIntent().getStringExtra("leavetype");
        String leavereason = getIntent().getStringExtra("leavereason");
        String leaveid = getIntent().getStringExtra("leaveid");
        String leaveapplied_on = getIntent().getStringExtra("applicationdb");
        // The extra is split at "T" and then at "-". Month part 03 and day 07 give "MAR 07, "
        // followed by the year part.
        String[] splitdatadb = leaveapplied_on.split("T");
        String[] ymddb = splitdatadb[0].split("-");
        app_txt.setText(month[Integer.parseInt(ymddb[1]) - 1].toUpperCase() + " " + ymddb[2] + ", " + ymddb[0]);
        String[] splitdatafrom = getIntent().getStringExtra("fromdate").split("T");
        String[] splitdateto = getIntent().getStringExtra("todate").split("T");
        String[] ymdfrom = splitdatafrom[0].split("-");
        String[] ymdto = splitdateto[0].split("-");
        // A date without three "-" parts throws here, and the catch leaves the leave date text
        // unset instead of ending the activity.
        try {
            String fromyear = "<font color='#737272'>" + ymdfrom[0] + "</font>";
            String toyear = "<font color='#737272'>" + ymdto[0] + "</font>";

            // Html.fromHtml lets the two year parts render grey through the font tags. Day 07 of
            // month 03 reads "From 07 Mar, <year> To …".
            Leave_date.setText(Html.fromHtml("From " + ymdfrom[2] + " " + month[Integer.parseInt(ymdfrom[1]) - 1] +", "+ fromyear+ " To " + ymdto[2] + " " + month[Integer.parseInt(ymdto[1]) - 1] + ", " + toyear));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        Name.setText(getIntent().getStringExtra("studentname"));

        // The literal text "null" is treated like a missing roll number.
        if (!getIntent().getStringExtra("rollno").equalsIgnoreCase("null") && !getIntent().getStringExtra("rollno").equalsIgnoreCase(""))
            Rollnum.setText(getIntent().getStringExtra("rollno"));
        else
            Rollnum.setText("");

        Class_name.setText(getIntent().getStringExtra("classname"));

        if (getIntent().getStringExtra("leavereason").equalsIgnoreCase("null")) {
            Leave_detail.setText("");
        } else {
            Leave_detail.setText(getIntent().getStringExtra("leavereason"));
        }


        Leave_reason.setText(getIntent().getStringExtra("leavetype"));
        webservices = new Webservices();
        // Status P shows the approve and reject buttons. A and R show the result panel with who
        // decided. G shows the pending panel. Any other code leaves the layout's default
        // visibility.
        if (getIntent().getStringExtra("leaveststus").equalsIgnoreCase("P")) {
            pendingfull_ll.setVisibility(View.GONE);
            approvedfull_ll.setVisibility(View.GONE);
            rejectedfull_ll.setVisibility(View.GONE);
            layoutapporrej.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("leaveststus").equalsIgnoreCase("A")) {
            // Approved, so the approver's name and role alias are written under the panel.
            pendingfull_ll.setVisibility(View.GONE);
            approvedfull_ll.setVisibility(View.VISIBLE);
            rejectedfull_ll.setVisibility(View.GONE);
            layoutapporrej.setVisibility(View.GONE);
            tv_leave_approved.setVisibility(View.VISIBLE);
            tv_leave_approved.setText("* Approved by " + getIntent().getStringExtra("Approvedrejectedby") + " (" + getIntent().getStringExtra("rolealias") + ")");
        } else if (getIntent().getStringExtra("leaveststus").equalsIgnoreCase("R")) {
            // Rejected, so the same line reads "Denied by" instead.
            pendingfull_ll.setVisibility(View.GONE);
            approvedfull_ll.setVisibility(View.GONE);
            rejectedfull_ll.setVisibility(View.VISIBLE);
            layoutapporrej.setVisibility(View.GONE);
            tv_leave_approved.setVisibility(View.VISIBLE);
            tv_leave_approved.setText("* Denied by " + getIntent().getStringExtra("Approvedrejectedby") + " (" + getIntent().getStringExtra("rolealias") + ")");
        } else if (getIntent().getStringExtra("leaveststus").equalsIgnoreCase("G")) {
            // Status G reveals the pending panel only.
            pendingfull_ll.setVisibility(View.VISIBLE);
            approvedfull_ll.setVisibility(View.GONE);
            rejectedfull_ll.setVisibility(View.GONE);
            layoutapporrej.setVisibility(View.GONE);

        }
        imageLoader = new ImageLoader(LeaveDetails.this);
        // Runs on the main thread after the online thread or the offline task finishes, and
        // applies whatever bitmap and resp_attendence they left.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (bitmap != null) {
                    profile_image.setImageBitmap(bitmap);
                } else {
                    profile_image.setBackgroundResource(R.drawable.userplaceholder);
                }


                // A non-empty warning turns on the alert icon and shows the text in red.
                if (resp_attendence.equalsIgnoreCase("null") || resp_attendence.equalsIgnoreCase("")) {
                    alerticon.setVisibility(View.GONE);
                    Minmattendence.setText("");
                } else {
                    alerticon.setVisibility(View.VISIBLE);
                    Minmattendence.setText(resp_attendence);
                    Minmattendence.setTextColor(Color.RED);
                }

            }
        };

        // The thread needs childInfoList to be non-empty, because the attendance URL uses the
        // first child's branch and session.
        if (Webservices.isInternetConnected(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (Webservices.childInfoList.size() != 0) {
                            String URL = Webservices.ATTANDANCE + getIntent().getStringExtra("studentid") +
                                    "&branchid=" + Webservices.childInfoList.get(0).getBranchid()
                                    + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession();
                            String response = webservices.callWebserviceLeaveAttandance(null, URL);
                            resp_attendence = webservices.parseattendenc(response);
                            // Saves the raw response under the same name that OfflineLoadList1
                            // reads on a later offline visit.
                            Webservices.generateNoteOnSD("attendence_detail", response);
                            // An empty Image extra skips the download, so handler falls back to
                            // the placeholder drawable.
                            if (!getIntent().getStringExtra("Image").equalsIgnoreCase(""))
                                bitmap = getBitmap(getIntent().getStringExtra("Image"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even after an exception, so the progress dialog is always dismissed.
                    handler.sendEmptyMessage(0);

                }
            }.start();
        }

    }

    /**
     * Returns the cached file's bitmap when it decodes. Otherwise it downloads the url into that
     * same cache file and decodes it, returning null on any error.
     */
    private Bitmap getBitmap(String url) {
        FileCache fileCache = new FileCache(LeaveDetails.this);
        File f = null;
        Bitmap b = null;
        if (url != null) {
            f = fileCache.getFile(url);
            b = decodeFile(f);
        }
        // A cache hit skips the network entirely.
        if (b != null) {
            return b;
        }

        // from web
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            // Each of the connect and read steps gives up after 30 seconds, and the Throwable
            // catch turns that into a null bitmap.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // The download is written to the cache file first and decoded from there, so the next
            // call finds it cached.
            Utils.CopyStreamToFile(conn.getInputStream(), f);
            return decodeFile(f);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }


    /**
     * Decodes twice: once to read only the dimensions, and once with a power-of-two sample size so
     * the image stays near 85 pixels on its shorter side.
     */
    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();
            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 85;
            // With 400x300, the loop halves to 200x150 with scale 2. It then stops, because 150/2
            // is 75, below 85.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize 2 makes the decoder keep one pixel in two on each axis.
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing cache file lands here without a trace and yields null, which getBitmap treats
        // as a cache miss.
        return null;
    }

    /**
     * Posts the decision Val for this leave id on a worker thread and reports through handler2.
     * Without a connection it only shows a toast.
     */
    public void sendRequestForApproveOrReject(final String Val, final ArrayList<Allutils> list) {
        if (Webservices.isInternetConnected(LeaveDetails.this)) {
            progressDialog = ProgressDialog.show(LeaveDetails.this, "", "Processing...");
            new Thread() {
                @Override
                public void run() {
                    // The reason extra doubles as the remark, and the literal "null" is sent as
                    // "No Reason".
                    String reason = getIntent().getStringExtra("leavereason");
                    if (reason.equalsIgnoreCase("null"))
                        reason = "No Reason";
                    NameValuePair[] param = new NameValuePair[]{
                            new NameValuePair("leaveid", getIntent().getStringExtra("leaveid")),
                            new NameValuePair("leavestatus", Val),
                            new NameValuePair("LeaveRemark", reason),
                    };
                    String result = webservices.callWebserviceRequestApporRej(param, Webservices.APPROVEREJECT);
                    String refusal = null;
                    try {
                        // The reply is expected as an object with a status member. When its
                        // success flag is false, errormsg is passed on for display.
                        JSONObject status = new JSONObject(result).getJSONObject("status");
                        if (!status.getBoolean("success"))
                            refusal = status.getString("errormsg");
                    } catch (JSONException e) {
                        // Unparseable or absent JSON is reported as a connection error.
                        refusal = getString(R.string.errorconnection);
                    }
                    // A null refusal tells handler2 that the request succeeded.
                    handler2.obtainMessage(0, refusal).sendToTarget();
                }
            }.start();
        } else {
            Toast.makeText(LeaveDetails.this, getResources().getString(R.string.errorconnection), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Offline counterpart of the thread in getView: it reads the saved attendance response and the
     * cached or downloaded profile picture, then signals handler.
     */
    class OfflineLoadList1 extends AsyncTask<String, Void, Void> {
        private String result1 = "", attendence1 = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("resource")
        @Override
        protected Void doInBackground(String... arg0) {
            try {
                File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/attendence_detail");
                FileInputStream stream = new FileInputStream(file);
                try {
                    FileChannel fc = stream.getChannel();
                    // The whole file is memory-mapped and decoded with the platform default
                    // charset. A read failure leaves result1 empty.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    result1 = Charset.defaultCharset().decode(bb).toString();

                } finally {
                    stream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            attendence1 = webservices.parseattendenc(result1);
            // The saved attendance is the parent's child's; a teacher's copy may be another student's.
            if(attendence1!=null && Webservices.childInfoList.size() > 1)
            {
                resp_attendence=attendence1;
                Webservices.generateNoteOnSD("attendence_detail", result1);
            }
            // The null check here lets a missing Image extra skip the download.
            String image = getIntent().getStringExtra("Image");
            if (image != null && !image.equalsIgnoreCase(""))
                bitmap = getBitmap(image);
            return null;
        }

        /**
         * The dialog is dismissed here and again in handler. The second dismiss only takes effect
         * when a later dialog has replaced the field.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();
            handler.sendEmptyMessage(0);

        }
    }
}
