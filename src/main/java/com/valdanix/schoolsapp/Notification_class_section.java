/*
 * Activity that loads the class sections for the logged-in teacher and branch, shows them in a
 * pull-to-refresh list and lets a search box filter them. onCreate binds the views and makes both
 * the back button and the submit layout close the screen. It starts a LoadList when a connection
 * is present, and a pull from either end starts another. LoadList requests and parses the sections
 * in the background and records any exception in a flag. On the main thread it hides the progress
 * bar, shows an error toast if the flag is set, rebuilds the adapter only for a non-empty result
 * and always ends the refresh.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valdanix.schoolAdapter.Notification_class_section_adapter;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_class_section extends Activity {
    Notification_class_section_adapter adapter;
    ImageView back_button;
    private LinearLayout submitt_layout;
    private PullToRefreshListView listView;
    /**
     * Current rows. They are replaced only by a non-empty load, so an empty or failed reload keeps
     * the earlier rows on screen.
     */
    ArrayList<Notification_class_sectionutills> sectionutills = new ArrayList<Notification_class_sectionutills>();
    private EditText search_edit;
    Webservices webservices;
    /**
     * Static field assigned in each onCreate; LoadList shows it before each load and hides it
     * afterwards.
     */
    static ProgressBar bar;
    public LoadList loadList;
    private LinearLayout seach_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_class_section);
        listView = (PullToRefreshListView) findViewById(R.id.listofnotification_class_section);
        submitt_layout = (LinearLayout) findViewById(R.id.submitt_layout);
        search_edit = (EditText) findViewById(R.id.search_edit);
        bar = (ProgressBar) findViewById(R.id.progressBar1);

        back_button = (ImageView) findViewById(R.id.back_button);

        webservices = new Webservices();

        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Notification_class_section.this.finish();
            }
        });

        submitt_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Notification_class_section.this.finish();
            }
        });


        // When offline at start nothing loads and no toast appears; the list stays empty until a
        // later refresh succeeds.
        if (Webservices.isInternetConnected(Notification_class_section.this)) {
            if (!isFinishing()) {
                loadList = (LoadList) new LoadList().execute("");
            }
        }

        //==================Pull To Refresh===================================
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Webservices.isInternetConnected(Notification_class_section.this)) {
                    loadList = (LoadList) new LoadList().execute("");
                } else {
                    // An offline pull starts no task, so the indicator must be ended here.
                    refreshView.onRefreshComplete();
                }

            }

        });


        search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Lower-cased with the device locale, so the adapter always receives lower-case
                // text.
                String text = search_edit.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // the list may not have been loaded yet
                if (adapter != null) {
                    adapter.filter(text);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

    }

    //==========Assync Class=================================
    public class LoadList extends AsyncTask<String, Void, Void> {

        /**
         * Each task starts with its own empty list, so onPostExecute sees only what this run
         * parsed.
         */
        private ArrayList<Notification_class_sectionutills> list = new ArrayList<Notification_class_sectionutills>();
        /**
         * Set only in the catch block. false means the request either completed or was skipped
         * because childInfoList was empty.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                // Nothing is requested when childInfoList is empty; the task then ends quietly,
                // with no rows and no toast.
                if (Webservices.childInfoList.size() != 0) {

                    // Both ids come from the first child entry, e.g. the base URL followed by
                    // teacherid=101&branchid=2.
                    String str = Webservices.ALL_CLASS_SECTION + "teacherid="
                            + Webservices.childInfoList.get(0).getUserid()+"&branchid="+
                            Webservices.childInfoList.get(0).getBranchid();

                    String temp = null;

                    temp = webservices
                            .callWebserviceforclass_section_list(null,
                                    str);

                    // An empty or unreadable answer throws here, so the failure is reported.
                    new JSONObject(temp);
                    list = webservices.parseclass_section(temp);

                    if (list.size() != 0) {

                        sectionutills = list;

                    }

                }

            } catch (Exception e) {
                // Errors are reported in onPostExecute, which still hides the bar and ends the
                // refresh.
                failed = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            bar.setVisibility(View.GONE);

            if (failed) {
                Toast.makeText(Notification_class_section.this,
                        R.string.errorconnection, Toast.LENGTH_SHORT).show();
            }

            // If a load fails after an earlier success, list is empty. The old adapter and its
            // rows therefore stay on screen while the toast shows.
            if (list.size() != 0) {

                adapter = new Notification_class_section_adapter(
                        Notification_class_section.this, sectionutills);
                listView.setAdapter(adapter);

            }
            // Called after every load, whether it succeeded, failed or was skipped, so a pull
            // never leaves the indicator spinning.
            listView.onRefreshComplete();

        }

    }

}
