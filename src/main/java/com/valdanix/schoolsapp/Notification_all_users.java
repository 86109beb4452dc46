/*
 * Shows who has and has not seen one notification, picked by the "Notificationid" intent extra, as
 * a list with a total count. onCreate shows a progress dialog, clears the shared static status
 * list and starts a worker thread. When online, the worker posts the notification id and the first
 * child entry's user id to the status service with Volley; when offline, it reads the response
 * last cached under SCHOOLSHARE_DB on external storage. Either path parses the "data" object into
 * one Notification_status_utills, leaving out entries whose responsebyid matches the logged-in
 * user, and appends it to the static list. handler2 then merges the seen and unseen entries into
 * rows for the adapter and writes their count into Notification_status.all_count, while
 * isInCacheFolder gates every cache read and write.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valdanix.schoolAdapter.Notification_all_users_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose single list view shows the merged seen and unseen users of one notification.
 */
public class Notification_all_users extends Activity {
	ListView lv;
	ProgressDialog pDialog;
	/**
	 * Parsed status results. The list is static, so every instance of this activity shares it. It
	 * is cleared in onCreate, filled by the response listener or the offline reader thread, and
	 * handler2 reads only its element at index 0.
	 */
	public static ArrayList<Notification_status_utills> notification_status_utills=new ArrayList<Notification_status_utills>();
	Notification_all_users_adapter adapter;
	/**
	 * Rows handed to the adapter: one Notification_all_utills per seen or unseen user, each tagged
	 * with its status. handler2 only ever appends to this list.
	 */
	ArrayList<Notification_all_utills> seenutills=new ArrayList<Notification_all_utills>();
	/**
	 * Turns the parsed status into list rows. Every message is handled the same way, whatever its
	 * what value.
	 */
	Handler handler2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifiction_seen);
		lv=(ListView)findViewById(R.id.listofseen_notification);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();
		// Clearing first means that whenever neither path adds a result, handler2 finds an empty
		// list and shows a count of 0.
		notification_status_utills.clear();
		// The worker is built here but started only at the end of onCreate, after handler2 is
		// assigned. Every branch below calls handler2, so it must not be null by then.
		Thread t=new Thread(){
			public void run(){
				// With no child info the thread does nothing: no request is sent, no handler
				// message is posted and the dialog stays up.
				if(Webservices.childInfoList.size()!=0){
					JSONObject jsonobject = new JSONObject();
					String id=Notification_all_users.this.getIntent().getStringExtra("Notificationid");
					System.out.println("===id=="+id);
					// Only the first child entry's user id is used, both as the request's login id
					// and as the id filtered out of every user list.
					String userid=Webservices.childInfoList.get(0).getUserid();
					if(id!=null){
						if(userid!=null){
							// Online requests fresh data; offline falls back to the cached
							// response file.
							if (Webservices.isInternetConnected(Notification_all_users.this)) {
								try {
									// The request body is {"notificationid": id, "loginuserid":
									// userid}. If put failed, the request would still go out with
									// whatever fields were set.
									jsonobject.put("notificationid", id);
									jsonobject.put("loginuserid", userid);
								} catch (JSONException e) {
									
								}
								// POSTs the JSON body to Webservices.NOTIFICATION_STATUS; Volley
								// reports the outcome through one of the two listeners below.
								JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
										Webservices.NOTIFICATION_STATUS, 
										jsonobject,
										new Response.Listener<JSONObject>() {
						                        public void onResponse(JSONObject response) {
						                        	// The cache name is a fixed prefix plus the
						                        	// notification id, so id "42" gives
						                        	// "notification_all_users42".
						                        	String noteName="notification_all_users"+Notification_all_users.this.getIntent().getStringExtra("Notificationid");
						                        	// The raw response is saved before parsing, so the
						                        	// offline branch can later show the same data even
						                        	// if parsing here fails.
						                        	if(isInCacheFolder(noteName)){
						                        		Webservices.generateNoteOnSD(noteName,response.toString());
						                        	}
						                        	try{
						                    
						                        		// getJSONObject and getString throw JSONException
						                        		// when "data" or any of its three fields is missing,
						                        		// which skips all remaining parsing and the add
						                        		// below.
						                        		JSONObject object=new JSONObject(response.toString());
						                        		JSONObject childobject=object.getJSONObject("data");
						                        			Notification_status_utills utills1 = new Notification_status_utills();
					                        			
						                        			utills1.setIsallowreply(childobject.getString("isallowreply"));
						                        			utills1.setNotificationid(childobject.getString("notificationid"));
						                        			utills1.setNotificationtype(childobject.getString("notificationtype"));
						                						// getJSONArray throws rather than returning null for
						                						// an absent key, so a missing array ends parsing in
						                						// the catch below.
						                						JSONArray arr=childobject.getJSONArray("SeenUsers");
						                						// This local list shadows the field of the same
						                						// name. It holds Seenutills, while the field holds
						                						// the merged rows that handler2 builds.
						                						ArrayList<Seenutills> seenutills=new ArrayList<Seenutills>();
																if(arr!=null){
																	for(int j=0;j<arr.length();j++){
																		JSONObject c2 = arr.getJSONObject(j);
																		if(Webservices.childInfoList.size()!=0){
																			// optString returns "" for a missing key. Entries
																			// whose responsebyid equals the logged-in user id,
																			// ignoring case, are skipped; with user id "U7", an
																			// entry with "u7" is left out.
																			if(c2.optString("responsebyid")!=null){
																				if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																					Seenutills utils2=new Seenutills();
																					utils2.setImageurl(c2.optString("imageurl"));
																					utils2.setIsAccepted(c2.optString("IsAccepted"));
																					utils2.setResponse(c2.optString("response"));
																					utils2.setResponseby(c2.optString("responseby"));
																					utils2.setResponsebyid(c2.optString("responsebyid"));
																					utils2.setResponsedon(c2.optString("responsedon"));
																					utils2.setResponsedondb(c2.optString("responsedondb"));
																					seenutills.add(utils2);
																				}
																			}
																		}
																		
																	}
																	utills1.setSeenutills(seenutills);
																}
																// Unseen users get the same own-id filter and field
																// copy as the seen users.
																JSONArray arr1=childobject.getJSONArray("UnseenUsers");
																ArrayList<Unseenutills> unseenutills=new ArrayList<Unseenutills>();
																
																if(arr1!=null){
																for(int j=0;j<arr1.length();j++){
																	JSONObject c2 = arr1.getJSONObject(j);
																	
																	if(Webservices.childInfoList.size()!=0){
																		if(c2.optString("responsebyid")!=null){
																			if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																						Unseenutills	utils2=new Unseenutills();
																					utils2.setImageurl(c2.optString("imageurl"));
																					utils2.setIsAccepted(c2.optString("IsAccepted"));
																					utils2.setResponse(c2.optString("response"));
																					utils2.setResponseby(c2.optString("responseby"));
																					utils2.setResponsebyid(c2.optString("responsebyid"));
																					utils2.setResponsedon(c2.optString("responsedon"));
																					utils2.setResponsedondb(c2.optString("responsedondb"));
																					unseenutills.add(utils2);
																				}
																			}
																	}
																																	
																}
																utills1.setUnseenutills(unseenutills);
																}
																// Reply, permission-yes and permission-no lists are
																// parsed and stored on the result, but handler2
																// displays only the seen and unseen lists.
																JSONArray arr2=childobject.getJSONArray("ReplyMessages");
																ArrayList<ReplyMessagesutills> replyMessagesutills=new ArrayList<ReplyMessagesutills>();
																if(arr2!=null){
																for(int j=0;j<arr2.length();j++){
																	JSONObject c2 = arr2.getJSONObject(j);
																	
																	if(Webservices.childInfoList.size()!=0){
																		if(c2.optString("responsebyid")!=null){
																			if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																				ReplyMessagesutills	utils2=new ReplyMessagesutills();
																					utils2.setImageurl(c2.optString("imageurl"));
																					utils2.setIsAccepted(c2.optString("IsAccepted"));
																					utils2.setResponse(c2.optString("response"));
																					utils2.setResponseby(c2.optString("responseby"));
																					utils2.setResponsebyid(c2.optString("responsebyid"));
																					utils2.setResponsedon(c2.optString("responsedon"));
																					utils2.setResponsedondb(c2.optString("responsedondb"));
																					replyMessagesutills.add(utils2);
																					}
																				}
																		}
																		
																	}
																utills1.setReplyMessagesutills(replyMessagesutills);
																}
																JSONArray arr3=childobject.getJSONArray("PermissionYesUsers");
																ArrayList<PermissionYesUsersutills> permissionyesutills=new ArrayList<PermissionYesUsersutills>();
																
																if(arr3!=null){
																	for(int j=0;j<arr3.length();j++){
																		JSONObject c2 = arr3.getJSONObject(j);
																		
																if(Webservices.childInfoList.size()!=0){
																	if(c2.optString("responsebyid")!=null){
																		if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																			PermissionYesUsersutills utils2=new PermissionYesUsersutills();
																			utils2.setImageurl(c2.optString("imageurl"));
																			utils2.setIsAccepted(c2.optString("IsAccepted"));
																			utils2.setResponse(c2.optString("response"));
																			utils2.setResponseby(c2.optString("responseby"));
																			utils2.setResponsebyid(c2.optString("responsebyid"));
																			utils2.setResponsedon(c2.optString("responsedon"));
																			utils2.setResponsedondb(c2.optString("responsedondb"));
																			permissionyesutills.add(utils2);
																		}
																	}
																
																}
															}
																	utills1.setPermissionYesUsers(permissionyesutills);
																}
																JSONArray arr4=childobject.getJSONArray("PermissionNoUsers");
																ArrayList<PermissionNoUsersutills> permissionnoutills=new ArrayList<PermissionNoUsersutills>();
																
																if(arr4!=null){
																	for(int j=0;j<arr4.length();j++){
																		JSONObject c2 = arr4.getJSONObject(j);
																		
																		if(Webservices.childInfoList.size()!=0){
																			if(c2.optString("responsebyid")!=null){
																				if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																					PermissionNoUsersutills utils2=new PermissionNoUsersutills();
																						utils2.setImageurl(c2.optString("imageurl"));
																						utils2.setIsAccepted(c2.optString("IsAccepted"));
																						utils2.setResponse(c2.optString("response"));
																						utils2.setResponseby(c2.optString("responseby"));
																						utils2.setResponsebyid(c2.optString("responsebyid"));
																						utils2.setResponsedon(c2.optString("responsedon"));
																						utils2.setResponsedondb(c2.optString("responsedondb"));
																						permissionnoutills.add(utils2);
																						}
																					}
																			}
																			
																		}
																		utills1.setPermissionNoUsers(permissionnoutills);
																		}
												
																// The result is added before the handler is
																// messaged, so handleMessage finds it at index 0 of
																// a freshly cleared list.
																notification_status_utills.add(utills1);
																handler2.sendEmptyMessage(0);
														} catch (JSONException e) {
															e.printStackTrace();
														}
														// Runs whether or not parsing succeeded; handler2
														// may dismiss the same dialog again.
														pDialog.dismiss();
												
													
										                }
										            }, new Response.ErrorListener() {
										            @Override
										                public void onErrorResponse(VolleyError error) {
										                // On a network or server error only the dialog is
										                // dismissed. handler2 is not messaged, so the count
										                // view keeps its previous text.
										                VolleyLog.d("Error", "Error: " + error.getMessage());
										                System.out.println("===erore in put=="+error);
										                pDialog.dismiss();
										                
										            }
										        });
						                // retry rethrows the error it receives, so Volley gives up
						                // after the first failed attempt instead of trying again.
						                // Each attempt may wait up to 55000 ms.
						                jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
						    				
						    				@Override
						    				public void retry(VolleyError error) throws VolleyError {
						    					throw error;
						    				}
						    				
						    				@Override
						    				public int getCurrentTimeout() {
						    					return 55000;
						    				}
						    				
						    				@Override
						    				public int getCurrentRetryCount() {
						    					return 55000;
						    				}
						    			});
										// Queues the request under the tag "json_obj_req" through
										// the app's AppController.
										AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json_obj_req");
							}else{
								// Offline: fall back to the response cached on external storage
							File	 text=new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/notification_all_users"+Notification_all_users.this.getIntent().getStringExtra("Notificationid"));
								   // With no cached copy, or a name that would resolve outside
								   // SCHOOLSHARE_DB, handler2 runs on the cleared list and shows a
								   // count of 0.
								   if(!text.exists() || !isInCacheFolder("notification_all_users"+Notification_all_users.this.getIntent().getStringExtra("Notificationid"))){
									   handler2.sendEmptyMessage(0);
								   }else{
									   // Reading and parsing run on a second background thread;
									   // results reach the views only through handler2.
									   Thread t=new Thread(){
										   public void run(){
											   
												
									    		String mResponse = " ";
												try {
												    File file = new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/notification_all_users"+Notification_all_users.this.getIntent().getStringExtra("Notificationid"));
												    FileInputStream stream = new FileInputStream(file);
														try {
														    FileChannel fc = stream.getChannel();
														    // Maps the whole file read-only and decodes it with
														    // the platform default charset. The close in finally
														    // releases the file even if mapping or decoding
														    // throws.
														    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY,0,fc.size());
														    mResponse = Charset.defaultCharset().decode(bb).toString();
														   
														} finally {
														    stream.close();
														}
												} catch (Exception e) {
												    // Any read failure still messages handler2, so the
												    // dialog is dismissed, and then returns before
												    // parsing.
												    e.printStackTrace(); 
												    handler2.sendEmptyMessage(0);
												    return;
												
												}
												try {
													// Writes the text just read back to the cache under
													// the same name.
													Webservices.generateNoteOnSD("notification_all_users"+Notification_all_users.this.getIntent().getStringExtra("Notificationid"),mResponse);	
												
													if(mResponse!=null){
													// The cached text is parsed on this background
													// thread, using the same structure and own-id
													// filters as the online listener.
													JSONObject object=new JSONObject(mResponse);
			                        		JSONObject childobject=object.getJSONObject("data");
			                        			Notification_status_utills utills1 = new Notification_status_utills();
			                        			
			                        			utills1.setIsallowreply(childobject.getString("isallowreply"));
			                        			utills1.setNotificationid(childobject.getString("notificationid"));
			                        			utills1.setNotificationtype(childobject.getString("notificationtype"));
			                						JSONArray arr=childobject.getJSONArray("SeenUsers");
			                						ArrayList<Seenutills> seenutills=new ArrayList<Seenutills>();
													if(arr!=null){
														for(int j=0;j<arr.length();j++){
															JSONObject c2 = arr.getJSONObject(j);
															if(Webservices.childInfoList.size()!=0){
																if(c2.optString("responsebyid")!=null){
																	if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																Seenutills	utils2=new Seenutills();
																utils2.setImageurl(c2.optString("imageurl"));
																utils2.setIsAccepted(c2.optString("IsAccepted"));
																utils2.setResponse(c2.optString("response"));
																utils2.setResponseby(c2.optString("responseby"));
																utils2.setResponsebyid(c2.optString("responsebyid"));
																utils2.setResponsedon(c2.optString("responsedon"));
																utils2.setResponsedondb(c2.optString("responsedondb"));
																seenutills.add(utils2);
																	}
																}
															}	
														}
														utills1.setSeenutills(seenutills);
													}
													JSONArray arr1=childobject.getJSONArray("UnseenUsers");
													ArrayList<Unseenutills> unseenutills=new ArrayList<Unseenutills>();
													
													if(arr1!=null){
													for(int j=0;j<arr1.length();j++){
														JSONObject c2 = arr1.getJSONObject(j);
														if(Webservices.childInfoList.size()!=0){
															if(c2.optString("responsebyid")!=null){
																if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																	Unseenutills	utils2=new Unseenutills();
																utils2.setImageurl(c2.optString("imageurl"));
																utils2.setIsAccepted(c2.optString("IsAccepted"));
																utils2.setResponse(c2.optString("response"));
																utils2.setResponseby(c2.optString("responseby"));
																utils2.setResponsebyid(c2.optString("responsebyid"));
																utils2.setResponsedon(c2.optString("responsedon"));
																utils2.setResponsedondb(c2.optString("responsedondb"));
																unseenutills.add(utils2);
																}
															}
														}																
													}
													utills1.setUnseenutills(unseenutills);
													}
													JSONArray arr2=childobject.getJSONArray("ReplyMessages");
													ArrayList<ReplyMessagesutills> replyMessagesutills=new ArrayList<ReplyMessagesutills>();
													if(arr2!=null){
													for(int j=0;j<arr2.length();j++){
														JSONObject c2 = arr2.getJSONObject(j);
														if(Webservices.childInfoList.size()!=0){
															if(c2.optString("responsebyid")!=null){
																if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
												ReplyMessagesutills	utils2=new ReplyMessagesutills();
												utils2.setImageurl(c2.optString("imageurl"));
												utils2.setIsAccepted(c2.optString("IsAccepted"));
												utils2.setResponse(c2.optString("response"));
												utils2.setResponseby(c2.optString("responseby"));
												utils2.setResponsebyid(c2.optString("responsebyid"));
												utils2.setResponsedon(c2.optString("responsedon"));
												utils2.setResponsedondb(c2.optString("responsedondb"));
												replyMessagesutills.add(utils2);
																}
															}
														}								
													}
													utills1.setReplyMessagesutills(replyMessagesutills);
													}
													JSONArray arr3=childobject.getJSONArray("PermissionYesUsers");
													ArrayList<PermissionYesUsersutills> permissionyesutills=new ArrayList<PermissionYesUsersutills>();
													
													if(arr3!=null){
														for(int j=0;j<arr3.length();j++){
															JSONObject c2 = arr3.getJSONObject(j);
															if(Webservices.childInfoList.size()!=0){
																if(c2.optString("responsebyid")!=null){
																	if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																PermissionYesUsersutills utils2=new PermissionYesUsersutills();
																utils2.setImageurl(c2.optString("imageurl"));
																utils2.setIsAccepted(c2.optString("IsAccepted"));
																utils2.setResponse(c2.optString("response"));
																utils2.setResponseby(c2.optString("responseby"));
																utils2.setResponsebyid(c2.optString("responsebyid"));
																utils2.setResponsedon(c2.optString("responsedon"));
																utils2.setResponsedondb(c2.optString("responsedondb"));
																permissionyesutills.add(utils2);
																	}
																}
															}
															
														}
														utills1.setPermissionYesUsers(permissionyesutills);
													}
													JSONArray arr4=childobject.getJSONArray("PermissionNoUsers");
													ArrayList<PermissionNoUsersutills> permissionnoutills=new ArrayList<PermissionNoUsersutills>();
													
													if(arr4!=null){
														for(int j=0;j<arr4.length();j++){
															JSONObject c2 = arr4.getJSONObject(j);
															if(Webservices.childInfoList.size()!=0){
																if(c2.optString("responsebyid")!=null){
																	if(!c2.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid())){
																PermissionNoUsersutills utils2=new PermissionNoUsersutills();
																utils2.setImageurl(c2.optString("imageurl"));
																utils2.setIsAccepted(c2.optString("IsAccepted"));
																utils2.setResponse(c2.optString("response"));
																utils2.setResponseby(c2.optString("responseby"));
																utils2.setResponsebyid(c2.optString("responsebyid"));
																utils2.setResponsedon(c2.optString("responsedon"));
																utils2.setResponsedondb(c2.optString("responsedondb"));
																permissionnoutills.add(utils2);
																	}
																}
															}
															
														}
														utills1.setPermissionNoUsers(permissionnoutills);
														}
													// Added from the background thread; handler2 reads
													// it on its own thread after the message below.
													notification_status_utills.add(utills1);
													}
													
				                        		handler2.sendEmptyMessage(0);
												} catch (JSONException e) {
													e.printStackTrace();
													handler2.sendEmptyMessage(0);
												}
										   }
									   };
									   t.start();
								   }
							}
						}else{
							// With a null user id the handler runs on the empty list and shows 0.
							handler2.sendEmptyMessage(0);
						}
					}else{
						// With no "Notificationid" extra the handler runs on the empty list and
						// shows 0.
						handler2.sendEmptyMessage(0);
					}
				}
			}
		};
		
		// A Handler built without a looper is bound to the thread running onCreate, here the main
		// thread, so handleMessage can update the views.
		handler2=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every path that messages the handler closes the dialog here, including the
				// offline ones that never dismiss it themselves.
				if(pDialog!=null){
					pDialog.dismiss();
				}
				// Seen entries are added first, then unseen ones, each tagged with its status
				// string. For example, 3 seen and 2 unseen give 5 rows, the first three "Seen",
				// and all_count shows "5".
				if(notification_status_utills.size()!=0){
					if(notification_status_utills.get(0).getSeenutills().size()!=0){
						for(int i=0;i<notification_status_utills.get(0).getSeenutills().size();i++){
							Notification_all_utills all_utills=new Notification_all_utills();
							all_utills.setImageurl(notification_status_utills.get(0).getSeenutills().get(i).getImageurl());
							all_utills.setIsAccepted(notification_status_utills.get(0).getSeenutills().get(i).getIsAccepted());
							all_utills.setResponse(notification_status_utills.get(0).getSeenutills().get(i).getResponse());
							all_utills.setResponseby(notification_status_utills.get(0).getSeenutills().get(i).getResponseby());
							all_utills.setResponsebyid(notification_status_utills.get(0).getSeenutills().get(i).getResponsebyid());
							all_utills.setResponsedon(notification_status_utills.get(0).getSeenutills().get(i).getResponsedon());
							all_utills.setResponsedondb(notification_status_utills.get(0).getSeenutills().get(i).getResponsedondb());
							all_utills.setStatus("Seen");
							seenutills.add(all_utills);
						}
					}
					if(notification_status_utills.get(0).getUnseenutills().size()!=0){
						for(int i=0;i<notification_status_utills.get(0).getUnseenutills().size();i++){
							Notification_all_utills all_utills=new Notification_all_utills();
							all_utills.setImageurl(notification_status_utills.get(0).getUnseenutills().get(i).getImageurl());
							all_utills.setIsAccepted(notification_status_utills.get(0).getUnseenutills().get(i).getIsAccepted());
							all_utills.setResponse(notification_status_utills.get(0).getUnseenutills().get(i).getResponse());
							all_utills.setResponseby(notification_status_utills.get(0).getUnseenutills().get(i).getResponseby());
							all_utills.setResponsebyid(notification_status_utills.get(0).getUnseenutills().get(i).getResponsebyid());
							all_utills.setResponsedon(notification_status_utills.get(0).getUnseenutills().get(i).getResponsedon());
							all_utills.setResponsedondb(notification_status_utills.get(0).getUnseenutills().get(i).getResponsedondb());
							all_utills.setStatus("Unseen");
							seenutills.add(all_utills);
						}
					}
					// all_count is a static view on Notification_status. It is set to the number
					// of rows, which is seen plus unseen after the own-id filter.
					Notification_status.all_count.setText(String.valueOf(seenutills.size()));
					adapter=new Notification_all_users_adapter(Notification_all_users.this, seenutills);
					lv.setAdapter(adapter);
				}else{
					// An empty result list shows a count of "0" and leaves the list view without
					// an adapter.
					Notification_status.all_count.setText(String.valueOf(0));
				}
			}
		};
		// The worker starts only now that handler2 exists.
		t.start();
	}

	/**
	 * Canonical paths drop "." and ".." parts and resolve symbolic links, and the file need not
	 * exist yet. The prefix check then demands a path strictly inside the folder. With base
	 * "/sd/SCHOOLSHARE_DB", the name "notification_all_users/../../x" resolves to "/sd/x" and
	 * fails. The trailing separator also rejects the folder itself and siblings such as
	 * "SCHOOLSHARE_DB2". An IOException from either canonicalization returns false, so the cache
	 * is skipped.
	 */
	private static boolean isInCacheFolder(String name) {
		try {
			File base = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB").getCanonicalFile();
			File file = new File(base, name).getCanonicalFile();
			return file.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
