/*
 * Shows the comments of one news or event item, identified by the "newsid" intent extra, and lets
 * the user post a new comment. With no connection it parses a response cached on external storage
 * under SCHOOLSHARE_DB/event_comment plus the id, and only if that file exists. With a connection,
 * LoadList fetches fresh data, replaces the shared newseventsdata list, rewrites the cache and
 * binds a Comments_Adapter. A post is sent as a JSON PUT through the AppController Volley queue,
 * and a successful post starts LoadList again. Both loaders also write the comment count into the
 * static total_comments view of News_Event_third.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valdanix.schoolAdapter.Comments_Adapter;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public  class Events_comment_list extends Activity {

	/**
	 * A loader replaces this list only when it parses a non-empty result, so a failed or empty
	 * fetch keeps whatever was shown before.
	 */
	public ArrayList<NewsEventsUtils> newseventsdata = new ArrayList<NewsEventsUtils>();
	
	Comments_Adapter adapter;
	private PullToRefreshListView lv;
	LinearLayout ll_back;
	private LoadList loadList;
	ImageButton news_send_button;
	EditText news_edittext;
	/**
	 * These keep the success flag and error message from the most recent post response.
	 */
	private String SucessMSG,ErrorMSG;
	Webservices webservices;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.news_comment_list);
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		lv = (PullToRefreshListView) findViewById(R.id.listofnewscomment);
		news_send_button=(ImageButton)findViewById(R.id.news_send_btn);
		news_edittext=(EditText) findViewById(R.id.apply_news_editbox);
		webservices = new Webservices();
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// The cache path must match the name LoadList saves under ("event_comment" plus the news
		// id), or the offline load finds no file.
		if (!Webservices.isInternetConnected(Events_comment_list.this)) {

			File f = new File(
					Environment
							.getExternalStorageDirectory(),
					"SCHOOLSHARE_DB/event_comment"+getIntent().getStringExtra("newsid"));
			if (f.exists()) {

				new OfflineLoadList().execute();
			}
		}
		// The isFinishing check keeps a fetch from starting while the activity is closing.
		if (Webservices.isInternetConnected(Events_comment_list.this)) {
			
			if (!isFinishing())
				loadList = (LoadList) new LoadList().execute("");
		}
		news_send_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The user id comes from the first entry of Webservices.childInfoList, so a click
				// does nothing when that list is empty.
				if (Webservices.childInfoList.size() != 0) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(news_send_button.getWindowToken(), 0);
					
					
					String commenttext=news_edittext.getText().toString();
					String newseventid=getIntent().getStringExtra("newsid");
					String userid=Webservices.childInfoList.get(0).getUserid();
				
								if(newseventid != null) {
									if(null !=userid) {
										// Empty text is not filtered out here; if the server
										// rejects it, onResponse shows the server's error message
										// or "Please input text".
										if(commenttext != null)	 {
								
								try {
									if (Webservices.isInternetConnected(Events_comment_list.this)) {
									
								     Apply_Leave_PUT_Methode(newseventid,userid,commenttext);
									
								} else {
									Toast toast = Toast
											.makeText(
													Events_comment_list.this,
													"Please check internet connection.",
													Toast.LENGTH_LONG);
									toast.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
									}
				}
								}

				}
			}
		});
	}
	
	/**
	 * Builds the body {newseventid, userid, commenttext}, shows a progress dialog and queues a PUT
	 * to Webservices.NEWSEVENT. Both the success listener and the error listener dismiss the
	 * dialog.
	 */
	private void Apply_Leave_PUT_Methode(String newseventid, String userid,String commenttext) {
		 
		JSONObject json = new JSONObject();
	    try {
	          json.put("newseventid",newseventid);
	          json.put("userid",userid);
	          json.put("commenttext",commenttext);
	    } catch (JSONException e) {
	    }
		
		final ProgressDialog pDialog = new ProgressDialog(Events_comment_list.this);
		pDialog.setMessage("submitting...");
		pDialog.show();
		String URL=Webservices.NEWSEVENT;
	
		// Initialize a new JsonObjectRequest instance
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
				URL, json, new Response.Listener<JSONObject>() {
					private String successMSG;
					private String errorMSG;
					
					@Override
					public void onResponse(JSONObject response) {
						Log.d("Response", response.toString());
						
						try {
							// The response must contain a "status" object with "success" and
							// "errormsg" fields. If either is missing, getString throws; the catch
							// below handles it and the dialog is still dismissed afterwards.
							JSONObject jo = new JSONObject(response.toString());
							JSONObject statusdata = jo.getJSONObject("status");
							successMSG = statusdata.getString("success");
							errorMSG = statusdata.getString("errormsg");
							
							ErrorMSG=errorMSG;
							SucessMSG=successMSG;
							
							// getString turns a JSON boolean true into the string "true", so a
							// boolean success flag and a string one both match here.
							if("true".equals(successMSG)) {
								Toast toast = Toast
										.makeText(
												Events_comment_list.this,
												"Your comment has been posted",
												Toast.LENGTH_LONG);
								toast.show();
								// On success the list is reloaded from the server and the input
								// box is cleared. On failure the typed text stays so the user can
								// retry.
								if (Webservices.isInternetConnected(Events_comment_list.this)) {
									if (!isFinishing())
										loadList =  (LoadList) new LoadList().execute("");
								}
								news_edittext.setText("");
							}
							else {
								Toast toast = Toast
										.makeText(
												Events_comment_list.this,
												(errorMSG != null && errorMSG.length() != 0) ? errorMSG : "Please input text",
												Toast.LENGTH_LONG);
								toast.show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						pDialog.dismiss();
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// This runs on a network or HTTP failure; the dialog is dismissed and a
						// generic connection message is shown.
						VolleyLog.d("Error", "Error: " + error.getMessage());
						pDialog.dismiss();
						Toast.makeText(Events_comment_list.this,
								R.string.errorconnection,
								Toast.LENGTH_LONG).show();
					}
				}) {
			
		            @Override
		            public Map<String, String> getHeaders() throws AuthFailureError 
		            {
		                HashMap<String, String> headers = new HashMap<String, String>();
		                headers.put("Content-Type", "application/json; charset=utf-8");
		                return headers;
		            }			
		            
		            // The body is re-encoded from the same JSON object as UTF-8, matching the
		            // charset declared in the Content-Type header.
		            @Override
		            public byte[] getBody() {
		                try 
		                {
		                	Log.i("json", json.toString());
		                    return json.toString().getBytes("UTF-8");
		                } catch (UnsupportedEncodingException uee) 
		                {
		                	uee.printStackTrace();
		                    // UTF-8 is a charset every Java platform must support, so this branch
		                    // is not expected to run.
		                    return null;
		                }
		            }
		};
		
		// Adding JsonObjectRequest to the queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
        
		
	}
	
	/**
	 * Fetches the item's detail and comments off the UI thread, then binds the adapter and updates
	 * the count on the UI thread.
	 */
	class LoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
	String response;
			try {

				// When childInfoList is empty nothing is fetched, and onPostExecute works with
				// whatever newseventsdata already holds.
				if (Webservices.childInfoList.size() != 0) {
					

					
					// For a news id of 42 the URL is GETNEWSEVENT followed by "newseventid=42".
					String URL_two = Webservices.GETNEWSEVENT + "newseventid="
							+ getIntent().getStringExtra("newsid");
					response = webservices
							.callWebserviceNewsEventsecond(null, URL_two);
					list = webservices.callWebserviceNewsEventsDetail(response);
					
					// Only a non-empty parse result updates the data and overwrites the cache, so
					// a bad response leaves the earlier cache in place.
					if (list.size() != 0) {
					
						newseventsdata = list;
						Webservices.generateNoteOnSD(
								"event_comment" + getIntent().getStringExtra("newsid"), response);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// get(0) throws on an empty list; the catch then leaves the list view unbound.
				// Only the first item's comments decide whether to bind, but the adapter receives
				// the whole list.
				if(newseventsdata.get(0).getCommentdata().size()!=0){
					adapter = new Comments_Adapter(Events_comment_list.this, newseventsdata);
					lv.setAdapter(adapter);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			if(newseventsdata.size() !=0){
				// Both branches show the count text; a count of "0", in any case, is written as
				// the literal "0".
				if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0")) {
					News_Event_third.total_comments.setText(newseventsdata.get(0).getCommentcount());
				}
				else{
					News_Event_third.total_comments.setText("0");
				}
			}

		}

	}
	
	/**
	 * Reads the cached response whole through a read-only memory map, decodes it with the platform
	 * default charset, and parses it the same way as the online path.
	 */
	class OfflineLoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(String... args) {

			String response = "";
			try {
				File f = new File(
						Environment
								.getExternalStorageDirectory(),
						"SCHOOLSHARE_DB/event_comment"+getIntent().getStringExtra("newsid"));
				FileInputStream stream = new FileInputStream(f);

				try {
					FileChannel fc = stream.getChannel();
					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY,
							0, fc.size());

					response = Charset.defaultCharset().decode(bb).toString();

				} finally {
					stream.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the file read fails, response stays "" and is still parsed. A non-empty result is
			// then written back to the same cache file with unchanged content.
			list = webservices.callWebserviceNewsEventsDetail(response);

			if (list.size() != 0) {
				newseventsdata = list;
			
				Webservices.generateNoteOnSD("event_comment"+ getIntent().getStringExtra("newsid"), response);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			try {
				// Binding and the count update work exactly as in LoadList.onPostExecute.
				if(newseventsdata.get(0).getCommentdata().size()!=0){
				adapter = new Comments_Adapter(Events_comment_list.this, newseventsdata);
				lv.setAdapter(adapter);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(newseventsdata.size() !=0){
				if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0")) {
					News_Event_third.total_comments.setText(newseventsdata.get(0).getCommentcount());
				}
				else
				{
					News_Event_third.total_comments.setText("0");
				}
			}
					}
	}
}
