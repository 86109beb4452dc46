/*
 * Shows the replies to one notification and lets the user post a new one. An AsyncTask fetches the
 * notification detail for the id in the launching intent and the first child's user id. It then
 * fills the list and uses the conversation-locked flag to choose which of two layouts to show.
 * Posting runs on a plain thread that writes the shared resp field and signals handler2 with 1 or
 * 0. On success the handler clears the input and starts a fresh LoadList, so the list reloads
 * after every sent reply.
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

import com.valdanix.schoolAdapter.Reply_list_notification_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Reply_list_notification extends Activity {

	ListView lv;
	LinearLayout ll_back;
	private Webservices webservices;
	/**
	 * Starts as an empty object so onPostExecute can read the locked flag even when the fetch
	 * fails; in that case it keeps the previous detail.
	 */
	NotificationDetailUtils notificationdetaildata = new NotificationDetailUtils();
	public ArrayList<Repliedblockutills_first> repliedblocks_first = new ArrayList<Repliedblockutills_first>();
	Reply_list_notification_adapter adapter;
	private LoadList loadList;
	private Handler handler2;
	LinearLayout post_ll;
	EditText reply_editbox;
	String notificationid, userid, resmsg;
	private ProgressDialog dialog1;
	/**
	 * Written by the posting thread and read by handler2 on the main thread. It holds the server's
	 * error message, the success value, or an empty string when the reply could not be parsed.
	 */
	private String resp = "";
	String parent_group_id;
	LinearLayout apply_leave_LL, allow_unchecked_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_list_notification);
		// Must run before the back-button listener is set below, because ll_back is only assigned
		// inside LoadActionBar.
		LoadActionBar();
		lv = (ListView) findViewById(R.id.listof_reply_list_notification);
		apply_leave_LL = (LinearLayout) findViewById(R.id.apply_leave_LL);
		allow_unchecked_ll = (LinearLayout) findViewById(R.id.allow_unchecked_ll);
		post_ll = (LinearLayout) findViewById(R.id.post_ll);

		reply_editbox = (EditText) findViewById(R.id.reply_editbox);

		webservices = new Webservices();
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Without a connection no list load starts and the list stays empty, with no message
		// shown.
		if (Webservices.isInternetConnected(Reply_list_notification.this)) {
			loadList = (LoadList) new LoadList().execute("");
		}
		// Receives the what value set by the posting thread: 1 means the server reported success.
		// Any other value shows resp or, when resp is empty, the generic connection error string.
		handler2 = new Handler() {
			public void handleMessage(Message m) {

				if (dialog1 != null) {
					dialog1.dismiss();
				}
				if (m.what != 1) {
					Toast.makeText(getApplicationContext(),
							"".equals(resp) ? getString(R.string.errorconnection) : resp,
							Toast.LENGTH_LONG).show();
					return;
				}
				reply_editbox.setText("");

				Toast.makeText(getApplicationContext(),
						"Your message has been sent", Toast.LENGTH_LONG).show();

				// Reloading after a send fetches the whole detail again and replaces the adapter,
				// so the new reply appears.
				loadList = (LoadList) new LoadList().execute("");

			}

		};
		post_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (Webservices.isInternetConnected(Reply_list_notification.this)) {
					try {
						// With no child info there is no user id to send, so the click does
						// nothing.
						if (Webservices.childInfoList.size() != 0) {

							resmsg = reply_editbox.getText().toString().trim();

							// The parent group id comes from the first reply of the first block in
							// NotificationDetail's static list, not this activity's list. If
							// either level is empty, "0" is sent.
							if (NotificationDetail.repliedblocks_first.size() != 0) {
								if (NotificationDetail.repliedblocks_first.get(0)
										.getRepliedblocks().size() != 0) {

									parent_group_id = NotificationDetail.repliedblocks_first
											.get(0).getRepliedblocks().get(0)
											.getParentGroupId();

								} else {
									parent_group_id = "0";
								}
							} else {
								parent_group_id = "0";

							}

							// If the trimmed input is empty, only a prompt is shown and nothing is
							// posted.
							if (!"".equalsIgnoreCase(resmsg)) {

								dialog1 = ProgressDialog.show(Reply_list_notification.this, "", "sending...");

								try {

									// Network calls cannot run on the main thread, so the post
									// happens here and reports back through handler2.
									Thread t = new Thread() {
										public void run() {
											notificationid = getIntent()
													.getExtras()
													.getString("notificationid");
											notificationid = notificationid
													.trim();
											userid = Webservices.childInfoList
													.get(0).getUserid();
											userid = userid.trim();
											NameValuePair[] nameValuePair = {
													new NameValuePair(
															"responsemessage",
															resmsg),
													new NameValuePair(
															"notificationid",
															notificationid),
													new NameValuePair(
															"loginuserid",
															userid),
													new NameValuePair(
															"parentgroupid",
															parent_group_id), };
											resp = webservices
													.callWebservicenotificationpost(
															nameValuePair,
															Webservices.NEW_NOTIFICATION_POST);
											// Stays 0 unless status.success is something other
											// than "false". For example, a status with success
											// "false" and an errormsg leaves 0 and puts errormsg
											// in resp.
											int sent = 0;
											try {
												JSONObject jobjroot = new JSONObject(
														resp);

												JSONObject jobjstatus = jobjroot
														.getJSONObject("status");
												if (jobjstatus.getString(
														"success")
														.equalsIgnoreCase("false")) {

													resp = jobjstatus
															.getString("errormsg");
												} else {
													resp = jobjstatus
															.getString("success");
													sent = 1;
												}
											} catch (JSONException e) {
												e.printStackTrace();
												// Clearing resp makes handler2 fall back to the
												// connection error string.
												resp = "";
											}
											handler2.sendEmptyMessage(sent);
										}
									};
									t.start();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								Toast.makeText(Reply_list_notification.this,
										"Please add your comment.", Toast.LENGTH_LONG)
										.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Replaces the default title and icon with a custom view titled Reply and stores its back
	 * button in ll_back.
	 */
	private void LoadActionBar() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		ll_back = (LinearLayout) mCustomView.findViewById(R.id.ll_back);
		TextView text = (TextView) mCustomView.findViewById(R.id.custom_text);
		text.setText("Reply");
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Fetches on a background thread and updates views in onPostExecute on the main thread. A new
	 * instance is created for every load because an AsyncTask can only be executed once.
	 */
	class LoadList extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Void doInBackground(String... args) {
			try {
				if (Webservices.childInfoList.size() != 0) {

					// The notification id is trimmed and passed twice, once in the query string
					// and once as a separate argument; the user id comes from the first child
					// entry.
					notificationdetaildata = webservices
							.callWebserviceNotificationDetailData(
									null,
									Webservices.NOTIFICATIONDETAIL
											+ "?loginuserid="
											+ Webservices.childInfoList.get(0)
													.getUserid()
											+ "&Notificationid="
											+ getIntent().getExtras()
													.getString("notificationid")
													.trim(),
									getIntent().getExtras().getString(
											"notificationid").trim());
					repliedblocks_first = notificationdetaildata
							.getRepliedblocks_first();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The adapter is only set when the first block has at least one reply, so a detail
			// with no replies leaves any earlier adapter in place.
			if (repliedblocks_first.size() != 0
					&& repliedblocks_first != null
					&& repliedblocks_first.get(0).getRepliedblocks().size() != 0) {

				adapter = new Reply_list_notification_adapter(
						Reply_list_notification.this, repliedblocks_first);
				lv.setAdapter(adapter);

				// keep the newest reply in view when the list changes
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						super.onChanged();
						// Scrolls to the last row, at position count minus one; with 10 rows it
						// selects position 9.
						lv.setSelection(adapter.getCount() - 1);
					}
				});

			}
			// A locked value of "true", in any case, shows allow_unchecked_ll and hides
			// apply_leave_LL. Any other value, including null, does the reverse.
			if ("true".equalsIgnoreCase(notificationdetaildata
					.getIsconversationlocked())) {

				allow_unchecked_ll.setVisibility(View.VISIBLE);
				apply_leave_LL.setVisibility(View.GONE);
			} else {
				apply_leave_LL.setVisibility(View.VISIBLE);
				allow_unchecked_ll.setVisibility(View.GONE);

			}

		}
	}
}
