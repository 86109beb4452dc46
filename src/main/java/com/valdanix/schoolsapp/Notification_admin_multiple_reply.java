/*
 * Shows the replies of one notification thread and lets the user post a new reply to it. The
 * thread is picked from Notification_sent_detail.repliedblocks_first by the int extra "size"
 * (default 0), and the same index is reused for loading, posting and display. LoadList fetches the
 * notification detail in the background, then on the main thread fills the list and shows either
 * the reply input or the locked-conversation layout, depending on the lock flag. Posting runs on a
 * plain thread that reports back through handler2 with 1 for success or 0 otherwise; success
 * clears the input and starts another LoadList so the new reply appears.
 */
package com.valdanix.schoolsapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.schoolAdapter.Notification_admin_multiple_reply_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_admin_multiple_reply extends Activity {
    LinearLayout ll_back, post_ll, apply_leave_LL, allow_unchecked_ll;
    /**
     * Receives the posting thread's result code on the main thread, where the dialog and Toast
     * calls are made.
     */
    private Handler handler2;
    private ProgressDialog dialog1;
    private Webservices webservices;
    /**
     * Shared between the click handler and the posting thread: the handler sets resmsg and
     * parent_group_id before the thread starts, and the thread fills notificationid and userid.
     */
    String resmsg, notificationid, userid, parent_group_id;
    EditText reply_editbox;
    ListView lv;
    /**
     * Written by the posting thread and read by handler2: after a post it holds the server's error
     * message, the success value, or empty when the response could not be read as the expected
     * JSON.
     */
    private String resp = "";
    Notification_admin_multiple_reply_adapter adapter;
    private LoadList loadList;
    private NotificationDetailUtils notificationdetaildata = new NotificationDetailUtils();
    /**
     * Replaced as a whole by each LoadList run with the groups from the latest detail response.
     */
    public ArrayList<Repliedblockutills_first> repliedblocks_first = new ArrayList<Repliedblockutills_first>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_list_notification);
        // Must run before ll_back gets its click listener below, because LoadActionBar is where
        // ll_back is assigned.
        LoadActionBar();
        lv = (ListView) findViewById(R.id.listof_reply_list_notification);
        post_ll = (LinearLayout) findViewById(R.id.post_ll);
        apply_leave_LL = (LinearLayout) findViewById(R.id.apply_leave_LL);
        allow_unchecked_ll = (LinearLayout) findViewById(R.id.allow_unchecked_ll);

        reply_editbox = (EditText) findViewById(R.id.reply_editbox);
        webservices = new Webservices();

        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a connection nothing loads, and the reply and locked layouts keep whatever
        // visibility the layout file gives them.
        if (Webservices.isInternetConnected(this))
            loadList = (LoadList) new LoadList().execute("");


        handler2 = new Handler() {

            @Override
            public void handleMessage(Message msg1) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                // what is 1 only when the status object's success field was not "false"; any other
                // outcome keeps the typed text so it can be sent again.
                if (msg1.what == 1) {
                    reply_editbox.setText("");
                    Toast.makeText(getApplicationContext(), "Your message has been sent", Toast.LENGTH_LONG).show();
                    loadList = (LoadList) new LoadList().execute("");
                } else {
                    // An empty resp means the response could not be parsed, so the generic
                    // connection error string is shown instead.
                    Toast.makeText(getApplicationContext(), "".equals(resp) ? getString(R.string.errorconnection) : resp, Toast.LENGTH_LONG).show();
                }
            }
        };

        post_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((Webservices.isInternetConnected(Notification_admin_multiple_reply.this))) {
                    try {
                        // Nothing happens when childInfoList is empty, since the login user id
                        // comes from its first entry.
                        if (Webservices.childInfoList.size() != 0) {
                            resmsg = reply_editbox.getText().toString().trim();
                            // reply to the existing group if there is one, otherwise start a new one ("0")
                            if (Notification_sent_detail.repliedblocks_first.size() != 0) {
                                // For example, with extra size=2 and group 2 already holding
                                // replies, the first reply's parent group id is reused so the new
                                // reply joins that group.
                                if (Notification_sent_detail.repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().size() != 0)
                                    parent_group_id = Notification_sent_detail.repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().get(0).getParentGroupId();
                                else
                                    parent_group_id = "0";
                            } else
                                parent_group_id = "0";

                            // Input made only of whitespace trims to empty and gets the prompt
                            // Toast instead of a request.
                            if (!"".equalsIgnoreCase(resmsg)) {
                                dialog1 = ProgressDialog.show(Notification_admin_multiple_reply.this, "", "sending...");
                                try {
                                    // The network call runs off the main thread; handler2 then
                                    // dismisses the dialog and reacts to the result.
                                    new Thread() {
                                        public void run() {

                                            notificationid = Notification_sent_detail.repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().get(0).getNotificationId();
                                            userid = Webservices.childInfoList.get(0).getUserid().trim();
                                            // Form fields sent to the post endpoint; parentgroupid
                                            // is "0" when no existing group was found above.
                                            NameValuePair[] data = {new NameValuePair("responsemessage", resmsg), new NameValuePair("notificationid", notificationid),
                                                    new NameValuePair("loginuserid", userid), new NameValuePair("parentgroupid", parent_group_id)};
                                            resp = webservices.callWebservicenotificationpost(data, Webservices.NEW_NOTIFICATION_POST);
                                            int result = 0;
                                            try {
                                                // The response is read as an object with a "status"
                                                // object holding "success" and, on failure,
                                                // "errormsg"; a missing key or a non-JSON body
                                                // throws JSONException and leaves result at 0.
                                                JSONObject jObjforgallery = new JSONObject(resp).getJSONObject("status");
                                                if (jObjforgallery.getString("success").equalsIgnoreCase("false"))
                                                    resp = jObjforgallery.getString("errormsg");
                                                else {
                                                    resp = jObjforgallery.getString("success");
                                                    result = 1;
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                resp = "";
                                            }
                                            // Sent after both parsed and unparsed responses, so
                                            // the dialog is dismissed and the user is told the
                                            // outcome.
                                            handler2.sendEmptyMessage(result);
                                        }
                                    }.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Notification_admin_multiple_reply.this, "Please add your comment.", Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    class LoadList extends AsyncTask<String, Void, Void> {

        public LoadList() {

        }

        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (Webservices.childInfoList.size() != 0) {
                    // The notification id comes from the first reply of the selected group in
                    // Notification_sent_detail and is passed both in the query string and as a
                    // separate argument.
                    notificationdetaildata = webservices.callWebserviceNotificationDetailData(null, Webservices.NOTIFICATIONDETAIL + "?loginuserid=" + Webservices.childInfoList.get(0).getUserid() + "&Notificationid=" + Notification_sent_detail.repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().get(0).getNotificationId(), Notification_sent_detail.repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().get(0).getNotificationId());
                    repliedblocks_first = notificationdetaildata.getRepliedblocks_first();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The selected group needs at least one reply before an adapter is built; otherwise
            // the list keeps its previous contents.
            if (repliedblocks_first.size() != 0) {
                if ((repliedblocks_first != null) && (repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks().size() != 0)) {

                    adapter = new Notification_admin_multiple_reply_adapter(Notification_admin_multiple_reply.this, repliedblocks_first.get(getIntent().getIntExtra("size", 0)).getRepliedblocks());
                    lv.setAdapter(adapter);
                    // Each later data change scrolls to the last reply; with 5 replies, for
                    // example, the selection moves to position 4.
                    adapter.registerDataSetObserver(new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            lv.setSelection(adapter.getCount() - 1);
                        }
                    });

                }
            }
            // Checked even when no replies loaded: "true" in any letter case shows the locked
            // notice and hides the reply input, while any other value, including null, shows the
            // input.
            if ("true".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked())) {
                allow_unchecked_ll.setVisibility(View.VISIBLE);
                apply_leave_LL.setVisibility(View.GONE);
            } else {
                apply_leave_LL.setVisibility(View.VISIBLE);
                allow_unchecked_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the default action bar icon and title with the custom_actionbar view titled
     * "Reply", and assigns ll_back from that view.
     */
    private void LoadActionBar() {

        ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        ll_back = (LinearLayout) mCustomView.findViewById(R.id.ll_back);
        TextView custom_text = (TextView) mCustomView.findViewById(R.id.custom_text);
        custom_text.setText("Reply");
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

    }

}
