/*
 * Shows the user's notifications in a pull-to-refresh list, and for owners other than "Parent" it
 * shows a button that opens Create_notificaion. The list view, adapter, progress bar, web service
 * helper and context are static so the static LoadList and OfflineLoadList tasks can reach them.
 * Each task fills allnotificationdata in the background and binds a copy of it on the UI thread.
 * On creation the fragment reads the cached "notification" file when offline or fetches from the
 * server when online; pull-to-refresh and a matching activity result fetch again.
 */
package com.valdanix.schoolsapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valdanix.schoolAdapter.Notification_Adapter;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Notification  extends Fragment{
	 static ProgressBar bar;
	    public static LoadList loadList;
	    private static PullToRefreshListView lv ;
	    static Notification_Adapter ad;
	    private static Webservices webservices;
	    /**
	     * Holds the host activity from the latest onCreateView, so the static loaders can build
	     * adapters with it.
	     */
	    public static Context activity;
	    private ImageButton apply_notification;
	    Bundle bundle,bundle1;
	    public static ArrayList<AllNotificationData> allnotificationdata =new ArrayList<AllNotificationData>();
	    
	    @Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState) {	
	    	View rootView  = inflater.inflate(R.layout.notification, null);
	    	bar=(ProgressBar) rootView.findViewById(R.id.progressBar1);
	    	apply_notification=(ImageButton)rootView.findViewById(R.id.editfirst);
	    	
	    	   webservices = new Webservices();
	    	   activity=getActivity();
			lv = (PullToRefreshListView) rootView.findViewById(R.id.listofnotification);
	      
			bundle = this.getArguments();
			  
			  bundle1 = this.getArguments();
			  // Offline, the cached file is read only if it exists; online, a fresh fetch starts
			  // unless the activity is finishing.
			  getActivity().runOnUiThread(new Runnable() {
				    public void run() {
			
					if(!Webservices.isInternetConnected(getActivity()))
					{
						File file = new File(Environment.getExternalStorageDirectory()+"/SCHOOLSHARE_DB/notification");
						if(file.exists()){
							new OfflineLoadList().execute();
						}
					}
					
			        if (Webservices.isInternetConnected(getActivity())) {
			        	if(!getActivity().isFinishing()){
			      loadList = (LoadList)  new LoadList()
			  			.execute("");
			        	}
				   
					}
			        }});
			// Mode BOTH lets the user pull from the top or the bottom, and either direction
			// triggers the same full reload.
			lv.setMode(PullToRefreshBase.Mode.BOTH);

	        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

	            @Override
	            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	               
				        if (Webservices.isInternetConnected(getActivity())) {
				        	loadList = (LoadList)  new LoadList().execute("");

						} else {
				            // Without a connection no loader starts that would call
				            // onRefreshComplete, so the indicator is stopped here at once.
				            refreshView.onRefreshComplete();
				        }
				        
	            }
		        
	        });
	        
	        if(bundle!=null){
	        	
	        	// Any "owner" value other than "Parent", ignoring case, shows the button and wires
	        	// it to Create_notificaion. getString returns null for a missing key, so the
	        	// argument bundle needs an "owner" entry.
	        	if(!bundle.getString("owner").equalsIgnoreCase("Parent")){
	         		
					apply_notification.setVisibility(View.VISIBLE);
				  apply_notification.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent(getActivity(), Create_notificaion.class);
							startActivity(intent);
							}
					});
	        	}
	        }else{
	        	
	        	 if(!bundle1.getString("owner").equalsIgnoreCase("Parent")){
		         		
						apply_notification.setVisibility(View.VISIBLE);
					  apply_notification.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								Intent intent = new Intent(getActivity(), Create_notificaion.class);
								startActivity(intent);
								}
						});
		        	}
	        	 
	        	 
	        }
			return rootView;
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Reloads only for request code 200 with result code 2000 and a live connection; any
			// other result leaves the list as it is.
			if (requestCode == 200 && resultCode == 2000 && Webservices.isInternetConnected(getActivity())) {
				loadList = (LoadList)  new LoadList().execute("");
			}

		}

	    /**
	     * Fetches with userid and sessionid taken from element 0 of childInfoList, so user 7 in
	     * session 3 gives NOTIFICATION?userid=7&sessionid=3. When childInfoList is empty, nothing
	     * is fetched.
	     */
	    public static class LoadList extends AsyncTask<String, Void, Void> {
	    	 ArrayList<AllNotificationData> list=new ArrayList<AllNotificationData>();
	    	 @Override
				protected void onPreExecute() {
					super.onPreExecute();
					bar.setVisibility(View.VISIBLE);
				}
	    	 
	    			@Override
	    			protected Void doInBackground(String... arg0) {
	    				try{
	    		if(Webservices.childInfoList.size()!=0){
	    					String result=webservices.callWebserviceNotification(null,
						    		 Webservices.NOTIFICATION+"?"+"userid"+"="+Webservices.childInfoList.get(0).getUserid()+"&"+"sessionid"+"="+Webservices.childInfoList.get(0).getCurrentsession());
	    					// The shared list is cleared before parsing. An empty or failed parse
	    					// leaves it empty but skips rebinding, so the current adapter keeps
	    					// showing its own copy.
	    					allnotificationdata.clear();
	    					list.clear();
	    					list = webservices.ParseNotification(result);
	    					
	    					if (list.size() != 0) {
	    						allnotificationdata  =list;
	    						 // Only a non-empty response is cached, to the same "notification"
	    						 // file that OfflineLoadList reads.
	    						 webservices.generateNoteOnSD("notification",result);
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
	    				bar.setVisibility(View.GONE);
	    				 if (list.size() != 0) {
	    		 		  // The adapter gets a new ArrayList copy, so later clears of
	    		 		  // allnotificationdata do not change what is on screen.
	    		 		  ad = new Notification_Adapter(activity, new ArrayList<AllNotificationData>(allnotificationdata));
	    			 		lv.setAdapter(ad);
	    			 }
	    				 // Runs after every load, including the first one, so a pull-to-refresh in
	    				 // progress ends whether or not new data arrived.
	    				 lv.onRefreshComplete();
	    			}
	    		
	    	}
	    /**
	     * Reads the whole cached file with the default charset and parses it the same way as
	     * LoadList; on a read error the parser gets an empty string and no rebinding happens.
	     */
	    public static class OfflineLoadList extends AsyncTask<String, Void, Void> {
	    	 ArrayList<AllNotificationData> list=new ArrayList<AllNotificationData>();
	    	   @Override
				protected void onPreExecute() {
					super.onPreExecute();
					bar.setVisibility(View.VISIBLE);
				}
	    	   
	    			@Override
	    			protected Void doInBackground(String... arg0) {
	    				String result="";
	    				try{
	    				File file = new File(Environment.getExternalStorageDirectory()+"/SCHOOLSHARE_DB/notification");
	    				FileInputStream fs = new FileInputStream(file);
	    				try {
	    					FileChannel fc = fs.getChannel();
	    					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
	    					 result = Charset.defaultCharset().decode(bb).toString();
	    					
	    				} finally {
	    					fs.close();
	    				}
	    				
	    				}
	    				catch (Exception e) {
							e.printStackTrace();
						}
	    				list =webservices.ParseNotification(result);
	    				  if (list.size() != 0) {
	    					  allnotificationdata  =list;
	    					 webservices.generateNoteOnSD("notification",result);
								}
	    	            return null;
	    			}
	    			
	    			@Override
	    			protected void onPostExecute(Void unused) {
	    				super.onPostExecute(unused);
	    				bar.setVisibility(View.GONE);
		    				 if (list.size() != 0) {
		    		 		  ad = new Notification_Adapter(activity, new ArrayList<AllNotificationData>(allnotificationdata));
		    			 		lv.setAdapter(ad);
		    			 }
	    				 lv.onRefreshComplete();
	    			}
	    		
	    	}

}
