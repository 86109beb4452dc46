/*
 * Runs the launch screen: it asks for a set of runtime permissions, then picks between the main
 * screen with login data and the login screen. With a connection it logs in again using stored
 * credentials and, when Webservices.childInfoList has more than one entry, refreshes the stored
 * calendar in the background. Offline, it rebuilds the login and dashboard-count lists from cached
 * preference strings. Either way, a thread waits one second and opens MainActivity if arrayList
 * has entries, otherwise Login. On the online path that thread starts only when UploadFileToServer
 * messages handler; a GCM registration id is also loaded from preferences or requested and stored
 * with the app version code.
 */
package com.valdanix.school;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valdanix.schooldatabase.Databasedata;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.schoolsapp.AllCalenderData;
import com.valdanix.schoolsapp.Allweakdays;
import com.valdanix.schoolsapp.Dash_countutills;
import com.valdanix.schoolsapp.MainActivity;
import com.valdanix.webservices.Webservices;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

public class Splashscreen extends Activity {

    /**
     * Created in loadData and used by loadData's offline parsing and by both AsyncTasks, so
     * neither task may run before loadData assigns it.
     */
    Webservices webservices;
    /**
     * Holds the "Pref" file after loadData, but UploadFileToServer switches it to "Preference"
     * when it finds a connection; the "auto" flag written in onPostExecute goes to whichever file
     * it holds at that moment.
     */
    public static SharedPreferences pref1;
    /**
     * Parsed login entries; whether this list is empty decides between MainActivity and Login in
     * both navigation threads.
     */
    public static ArrayList<LoginUtil> arrayList = new ArrayList<>();
    /**
     * Dashboard counts passed to MainActivity under the extra key "das_count"; they stay empty
     * unless a cached string or a successful online login fills them.
     */
    ArrayList<Dash_countutills> dash_count = new ArrayList<>();
    public static SharedPreferences.Editor editor;
    Handler handler;
    Context context;
    private SchoolShareDatabase database;
    /**
     * Fresh calendar list from the server; checkdatabase copies the stored clicked flags into it
     * before it is saved.
     */
    private ArrayList<AllCalenderData> allcaldata = new ArrayList<>();
    /**
     * Only ever cleared; nothing in this class adds to it.
     */
    private ArrayList<AllCalenderData> tempallcaldata = new ArrayList<>();
    /**
     * Calendar rows read from the database for childInfoList entry 1, used as the source of
     * clicked flags.
     */
    private ArrayList<AllCalenderData> calendardata = new ArrayList<>();
    /**
     * Static, so it keeps its value across instances in the same process; a non-empty value makes
     * loadData skip registerGCM.
     */
    public static String regId = "";
    /**
     * Key in the "Preferences" file under which the GCM id is stored, paired with APP_VERSION.
     */
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";
    static final String TAG = "Register Activity";
    GoogleCloudMessaging gcm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session starts before the layout is set, so reporting is active during the
        // permission step and everything after it.
        Mint.initAndStartSession(Splashscreen.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_main);
        // loadData is reached only from the permission listener, so no network, database or
        // navigation work starts until the permission dialog is settled.
        checkPermission();

    }

    ///////////////////////////////////////////PERMISSION CHECK/////////////////////////////////////////////

    private void checkPermission() {
        // onSameThread delivers the listener callbacks on the calling thread, which is the main
        // thread here, so loadData runs there too.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_CALENDAR, Manifest.permission.VIBRATE, Manifest.permission.CALL_PHONE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted() || report.isAnyPermissionPermanentlyDenied()) {
                    loadData();
                } else {
                    // loadData runs once every listed permission is granted or one is permanently
                    // denied. Any other denial starts the whole request again.
                    checkPermission();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system dialog without showing any rationale to the
                // user first.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Sets up the shared objects, then takes the online or offline path; the online path relies on
     * handler, which is assigned further down in this same call, before any task's onPostExecute
     * can run on the main thread.
     */
    private void loadData() {
        webservices = new Webservices();
        context = this;
        database = SchoolShareDatabase.getSingalton(this);
        pref1 = Splashscreen.this.getSharedPreferences("Pref", MODE_PRIVATE);
        if (Webservices.isInternetConnected(Splashscreen.this)) {
            // The calendar sync reads childInfoList index 1, so it runs only when there are at
            // least two entries; the task checks this again itself.
            if (Webservices.childInfoList.size() > 1) {
                new checkdatabase().execute();
            }
        }
        if (Webservices.isInternetConnected(this)) {
            // Online, the choice of screen is left to the outcome of the re-login in
            // UploadFileToServer.
            new UploadFileToServer().execute();
        } else {
            pref1 = this.getSharedPreferences("Pref", MODE_PRIVATE);
            // An empty "logindata" string means no cached session; arrayList is then left as it
            // was, and if it is empty the thread below opens Login.
            if (!pref1.getString("logindata", "").equalsIgnoreCase("")) {
                arrayList = webservices.ParseLogin(pref1.getString("logindata", ""));
                Login.removeHiddenModules(arrayList);
                dash_count = webservices.PareseforDash_count(pref1.getString("dash_count", ""));
                editor = pref1.edit();
                editor.putBoolean("auto", true);
                editor.commit();
            }
            // Sleeps 1000 ms; navigation is in finally, so it happens even if the sleep is
            // interrupted.
            Thread background = new Thread() {
                public void run() {

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Example: if the cached JSON parses to two entries, MainActivity opens
                        // with them as "data"; zero entries opens Login. finish removes the splash
                        // screen from the back stack either way.
                        if (arrayList.size() != 0 && arrayList != null) {
                            Intent i = new Intent(Splashscreen.this, MainActivity.class);
                            i.putParcelableArrayListExtra("data", arrayList);
                            i.putParcelableArrayListExtra("das_count", dash_count);
                            startActivity(i);
                            finish();
                        } else {
                            Intent in1 = new Intent(Splashscreen.this, Login.class);
                            startActivity(in1);
                            finish();
                        }
                    }
                }
            };
            background.start();
        }

        // Any message starts the same one-second navigation as the offline path, reading arrayList
        // and dash_count as UploadFileToServer left them.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                Thread background = new Thread() {
                    public void run() {

                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            if (arrayList.size() != 0 && arrayList != null) {
                                Intent i = new Intent(Splashscreen.this, MainActivity.class);
                                i.putParcelableArrayListExtra("data", arrayList);
                                i.putParcelableArrayListExtra("das_count", dash_count);
                                startActivity(i);
                                finish();
                            } else {
                                Intent in1 = new Intent(Splashscreen.this, Login.class);
                                startActivity(in1);
                                finish();
                            }
                        }
                    }
                };
                background.start();
            }
        };


        try {
            // Registration runs only when the static regId is still empty in this process.
            if (!TextUtils.isEmpty(regId)) {

            } else {
                regId = registerGCM();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the stored id when it is valid for the current app version. Otherwise it starts
     * background registration and returns at once, so the value returned and logged here is still
     * the empty string; the task sets regId later.
     */
    public String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(this);
        // Uses the context field, which loadData assigns before this is called.
        regId = getRegistrationId(context);
        System.out.println("====registerid==" + regId);
        if (TextUtils.isEmpty(regId)) {
            registerInBackground();
            Log.d("RegisterActivity", "registerGCM - successfully registered with GCM server - regId: " + regId);
        }
        return regId;
    }

    /**
     * Returns "" when no id is stored or when it was stored under a different version code, which
     * makes the caller register again.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // A registration id stored under another app version is not used
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // Integer.MIN_VALUE is the default, so a missing version never matches. Example: an id
        // saved at version code 5 is dropped once the app runs as 6.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Reads this package's own versionCode; a NameNotFoundException is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }

    private void registerInBackground() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(Splashscreen.this);
                    }
                    // register blocks on the network, so it runs in doInBackground; on IOException
                    // nothing is stored, and the next launch tries again.
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered, registration ID=" + regId;
                    storeRegistrationId(context, regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.d("RegisterActivity", "Error: " + msg);
                }
                Log.d("RegisterActivity", "AsyncTask completed: " + msg);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }


    /**
     * Writes the id and the current version code together with a synchronous commit, so
     * getRegistrationId can later tell whether the id belongs to this version.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REG_ID, regId);
        editor.putInt(APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Replaces the stored calendar with a fresh server copy while keeping the clicked state of
     * events that already existed.
     */
    class checkdatabase extends AsyncTask<String, Void, Void> {
        private ArrayList<AllCalenderData> list = new ArrayList<>();
        private ArrayList<Allweakdays> list1 = new ArrayList<Allweakdays>();

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {


                if (Webservices.isInternetConnected(Splashscreen.this)) {
                    if (Webservices.childInfoList.size() > 1) {

                        try {
                            // The request uses entry 0's branch, user and session ids; the rows
                            // are later read and written under entry 1's student id.
                            String ServiceNamecalender = Webservices.CALENDER + "?branchid=" + Webservices.childInfoList.get(0).getBranchid() + "&userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession() + "&onlyevents=1";
                            String json = webservices.callWebserviceCalender(null, ServiceNamecalender);
                            list = webservices.ParseCalender(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The stored calendar is deleted and rewritten only when the server
                        // returned at least one item.
                        if (list.size() != 0) {
                            allcaldata = list;
                            tempallcaldata.clear();
                            if (Webservices.childInfoList.size() > 1) {
                                calendardata = database.getCalendar(Webservices.childInfoList.get(1).getStudentid());
                            }
                            // The old rows are read first, then deleted, so their clicked flags
                            // survive only in calendardata until the insert below.
                            database.deleteRowCalendar();
                            // carry the clicked state of stored events over to the fresh list
                            for (int k = 0; k < calendardata.size(); k++) {
                                // Only non-holiday events are matched. Ids are compared as
                                // integers, so "07" matches "7"; a non-numeric id throws and is
                                // caught by the outer catch. Example: stored event 12 with clicked
                                // "true" sets clicked "true" on fresh event 12.
                                if (calendardata.get(k).getIsEvent().equalsIgnoreCase("true") && calendardata.get(k).getIsHoliday().equalsIgnoreCase("false")) {
                                    for (int j = 0; j < allcaldata.size(); j++) {
                                        if (allcaldata.get(j).getIsEvent().equalsIgnoreCase("true") && allcaldata.get(j).getIsHoliday().equalsIgnoreCase("false")) {
                                            if (Integer.parseInt(calendardata.get(k).getNewseventid()) == Integer.parseInt(allcaldata.get(j).getNewseventid())) {
                                                if (calendardata.get(k).getOnclicked().equalsIgnoreCase("true")) {
                                                    allcaldata.get(j).setOnclicked("true");
                                                } else {
                                                    allcaldata.get(j).setOnclicked("false");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (Webservices.childInfoList.size() > 1) {
                                database.insertCalendar(allcaldata, Webservices.childInfoList.get(1).getStudentid());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Logs in again with the credentials saved in "Preference" and, if that succeeds, fetches new
     * dashboard counts; the main-thread step afterwards triggers navigation.
     */
    class UploadFileToServer extends AsyncTask<String, Void, Void> {


        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (Webservices.isInternetConnected(Splashscreen.this)) {


                    pref1 = Splashscreen.this.getSharedPreferences("Preference", MODE_PRIVATE);

                    // Rejects both empty values and the literal string "null" for either
                    // credential.
                    if (!"".equalsIgnoreCase(pref1.getString("Username", "")) && !"".equalsIgnoreCase(pref1.getString("Password", "")) && !"null".equalsIgnoreCase(pref1.getString("Username", "")) && !"null".equalsIgnoreCase(pref1.getString("Password", ""))) {
                        if (pref1.getString("Username", null) != null && pref1.getString("Password", null) != null) {
                            NameValuePair[] nameValuePair = new NameValuePair[2];
                            nameValuePair[0] = new NameValuePair("uname", pref1.getString("Username", null));
                            nameValuePair[1] = new NameValuePair("pwd", pref1.getString("Password", null));

                            String json = webservices.callWebserviceLogin(nameValuePair, Webservices.LOGIN);


                            // arrayList is replaced by whatever the response parses to, even
                            // before the "false" check below.
                            arrayList = webservices.ParseLogin(json);
                            Login.removeHiddenModules(arrayList);

                            // A response of "false" skips saving and the count fetch; otherwise
                            // the matching stored row is removed before the new response is
                            // inserted.
                            if (!json.equalsIgnoreCase("false")) {
                                Databasedata databasedata = new Databasedata(pref1.getString("Username", null), pref1.getString("Password", null), json);
                                database.deleteRow(databasedata);
                                database.insertData(databasedata);

                                if (Webservices.childInfoList.size() != 0) {
                                    // Uses entry 0's user, branch and session ids from the
                                    // childInfoList produced by the login above.
                                    String ServiceNamecount = Webservices.DASHBOARD_COUNT + "userid=" + Webservices.childInfoList.get(0).getUserid() + "&branchid=" + Webservices.childInfoList.get(0).getBranchid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession();
                                    String jsonnotif = webservices.callwebservicefordashcount(null, ServiceNamecount);

                                    dash_count = webservices.PareseforDash_count(jsonnotif);
                                }
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread whatever happened in doInBackground, because that method catches
         * every exception. This is the only place the online path messages handler.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            editor = pref1.edit();
            editor.putBoolean("auto", true);
            editor.commit();
            handler.sendEmptyMessage(0);
        }
    }
}
