/*
 * Displays a single school notification and collects the user's reply to it. onCreate fills the
 * header from Intent extras, then loads the detail on a worker thread: from the NOTIFICATIONDETAIL
 * web service when online, or from a file under external storage when offline. That thread posts
 * to handler2, which on the main thread picks one of four layouts from the "Action" (General or
 * Permission) and "isallowreply" extras, then refines the choice with "isreplied" and the number
 * of replied blocks. Reply, yes and no controls post to NEW_NOTIFICATION_POST on a worker thread
 * and leave the parsed status in the shared resp field; a main-thread Handler then refreshes the
 * unread badge, shows a toast and finishes on "true". Priority notifications also fetch a header
 * image through getBitmap and decodeFile, and pressing Back marks an unreplied General
 * notification as seen with a bare post.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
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
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are written on worker threads and read inside Handler callbacks. Every Handler here
 * is built with the no-argument constructor, either in onCreate or in a click listener, so it is
 * bound to the main thread's Looper. That binding is what lets each callback touch views safely
 * after the background work posts its empty message.
 */
public class NotificationDetail extends Activity
{

	EditText apply_notification_editbox, prmission_editext;
	ImageButton news_send_btn;
	TextView leavedetailfor_permission_edittext, leavedetailfor_permission_notreply, principoa_leavedetaillayoutfor_edittext,
	        notification_detai_for_allowaftercomment, permission, notification_detail_for_notallowed, principlead_for_allowaftercomment, leavedetaifor_edittext,
	        time, date, principal_leavedetaillayoutfor_not_allowed, principal_leavedetaillayoutfor_permission_edittext, principal_leavedetaillayoutfor_permission_notreply;
	private Webservices webservices;
	ImageView principal_image;

	/**
	 * Holds the outcome of the latest post. After parsing it contains the server's "success"
	 * value, or its "errormsg" text when success is "false", or "" when the body has no parsable
	 * status object. Every result handler compares it with "true", so it starts as "" rather than
	 * null to keep those comparisons from throwing.
	 */
	private String resp = "";

	private String resps;
	private String textmsg;

	/**
	 * Scratch values assembled inside the posting threads. The yes and no threads overwrite the
	 * same fields, so their contents reflect only the most recent post.
	 */
	String nidyes, nidno;
	String useryes, userno;
	String resyespermreplyyes, resno;
	String msgyes, msgno, resmsg;
	String userid, parent_group_id, notificationid;
	String iurl, responsetime, responsone;

	/**
	 * Starts as an empty instance and is replaced by the worker thread in onCreate with the
	 * fetched or cached detail. handler2 reads it only after that thread has assigned it and sent
	 * its message.
	 */
	NotificationDetailUtils notificationdetaildata = new NotificationDetailUtils();
	/**
	 * Static, so one list is shared by every instance of this activity and is reachable from other
	 * classes. Each load clears it and then points it at the replied blocks of the newly loaded
	 * detail.
	 */
	public static ArrayList<Repliedblockutills_first> repliedblocks_first = new ArrayList<Repliedblockutills_first>();
	TextView teachername, heading;
	
	LinearLayout yes_no_main_ll, approved_ll, denied_ll, your_reply_for_general, your_reply_for_permission;
	LinearLayout yes_no_main_second_ll, approved_second_ll, denied_second_ll, locked_notification_ll,apply_notification_ll,prmission_editext_ll,allow_permission_unchecked_ll;
	RelativeLayout leavedetaillayoutfor_not_allowed, leavedetaillayoutfor_alowed_after_comment;
	private ProgressDialog dialog;
	private ProgressDialog dialog1;
	private ProgressDialog dialog2;
	private ProgressDialog dialog3;
	private ProgressDialog dialog4;
	private ProgressDialog dialog5;
	private ProgressDialog dialog6;
	private ProgressDialog dialog7;
	private ProgressDialog dialog8;
	private ProgressDialog dialog9;
	private ProgressDialog dialog10;
	private ProgressDialog dialog11;
	private ProgressDialog dialog12;
	private ProgressDialog dialog13;
	private ProgressDialog dialog14;
	private ProgressDialog dialog15;
	private ProgressDialog dialog16;
	Handler  handler;
	Handler  handler1;
	Handler  handler2;
	Handler  handler3;
	Handler  handler4;
	Handler  handler5;
	Handler  handler6;
	Handler  handler7;
	Handler  handler8;
	Handler  handler9;
	Handler  handler10;
	Handler  handler11;
	Handler  handler12;
	Handler  handler13;
	Handler  handler14;
	Handler  handler15;
	Handler  handler16;
	Handler  handler121;
	Handler  handler122;
	Handler  handler123;
	Handler  handler124;
	Handler  handler125;
	Handler  handler126;
	Handler  handler127;
	Handler  handler1234;
	Handler  handler_prof;
	Handler  handler_prof1;
	LinearLayout leavedetaillayoutfor_edittext, leavedetaillayoutfor_permission_edittext, permission_yes_ll, permission_no_ll,
	        leavedetaillayoutfor_permission_notreply, permission_edit_no_ll, permission_edit_yes_ll, imagesforprincipal;
	String response, responseby;
	/**
	 * Refilled by the count-refresh threads from the NOTIFICATION_COUNT response. The refresh
	 * handlers then scan it for entries whose isreplied value is "false".
	 */
	ArrayList<Notification_count_data> allnotificationdata1 = new ArrayList<Notification_count_data>();
	/**
	 * Unread tally written to the Leave_Management badge. The refresh handlers add one for each
	 * entry in allnotificationdata1 whose isreplied value is "false".
	 */
	int notice_count = 0;
	/**
	 * Number of replied blocks in the loaded detail. In the General-with-reply case, a replied
	 * notification with count of 1 or more shows the reply-history layout, while a count of 0
	 * falls back to the reply box.
	 */
	int count;
	/**
	 * Each priority branch decodes its image into its own bitmap field, and only that branch's
	 * handler reads it. For example, handler4 reads bitmap2, handler5 reads bitmap3 and handler15
	 * reads bitmap9.
	 */
	Bitmap bitmap, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9,
	        bitmap10, bitmap11, bitmap12, bitmap13, bitmap14, bitmap15, btmp, btmp1;

	/**
	 * getBitmap uses this loader only to clear its cache after an OutOfMemoryError.
	 */
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(NotificationDetail.this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.notification_detail_second);
		webservices = new Webservices();
		/** intilization */
		heading = (TextView) findViewById(R.id.heading);
		teachername = (TextView) findViewById(R.id.teachername);
		permission = (TextView) findViewById(R.id.actions);
		time = (TextView) findViewById(R.id.time);
		date = (TextView) findViewById(R.id.date);
		principal_leavedetaillayoutfor_not_allowed = (TextView) findViewById(R.id.principal_leavedetaillayoutfor_not_allowed);
		notification_detail_for_notallowed = (TextView) findViewById(R.id.notification_detail_for_notallowed);
		principlead_for_allowaftercomment = (TextView) findViewById(R.id.principlead_for_allowaftercomment);
		notification_detai_for_allowaftercomment = (TextView) findViewById(R.id.notification_detai_for_allowaftercomment);
		principoa_leavedetaillayoutfor_edittext = (TextView) findViewById(R.id.principoa_leavedetaillayoutfor_edittext);
		leavedetaifor_edittext = (TextView) findViewById(R.id.leavedetaifor_edittext);
		principal_leavedetaillayoutfor_permission_notreply = (TextView) findViewById(R.id.principal_leavedetaillayoutfor_permission_notreply);
		leavedetailfor_permission_notreply = (TextView) findViewById(R.id.leavedetailfor_permission_notreply);
		principal_leavedetaillayoutfor_permission_edittext = (TextView) findViewById(R.id.principal_leavedetaillayoutfor_permission_edittext);
		leavedetailfor_permission_edittext = (TextView) findViewById(R.id.leavedetailfor_permission_edittext);
		leavedetaillayoutfor_not_allowed = (RelativeLayout) findViewById(R.id.leavedetaillayoutfor_not_allowed);
		leavedetaillayoutfor_alowed_after_comment = (RelativeLayout) findViewById(R.id.leavedetaillayoutfor_alowed_after_comment);
		leavedetaillayoutfor_edittext = (LinearLayout) findViewById(R.id.leavedetaillayoutfor_edittext);
		permission_yes_ll = (LinearLayout) findViewById(R.id.permission_yes_ll);
		permission_no_ll = (LinearLayout) findViewById(R.id.permission_no_ll);
		leavedetaillayoutfor_permission_edittext = (LinearLayout) findViewById(R.id.leavedetaillayoutfor_permission_edittext);
		permission_edit_yes_ll = (LinearLayout) findViewById(R.id.permission_edit_yes_ll);
		permission_edit_no_ll = (LinearLayout) findViewById(R.id.permission_edit_no_ll);
		leavedetaillayoutfor_permission_notreply = (LinearLayout) findViewById(R.id.leavedetaillayoutfor_permission_notreply);
		principal_image = (ImageView) findViewById(R.id.images);
		apply_notification_editbox = (EditText) findViewById(R.id.apply_notification_editbox);
		prmission_editext = (EditText) findViewById(R.id.prmission_editext);
		news_send_btn = (ImageButton) findViewById(R.id.news_send_btn);
		imagesforprincipal = (LinearLayout) findViewById(R.id.imagesforprincipal);
		yes_no_main_ll = (LinearLayout) findViewById(R.id.yes_no_main_ll);
		approved_ll = (LinearLayout) findViewById(R.id.approved_ll);
		denied_ll = (LinearLayout) findViewById(R.id.denied_ll);
		yes_no_main_second_ll = (LinearLayout) findViewById(R.id.yes_no_main_second_ll);
		approved_second_ll = (LinearLayout) findViewById(R.id.approved_second_ll);
		denied_second_ll = (LinearLayout) findViewById(R.id.denied_second_ll);
		your_reply_for_permission = (LinearLayout) findViewById(R.id.your_reply_for_permission);
		your_reply_for_general = (LinearLayout) findViewById(R.id.your_reply_for_general);
		locked_notification_ll = (LinearLayout) findViewById(R.id.locked_notification_ll);
		apply_notification_ll = (LinearLayout) findViewById(R.id.apply_notification_ll);
		prmission_editext_ll = (LinearLayout) findViewById(R.id.prmission_editext_ll);
		allow_permission_unchecked_ll = (LinearLayout) findViewById(R.id.allow_permission_unchecked_ll);
		/** End intilization */

		notificationid = getIntent().getStringExtra("Notificationid");

		// Must exist before any image thread starts, since getBitmap can call clearCache on it
		// from a worker thread.
		imageLoader = new ImageLoader(NotificationDetail.this);

		// The header text comes straight from the extras supplied by the launching screen; the web
		// service is not involved here.
		heading.setText(getIntent().getStringExtra("NotificationHeading"));
		teachername.setText("By " + getIntent().getStringExtra("createdBy"));
		permission.setText(getIntent().getStringExtra("Action"));
		time.setText(" | " + getIntent().getStringExtra("createdonwithtime"));
		// Precondition: "createdon" must split on "-" into at least three parts, with a numeric
		// first part. Otherwise parseInt or the array index throws and onCreate fails.
		String fromYear = getIntent().getStringExtra("createdon");
		String[] separated = fromYear.split("-");
		// Parsing the first part as an int drops leading zeros, so a first part of "05" is
		// displayed as 5 before the second and third parts.
		int fromYeardate = Integer.parseInt(separated[0]);
		date.setText(" | " + fromYeardate + " " + separated[1] + ", " + separated[2]);

		// Shows the image row up front; priority branches later fill it with a downloaded bitmap
		// or a placeholder.
		imagesforprincipal.setVisibility(View.VISIBLE);

		// Runs on the main thread once the detail has been loaded, whether from the network or
		// from the cache file. The four if blocks test exclusive combinations of Action (General
		// or Permission) and isallowreply ("true" or anything else), so at most one of them
		// applies. Any other Action value leaves every detail layout hidden.
		handler2 = new Handler()
		{
			@Override
			public void handleMessage(Message m)
			{
				// Closes the "Please wait..." dialog shown before the load began. The null check
				// covers the case where the dialog was never created.
				if (dialog != null)
				{
					dialog.dismiss();
				}

				/**
				 * General Notification with only view ability - for this check
				 * ACTION = General and isAllowReply=false
				 */
				if (getIntent().getStringExtra("Action").equalsIgnoreCase("General") && !getIntent().getStringExtra("isallowreply").equalsIgnoreCase("true"))
				{

					// View-only General notification: shows the read-only layout with no reply
					// controls.
					leavedetaillayoutfor_not_allowed.setVisibility(View.VISIBLE);
					// When the priority flag is "", this branch fills neither the header nor the
					// message text, so only the empty layout is visible.
					if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("") || notificationdetaildata.getIsprioritynotification() == null)
					{

					} else
					{
						// Priority notifications add a header message and a sender image above the
						// body text.
						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{

							principal_leavedetaillayoutfor_not_allowed.setVisibility(View.VISIBLE);
							principal_leavedetaillayoutfor_not_allowed.setText(notificationdetaildata.getHeadermessage());
							notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
							imagesforprincipal.setVisibility(View.VISIBLE);
							// Shows the downloaded image. When getBitmap returned null, it falls
							// back to the userplaceholder drawable instead.
							handler = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap!=null)
										principal_image.setImageBitmap(bitmap);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};

							// The download runs off the main thread because getBitmap may open a
							// network connection. With an empty ImageUrl the handler is never
							// messaged, so the image view keeps its layout default.
							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler.sendEmptyMessage(0);
									}
								}
							}.start();

						}
						else
						{

							// A non-priority notification shows only the message body.
							notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
						}

					}
				}

				/*
				 * General Notification with view and replay ability - for this
				 * check ACTION = General and isAllowReply=true
				 */

				if (getIntent().getStringExtra("Action").equalsIgnoreCase("General") && getIntent().getStringExtra("isallowreply").equalsIgnoreCase("true"))
				{
					// Not yet replied: shows the text box and send button so the user can write a
					// reply.
					if (!getIntent().getStringExtra("isreplied").equalsIgnoreCase("true"))
					{

						leavedetaillayoutfor_edittext.setVisibility(View.VISIBLE);


						// A locked conversation swaps the input row for the locked notice, which
						// leaves no way to type a reply.
						if ("true".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && !"".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && notificationdetaildata.getIsconversationlocked() != null){
							locked_notification_ll.setVisibility(View.VISIBLE);
							apply_notification_ll.setVisibility(View.GONE);
						}


						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{

							principoa_leavedetaillayoutfor_edittext.setVisibility(View.VISIBLE);

							principoa_leavedetaillayoutfor_edittext.setText(notificationdetaildata.getHeadermessage());
							leavedetaifor_edittext.setText(notificationdetaildata.getMessage());

							// Same image pattern as the view-only branch, but written to bitmap2
							// and shown by handler4.
							handler4 = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap2!=null)
										principal_image.setImageBitmap(bitmap2);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};

							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap2 = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler4.sendEmptyMessage(0);
									}
								}
							}.start();

						}
						else
						{
							leavedetaifor_edittext.setText(notificationdetaildata.getMessage());
						}
						// A tap validates the input on the main thread, then posts the reply on a
						// worker thread, and handler3 reports the result back on the main thread.
						news_send_btn.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{

								// Recreated on every tap. The posting thread started further down
								// sends its message to whichever handler3 is current at that
								// moment.
								handler3 = new Handler()
								{
									public void handleMessage(Message msg){

										if (dialog1 != null)
										{
											dialog1.dismiss();
										}

										// Only a "true" result moves on. Any other value, whether
										// an error message or "", just closes the dialog and
										// leaves the typed text in place.
										if (resp.equalsIgnoreCase("true"))
										{
											// Recounts the unread entries and writes the total to
											// the static badge view in Leave_Management. The badge
											// is hidden when the count is 0.
											handler1234 = new Handler(){
												public void handleMessage(Message msg){
													for (int i = 0; i < allnotificationdata1.size(); i++)
													{
														if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
														{
															notice_count = notice_count + 1;
														}
													}

													if (notice_count != 0)
													{
														Leave_Management.notification_count.setText(String.valueOf(notice_count));
													}
													else
													{
														Leave_Management.notification_count.setVisibility(View.GONE);
													}

												}
											};
											// Refreshes the unread list for the first child's user
											// id and current session. Any exception is printed and
											// the badge is left as it was.
											new Thread(){
												public void run(){
													try
													{
														if (Webservices.childInfoList.size() != 0)
														{
															// Builds a GET query string with the userid and
															// sessionid parameters, taken from the first entry
															// of Webservices.childInfoList.
															String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
															allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
															handler1234.sendEmptyMessage(0);
														}

													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											}.start();
											Toast.makeText(getApplicationContext(), "Your message has been posted", Toast.LENGTH_LONG).show();
											apply_notification_editbox.setText("");
											// Finishes without waiting for the refresh thread.
											// handler1234 is tied to the main Looper, so it can
											// still update the badge after this screen has closed.
											finish();
										}
									}
								};
								// Both checks must pass, a network connection and at least one
								// child record, or the tap does nothing and shows no message.
								if (Webservices.isInternetConnected(NotificationDetail.this))
								{
									if (Webservices.childInfoList.size() != 0)
									{
										// The text is read here on the main thread before the
										// worker starts. Because it is trimmed, a reply made only
										// of spaces counts as empty.
										resmsg = apply_notification_editbox.getText().toString().trim();
										if (!"".equalsIgnoreCase(resmsg))
										{
											// The dialog is shown before the thread starts so that
											// handler3 always has a dialog to dismiss.
											dialog1 = ProgressDialog.show(NotificationDetail.this, "", "sending...");
											try
											{
												new Thread()
												{
													@SuppressWarnings("static-access")
													@Override
													public void run(){

														// Re-reads the notification id from the extras and
														// trims it, overwriting the field set in onCreate.
														notificationid = getIntent().getExtras().getString("Notificationid").trim();
														userid = Webservices.childInfoList.get(0).getUserid().trim();
														parent_group_id = "0";

														// A General reply sends four form fields: the
														// message, the notification id, the login user id
														// and a parentgroupid of "0".
														NameValuePair[] postParameters = { new NameValuePair("responsemessage", resmsg),new NameValuePair("notificationid", notificationid), new NameValuePair("loginuserid", userid), new NameValuePair("parentgroupid", parent_group_id) };
														resp = webservices.callWebservicenotificationpost(postParameters, Webservices.NEW_NOTIFICATION_POST);
														
														JSONObject mainjsonobject = null;
														try
														{
															// For example, {"status":{"success":"true"}} leaves
															// resp as "true".
															// {"status":{"success":"false","errormsg":"E"}}
															// leaves resp as "E". A body that isn't JSON, or
															// that lacks status or success, throws JSONException
															// and resp becomes "".
															mainjsonobject = new JSONObject(resp);
															JSONObject jsondetails = mainjsonobject.getJSONObject("status");

															if (jsondetails.getString("success").equalsIgnoreCase("false"))
															{
																resp = jsondetails.getString("errormsg");
															}
															else
															{
																resp = jsondetails.getString("success");
															}
														}
														catch (JSONException e)
														{
															e.printStackTrace();
															resp ="";
														}
														// This message is sent whether or not parsing
														// succeeded, so the progress dialog is always
														// closed.
														handler3.sendEmptyMessage(0);

													}
												}.start();

											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}
										else
										{
											// Empty input is rejected before any dialog or thread
											// is created.
											Toast.makeText(NotificationDetail.this, "Please add your comment.", Toast.LENGTH_LONG).show();
										}
									}
								}
							}
						});

					}
					else
					{

						// Replied with at least one replied block: shows the conversation summary
						// and a link to the full reply list, instead of an input box.
						if (count >= 1)
						{

							leavedetaillayoutfor_alowed_after_comment.setVisibility(View.VISIBLE);
							yes_no_main_second_ll.setVisibility(View.VISIBLE);
							your_reply_for_general.setVisibility(View.VISIBLE);

							if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
							{
								principlead_for_allowaftercomment.setVisibility(View.VISIBLE);

								principlead_for_allowaftercomment.setText(notificationdetaildata.getHeadermessage());
								notification_detai_for_allowaftercomment.setText(notificationdetaildata.getMessage());

								// Image for this branch goes into bitmap3, which handler5
								// displays.
								handler5 = new Handler()
								{
									public void handleMessage(Message msg){
										if(bitmap3!=null)
											principal_image.setImageBitmap(bitmap3);
										else
											principal_image.setBackgroundResource(R.drawable.userplaceholder);
									}
								};

								new Thread()
								{
									public void run(){
										if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
											bitmap3 = getBitmap(getIntent().getStringExtra("ImageUrl"));
											handler5.sendEmptyMessage(0);
										}
									}
								}.start();		

								// Opens Reply_list_notification and passes along the lock flag and
								// the notification id, so the list screen can decide whether
								// further replies are allowed.
								your_reply_for_general.setOnClickListener(new View.OnClickListener()
								{

									public void onClick(View v)
									{
										Intent intent = new Intent(NotificationDetail.this, Reply_list_notification.class);
										intent.putExtra("isconversationlocked",notificationdetaildata.getIsconversationlocked());
										intent.putExtra("notificationid", notificationid);
										startActivity(intent);

									}
								});

							}
							else
							{
								// A non-priority notification gets the same navigation to the
								// reply list, but without the header message or image.
								notification_detai_for_allowaftercomment.setText(notificationdetaildata.getMessage());
								your_reply_for_general.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v)
									{

										Intent intent = new Intent(NotificationDetail.this, Reply_list_notification.class);
										intent.putExtra("isconversationlocked",notificationdetaildata.getIsconversationlocked());
										intent.putExtra("notificationid", notificationid);
										startActivity(intent);


									}
								});
							}
						}
						else
						{
							// Marked as replied but with no replied blocks, so the same reply form
							// used for an unreplied notification is shown again.
							leavedetaillayoutfor_edittext.setVisibility(View.VISIBLE);

							if ("true".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && !"".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && notificationdetaildata.getIsconversationlocked() != null){
								locked_notification_ll.setVisibility(View.VISIBLE);
								apply_notification_ll.setVisibility(View.GONE);
							}


							if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
							{

								principoa_leavedetaillayoutfor_edittext.setVisibility(View.VISIBLE);

								principoa_leavedetaillayoutfor_edittext.setText(notificationdetaildata.getHeadermessage());
								leavedetaifor_edittext.setText(notificationdetaildata.getMessage());

								handler4 = new Handler()
								{
									public void handleMessage(Message msg){
										if(bitmap2!=null)
											principal_image.setImageBitmap(bitmap2);
										else
											principal_image.setBackgroundResource(R.drawable.userplaceholder);
									}
								};

								new Thread()
								{
									public void run(){
										if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
											bitmap2 = getBitmap(getIntent().getStringExtra("ImageUrl"));
											handler4.sendEmptyMessage(0);
										}
									}
								}.start();

							}
							else
							{
								leavedetaifor_edittext.setText(notificationdetaildata.getMessage());
							}
							// Same post-and-refresh sequence as the send listener in the unreplied
							// branch: it uses dialog1, handler3 and handler1234 and sends the same
							// four form fields.
							news_send_btn.setOnClickListener(new View.OnClickListener()
							{
								public void onClick(View v)
								{

									handler3 = new Handler()
									{
										public void handleMessage(Message msg){

											if (dialog1 != null)
											{
												dialog1.dismiss();
											}

											if (resp.equalsIgnoreCase("true"))
											{
												handler1234 = new Handler(){
													public void handleMessage(Message msg){
														for (int i = 0; i < allnotificationdata1.size(); i++)
														{

															if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
															{
																notice_count = notice_count + 1;
															}
														}
														if (notice_count != 0)
														{
															Leave_Management.notification_count.setText(String.valueOf(notice_count));
														}
														else
														{
															Leave_Management.notification_count.setVisibility(View.GONE);
														}
													}
												};

												new Thread(){
													public void run(){
														try
														{
															if (Webservices.childInfoList.size() != 0)
															{
																String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());

																allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
																handler1234.sendEmptyMessage(0);
															}

														}
														catch (Exception e)
														{
															e.printStackTrace();
														}
													}

												}.start();
												Toast.makeText(getApplicationContext(), "Your message has been posted", Toast.LENGTH_LONG).show();
												apply_notification_editbox.setText("");
												finish();
											}
										}
									};
									if (Webservices.isInternetConnected(NotificationDetail.this))
									{
										if (Webservices.childInfoList.size() != 0)
										{
											resmsg = apply_notification_editbox.getText().toString().trim();
											if (!"".equalsIgnoreCase(resmsg))
											{

												dialog1 = ProgressDialog.show(NotificationDetail.this, "", "sending...");
												try
												{
													new Thread()
													{
														@SuppressWarnings("static-access")
														@Override
														public void run(){

															notificationid = getIntent().getExtras().getString("Notificationid").trim();
															userid = Webservices.childInfoList.get(0).getUserid().trim();
															parent_group_id = "0";

															NameValuePair[] postParameters = { new NameValuePair("responsemessage", resmsg),new NameValuePair("notificationid", notificationid), new NameValuePair("loginuserid", userid), new NameValuePair("parentgroupid", parent_group_id) };
															resp = webservices.callWebservicenotificationpost(postParameters, Webservices.NEW_NOTIFICATION_POST);
															
															JSONObject mainjsonobject = null;
															try
															{
																mainjsonobject = new JSONObject(resp);
																JSONObject jsondetails = mainjsonobject.getJSONObject("status");

																if (jsondetails.getString("success").equalsIgnoreCase("false"))
																{
																	resp = jsondetails.getString("errormsg");
																}
																else
																{
																	resp = jsondetails.getString("success");
																}
															}
															catch (JSONException e)
															{
																e.printStackTrace();
																resp = "";
															}
															handler3.sendEmptyMessage(0);

														}
													}.start();
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}
											}
											else
											{
												Toast.makeText(NotificationDetail.this, "Please add your comment.", Toast.LENGTH_LONG).show();
											}
										}
									}
								}
							});
						}
					}
				}

				/*
				 * Permission Notification with only view ability - for this
				 * check ACTION = Permission and isAllowReply=false
				 */
				if (getIntent().getStringExtra("Action").equalsIgnoreCase("Permission") && !getIntent().getStringExtra("isallowreply").equalsIgnoreCase("true"))
				{

					// View-only Permission notification that has not been answered: shows yes and
					// no buttons but no text box.
					if (!getIntent().getStringExtra("isreplied").equalsIgnoreCase("true"))
					{
						leavedetaillayoutfor_permission_notreply.setVisibility(View.VISIBLE);
						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{

							principal_leavedetaillayoutfor_permission_notreply.setVisibility(View.VISIBLE);
							principal_leavedetaillayoutfor_permission_notreply.setText(notificationdetaildata.getHeadermessage());
							leavedetailfor_permission_notreply.setText(notificationdetaildata.getMessage());
							imagesforprincipal.setVisibility(View.VISIBLE);

							// Image for this branch goes into bitmap5, which handler7 displays.
							handler7 = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap5!=null)
										principal_image.setImageBitmap(bitmap5);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};
							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap5 = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler7.sendEmptyMessage(0);
									}
								}
							}.start();							

						}
						else
						{

							leavedetailfor_permission_notreply.setText(notificationdetaildata.getMessage());
						}
						// A "yes" answer posts permissionreply "1" with no response message or
						// parentgroupid.
						permission_yes_ll.setOnClickListener(new View.OnClickListener()
						{

							@SuppressWarnings("static-access")
							public void onClick(View v)
							{

								handler8 = new Handler()
								{
									public void handleMessage(Message msg){
										if (dialog2 != null)
										{
											dialog2.dismiss();
										}

										// On "true", the handler refreshes the badge, reloads the
										// notification list and closes this screen. Any other
										// value only dismisses dialog2.
										if (resp.equalsIgnoreCase("true"))
										{
											handler123 = new Handler(){
												public void handleMessage(Message msg){

													for (int i = 0; i < allnotificationdata1.size(); i++)
													{
														if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
														{
															notice_count = notice_count + 1;
														}
													}
													if (notice_count != 0)
													{
														Leave_Management.notification_count.setText(String.valueOf(notice_count));
													}
													else
													{
														Leave_Management.notification_count.setVisibility(View.GONE);
													}
												}
											};

											new Thread(){
												public void run(){
													try
													{
														if (Webservices.childInfoList.size() != 0)
														{
															String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid="+ Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
															allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
															handler123.sendEmptyMessage(0);
														}
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}

											}.start();
											
											
											Toast.makeText(getApplicationContext(),"You have seen notification", Toast.LENGTH_LONG).show();
											// Starts a new Notification.LoadList and stores what
											// execute returns in Notification's static loadList
											// field, which refreshes the list screen behind this
											// one.
											Notification.loadList = (Notification.LoadList) new Notification.LoadList().execute("");
											finish();
										}
									}
								};
								if (Webservices.isInternetConnected(NotificationDetail.this))
								{

									// The dialog is created only after the child check passes, so
									// handler8 never dismisses a dialog that was never shown.
									if (Webservices.childInfoList.size() != 0)
									{
										dialog2 = ProgressDialog.show(NotificationDetail.this, "", "sending...");

										try
										{
											new Thread()
											{
												@Override
												public void run(){

													nidyes = getIntent().getExtras().getString("Notificationid").trim();
													useryes = Webservices.childInfoList.get(0).getUserid().trim();
													resyespermreplyyes = "1";

													// loginuserid is taken untrimmed from childInfoList,
													// even though a trimmed copy is stored in useryes
													// just above.
													NameValuePair[] postParameters = {
															new NameValuePair("notificationid", nidyes),
															new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid()),
															new NameValuePair("permissionreply", resyespermreplyyes) };
													resp = webservices.callWebservicenotificationpost(
															postParameters,
															Webservices.NEW_NOTIFICATION_POST);
													
													JSONObject mainjsonobject = null;
													try
													{
														mainjsonobject = new JSONObject(resp);
														JSONObject jsondetails = mainjsonobject.getJSONObject("status");

														if (jsondetails.getString("success").equalsIgnoreCase("false"))
														{
															resp = jsondetails.getString("errormsg");
														}
														else
														{
															resp = jsondetails.getString("success");
														}
													}
													catch (JSONException e)
													{
														e.printStackTrace();
														resp = "";
													}
													handler8.sendEmptyMessage(0);

												}
											}.start();

										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								}
							}
						});

						// A "no" answer posts permissionreply "0", with the result reported
						// through dialog3 and handler9.
						permission_no_ll.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								handler9 = new Handler()
								{
									public void handleMessage(Message msg){
										if (dialog3 != null)
										{
											dialog3.dismiss();

										}

										if (resp.equalsIgnoreCase("true"))
										{
											handler121 = new Handler(){
												public void handleMessage(Message msg){
													for (int i = 0; i < allnotificationdata1.size(); i++)
													{
														if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
														{
															notice_count = notice_count + 1;
														}
													}
													if (notice_count != 0)
													{
														Leave_Management.notification_count.setText(String.valueOf(notice_count));
													}
													else
													{
														Leave_Management.notification_count.setVisibility(View.GONE);
													}
												}
											};
											try
											{
												new Thread(){
													public void run(){
														if (Webservices.childInfoList.size() != 0)
														{
															// Same badge refresh as the yes path; the result is
															// delivered through handler121.
															String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
															allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
															handler121.sendEmptyMessage(0);
														}
													}
												}.start();
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											Toast.makeText(getApplicationContext(),"You have seen the notification", Toast.LENGTH_LONG).show();
											Notification.loadList = (Notification.LoadList) new Notification.LoadList().execute("");
											finish();
										}

									}
								};
								if (Webservices.isInternetConnected(NotificationDetail.this))
								{

									dialog3 = ProgressDialog.show(NotificationDetail.this, "", "sending...");

									if (Webservices.childInfoList.size() != 0)
									{
										try
										{
											new Thread()
											{
												public void run(){

													nidno = getIntent().getExtras().getString("Notificationid").trim();
													userno = Webservices.childInfoList.get(0).getUserid().trim();
													resno = "0";

													NameValuePair[] postParameters = {
															new NameValuePair("notificationid", nidno),
															new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid()),
															new NameValuePair("permissionreply", resno)};
													resp = webservices.callWebservicenotificationpost(postParameters,Webservices.NEW_NOTIFICATION_POST);

													JSONObject mainjsonobject = null;
													try
													{
														mainjsonobject = new JSONObject(resp);
														JSONObject jsondetails = mainjsonobject.getJSONObject("status");

														if (jsondetails.getString("success").equalsIgnoreCase("false"))
														{
															resp = jsondetails.getString("errormsg");
														}
														else
														{
															resp = jsondetails.getString("success");
														}
													}
													catch (JSONException e)
													{
														e.printStackTrace();
														resp = "";
													}
													handler9.sendEmptyMessage(0);

												}
											}.start();
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}

									}
								}
							}
						});
					}
					else
					{
						
						// An already answered view-only Permission notification shows the
						// read-only layout together with the earlier answer.
						leavedetaillayoutfor_not_allowed.setVisibility(View.VISIBLE);
						// check already reply
						if(!getIntent().getStringExtra("premissionreply").equalsIgnoreCase("") && !getIntent().getStringExtra("premissionreply").equalsIgnoreCase(null)){
							
							// The answer banner appears for any non-empty reply value. "Yes" adds
							// the approved row and "No" adds the denied row, while any other value
							// shows the banner with neither row.
							yes_no_main_ll.setVisibility(View.VISIBLE);

							if(getIntent().getStringExtra("premissionreply").equalsIgnoreCase("Yes")){
								approved_ll.setVisibility(View.VISIBLE);
							}
							if(getIntent().getStringExtra("premissionreply").equalsIgnoreCase("No")){
								denied_ll.setVisibility(View.VISIBLE);
							}
							
						}
						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{
							principal_leavedetaillayoutfor_not_allowed.setVisibility(View.VISIBLE);
							principal_leavedetaillayoutfor_not_allowed.setText(notificationdetaildata.getHeadermessage());
							notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
							imagesforprincipal.setVisibility(View.VISIBLE);

							// Image for this branch goes into bitmap6, which handler10 displays.
							handler10 = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap6!=null)
										principal_image.setImageBitmap(bitmap6);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};
							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap6 = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler10.sendEmptyMessage(0);
									}
								}
							}.start();

						}
						else
						{

							notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
						}
					}
				}

				/*
				 * Permission Notification with view and replay ability - for
				 * this check ACTION = Permission and isallowreply = true
				 */

				if (getIntent().getStringExtra("Action").equalsIgnoreCase("Permission") && getIntent().getStringExtra("isallowreply").equalsIgnoreCase("true"))
				{

					// Permission notification that allows a reply and has not been answered: shows
					// a text box plus yes and no rows that post the message together with the
					// answer.
					if (!getIntent().getStringExtra("isreplied").equalsIgnoreCase("true"))
					{


						leavedetaillayoutfor_permission_edittext.setVisibility(View.VISIBLE);

						// A locked conversation hides the permission text row and shows the notice
						// in its place.
						if ("true".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && !"".equalsIgnoreCase(notificationdetaildata.getIsconversationlocked()) && notificationdetaildata.getIsconversationlocked() != null){
							allow_permission_unchecked_ll.setVisibility(View.VISIBLE);
							prmission_editext_ll.setVisibility(View.GONE);
						}

						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{

							principal_leavedetaillayoutfor_permission_edittext.setVisibility(View.VISIBLE);
							principal_leavedetaillayoutfor_permission_edittext.setText(notificationdetaildata.getHeadermessage());
							leavedetailfor_permission_edittext.setText(notificationdetaildata.getMessage());
							imagesforprincipal.setVisibility(View.VISIBLE);

							// Image for this branch goes into bitmap8, which handler12 displays.
							handler12 = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap8!=null)
										principal_image.setImageBitmap(bitmap8);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};
							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap8 = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler12.sendEmptyMessage(0);
									}
								}
							}.start();

						}
						else
						{

							leavedetailfor_permission_edittext.setText(notificationdetaildata.getMessage());
						}

						// "Yes" with a message: posts responsemessage, parentgroupid "0" and
						// permissionreply "1".
						permission_edit_yes_ll.setOnClickListener(new View.OnClickListener()
						{
							@SuppressWarnings("static-access")
							public void onClick(View v)
							{

								handler13 = new Handler()
								{
									public void handleMessage(Message msg){
										if (dialog4 != null)
										{
											dialog4.dismiss();
										}

										// On "true", the handler clears the text box, refreshes
										// the badge, reloads the list and finishes.
										if (resp.equalsIgnoreCase("true"))
										{
											handler125 = new Handler(){
												public void handleMessage(Message msg){

													for (int i = 0; i < allnotificationdata1.size(); i++)
													{
														if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
														{
															notice_count = notice_count + 1;
														}
													}
													if (notice_count != 0)
													{
														Leave_Management.notification_count.setText(String.valueOf(notice_count));
													}
													else
													{
														Leave_Management.notification_count.setVisibility(View.GONE);
													}

												}
											};
											try
											{
												new Thread(){
													public void run(){
														if (Webservices.childInfoList.size() != 0)
														{
															String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
															allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
															handler125.sendEmptyMessage(0);
														}

													}
												}.start();
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											prmission_editext.setText("");
											Toast.makeText(getApplicationContext(),"Your message has been sent", Toast.LENGTH_LONG).show();
											Notification.loadList = (Notification.LoadList) new Notification.LoadList().execute("");
											finish();

										}
										else if (!"".equals(resp))
										{
											Toast.makeText(getApplicationContext(), resp, Toast.LENGTH_LONG).show();
										}
									}
								};
								if (Webservices.isInternetConnected(NotificationDetail.this))
								{

									if (Webservices.childInfoList.size() != 0)
									{
										dialog4 = ProgressDialog.show(NotificationDetail.this, "", "sending...");

										new Thread()
										{
											public void run(){

												// The message is read inside the worker thread, and
												// unlike the General reply path an empty message is
												// not rejected here.
												msgyes = prmission_editext.getText().toString().trim();

												nidyes = getIntent().getExtras().getString("Notificationid").trim();
												useryes = Webservices.childInfoList.get(0).getUserid().trim();
												parent_group_id = "0";
												resyespermreplyyes = "1";

												NameValuePair[] postParameters = {
														new NameValuePair("responsemessage", msgyes),
														new NameValuePair("notificationid", nidyes),
														new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid()),
														new NameValuePair("parentgroupid", parent_group_id),
														new NameValuePair("permissionreply", resyespermreplyyes) };
												resp = webservices.callWebservicenotificationpost(postParameters,Webservices.NEW_NOTIFICATION_POST);

												JSONObject mainjsonobject = null;
												try
												{
													mainjsonobject = new JSONObject(resp);
													JSONObject jsondetails = mainjsonobject.getJSONObject("status");

													if (jsondetails.getString("success").equalsIgnoreCase("false"))
													{
														resp = jsondetails.getString("errormsg");
													}
													else
													{
														resp = jsondetails.getString("success");
													}
												}
												catch (JSONException e)
												{
													e.printStackTrace();
													resp = "";
												}
												handler13.sendEmptyMessage(0);

											}
										}.start();
									}
								}
							}
						});
						// "No" with a message reuses the msgyes, nidyes and resyespermreplyyes
						// fields, but sends permissionreply "0" and reports through dialog5 and
						// handler14.
						permission_edit_no_ll.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v)
							{
								handler14 = new Handler()
								{
									public void handleMessage(Message msg){
										if (dialog5 != null)
										{
											dialog5.dismiss();
										}

										if (resp.equalsIgnoreCase("true"))
										{
											handler126 = new Handler(){
												public void handleMessage(Message msg){

													for (int i = 0; i < allnotificationdata1.size(); i++)
													{

														if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
														{
															notice_count = notice_count + 1;
														}
													}
													if (notice_count != 0)
													{
														Leave_Management.notification_count.setText(String.valueOf(notice_count));
													}
													else
													{
														Leave_Management.notification_count.setVisibility(View.GONE);
													}

												}
											};
											try
											{
												new Thread(){
													public void run(){
														if (Webservices.childInfoList.size() != 0)
														{
															String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
															allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
															handler126.sendEmptyMessage(0);
														}

													}
												}.start();
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}

											Toast.makeText(getApplicationContext(),"You have seen the notification", Toast.LENGTH_LONG).show();
											Notification.loadList = (Notification.LoadList) new Notification.LoadList().execute("");
											finish();

										}
										else if (!"".equals(resp))
										{
											Toast.makeText(getApplicationContext(), resp, Toast.LENGTH_LONG).show();
										}

									}
								};
								if (Webservices.isInternetConnected(NotificationDetail.this))
								{
									if (Webservices.childInfoList.size() != 0)
									{
										dialog5 = ProgressDialog.show(NotificationDetail.this, "", "sending...");
										new Thread()
										{
											public void run(){

												msgyes = prmission_editext.getText().toString().trim();

												nidyes = getIntent().getExtras().getString("Notificationid").trim();
												useryes = Webservices.childInfoList.get(0).getUserid().trim();
												parent_group_id = "0";
												// "0" is the only value that distinguishes this post
												// from the "yes" post above.
												resyespermreplyyes = "0";

												NameValuePair[] postParameters = {
														new NameValuePair("responsemessage", msgyes),
														new NameValuePair("notificationid", nidyes),
														new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid()),
														new NameValuePair("parentgroupid", parent_group_id),
														new NameValuePair("permissionreply", resyespermreplyyes) };
												resp = webservices.callWebservicenotificationpost(postParameters,Webservices.NEW_NOTIFICATION_POST);
												JSONObject mainjsonobject = null;
												try
												{
													mainjsonobject = new JSONObject(resp);
													JSONObject jsondetails = mainjsonobject.getJSONObject("status");

													if (jsondetails.getString("success").equalsIgnoreCase("false"))
													{
														resp = jsondetails.getString("errormsg");
													}
													else
													{
														resp = jsondetails.getString("success");
													}
												}
												catch (JSONException e)
												{
													e.printStackTrace();
													resp = "";
												}

												handler14.sendEmptyMessage(0);

											}
										}.start();
										
									}
								}
							}
						});
					}

					else
					{

						// An answered Permission notification that allows replies shows the
						// conversation summary, the earlier answer and a link to the reply list.
						leavedetaillayoutfor_alowed_after_comment.setVisibility(View.VISIBLE);
						yes_no_main_second_ll.setVisibility(View.VISIBLE);
						your_reply_for_permission.setVisibility(View.VISIBLE);
						
						// Same answer mapping as the view-only branch, but using the second set of
						// rows: "Yes" shows approved_second_ll and "No" shows denied_second_ll.
						if(!getIntent().getStringExtra("premissionreply").equalsIgnoreCase("") && !getIntent().getStringExtra("premissionreply").equalsIgnoreCase(null)){
							
							if(getIntent().getStringExtra("premissionreply").equalsIgnoreCase("Yes")){
								approved_second_ll.setVisibility(View.VISIBLE);
							}
							if(getIntent().getStringExtra("premissionreply").equalsIgnoreCase("No")){
								denied_second_ll.setVisibility(View.VISIBLE);
							}
							
						}

						if (notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{
							principlead_for_allowaftercomment.setVisibility(View.VISIBLE);
							principlead_for_allowaftercomment.setText(notificationdetaildata.getHeadermessage());
							notification_detai_for_allowaftercomment.setText(notificationdetaildata.getMessage());

							// Image for this branch goes into bitmap9, which handler15 displays.
							handler15 = new Handler()
							{
								public void handleMessage(Message msg){
									if(bitmap9!=null)
										principal_image.setImageBitmap(bitmap9);
									else
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
								}
							};
							new Thread()
							{
								public void run(){
									if(!getIntent().getStringExtra("ImageUrl").equalsIgnoreCase("")){
										bitmap9 = getBitmap(getIntent().getStringExtra("ImageUrl"));
										handler15.sendEmptyMessage(0);
									}
								}
							}.start();

							// Opens the reply list with the lock flag and the notification id,
							// just as the General branch does.
							your_reply_for_permission.setOnClickListener(new View.OnClickListener()
							{
								public void onClick(View v)
								{

									Intent intent = new Intent(NotificationDetail.this, Reply_list_notification.class);
									intent.putExtra("isconversationlocked",notificationdetaildata.getIsconversationlocked());
									intent.putExtra("notificationid", notificationid);
									startActivity(intent);
								}
							});

						}
						else
						{
							notification_detai_for_allowaftercomment.setText(notificationdetaildata.getMessage());
							your_reply_for_permission.setOnClickListener(new View.OnClickListener()
							{

								public void onClick(View v)
								{

									Intent intent = new Intent(NotificationDetail.this, Reply_list_notification.class);
									intent.putExtra("isconversationlocked",notificationdetaildata.getIsconversationlocked());
									intent.putExtra("notificationid", notificationid);
									startActivity(intent);

								}
							});
						}

					}
				}
			}
		};

		/** notification detail data */
		try
		{
			// Online load path. It needs a connection and at least one child record, since the
			// request uses the first child's user id.
			if (Webservices.isInternetConnected(NotificationDetail.this))
			{
				if (Webservices.childInfoList.size() != 0)
				{
					dialog = ProgressDialog.show(NotificationDetail.this, "", "Please wait...");
					new Thread()
					{
						public void run(){
							// The static list is cleared before the fetch so that stale blocks
							// from an earlier notification are not kept.
							repliedblocks_first.clear();
							notificationdetaildata = webservices.callWebserviceNotificationDetailData(null, Webservices.NOTIFICATIONDETAIL + "?loginuserid=" + Webservices.childInfoList.get(0).getUserid() + "&Notificationid=" + notificationid, notificationid);
							// count is assigned before handler2 is messaged, so that handler2's
							// count >= 1 test sees the value for the loaded notification.
							repliedblocks_first = notificationdetaildata.getRepliedblocks_first();
							count = notificationdetaildata.getRepliedblocks_first().size();
							handler2.sendEmptyMessage(0);
						}
					}.start();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Offline cache file, named "notification_detail_" followed by the notification id, inside
		// the SCHOOLSHARE_DB folder on external storage.
		File convertedFile2 = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/" + "notification_detail_" + notificationid);
		// Used only when there is no connection and a cached file exists. When offline with no
		// file, nothing is loaded and no dialog appears.
		if (!Webservices.isInternetConnected(NotificationDetail.this) && convertedFile2.exists())
		{
			dialog = ProgressDialog.show(NotificationDetail.this, "", "Please wait...");
			new Thread()
			{
				public void run(){

					// If reading the file fails, the parser receives this single space instead of
					// the file's contents.
					String getnotificaitondetail = " ";
					try
					{
						File f = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/" + "notification_detail_" + notificationid);
						FileInputStream is;

						is = new FileInputStream(f);

						try
						{
							FileChannel fc = is.getChannel();
							// Maps the whole file read-only and decodes its bytes with the
							// platform default charset into one string.
							MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
							getnotificaitondetail = Charset.defaultCharset().decode(bb).toString();
						}
						finally
						{
							// Closing in finally releases the stream even when mapping or decoding
							// throws.
							is.close();
							is = null;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					repliedblocks_first.clear();
					notificationdetaildata = webservices.Parsenotification_detail(getnotificaitondetail);
					// Only a non-null parse result is written back under the same name and then
					// displayed through handler2.
					if(notificationdetaildata!=null){
						Webservices.generateNoteOnSD("notification_detail_"+notificationid, getnotificaitondetail);
						repliedblocks_first = notificationdetaildata.getRepliedblocks_first();
						count = notificationdetaildata.getRepliedblocks_first().size();
						handler2.sendEmptyMessage(0);}
				}
			}.start();

		}
		/** End notification detail data */

	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, and the "seen" post below continues on
		// its own thread after that.
		super.onBackPressed();

		/*
		 * General Notification not yet replied - mark it as seen
		 */


		if (getIntent().getStringExtra("Action").equalsIgnoreCase("General")){


			// Already replied General notifications need no "seen" marker, so nothing is posted
			// for them.
			if(getIntent().getStringExtra("isreplied").equalsIgnoreCase("true")){
				// do nothing
			}else{

				// The result handler here shows no dialog. On "true" it shows a toast, reloads the
				// list and refreshes the badge through handler127.
				handler3 = new Handler()
				{
					public void handleMessage(Message msg){

						if (resp.equalsIgnoreCase("true"))
						{
							Toast.makeText(getApplicationContext(), "You have seen the notification", Toast.LENGTH_LONG).show();
							Notification.loadList = (Notification.LoadList) new Notification.LoadList().execute("");

							handler127 = new Handler(){
								public void handleMessage(Message msg){
									for (int i = 0; i < allnotificationdata1.size(); i++)
									{
										if (allnotificationdata1.get(i).getIsreplied().equalsIgnoreCase("false"))
										{
											notice_count = notice_count + 1;
										}
									}

									if (notice_count != 0)
									{
										Leave_Management.notification_count.setText(String.valueOf(notice_count));
									}
									else
									{
										Leave_Management.notification_count.setVisibility(View.GONE);
									}

								}
							};

							try
							{
								new Thread(){
									public void run(){
										if (Webservices.childInfoList.size() != 0)
										{
											String notificationcount = webservices.callWebserviceNotification_count(null, Webservices.NOTIFICATION_COUNT + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
											allnotificationdata1 = webservices.ParseNotification_count(notificationcount);
											handler127.sendEmptyMessage(0);

										}

									}
								}.start();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				};
				if (Webservices.isInternetConnected(NotificationDetail.this))
				{
					if (Webservices.childInfoList.size() != 0)
					{
						new Thread()
						{
							public void run(){

								notificationid = getIntent().getExtras().getString("Notificationid").trim();
								userid = Webservices.childInfoList.get(0).getUserid().trim();

								// The seen marker sends only the notification id and the login
								// user id, with no message and no permission reply.
								NameValuePair[] postParameters = {
										new NameValuePair("notificationid", notificationid),
										new NameValuePair("loginuserid", Webservices.childInfoList.get(0).getUserid()) };
								resp = webservices.callWebservicenotificationpost(postParameters, Webservices.NEW_NOTIFICATION_POST);

								JSONObject mainjsonobject = null;
								try
								{
									mainjsonobject = new JSONObject(resp);
									JSONObject jsondetails = mainjsonobject.getJSONObject("status");

									if (jsondetails.getString("success").equalsIgnoreCase("false"))
									{
										resp = jsondetails.getString("errormsg");
									}
									else
									{
										resp = jsondetails.getString("success");
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									resp = "";
								}

								// Sent whether or not parsing succeeded; handler3 acts only when
								// resp is "true".
								handler3.sendEmptyMessage(0);

							}
						}.start();
					}
				}
			}
		}
	}


	/**
	 * Looks the URL up in FileCache first and returns the decoded cached image when there is one.
	 * On a cache miss it downloads the image into that same cache file and decodes it from there.
	 * A null url skips the cache lookup, after which new URL(null) throws and the method returns
	 * null.
	 */
	private Bitmap getBitmap(String url) {
		FileCache fileCache = new FileCache(NotificationDetail.this);
		Bitmap b = null;
		File f=null;
		if(url!=null){
		f = fileCache.getFile(url);
		Bitmap bitmap = decodeFile(f);	
		b =bitmap;}
		if (b != null)
		return b;
		try {
		URL imageUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		// Connect and read timeouts are in milliseconds, so each is capped at 30 seconds.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		try {
		// Streams the response body straight into the cache file, so the next call for the same
		// URL is served from disk.
		Utils.CopyStreamToFile(conn.getInputStream(), f);
		} finally {
		// disconnect runs in finally, so the connection is released even when the copy fails.
		conn.disconnect();
		}
		b = decodeFile(f);

		return b;
		} catch (Throwable ex){
		ex.printStackTrace();
		if(ex instanceof OutOfMemoryError)
		imageLoader.clearCache();
		return null;
		}  
		}


		//decodes image and scales it to reduce memory consumption
		private Bitmap decodeFile(File f){
		// Decodes in two passes. The first reads only the image size, and the second decodes
		// pixels downsampled by a power of two, keeping both sides at 85 pixels or more.
		try {

		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
		// allocating pixels.
		o.inJustDecodeBounds = true;
		FileInputStream stream1 = new FileInputStream(f);
		BitmapFactory.decodeStream(stream1,null,o);
		stream1.close();
		//Find the correct scale value. It should be the power of 2.
		final int REQUIRED_SIZE=85;
		// When the file isn't a decodable image, the bounds come back as -1. Then -1/2 is 0, which
		// is below 85, so the loop stops at scale 1 and the second decode yields null.
		int width_tmp=o.outWidth, height_tmp=o.outHeight;
		int scale=1;
		// Halves while both halved sides would still be at least 85. For example, 400x300 becomes
		// 200x150 at scale 2, then 100/75 fails the test, so scale stays 2 and the result is about
		// 200x150.
		while(true){
		if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
		break;
		width_tmp/=2;
		height_tmp/=2;
		scale*=2;
		} 
		//decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// inSampleSize makes the decoder skip pixels, so scale 2 decodes a quarter of the pixels.
		o2.inSampleSize=scale;
		FileInputStream stream2=new FileInputStream(f);
		Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
		stream2.close();
		return bitmap;
		}
		catch(FileNotFoundException e) {
		}
		catch(IOException e){
		e.printStackTrace();
		}
		return null;
		}
}
