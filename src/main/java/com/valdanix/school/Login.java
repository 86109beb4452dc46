/*
 * Login screen that signs a user in online through the web service or, without a connection, from
 * a stored copy of an earlier login response. The online path runs on a worker thread: it posts
 * the credentials, stores the raw response in the local database and in Splashscreen.pref1, parses
 * it into module entries, removes hidden modules and fetches dashboard counts for the first child.
 * Both paths end by sending an empty message to a main-thread handler. That handler saves the
 * credentials, opens MainActivity when any modules remain, and may start a task that refreshes the
 * stored calendar events. The fields resp, arrayList and dash_count carry results from the worker
 * thread to the handler.
 */
package com.valdanix.school;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.schooldatabase.Databasedata;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.schoolsapp.AllCalenderData;
import com.valdanix.schoolsapp.Allweakdays;
import com.valdanix.schoolsapp.Dash_countutills;
import com.valdanix.schoolsapp.MainActivity;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

public class Login extends Activity
{

    /**
     * Raw login response, written by the worker thread and read by the handler; the text "false"
     * marks a rejected login.
     */
    private String resp = "";

    private Button login;
    private Webservices webservices;
    private ProgressDialog dialog, dialog1;
    private Handler handler, handler12;
    /**
     * Module entries parsed from the login response after hidden modules are removed, handed to
     * MainActivity under the key "data".
     */
    private ArrayList<LoginUtil> arrayList = new ArrayList<LoginUtil>();
    String uname, pwd;
    private TextView forgotpass;
    private SchoolShareDatabase database;
    /**
     * Static so the handler can clear both fields once navigation to MainActivity starts.
     */
    public static EditText username, password;
    /**
     * Dashboard counts, filled only on the online path when at least one child record exists; sent
     * to MainActivity under the key "das_count".
     */
    ArrayList<Dash_countutills> dash_count = new ArrayList<Dash_countutills>();

    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    private Thread thread;

    /**
     * allcaldata receives freshly downloaded events and calendardata the stored ones they are
     * merged with; tempallcaldata is only ever cleared.
     */
    private ArrayList<AllCalenderData> allcaldata = new ArrayList<AllCalenderData>();
    private ArrayList<AllCalenderData> tempallcaldata = new ArrayList<AllCalenderData>();
    private ArrayList<AllCalenderData> calendardata = new ArrayList<AllCalenderData>();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts the Mint crash-reporting session for this activity before any views are set up.
        Mint.initAndStartSession(Login.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.login_screen);
        username = (EditText) findViewById(R.id.username);

        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        forgotpass = (TextView) findViewById(R.id.forgotpass);
        webservices = new Webservices();
        database = SchoolShareDatabase.getSingalton(Login.this);
        // Opened before findid so the handler can write the last credentials to the "Preference"
        // file.
        pref = getSharedPreferences("Preference", MODE_PRIVATE);

        // Must run after the views are bound, because it attaches listeners to login and
        // forgotpass.
        findid();
    }

    private void findid()
    {

        // Created on the main thread inside onCreate, so messages sent from the worker thread are
        // handled on the UI thread, where dialogs can be dismissed and activities started.
        handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                // The progress dialog is only created on the online path, so an offline first
                // attempt reaches here with dialog still null.
                if (dialog != null)
                    dialog.dismiss();

                if (!resp.equalsIgnoreCase("false"))
                {
                    editor = pref.edit();
                    editor.putString("Username", uname);
                    editor.putString("Password", pwd);
                    editor.commit();

                    // Also saves the credentials in Splashscreen.pref1 with the "auto" flag set.
                    editor = Splashscreen.pref1.edit();
                    editor.putBoolean("auto", true);
                    editor.putString("Username", uname);
                    editor.putString("Password", pwd);
                    editor.commit();

                    // Navigation happens only when at least one module survived filtering; if none
                    // did, the screen stays open and no message is shown.
                    if (arrayList.size() != 0)
                    {
                        Intent i = new Intent(Login.this, MainActivity.class);
                        i.putParcelableArrayListExtra("data", arrayList);
                        i.putParcelableArrayListExtra("das_count", dash_count);
                        startActivity(i);
                        username.setText("");
                        password.setText("");
                        finish();
                    }
                    // The calendar task reads the student id at index 1, so it is started only
                    // when more than one child record exists.
                    if ((webservices.isInternetConnected(Login.this)) && (webservices.childInfoList.size() > 1))
                    {
                        checkdatabase task = new checkdatabase();
                        task.execute();
                    }
                }
                else
                {
                    Toast.makeText(Login.this, "You are unable to login", Toast.LENGTH_LONG).show();
                }
            }
        };
        login.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Values are trimmed, so input made only of spaces counts as empty and triggers
                // the prompts below.
                uname = username.getText().toString().trim();
                pwd = password.getText().toString().trim();
                if (!uname.equalsIgnoreCase(""))
                {
                    if (!pwd.equalsIgnoreCase(""))
                    {
                        if (webservices.isInternetConnected(Login.this))
                        {
                            dialog = ProgressDialog.show(Login.this, "", "Logging in...");
                            // Network calls run off the main thread; the handler message is the
                            // only way the result returns to the UI.
                            thread = new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    NameValuePair[] ValuePairs = {new NameValuePair("uname", uname),
                                                                  new NameValuePair("pwd", pwd)};
                                    resp = webservices.callWebserviceLogin(ValuePairs,
                                                                           Webservices.LOGIN);

                                    if (!resp.equalsIgnoreCase("false"))
                                    {
                                        // Deleting before inserting leaves one stored row per
                                        // user, holding the latest response, which the offline
                                        // path reads back.
                                        Databasedata data = new Databasedata(uname, pwd, resp);
                                        database.deleteRow(data);
                                        database.insertData(data);

                                        // pref1 can still be null when the splash screen has not
                                        // opened it, so it is opened here under the name "Pref".
                                        if (Splashscreen.pref1 == null)
                                        {
                                            Splashscreen.pref1 = getSharedPreferences("Pref", MODE_PRIVATE);
                                        }
                                        editor = Splashscreen.pref1.edit();
                                        editor.putString("logindata", resp);
                                        editor.commit();

                                        arrayList = webservices.ParseLogin(resp);
                                        removeHiddenModules(arrayList);
                                        // The dashboard count request is built from the first
                                        // child's userid, branchid and current session; its raw
                                        // response is cached under "dash_count" and then parsed.
                                        if (webservices.childInfoList.size() != 0)
                                        {
                                            String response = webservices
                                                    .callwebservicefordashcount(null,
                                                                                Webservices.DASHBOARD_COUNT + "userid="
                                                                                    + webservices.childInfoList.get(
                                                                                            0).getUserid() + "&branchid="
                                                                                    + webservices.childInfoList.get(
                                                                                            0).getBranchid()
                                                                                    + "&sessionid="
                                                                                    + webservices.childInfoList.get(
                                                                                            0).getCurrentsession());

                                            editor = Splashscreen.pref1.edit();
                                            editor.putString("dash_count", response);
                                            editor.commit();

                                            dash_count = webservices
                                                    .PareseforDash_count(response);
                                        }
                                    }
                                    // Sent on success and on failure alike, so the progress dialog
                                    // is dismissed either way and the handler decides from resp.
                                    handler.sendEmptyMessage(0);
                                }
                            };

                            thread.start();
                        } else
                        {
                            // Offline: looks up the stored response for exactly this username and
                            // password and parses it the same way as the online path; dash_count
                            // is not refreshed here.
                            Databasedata data = database.getdata(uname, pwd);
                            if (data != null)
                            {
                                arrayList = webservices.ParseLogin(data.getDashboard());
                                removeHiddenModules(arrayList);

                                editor = Splashscreen.pref1.edit();
                                editor.putString("logindata", data.getDashboard());
                                editor.commit();

                                handler.sendEmptyMessage(0);
                            } else
                            {
                                // No stored match for these credentials: the dialog's Ok button
                                // closes the activity.
                                internetConnectionErrorDialog();
                            }

                        }
                    } else
                    {
                        Toast.makeText(Login.this, "Please enter password", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(Login.this, "Please enter username", Toast.LENGTH_SHORT).show();
                }

            }
        });
        forgotpass.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(Login.this, ForgotPassword.class);
                startActivity(i);
            }
        });

    }

    /**
     * Removes in place every entry whose module name matches a hidden name, ignoring case;
     * singular and plural forms are both listed. Example with [Home, settings, Fees]: i=2 Fees
     * matches nothing, i=1 settings matches "Settings" and is removed, i=0 Home is kept, giving
     * [Home, Fees].
     */
    static void removeHiddenModules(ArrayList<LoginUtil> arrayList)
    {
        String[] hidden = {"Settings", "Analytic", "Examination", "Houses", "Setting", "Analytics",
                           "Examinations", "House", "Watch Lists", "Holidays", "Reward", "Session",
                           "Watch List", "Holiday", "Rewards", "Sessions", "Subject", "Subjects"};
        // Walk backwards so removing an entry does not skip the next one
        for (int i = arrayList.size() - 1; i >= 0; i--)
        {
            for (String module : hidden)
            {
                if (arrayList.get(i).getModule().equalsIgnoreCase(module))
                {
                    arrayList.remove(i);
                    // Stops checking names for index i after a removal, because get(i) now holds a
                    // different entry, or lies past the end of the list when the last entry was
                    // removed.
                    break;
                }
            }
        }
    }

    private void internetConnectionErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
        // Cannot be cancelled, so the user has to press Ok, which finishes the activity.
        builder.setMessage("Check your network connection")
                .setCancelable(false)
                .setTitle("Internet Connection")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Background task that downloads calendar events for the first child and copies each event's
     * stored clicked state onto the matching new event. It takes the stored state from the
     * calendar saved under the second child's student id, then rewrites the stored calendar.
     */
    class checkdatabase extends AsyncTask<String, Void, Void>
    {
        private ArrayList<AllCalenderData> list = new ArrayList<AllCalenderData>();
        private ArrayList<Allweakdays> list1 = new ArrayList<Allweakdays>();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                String response = "";


                if ((webservices.isInternetConnected(Login.this))
                        && (webservices.childInfoList.size() != 0))
                {

                    try
                    {
                        // onlyevents=1 is sent along with the first child's branch, user and
                        // current session.
                        String calendar_url = Webservices.CALENDER + "?branchid="
                                + webservices.childInfoList.get(0)
                                .getBranchid()
                                + "&userid="
                                + webservices.childInfoList.get(0)
                                .getUserid()

                                + "&sessionid="
                                + webservices.childInfoList.get(0).getCurrentsession()
                                + "&onlyevents=1";

                        response = webservices.callWebserviceCalender(null, calendar_url);

                        list = webservices.ParseCalender(response);


                    } catch (Exception e)
                    {
                        // A failed download or parse leaves list empty, so the stored calendar is
                        // left untouched.
                        e.printStackTrace();
                    }

                    if (list.size() != 0)
                    {
                        allcaldata = list;

                        tempallcaldata.clear();

                        // calendardata is reloaded only when a second child exists; otherwise it
                        // keeps its earlier contents, which start out empty.
                        if (webservices.childInfoList.size() > 1)
                        {
                            calendardata = database.getCalendar(webservices.childInfoList.get(1).getStudentid());
                        }
                        database.deleteRowCalendar();

                        // Carry the stored "clicked" state of events over to the freshly loaded events
                        for (int i = 0; i < (calendardata.size()); i++)
                        {
                            if (calendardata.get(i).getIsEvent().equalsIgnoreCase("true"))
                            {
                                if (calendardata.get(i).getIsHoliday().equalsIgnoreCase("false"))
                                {
                                    for (int j = 0; j < (allcaldata.size()); j++)
                                    {
                                        if (allcaldata.get(j).getIsEvent().equalsIgnoreCase("true"))
                                        {
                                            if (allcaldata.get(j).getIsHoliday().equalsIgnoreCase("false"))
                                            {
                                                // Event ids are compared as integers, so "07" and
                                                // "7" count as the same event.
                                                if (Integer.parseInt(calendardata.get(i).getNewseventid()) == Integer.parseInt(allcaldata.get(j).getNewseventid()))
                                                {
                                                    // Any stored value other than "true" is copied over
                                                    // as "false".
                                                    if (calendardata.get(i).getOnclicked().equalsIgnoreCase("true"))
                                                    {
                                                        allcaldata.get(j).setOnclicked("true");
                                                    } else
                                                    {
                                                        allcaldata.get(j).setOnclicked("false");
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        if (webservices.childInfoList.size() > 1)
                        {
                            database.insertCalendar(allcaldata, webservices.childInfoList.get(1).getStudentid());
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

        }

    }

}
