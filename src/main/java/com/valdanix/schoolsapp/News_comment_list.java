/*
 * Shows the comments on one news or event item, whose id comes from the "newsid" intent extra, and
 * lets the user post a new comment. On create it reads the item from a cached file on external
 * storage when there is no connection, or fetches it from the server with LoadList when there is
 * one. LoadList saves the server response to that same file. Both loaders replace newseventsdata
 * on a background thread, then on the UI thread bind the list and write the comment count into the
 * static total_comments view of News_Event_second. Posting sends a PUT through the AppController
 * Volley queue, and on success it starts LoadList again so the new comment appears.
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

public class News_comment_list  extends Activity {
	 private PullToRefreshListView lv;
	  Comments_Adapter adapter;
	private  LoadList loadList;
	 ImageButton news_send_button;
	 EditText news_edittext;
	 Webservices webservices;
	 LinearLayout ll_back;
	 /**
	  * Replaced, never appended to, by whichever loader gets a non-empty parse; only element 0 is
	  * read, as the item whose comments and count are shown.
	  */
	 public   ArrayList<NewsEventsUtils> newseventsdata =new ArrayList<NewsEventsUtils>();
		/**
		 * These hold the status fields of the last post response; the response listener writes
		 * them.
		 */
		private String SucessMSG;
		private String ErrorMSG;

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Mint.initAndStartSession(News_comment_list.this, "YOUR_MINT_API_KEY");
	          setContentView(R.layout.news_comment_list);
	          ll_back=(LinearLayout)findViewById(R.id.ll_back);
	          lv = (PullToRefreshListView) findViewById(R.id.listofnewscomment);
	          news_send_button=(ImageButton)findViewById(R.id.news_send_btn);
	          news_edittext=(EditText)findViewById(R.id.apply_news_editbox);
	        
	          webservices=new Webservices();
	    
	    /** For back button **/
		ll_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();	
					
				}
			});
	        // The cache name is the prefix plus the raw newsid, so newsid 42 gives
	        // .../SCHOOLSHARE_DB/news_comments42, and a missing extra concatenates as
	        // "news_commentsnull". With no connection and no file, nothing loads and the list
	        // stays empty.
	        if(!Webservices.isInternetConnected(this))
			{
				File file = new File(Environment.getExternalStorageDirectory()+"/SCHOOLSHARE_DB/news_comments" +getIntent().getStringExtra("newsid"));
				if(file.exists()){
					new OfflineLoadList().execute();
				}
			}
			
	        if (Webservices.isInternetConnected(this)) {
	        	// This skips starting a network load for an activity that is already closing.
	        	if(!isFinishing()){
	      loadList = (LoadList)  new LoadList()
	  			.execute("");
	        	}
		   
			}
	    
	        news_send_button.setOnClickListener(new View.OnClickListener() {
	 			
	 			@Override
	 			public void onClick(View v) {
	 				// Posting needs a logged-in child record, because element 0 of childInfoList
	 				// supplies the user id. When that list is empty, the tap does nothing.
	 				if(Webservices.childInfoList.size()!=0){
	 					
	 					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(news_send_button.getWindowToken(), 0);
			            String commentedit_txt = news_edittext.getText().toString();
			    	      String  newsid = getIntent().getStringExtra("newsid");
			    	      String userId = Webservices.childInfoList.get(0).getUserid();
	 				// The text comes from toString and is never null here, so an empty comment is
	 				// still sent. The error branch of the response then shows either the server's
	 				// errormsg or "Please input text".
	 				if(newsid!=null&& userId !=null&&commentedit_txt!=null){
	 					try {
				        	 if (Webservices.isInternetConnected(News_comment_list.this)) {
				        		 
				        		 Apply_Leave_PUT_Methode(newsid,userId, commentedit_txt);
					        	}else{
					        	 Toast.makeText(News_comment_list.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
					     }
				        	  } catch (Exception e) {
								  e.printStackTrace();
						}
	 					}
	 			}
	 		}});
	         
	    }
	    
	    /**
	     * Builds a JSON body with the news id, user id and comment text, shows a progress dialog,
	     * and queues a PUT to Webservices.NEWSEVENT. The dialog is dismissed in either the
	     * response or the error listener.
	     */
	    private void Apply_Leave_PUT_Methode( String newsid,String userId,String commentext) {
		    	 final JSONObject jsonObject = new JSONObject();
		 		try {
		 			jsonObject.put("newseventid", newsid);
		 			jsonObject.put("userid", userId);
		 		    jsonObject.put("commenttext", commentext);
		 			
		 		} catch (JSONException e) {
		 					}
		 			
		 		final ProgressDialog pDialog;
		 		pDialog = new ProgressDialog(this);
		 			pDialog.setMessage("submitting...");
		 			pDialog.show();

		 		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.PUT, Webservices.NEWSEVENT, jsonObject,
		 				new Response.Listener<JSONObject>() {
		 					// These shadow the activity fields of the same name; after parsing,
		 					// their values are copied onto the activity.
		 					private String SucessMSG;
		 					private String ErrorMSG;
		 					@Override
		 					public void onResponse(JSONObject response) {
		 						Log.d("Response", response.toString());
		 						try {

		 							JSONObject jsonObject1 = new JSONObject(response.toString());

		 							// The response must contain a "status" object with "success"
		 							// and "errormsg". If either is missing, a JSONException skips
		 							// the toasts, but the dialog is still dismissed after the
		 							// catch.
		 							JSONObject	object = jsonObject1.getJSONObject("status");

		 							SucessMSG = object.getString("success");
		 							ErrorMSG = object.getString("errormsg");
		 							News_comment_list.this.ErrorMSG=ErrorMSG;
		 							News_comment_list.this.SucessMSG=SucessMSG;
		 							// Only the string "true" counts as success. In that case the
		 							// list is reloaded from the server and the input box is
		 							// cleared; any other value leaves the typed text in place.
		 							if("true".equals(SucessMSG))
		 							{
		 								Toast.makeText(News_comment_list.this, "Your comment has been posted", Toast.LENGTH_LONG).show();
		 							if (Webservices.isInternetConnected(News_comment_list.this)) {
		 								if(!isFinishing()){
		 								loadList = (LoadList)  new LoadList()
		 										.execute("");
		 							}
		 							}
		 							news_edittext.setText("");
		 							}
		 							else
		 							{
		 								Toast.makeText(News_comment_list.this, (ErrorMSG != null && ErrorMSG.length() != 0) ? ErrorMSG : "Please input text", Toast.LENGTH_LONG).show();	
		 							}

		 					

		 						} catch (JSONException e) {
		 							e.printStackTrace();
		 						}
		 						pDialog.dismiss();
		 					}
		 				}, new Response.ErrorListener() {
		 					@Override
		 					public void onErrorResponse(VolleyError error) {
		 						VolleyLog.d("Error", "Error: " + error.getMessage());
		 						Toast.makeText(News_comment_list.this, R.string.errorconnection, Toast.LENGTH_LONG).show();
		 						pDialog.dismiss();

		 					}
		 				}) {

		 			@Override
		 			public Map<String, String> getHeaders() throws AuthFailureError {
		 				HashMap<String, String> headers = new HashMap<String, String>();
		 				headers.put("Content-Type", "application/json; charset=utf-8");
		 				return headers;
		 			}

		 			@Override
		 			public byte[] getBody() {
		 				try {
		 					Log.i("json", jsonObject.toString());
		 					// The body is the UTF-8 encoding of the JSONObject built above, and
		 					// that charset name is always supported by Java.
		 					return jsonObject.toString().getBytes("UTF-8");
		 				} catch (UnsupportedEncodingException e) {
		 					e.printStackTrace();
		 					return null;
		 				}
		 			}
		 		};

		 		// Volley delivers both listeners on the main thread, so the toasts and the dialog
		 		// dismissal run there.
		 		AppController.getInstance().addToRequestQueue(jsonObjRequest, "json_obj_req");

		 		}
	    
	    /**
	     * Loads the item from the cached file instead of the network: reading and parsing happen
	     * in doInBackground, binding happens in onPostExecute.
	     */
	    class OfflineLoadList extends AsyncTask<String, Void, Void> {
		 	 ArrayList<NewsEventsUtils> list=new ArrayList<NewsEventsUtils>();
		 	   @Override
				protected void onPreExecute() {
					super.onPreExecute();
				
				}
		 	   
		 			@Override
		 			protected Void doInBackground(String... arg0) {
		 				String result="";
		 				try{
		 				File file = new File(Environment.getExternalStorageDirectory()+"/SCHOOLSHARE_DB/news_comments" + getIntent().getStringExtra("newsid"));
		 				FileInputStream fs = new FileInputStream(file);
		 				try {
		 					FileChannel fc = fs.getChannel();
		 					// Maps the whole file read-only and decodes it with the platform
		 					// default charset. If opening or mapping fails, result stays empty and
		 					// is still passed to the parser.
		 					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		 					 result = Charset.defaultCharset().decode(bb).toString();
		 					
		 				} finally {
		 					fs.close();
		 				}
		 				
		 				}
		 				catch (Exception e) {
							e.printStackTrace();
						}
		 				list =webservices.callWebserviceNewsEventsDetail(result);
		 				  // An empty parse leaves newseventsdata as it was.
		 				  if (list.size() != 0) {
		 					  newseventsdata = list;
		 					 webservices.generateNoteOnSD( "news_comments"+
		 							  getIntent().getStringExtra("newsid"),result);
								}
		 	            return null;
		 			}
		 			
		 			@Override
		 			protected void onPostExecute(Void unused) {
		 				super.onPostExecute(unused);
		 				try{
		 				// On an empty list, get(0) throws; the catch only logs it, so the count
		 				// update below still runs.
		 				if (newseventsdata.get(0).getCommentdata().size() != 0) {
		 			    	  adapter = new Comments_Adapter(News_comment_list.this, newseventsdata);
		 			 		lv.setAdapter(adapter);
		 			 }
		 				}catch (Exception e) {
		 					e.printStackTrace();
						}
		 		
		 				// Copies element 0's comment count into the static total_comments view of
		 				// News_Event_second, with "0" written for a zero count.
		 				if(newseventsdata.size()!=0){
		 				if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0"))
		 	            	News_Event_second.total_comments .setText(newseventsdata.get(0).getCommentcount());
		 	            else
		 	            	News_Event_second.total_comments .setText("0") ; }
		 			
		 			}
		 		
		 	}
	    
	    /**
	     * Fetches the item from GETNEWSEVENT with newseventid=<newsid> appended, so newsid 42 adds
	     * "newseventid=42". When childInfoList is empty the fetch is skipped, and onPostExecute
	     * only redraws from the data already held.
	     */
	    class LoadList extends AsyncTask<String, Void, Void> {
	   	 ArrayList<NewsEventsUtils> list=new ArrayList<NewsEventsUtils>();
	   	  
	   	@Override
	 		protected void onPreExecute() {
	 			super.onPreExecute();
	 		
	 		}
	   	    
	   			@Override
	   			protected Void doInBackground(String... arg0) {
	   				try{
	   					
	   		   		   if(Webservices.childInfoList.size()!=0){  
	   		   			  
	   			     String result=webservices.callWebserviceNewsEventsecond(null,
	   			    		 Webservices.GETNEWSEVENT+"newseventid"+"="+getIntent().getStringExtra("newsid"));
		 				
	   		   			list =webservices.callWebserviceNewsEventsDetail(result);
	   			    		 
	   		   			
	   		   			// Only a non-empty parse replaces the data and overwrites the cache file,
	   		   			// so an empty or failed fetch keeps the last list and cache.
	   		   			if (list.size() != 0) {
	 				  newseventsdata = list;
	 				  webservices.generateNoteOnSD("news_comments"+
	 					  getIntent().getStringExtra("newsid"),result);
	   			
	   			}
	   		   		   }}
	   			  catch (Exception e) {
						e.printStackTrace();
					}
	   		          return null;
	   			}
	   			
	   			@Override
	   			protected void onPostExecute(Void unused) {
	   				super.onPostExecute(unused);
	   				try{
	            	 
	   			   // Each run builds a new Comments_Adapter over the current list rather than
	   			   // refreshing the old adapter.
	   			   if (newseventsdata.get(0).getCommentdata().size() != 0) {
	   			    	  adapter = new Comments_Adapter(News_comment_list.this, newseventsdata);
	   			 		lv.setAdapter(adapter);
	   			 }
	   				}catch (Exception e) {
	   					e.printStackTrace();
	   				}
	   				if(newseventsdata.size()!=0){
	   	            if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0"))
	   	            	News_Event_second.total_comments .setText(newseventsdata.get(0).getCommentcount());
	   	            else
	   	            	News_Event_second.total_comments .setText("0") ; 
	   				}
	   			
	   			}
	   			
	   	}

}
