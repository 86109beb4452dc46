/*
 * Shows one news item: the title, author, date and starting counts come from the launching intent,
 * and the body text, like state, counts and image count come from a background load. When online,
 * LoadList fetches the details from the server; when offline, OfflineLoadList reads a copy cached
 * on external storage, but only if that file exists. Both loads parse with
 * callWebserviceNewsEventsDetail, and a non-empty result replaces the static newseventsdata and
 * rewrites the cache. Tapping the heart flips the drawable at once and posts a like on a worker
 * thread; handler1 then reloads the details on success or shows the server's message. A separate
 * thread downloads the header image and hands it to handler.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class News_Event_second extends Activity{
	private TextView title,creator,date,super_title,event,news_image_count,total_likes;
	public static TextView total_comments;
	public static boolean temp=true;
	private ScrollView childScroll;
	private TextView inside_scrolltext;
	ImageView inside_scrollimage;
	/**
	 * resp carries the like reply from the worker thread to handler1; userid and newseventid are
	 * set on the UI thread before the seen-thread starts and reads them.
	 */
	String resp,resp1="",userid,newseventid;
	ImageView commentimage,likeimage,heart;
	private LinearLayout ll_likes,ll_comments,under_like,under_comment,layout_underline;
	/**
	 * A tap inverts this flag, showing likewhite when it becomes false and likered when it becomes
	 * true; LoadList resets it from the server's like list.
	 */
	public static boolean heart_check=true;
	private Webservices webservices;
	private Handler handler;
	private ProgressDialog pDialog;
	private Allnews_eventutills eventutills;
	
	/**
	 * Written by the image thread and read by handler only after that thread sends its message.
	 */
	Bitmap bitmap;
	
	private LoadList loadList;
	private Handler handler1;
	/**
	 * Static, so that the likes list and the full-screen pages read it; each opening starts it
	 * empty, and an empty load leaves it empty.
	 */
	public static ArrayList<NewsEventsUtils> newseventsdata= new ArrayList<NewsEventsUtils>();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.news_event);
		eventutills= new Allnews_eventutills();
		webservices = new Webservices();
		newseventsdata = new ArrayList<NewsEventsUtils>();
		
		// Offline with no cached file, no dialog is shown and no load runs, so only the
		// intent-supplied header fields appear.
		if( !(Webservices.isInternetConnected(this))){
			File sdCard = new File(Environment.getExternalStorageDirectory(),
					"SCHOOLSHARE_DB/news"+getIntent().getStringExtra("id"));
			if(sdCard.exists()){
				pDialog = ProgressDialog.show(News_Event_second.this, "", "Please wait...");
				new OfflineLoadList().execute();
			}
		}else{
			// isFinishing guards against showing a dialog on an activity that is already closing.
			if(Webservices.isInternetConnected(this) && !isFinishing()){
				pDialog = ProgressDialog.show(News_Event_second.this, "", "Please wait...");
				loadList = (LoadList) new LoadList().execute("");
			}
		}
		
		childScroll=(ScrollView)findViewById(R.id.child_scroll);
		title=(TextView)findViewById(R.id.title);
		heart=(ImageView)findViewById(R.id.heart);
		
		likeimage=(ImageView)findViewById(R.id.likeimage);
		commentimage=(ImageView)findViewById(R.id.commentimage);
		
		super_title=(TextView)findViewById(R.id.super_title);
		date=(TextView)findViewById(R.id.date);
		creator=(TextView)findViewById(R.id.creator);
	    event=(TextView)findViewById(R.id.event);
		inside_scrolltext=(TextView)findViewById(R.id.inside_scrolltext);
		total_likes = (TextView)findViewById(R.id.total_likes);
		total_comments	= (TextView)findViewById(R.id.total_comments);
		inside_scrollimage=(ImageView)findViewById(R.id.inside_scrollimage);
		news_image_count=(TextView)findViewById(R.id.news_image_count);
		
		title.setText(getIntent().getStringExtra("NewsTitle"));
		creator.setText("By "+getIntent().getStringExtra("createdBy"));
		event.setText("| News");
		super_title.setText("News");
		String d = getIntent().getStringExtra("Newsdate");
		// The date must have three dash-separated parts with a numeric first part; for
		// "05-March-2016" this shows "| March 5, 2016", since parseInt drops the leading zero.
		String[] f = d.split("-");
		date.setText("| "+f[1]+" "+Integer.parseInt(f[0])+", "+f[2]);
		total_likes.setText(getIntent().getStringExtra("Likes"));
		total_comments.setText(getIntent().getStringExtra("Comment"));


		ll_likes=(LinearLayout)findViewById(R.id.ll_likes);
		ll_comments=(LinearLayout)findViewById(R.id.ll_comments);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		try {
			// Marking as seen needs a connection and a known child; the reply is stored in resp1
			// and not read in this activity.
			if(Webservices.isInternetConnected(this) && Webservices.childInfoList.size()!=0){
				userid = Webservices.childInfoList.get(0).getUserid();
				newseventid = getIntent().getStringExtra("id");

				// Mark this news item as seen by the current user
				new Thread(){
					public void run(){

						NameValuePair[] data = {
								new NameValuePair("userid", userid),
								new NameValuePair("newseventid", newseventid) };

						resp1 = webservices.callWebserviceforseen_newsevents(data,
								Webservices.SEEN_NEWSEVENTS_COUNT);

					}

				}.start();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		// Created on the main thread, so handleMessage runs there and may touch views and start an
		// AsyncTask. resp is "true" only when the like call succeeded, and the reload then
		// refreshes counts and the heart; otherwise it holds the server's errormsg, or "" after a
		// JSON failure, and is shown as a toast.
		handler1 = new Handler() {
			public void handleMessage(Message msg) {
				if(resp.equalsIgnoreCase("true")){
					if(!isFinishing())
						loadList = (LoadList) new LoadList().execute("");

				}else{
					Toast.makeText(getApplicationContext(), resp, Toast.LENGTH_LONG).show();

				}

			}
		};
		
		
		heart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
							// The drawable changes before the server answers; only a successful
							// reply triggers LoadList, which then sets heart_check and the
							// drawable from the server's like list.
							if(heart_check){
					heart_check=false;
					heart.setBackgroundResource(R.drawable.likewhite);
					
				}else{
					heart_check=true;
					heart.setBackgroundResource(R.drawable.likered);
					
				}
						if(Webservices.isInternetConnected(News_Event_second.this)){
							
							if(Webservices.childInfoList.size()!=0)
								try{


									new Thread(){
										public void run(){
											NameValuePair[] data1={
													new NameValuePair("newseventid",getIntent().getStringExtra("newsid")),
													new NameValuePair("userid", Webservices.childInfoList.get(0).getUserid())};
											resp =webservices.newseventslikecount(data1, Webservices.NEWSEVENT);
											try {
												// The reply is read as
												// {"status":{"success":..,"errormsg":..}}; a "false"
												// success yields the error text, and any other value
												// is passed on unchanged for handler1 to compare
												// with "true".
												JSONObject j =    new JSONObject(resp);
												JSONObject j1 = j.getJSONObject("status");
												if(j1.getString("success").equalsIgnoreCase("false")){
													resp=j1.getString("errormsg");
												}else{
													resp=j1.getString("success");
												}
											} catch (JSONException e) {
												e.printStackTrace();
												resp="";
											}
											handler1.sendEmptyMessage(0);

										}


									}.start();




								} catch (Exception e) {
									e.printStackTrace();
								}

						}else{
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorconnection), Toast.LENGTH_LONG).show();

						}
			
			}
		});
		
		ll_likes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(News_Event_second.this,News_like_list.class);
				startActivity(intent);
				
			}
		});
		
		ll_comments.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(News_Event_second.this, News_comment_list.class);
				intent.putExtra("newsid", getIntent().getStringExtra("newsid"));
				startActivity(intent);
				
			}
		});
		
		
		// A null bitmap, from a failed download or an undecodable stream, falls back to the school
		// logo.
		handler=new Handler(){
			public void handleMessage(Message msg){
				if(bitmap!=null)
					inside_scrollimage.setImageBitmap(bitmap);
				else{
					inside_scrollimage.setBackgroundResource(R.drawable.school_logo_big);
				}
			}
		};
		
		new Thread() {
			public void run() {
				// The image is fetched only when online with a known child; otherwise the view
				// keeps its layout default.
				if (Webservices.isInternetConnected(News_Event_second.this) 
						&& Webservices.childInfoList.size()!=0) {
					if(!getIntent().getStringExtra("Image").equalsIgnoreCase("") && getIntent().getStringExtra("Image")!=null){
						try {
							bitmap=downloadUrl(getIntent().getStringExtra("Image"));
							
						} catch (IOException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(0);
					}else{
						
						// Views may only be changed on the UI thread, so hiding the image for an
						// empty Image extra is posted there.
						runOnUiThread(new Runnable() {
							public void run() {
								inside_scrollimage.setVisibility(View.GONE);
							}
						});
					}
				}
				
				
			}
		}.start();
		
		inside_scrollimage.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	                Intent i =new Intent(News_Event_second.this, Full_screen_image_news.class);
	               startActivity(i);
	        
	        }
	});
}
	
	/**
	 * Loads the details from the cached file instead of the network, then fills the same views as
	 * LoadList.
	 */
	class OfflineLoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
         String resp="";
			try {
				File sdCard = new File(Environment.getExternalStorageDirectory(),
						"SCHOOLSHARE_DB/news"+getIntent().getStringExtra("id"));
				FileInputStream stream = new FileInputStream(sdCard);
				try {
					FileChannel fc = stream.getChannel();
					// The whole file is memory-mapped and decoded with the platform default
					// charset; if reading fails, resp stays "" and is still handed to the parser.
					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
							fc.size());
					resp = Charset.defaultCharset().decode(bb).toString();
				} finally {
					stream.close();
				}

			} catch (Exception et) {
				et.printStackTrace();

			}
			
			list=webservices.callWebserviceNewsEventsDetail(resp);
			if(list.size()!=0){
			 // Only a non-empty parse replaces the shared list, and the same text is written back
			 // to the cache file.
			 newseventsdata= list;
			 Webservices.generateNoteOnSD("news"+getIntent().getStringExtra("id"), resp);
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so it may dismiss the dialog and update
			// views.
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if(newseventsdata.size()!=0 && !newseventsdata.get(0).getDescription().equalsIgnoreCase(null))
				inside_scrolltext.setText(newseventsdata.get(0).getDescription());
			
			if(newseventsdata.size()!=0){
				if(!newseventsdata.get(0).getLikecount().equalsIgnoreCase("0"))
		total_likes.setText(newseventsdata.get(0).getLikecount());
				else
					total_likes.setText("0");
				
				boolean isLike = false;
				// The current user's id is compared, ignoring case, with each liker's id; unlike
				// LoadList, heart_check is left unchanged here.
				if (Webservices.childInfoList.size() != 0)
				for (int j = 0; j < newseventsdata.get(0).getLikedata().size(); j++) {
					if (Webservices.childInfoList.get(0).getUserid()
							.equalsIgnoreCase(newseventsdata.get(0).
							getLikedata().get(j).getLikedbyid())) {
						isLike = true;
						break;
					}
				}
				if (isLike) {
					heart.setBackgroundResource(R.drawable.likered);
				} else {
					heart.setBackgroundResource(R.drawable.likewhite);
				}
			}
				if(newseventsdata.size()!=0){
					if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0"))
						total_comments.setText(newseventsdata.get(0).getCommentcount());
					else
						total_comments.setText("0");
				}
				
			}
	}

	/**
	 * Fetches the item's details from the server, both on first display and after each successful
	 * like.
	 */
	class LoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<NewsEventsUtils> list = new ArrayList<NewsEventsUtils>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				// Without a known child nothing is fetched, and newseventsdata stays empty.
				if (Webservices.childInfoList.size() != 0) {

					String resp = "";
					// The request URL is GETNEWSEVENT followed by "newseventid=" and the newsid
					// extra.
					resp = webservices
							.callWebserviceNewsEventsecond(
									null,
									Webservices.GETNEWSEVENT + "newseventid="+getIntent().getStringExtra("newsid")
									);
					list = webservices.callWebserviceNewsEventsDetail(resp);
					if(list.size()!=0){
					 newseventsdata= list;
					 Webservices.generateNoteOnSD("news"+getIntent().getStringExtra("id"), resp);
					}
				}
			} catch (Exception e) {
				// Any failure is only logged; newseventsdata then keeps its earlier contents, so a
				// failed reload leaves the previous values on screen.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			if(newseventsdata.size()!=0){
				if(!newseventsdata.get(0).getDescription().equalsIgnoreCase(null))
					inside_scrolltext.setText(newseventsdata.get(0).getDescription());
				
				if(!newseventsdata.get(0).getLikecount().equalsIgnoreCase("0"))
		total_likes.setText(newseventsdata.get(0).getLikecount());
				else
					total_likes.setText("0");
				
				
				
				boolean isLike = false;
				// A match with any liker's id, ignoring case, marks the item as liked, so the next
				// heart tap switches it back to white.
				for (int j = 0; j < newseventsdata.get(0).getLikedata().size(); j++) {
					if (Webservices.childInfoList.get(0).getUserid()
							.equalsIgnoreCase(newseventsdata.get(0).
							getLikedata().get(j).getLikedbyid())) {
						isLike = true;
						break;
					}
				}
				if (isLike) {
					heart_check=true;
					heart.setBackgroundResource(R.drawable.likered);
				} else {
					heart_check=false;
					heart.setBackgroundResource(R.drawable.likewhite);
				}
				
			}
			if(newseventsdata.size()!=0){
				if(!newseventsdata.get(0).getCommentcount().equalsIgnoreCase("0"))
					total_comments.setText(newseventsdata.get(0).getCommentcount());
				else
					total_comments.setText("0");
				
				// The counter appears only for more than one image; with three URLs it reads
				// "1/3", and with zero or one it is hidden.
				if(newseventsdata.get(0).getImageUrls().size()>1){
				
					news_image_count.setVisibility(View.VISIBLE);
					news_image_count.setText("1/"+newseventsdata.get(0).getImageUrls().size());
				}else {
					news_image_count.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Blocking download, so it is called only from a worker thread. Any failure while connecting
	 * or decoding is logged and null is returned; the stream is closed in finally, so only that
	 * close can throw IOException.
	 */
	private Bitmap downloadUrl(String myurl) throws IOException {
		InputStream is = null;

		Bitmap image = null;
		try {
			URL url = new URL(myurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.connect();
			is = conn.getInputStream();
			image = BitmapFactory.decodeStream(is);
			return image;

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return image;
	}
}
