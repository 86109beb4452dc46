/*
 * Shows, for one notification, which recipients have seen it and which have not. onCreate shows a
 * progress dialog and starts a background thread. When online, that thread POSTs the notification
 * id and the logged-in user id to the notification-status service; when offline, it reads an
 * earlier response cached on external storage. Either path parses the JSON into one
 * Notification_status_utills, leaving out the logged-in user's own entries, and stores it in
 * notification_status_utills. handler2 then runs on the main thread, turns the seen and unseen
 * entries into labelled rows in seenutills and binds them to the ListView through
 * Notification_selected_user_adapter.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valdanix.schoolAdapter.Notification_selected_user_adapter;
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

public class Notification_selected_users extends Activity {

	ListView lv;
	LinearLayout ll_back,top_ll;
	/**
	 * ProgressDialog
	 */
	ProgressDialog pDialog;
    /**
     * Display rows handed to the adapter: seen entries followed by unseen ones, each tagged with a
     * status text. Only handler2 adds to it, always by appending, so it must be empty before a
     * load.
     */
    ArrayList<Notification_all_utills> seenutills= new ArrayList<Notification_all_utills>();
    Notification_selected_user_adapter adapter;
    /**
     * Parsed status of the notification. Each parse adds exactly one element after the list is
     * cleared, and handler2 reads only index 0. It is written by the loading code and read on the
     * main thread once handler2 is signalled.
     */
    ArrayList<Notification_status_utills>notification_status_utills=new ArrayList<Notification_status_utills>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifiction_seen);
		lv=(ListView)findViewById(R.id.listofseen_notification);
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		top_ll=(LinearLayout)findViewById(R.id.top_ll);
		top_ll.setVisibility(View.VISIBLE);
		
		// The dialog stays up until handler2 or one of the Volley callbacks dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();
		// The back bar closes the screen without waiting for the load to finish.
		ll_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		 // Loading starts off the main thread so the connectivity check and the cache lookup do
		 // not block the UI. Results reach the views only through handler2.
		 new Thread() {
	        	@Override
	        	public void run() {
	        		
	        		// Both lists are emptied before any parsing. This matters because handler2
	        		// appends to seenutills and reads notification_status_utills at index 0.
	        		notification_status_utills.clear();
	        
	        		seenutills.clear();
	        		JSONObject musers = new JSONObject();
	        		// Loading needs a logged-in user, and the first entry of
	        		// Webservices.childInfoList supplies the user id. If that list is empty, the
	        		// intent has no Notificationid, or the user id is null, neither the request
	        		// nor the cache read runs and handler2 is never signalled.
	        		if(Webservices.childInfoList.size()!=0)
	        		{
	        		
	        			String Notificationid=getIntent().getStringExtra("Notificationid");
		        		String loginuserid=Webservices.childInfoList.get(0).getUserid();
		        	
		        		if(Notificationid!=null && loginuserid!=null)
		        		{
		        		
		        			if(Webservices.isInternetConnected(Notification_selected_users.this))
				        	{
		        			
				        		// A JSONException while building the body is ignored, and the
				        		// request is still sent with whatever fields were put.
				        		try {
								musers.put("notificationid", Notificationid);
								musers.put("loginuserid", loginuserid);
								
		        		} catch (JSONException e) {
								
						}
		        		// The request body carries notificationid and loginuserid. With Volley's
		        		// default delivery, both listeners below run on the main thread, so the
		        		// parsing in onResponse happens there too.
		        		JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST,
		        				Webservices.NOTIFICATION_STATUS, musers,
		        				new Response.Listener<JSONObject>() {
		        			@Override
		        			public void onResponse(JSONObject response) {
		        			
		        				Log.d("Response", response.toString());
		        				
		        				JSONObject data;
		        				
		        				// Cache the response for offline use
		        				if(notificationCacheFile(getIntent().getStringExtra("Notificationid"))!=null)
		        				{
		        					// The raw response text is stored under the name
		        					// notification_selected_users plus the id. This happens only
		        					// when notificationCacheFile accepted that id, meaning it
		        					// resolves to a file directly inside the cache folder.
		        					Webservices.generateNoteOnSD("notification_selected_users"+getIntent().getStringExtra("Notificationid"), response.toString());
		        				}
		        			try 
		        			{
		        			
								// getString and getJSONArray throw JSONException when a key is
								// missing. So if the three header fields or any of the five arrays
								// are missing, control ends in the catch below: nothing is added,
								// handler2 is not signalled, and only the dialog is dismissed.
								JSONObject object = new JSONObject(response.toString());
								data = object.getJSONObject("data");
							
								Notification_status_utills utills=new Notification_status_utills();
		        				utills.setIsallowreply(data.getString("isallowreply"));
		        				utills.setNotificationid(data.getString("notificationid"));
		        				utills.setNotificationtype(data.getString("notificationtype"));
		        				
		        				JSONArray seenusers=data.getJSONArray("SeenUsers");
		        				
		        				// This local list of Seenutills shadows the field of the same
		        				// name. The field holds display rows and is filled later by
		        				// handler2.
		        				ArrayList<Seenutills>seenutills=new ArrayList<Seenutills>();
		        				
		        				if(seenusers!=null)
		        				{
		        					for(int i=0;i<seenusers.length();i++)
		            				{
		            					JSONObject sin=seenusers.getJSONObject(i);
		            					
		         				   if(Webservices.childInfoList.size()!=0)
		        	            	{
		         					   // Entries whose responsebyid equals the logged-in user id,
		         					   // ignoring case, are left out so the user's own record is
		         					   // not listed. Example: with user id U7 and entries u7, A1
		         					   // and B2, two Seenutills are kept.
		         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
		         					   {
		         						
		            					Seenutills seenutill=new Seenutills();
		            					
		            					seenutill.setImageurl(sin.optString("imageurl"));
		            					seenutill.setIsAccepted(sin.optString("IsAccepted"));
		            					seenutill.setResponse(sin.optString("response"));
		            					seenutill.setResponseby(sin.optString("responseby"));
		            					seenutill.setResponsebyid(sin.optString("responsebyid"));
		            					seenutill.setResponsedon(sin.optString("responsedon"));
		            					seenutill.setResponsedondb(sin.optString("responsedondb"));
		            					
		            					seenutills.add(seenutill);
		         					   }
		            					
		         					   }
		            				
		            				}
		            				utills.setSeenutills(seenutills);
		        					
		        				}
		        				
		        				// The same copy-and-filter step repeats for UnseenUsers,
		        				// ReplyMessages, PermissionYesUsers and PermissionNoUsers. All
		        				// five lists end up on utills, but handler2 displays only the seen
		        				// and unseen ones.
		        				JSONArray unseenusers=data.getJSONArray("UnseenUsers");
		        				ArrayList<Unseenutills>unseenutills=new ArrayList<Unseenutills>();
		        				if(unseenusers!=null)
		        				{
		        					for(int i=0;i<unseenusers.length();i++)
		            				{
		            					JSONObject sin=unseenusers.getJSONObject(i);
		            					
		            					if(Webservices.childInfoList.size()!=0)
		        	            		{
		         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
		         					   {
		         						
		            					Unseenutills unseenutill=new Unseenutills();
		            					
		            					unseenutill.setImageurl(sin.optString("imageurl"));
		            					unseenutill.setIsAccepted(sin.optString("IsAccepted"));
		            					unseenutill.setResponse(sin.optString("response"));
		            					unseenutill.setResponseby(sin.optString("responseby"));
		            					unseenutill.setResponsebyid(sin.optString("responsebyid"));
		            					unseenutill.setResponsedon(sin.optString("responsedon"));
		            					unseenutill.setResponsedondb(sin.optString("responsedondb"));
		            					
		            					unseenutills.add(unseenutill);
		         					   }
		            					}
		            				
		            				}
		        					utills.setUnseenutills(unseenutills);
		        				}
		        				
		        				JSONArray ReplyMessages=data.getJSONArray("ReplyMessages");
		        				ArrayList<ReplyMessagesutills>replyMessagesutills=new ArrayList<ReplyMessagesutills>();
		        				if(ReplyMessages!=null)
		        				{
		        					for(int i=0;i<ReplyMessages.length();i++)
		            				{
		            					JSONObject sin=ReplyMessages.getJSONObject(i);
		            					 if(Webservices.childInfoList.size()!=0)
		        	            		{
		         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
		         					   {
		         						
		            					ReplyMessagesutills replyMessage=new ReplyMessagesutills();
		            					
		            					replyMessage.setImageurl(sin.optString("imageurl"));
		            					replyMessage.setIsAccepted(sin.optString("IsAccepted"));
		            					replyMessage.setResponse(sin.optString("response"));
		            					replyMessage.setResponseby(sin.optString("responseby"));
		            					replyMessage.setResponsebyid(sin.optString("responsebyid"));
		            					replyMessage.setResponsedon(sin.optString("responsedon"));
		            					replyMessage.setResponsedondb(sin.optString("responsedondb"));
		            					
		            					replyMessagesutills.add(replyMessage);
		         					   }
		            					}
		            				
		            				}
		        					utills.setReplyMessagesutills(replyMessagesutills);
		        				}
		        				
		        				JSONArray PermissionYesUsers=data.getJSONArray("PermissionYesUsers");
		        				ArrayList<PermissionYesUsersutills>permissionYesUsersutills=new ArrayList<PermissionYesUsersutills>();
		        				if(PermissionYesUsers!=null)
		        				{
		        					for(int i=0;i<PermissionYesUsers.length();i++)
		            				{
		            					JSONObject sin=PermissionYesUsers.getJSONObject(i);
		            					 if(Webservices.childInfoList.size()!=0)
		        	            		{
		         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
		         					   {
		         						
		            					PermissionYesUsersutills PermissionYesUser=new PermissionYesUsersutills();
		            					
		            					PermissionYesUser.setImageurl(sin.optString("imageurl"));
		            					PermissionYesUser.setIsAccepted(sin.optString("IsAccepted"));
		            					PermissionYesUser.setResponse(sin.optString("response"));
		            					PermissionYesUser.setResponseby(sin.optString("responseby"));
		            					PermissionYesUser.setResponsebyid(sin.optString("responsebyid"));
		            					PermissionYesUser.setResponsedon(sin.optString("responsedon"));
		            					PermissionYesUser.setResponsedondb(sin.optString("responsedondb"));
		            					
		            					permissionYesUsersutills.add(PermissionYesUser);
		         					   }
		            					}
		            				
		            				}
		        					utills.setPermissionYesUsers(permissionYesUsersutills);
		        				}
		        				
		        				JSONArray PermissionNoUsers=data.getJSONArray("PermissionNoUsers");
		        				ArrayList<PermissionNoUsersutills>permissionNoUsersutills=new ArrayList<PermissionNoUsersutills>();
		        				if(PermissionNoUsers!=null)
		        				{
		        					for(int i=0;i<PermissionNoUsers.length();i++)
		            				{
		            					JSONObject sin=PermissionNoUsers.getJSONObject(i);
		            					 if(Webservices.childInfoList.size()!=0)
		        	            		{
		            					 if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
		         					   {
		         						
		            					PermissionNoUsersutills PermissionNoUser=new PermissionNoUsersutills();
		            					
		            					PermissionNoUser.setImageurl(sin.optString("imageurl"));
		            					PermissionNoUser.setIsAccepted(sin.optString("IsAccepted"));
		            					PermissionNoUser.setResponse(sin.optString("response"));
		            					PermissionNoUser.setResponseby(sin.optString("responseby"));
		            					PermissionNoUser.setResponsebyid(sin.optString("responsebyid"));
		            					PermissionNoUser.setResponsedon(sin.optString("responsedon"));
		            					PermissionNoUser.setResponsedondb(sin.optString("responsedondb"));
		            					
		            					permissionNoUsersutills.add(PermissionNoUser);
		         					   }
		            					}
		            				
		            				}
		        					utills.setPermissionNoUsers(permissionNoUsersutills);
		        				}
		        				
		        				// Exactly one status object is added per successful parse, and
		        				// handler2 reads it at index 0.
		        				notification_status_utills.add(utills);
		        				
		        				// The message is queued on handler2's looper, so building the rows
		        				// and setting the adapter happen on the UI thread.
		        				handler2.sendEmptyMessage(0);
		        			
		        			}
		        			catch (JSONException e) 
		        			{
		        				e.printStackTrace();
		        			}
		        			// The dialog is dismissed here whether parsing succeeded or threw,
		        			// because a parse failure never reaches handler2.
		        			pDialog.dismiss();
		        			}
		        		},
		        		// Error listener
		        		new Response.ErrorListener() {
		        			@Override
		        			public void onErrorResponse(VolleyError error) {
		        			
		        				// On a network or server error nothing is parsed and handler2 is
		        				// not called, so the list stays empty and only the dialog is
		        				// closed.
		        				VolleyLog.d("Error", "Error: " + error.getMessage());
		        				System.out.println("====inti=="+error);
		        				pDialog.dismiss();
		        			}
		        		});
		        		// Each attempt may wait 55000 ms. Because retry rethrows the error it
		        		// receives, a timeout or failure goes straight to the error listener
		        		// instead of being attempted again.
		        		jsonobj.setRetryPolicy(new RetryPolicy() {
		        			@Override
		        			public int getCurrentTimeout() {
		        				return 55000;
		        			}

		        			@Override
		        			public int getCurrentRetryCount() {
		        				return 55000;
		        			}

		        			@Override
		        			public void retry(VolleyError error) throws VolleyError {
		        				throw error;
		        			}
		        		});

		        		// Adding request to volley request queue
		        		AppController.getInstance().addToRequestQueue(jsonobj, "json_obj_req");
				
		        	}
		        
		        	else
		        	{
		        		// Offline: fall back to the cached response on external storage

			        	File file = notificationCacheFile(getIntent().getStringExtra("Notificationid"));

			            // When there is no cache file, or notificationCacheFile rejected the id,
			            // handler2 is signalled at once. It only dismisses the dialog, since
			            // notification_status_utills is empty.
			            if (file != null && file.exists()) 
			            {
			            	// A further thread does the file read and parse, so handler2 is the
			            	// only path by which its results reach the views.
			            	new Thread()
			            	{
			            		@Override
			            		public void run() {
			            		
			            			// str starts as a single space, so a failed read leaves it
			            			// non-null but blank. In that case the write-back below is
			            			// skipped, new JSONObject on the blank text throws, and the
			            			// catch still signals handler2.
			            			String str = " ";
			                        FileInputStream fis = null;

			                        try 
			                        {
			                            File f1 = notificationCacheFile(getIntent().getStringExtra("Notificationid"));
			                            fis = new FileInputStream(f1);
			                            try 
			                            {
			                                FileChannel fc = fis.getChannel();
			                                // The whole file is mapped read-only and decoded with
			                                // the platform default charset into one string.
			                                MappedByteBuffer bb = fc.map(
			                                        FileChannel.MapMode.READ_ONLY, 0, fc.size());
			                                 str = Charset.defaultCharset().decode(bb)
			                                        .toString();
			                            } 
			                            finally 
			                            {
			                                // The stream is closed in finally even if mapping or
			                                // decoding throws; that exception then goes to the
			                                // outer catch and str keeps its initial value.
			                                fis.close();
			                            }
			                        } 
			                        catch (Exception e)
			                        {
			                            e.printStackTrace();
			                        }
			            		
		                        	JSONObject data;
			        				try {
									// A non-blank cache read is written back through
									// Webservices.generateNoteOnSD under the same
									// notification_selected_users name.
									if(str.trim().length()!=0)
									Webservices.generateNoteOnSD("notification_selected_users"+getIntent().getStringExtra("Notificationid"), str);
		                        	 if(str!=null)
		                        	 {
									// Parsing mirrors the online branch field for field, including
									// the self-filter on responsebyid. A change to the response
									// format has to be made in both places.
									JSONObject object = new JSONObject(str);
		        					data = object.getJSONObject("data");
		        				
										Notification_status_utills utills=new Notification_status_utills();
			        				utills.setIsallowreply(data.getString("isallowreply"));
			        				utills.setNotificationid(data.getString("notificationid"));
			        				utills.setNotificationtype(data.getString("notificationtype"));
			        				
			        				JSONArray seenusers=data.getJSONArray("SeenUsers");
			        				
			        				ArrayList<Seenutills>seenutills=new ArrayList<Seenutills>();
			        				
			        				if(seenusers!=null)
			        				{
			        					for(int i=0;i<seenusers.length();i++)
			            				{
			            					JSONObject sin=seenusers.getJSONObject(i);
			            					
			         				   if(Webservices.childInfoList.size()!=0)
			        	            	{
			         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
			         					   {
			         						
			            					Seenutills seenutill=new Seenutills();
			            					
			            					seenutill.setImageurl(sin.optString("imageurl"));
			            					seenutill.setIsAccepted(sin.optString("IsAccepted"));
			            					seenutill.setResponse(sin.optString("response"));
			            					seenutill.setResponseby(sin.optString("responseby"));
			            					seenutill.setResponsebyid(sin.optString("responsebyid"));
			            					seenutill.setResponsedon(sin.optString("responsedon"));
			            					seenutill.setResponsedondb(sin.optString("responsedondb"));
			            					
			            					seenutills.add(seenutill);
			         					   }
			            					
			         					   }
			            				
			            				}
			            				utills.setSeenutills(seenutills);
			        					
			        				}
			        				
			        				JSONArray unseenusers=data.getJSONArray("UnseenUsers");
			        				ArrayList<Unseenutills>unseenutills=new ArrayList<Unseenutills>();
			        				if(unseenusers!=null)
			        				{
			        					for(int i=0;i<unseenusers.length();i++)
			            				{
			            					JSONObject sin=unseenusers.getJSONObject(i);
			            					
			            					if(Webservices.childInfoList.size()!=0)
			        	            		{
			         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
			         					   {
			         						
			            					Unseenutills unseenutill=new Unseenutills();
			            					
			            					unseenutill.setImageurl(sin.optString("imageurl"));
			            					unseenutill.setIsAccepted(sin.optString("IsAccepted"));
			            					unseenutill.setResponse(sin.optString("response"));
			            					unseenutill.setResponseby(sin.optString("responseby"));
			            					unseenutill.setResponsebyid(sin.optString("responsebyid"));
			            					unseenutill.setResponsedon(sin.optString("responsedon"));
			            					unseenutill.setResponsedondb(sin.optString("responsedondb"));
			            					
			            					unseenutills.add(unseenutill);
			         					   }
			            					}
			            				
			            				}
			        					utills.setUnseenutills(unseenutills);
			        				}
			        				
			        				JSONArray ReplyMessages=data.getJSONArray("ReplyMessages");
			        				ArrayList<ReplyMessagesutills>replyMessagesutills=new ArrayList<ReplyMessagesutills>();
			        				if(ReplyMessages!=null)
			        				{
			        					for(int i=0;i<ReplyMessages.length();i++)
			            				{
			            					JSONObject sin=ReplyMessages.getJSONObject(i);
			            					 if(Webservices.childInfoList.size()!=0)
			        	            		{
			         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
			         					   {
			         						
			            					ReplyMessagesutills replyMessage=new ReplyMessagesutills();
			            					
			            					replyMessage.setImageurl(sin.optString("imageurl"));
			            					replyMessage.setIsAccepted(sin.optString("IsAccepted"));
			            					replyMessage.setResponse(sin.optString("response"));
			            					replyMessage.setResponseby(sin.optString("responseby"));
			            					replyMessage.setResponsebyid(sin.optString("responsebyid"));
			            					replyMessage.setResponsedon(sin.optString("responsedon"));
			            					replyMessage.setResponsedondb(sin.optString("responsedondb"));
			            					
			            					replyMessagesutills.add(replyMessage);
			         					   }
			            					}
			            				
			            				}
			        					utills.setReplyMessagesutills(replyMessagesutills);
			        				}
			        				
			        				JSONArray PermissionYesUsers=data.getJSONArray("PermissionYesUsers");
			        				ArrayList<PermissionYesUsersutills>permissionYesUsersutills=new ArrayList<PermissionYesUsersutills>();
			        				if(PermissionYesUsers!=null)
			        				{
			        					for(int i=0;i<PermissionYesUsers.length();i++)
			            				{
			            					JSONObject sin=PermissionYesUsers.getJSONObject(i);
			            					 if(Webservices.childInfoList.size()!=0)
			        	            		{
			         					   if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
			         					   {
			         						
			            					PermissionYesUsersutills PermissionYesUser=new PermissionYesUsersutills();
			            					
			            					PermissionYesUser.setImageurl(sin.optString("imageurl"));
			            					PermissionYesUser.setIsAccepted(sin.optString("IsAccepted"));
			            					PermissionYesUser.setResponse(sin.optString("response"));
			            					PermissionYesUser.setResponseby(sin.optString("responseby"));
			            					PermissionYesUser.setResponsebyid(sin.optString("responsebyid"));
			            					PermissionYesUser.setResponsedon(sin.optString("responsedon"));
			            					PermissionYesUser.setResponsedondb(sin.optString("responsedondb"));
			            					
			            					permissionYesUsersutills.add(PermissionYesUser);
			         					   }
			            					}
			            				
			            				}
			        					utills.setPermissionYesUsers(permissionYesUsersutills);
			        				}
			        				
			        				JSONArray PermissionNoUsers=data.getJSONArray("PermissionNoUsers");
			        				ArrayList<PermissionNoUsersutills>permissionNoUsersutills=new ArrayList<PermissionNoUsersutills>();
			        				if(PermissionNoUsers!=null)
			        				{
			        					for(int i=0;i<PermissionNoUsers.length();i++)
			            				{
			            					JSONObject sin=PermissionNoUsers.getJSONObject(i);
			            					 if(Webservices.childInfoList.size()!=0)
			        	            		{
			            					 if(sin.optString("responsebyid")!=null && !sin.optString("responsebyid").equalsIgnoreCase(Webservices.childInfoList.get(0).getUserid()))
			         					   {
			         						
			            					PermissionNoUsersutills PermissionNoUser=new PermissionNoUsersutills();
			            					
			            					PermissionNoUser.setImageurl(sin.optString("imageurl"));
			            					PermissionNoUser.setIsAccepted(sin.optString("IsAccepted"));
			            					PermissionNoUser.setResponse(sin.optString("response"));
			            					PermissionNoUser.setResponseby(sin.optString("responseby"));
			            					PermissionNoUser.setResponsebyid(sin.optString("responsebyid"));
			            					PermissionNoUser.setResponsedon(sin.optString("responsedon"));
			            					PermissionNoUser.setResponsedondb(sin.optString("responsedondb"));
			            					
			            					permissionNoUsersutills.add(PermissionNoUser);
			         					   }
			            					}
			            				
			            				}
			        					utills.setPermissionNoUsers(permissionNoUsersutills);
			        				}
			        				
			        				notification_status_utills.add(utills);
		                        	 }
		        				
			        				// handler2 is signalled whether or not the cache held usable
			        				// JSON. When it did not, notification_status_utills stays
			        				// empty and no adapter is set.
			        				handler2.sendEmptyMessage(0);
			        				
			        				} catch (JSONException e) {
									e.printStackTrace();
									// Unlike the online branch, a parse failure here still reaches
									// handler2, which is what closes the dialog on this path.
									handler2.sendEmptyMessage(0);
								}
			        				
			                        }
			            	}.start();
			             
			        		} else {
			        			handler2.sendEmptyMessage(0);
			        		}
		        
		        
		        	}
	        	}
	        	}
	        	}
	        }.start();
	}

	/**
	 * This handler is created while the activity is constructed on the main thread, so it is bound
	 * to the main looper. That lets the loading threads hand results to view code through
	 * sendEmptyMessage.
	 */
	Handler handler2=new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			// The dialog is closed before the empty check, so it does not stay up when a load
			// reached this handler with nothing parsed.
			if(pDialog!=null)
			{
				pDialog.dismiss();
			}
		// The list is empty when parsing failed or no cache was found. In that case no adapter is
		// set and the ListView keeps showing nothing.
		if(notification_status_utills.size()!=0)
		{
			
			if(notification_status_utills.get(0).getSeenutills().size()!=0)
			{
				
				// Rows are appended in the order the server sent them, seen first and then unseen.
				// Example: 2 seen and 3 unseen entries give 5 rows, with positions 0 and 1
				// labelled Seen and 2 to 4 labelled Unseen.
				for(int i=0;i<notification_status_utills.get(0).getSeenutills().size();i++)
				{
					
					Notification_all_utills utill=new Notification_all_utills();
					utill.setImageurl(notification_status_utills.get(0).getSeenutills().get(i).getImageurl());
					utill.setIsAccepted(notification_status_utills.get(0).getSeenutills().get(i).getIsAccepted());
					utill.setResponse(notification_status_utills.get(0).getSeenutills().get(i).getResponse());
					utill.setResponseby(notification_status_utills.get(0).getSeenutills().get(i).getResponseby());
					utill.setResponsebyid(notification_status_utills.get(0).getSeenutills().get(i).getResponsebyid());
					utill.setResponsedon(notification_status_utills.get(0).getSeenutills().get(i).getResponsedon());
					utill.setResponsedondb(notification_status_utills.get(0).getSeenutills().get(i).getResponsedondb());
					
					utill.setStatus("Seen");
					
					seenutills.add(utill);
				}
				
			}
			
			if(notification_status_utills.get(0).getUnseenutills().size()!=0)
			{
				
				for(int i=0;i<notification_status_utills.get(0).getUnseenutills().size();i++)
				{
					
					Notification_all_utills utill=new Notification_all_utills();
					utill.setImageurl(notification_status_utills.get(0).getUnseenutills().get(i).getImageurl());
					utill.setIsAccepted(notification_status_utills.get(0).getUnseenutills().get(i).getIsAccepted());
					utill.setResponse(notification_status_utills.get(0).getUnseenutills().get(i).getResponse());
					utill.setResponseby(notification_status_utills.get(0).getUnseenutills().get(i).getResponseby());
					utill.setResponsebyid(notification_status_utills.get(0).getUnseenutills().get(i).getResponsebyid());
					utill.setResponsedon(notification_status_utills.get(0).getUnseenutills().get(i).getResponsedon());
					utill.setResponsedondb(notification_status_utills.get(0).getUnseenutills().get(i).getResponsedondb());
					utill.setStatus("Unseen");
					
					seenutills.add(utill);
				}
				
			}
			
			// A new adapter is built over the field list and attached to the ListView, rather than
			// notifying an existing adapter.
			adapter = new Notification_selected_user_adapter(Notification_selected_users.this,seenutills);
			
			lv.setAdapter(adapter);
		}
	    	
	    }};

	/**
	 * Builds the cache path SCHOOLSHARE_DB/notification_selected_users plus the id under external
	 * storage. It returns the file only when its canonical parent is exactly that folder;
	 * otherwise it returns null.
	 */
	private File notificationCacheFile(String notificationid) {
		File dir = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB");
		File file = new File(dir, "notification_selected_users" + notificationid);
		try {
			// An id like 42 passes. An id with a separator or dot-dot segments, such as x/../../y,
			// resolves to a different parent and gives null, as does an IOException while
			// resolving canonical paths.
			if (dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pressing back ends the activity, the same as tapping the ll_back bar.
	 */
	@Override
		public void onBackPressed() {
			super.onBackPressed();
			finish();
		}
}
