/*
 * Lists the users who have not yet seen a notification and lets the user resend it. The list comes
 * from the first entry of Notification_all_users.notification_status_utills, and its size is
 * written into Notification_status.all_count. Tapping the resend row shows a progress dialog and
 * makes the web service call on a background thread. That thread then messages the handler, which
 * dismisses the dialog and reports success on the UI thread.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valdanix.schoolAdapter.Notification_unseen_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

public class Notification_unseen extends Activity {

    ListView lv;
    ArrayList<Unseenutills> unseenutills = new ArrayList<Unseenutills>();
    Notification_unseen_adapter adapter;
    Handler handler;
    LinearLayout resend_ll;
    ArrayList<Resend_notification_utills> arrayList = new ArrayList<Resend_notification_utills>();
    private ProgressDialog dialog;
    private Webservices webservices;
    String resp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_unseen);
        lv = (ListView) findViewById(R.id.listofunseen_notification);
        webservices = new Webservices();

        resend_ll = (LinearLayout) findViewById(R.id.resend_ll);

        resend_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog = new ProgressDialog(Notification_unseen.this);
                dialog.setMessage("Loading...");
                dialog.show();
                try {
                    Thread thread = new Thread() {
                        public void run() {
                            // Starting each run at "false" means a run skipped for lack of child
                            // info or connection ends without a toast.
                            resp = "false";
                            // The login user id comes from the first child info entry, so the call
                            // is skipped when that list is empty.
                            if (Webservices.childInfoList.size() != 0) {
                                if (Webservices.isInternetConnected(Notification_unseen.this)) {
                                    // Notificationid is read from the intent Notification_status
                                    // built for this tab, which passes it on from its own launch
                                    // intent.
                                    NameValuePair[] nameValuePairs = {
                                            new NameValuePair("notificationid",
                                                    getIntent().getStringExtra("Notificationid")),
                                            new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid())
                                    };
                                    resp = webservices.
                                            callWebserviceforresend_notification(nameValuePairs,
                                                    Webservices.NOTIFICATION_RESEND);
                                    // arrayList is replaced on the worker thread before the
                                    // message is sent, so the handler reads the parsed result.
                                    arrayList = webservices.parseresend_notification(resp);
                                }
                            }
                            // Sent on both the skipped and the completed path, so the dialog is
                            // dismissed either way.
                            handler.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The list is filled only when the outer list and its first entry's unseen list are both
        // non-empty. Otherwise the shared count shows 0 and no adapter is set.
        if (Notification_all_users.notification_status_utills.size() != 0) {
            if (Notification_all_users.notification_status_utills.get(0).getUnseenutills().size() != 0) {
                unseenutills = Notification_all_users.notification_status_utills.get(0).getUnseenutills();
                adapter = new Notification_unseen_adapter(this, unseenutills);
                lv.setAdapter(adapter);
                Notification_status.all_count.setText(String.valueOf(unseenutills.size()));
            } else {
                Notification_status.all_count.setText(String.valueOf(0));
            }
        } else {
            Notification_status.all_count.setText(String.valueOf(0));
        }


        // Built after the click listener, which works because no click is handled until onCreate
        // returns. Created on the main thread, it posts its work there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A toast appears only when the call ran and parsing gave at least one item. A
                // failed or skipped call shows no message.
                if (!resp.equalsIgnoreCase("false") && arrayList.size() != 0) {
                    Toast.makeText(Notification_unseen.this, "Notification Resent.", Toast.LENGTH_LONG).show();
                }
            }

        };

    }
}
