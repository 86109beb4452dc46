/*
 * Lists the sent notifications in a pull-to-refresh list that shows both the online and the
 * offline result. When online, LoadList requests the list for the first childInfoList entry's user
 * id and session id, parses it and saves the raw response to "SCHOOLSHARE_DB/sent_notification" on
 * external storage when the result is not empty. When offline and that file exists,
 * OfflineLoadList reads and parses the file the same way. Both tasks write allnotificationdata in
 * the background and attach a new adapter in onPostExecute only when their list is not empty. The
 * button opens Create_notificaion.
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

import com.valdanix.schoolAdapter.Notification_sent_adapter;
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

public class Sent_notification extends Fragment{

	public LoadList loadList;
	Notification_sent_adapter ad;
	
	private ImageButton apply_notification;
	private PullToRefreshListView lv;
	public Context activity;
	/**
	 * Replaced by whichever task finishes parsing; onPostExecute reads it on the UI thread.
	 */
	public ArrayList<All_sent_notification_utills> allnotificationdata =new ArrayList<All_sent_notification_utills>();
	/**
	 * Static, so every instance of this fragment shares one progress bar reference, which the most
	 * recently created view sets.
	 */
	static ProgressBar bar;
	private Webservices webservices;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sent_notification, null);
		bar=(ProgressBar) v.findViewById(R.id.progressBar1);
		apply_notification=(ImageButton) v.findViewById(R.id.editfirst);
		webservices=new Webservices();
		activity=this.getActivity();
		 lv = (PullToRefreshListView) v.findViewById(R.id.listofsent_notification);
		 
		 // without a connection, show the last saved copy of the list
		 if(!Webservices.isInternetConnected(getActivity()) && new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/sent_notification").exists())
		 {
			new OfflineLoadList().execute();
		 }
			
		 if(Webservices.isInternetConnected(getActivity())) {
			 
             // Skips the first load while the host activity is closing; refreshes from a pull do
             // not check this.
             if(!getActivity().isFinishing())
      		   loadList =    (LoadList) new LoadList().execute("");
            
		 }  
		 // Pulling from either end triggers the same full reload.
		 lv.setMode(PullToRefreshBase.Mode.BOTH);
		 lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if(Webservices.isInternetConnected(getActivity())) {
						 loadList =   (LoadList) new LoadList().execute("");
					 } else {
						// When offline, the refresh indicator stops at once and the current list
						// is kept.
						refreshView.onRefreshComplete();
					}   			
					
				}
			});
		 apply_notification.setVisibility(View.VISIBLE);
		 
		 apply_notification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
              Intent intent=new Intent(getActivity(),Create_notificaion.class);
              startActivity(intent);			
			}
		});
		return v;
	}
	
	
	public class LoadList extends AsyncTask<String, Void, Void> {

		
		private ArrayList<All_sent_notification_utills> list = new ArrayList<All_sent_notification_utills>();

		
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		
		}
		protected Void doInBackground(String... args) {

			try{ 
				// With no child info no request is made, list stays empty and the existing adapter
				// is kept.
				if(Webservices.childInfoList.size()!=0)
				{
					String response=webservices.callWebserviceSent_Notification(null, Webservices.SENT_NOTIFICTION + "userid="+Webservices.childInfoList.get(0).getUserid()+"&sessionid="+Webservices.childInfoList.get(0).getCurrentsession());
					   
					// allnotificationdata is reset before parsing, so after an empty parse it
					// stays empty while the adapter still shows the earlier list.
					allnotificationdata = new ArrayList<All_sent_notification_utills>();
					list.clear();
					list=webservices.ParseSent_Notification(response);
					   
					if(list.size()!=0)
					{
						allnotificationdata=list;
						
						// Only non-empty results are saved, so an empty response never overwrites
						// the last good offline copy.
						Webservices.generateNoteOnSD("sent_notification",response);
					}
				}
									   
		  }
		catch (Exception e) {
			e.printStackTrace();
		}
			return null;
		}

		protected void onPostExecute(Void result) {
			
		bar.setVisibility(View.GONE);
			super.onPostExecute(result);
		
			// An empty result leaves the current adapter in place instead of clearing the list.
			if (list.size() != 0) {
			  ad=new Notification_sent_adapter(activity, allnotificationdata);
				lv.setAdapter(ad);
			}
			
			// Also called after the first load, where it has no pull to end.
			lv.onRefreshComplete();
		}
	
	}
	public class OfflineLoadList extends AsyncTask<String, Void, Void> {

		
		private ArrayList<All_sent_notification_utills> list = new ArrayList<All_sent_notification_utills>();

		
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		
		}
		protected Void doInBackground(String... args) {

			String path="";
			
			try{ 
				
				File file=new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/sent_notification");
				FileInputStream stream   = new FileInputStream(file);
			        try {
			        FileChannel fc = stream.getChannel();
			        // Maps the whole file read-only and decodes it with the platform default
			        // charset.
			        MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			         path   = Charset.defaultCharset().decode(bb).toString();
			            }
			            finally {
			        stream.close();
			            }
									   
		  }
		catch (Exception e) {
			e.printStackTrace();
		}
			
			// Runs outside the try, so if reading failed, path is still "" and that empty string
			// is parsed.
			list=webservices.ParseSent_Notification(path);
			   
			if(list.size()!=0)
			{
				allnotificationdata=list;
				
				// Writes the same content back to the file it was just read from.
				Webservices.generateNoteOnSD("sent_notification",path);
				
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			
		bar.setVisibility(View.GONE);
			super.onPostExecute(result);
		
			if (list.size() != 0) {
			  ad=new Notification_sent_adapter(activity, allnotificationdata);
				lv.setAdapter(ad);
			}
			
			lv.onRefreshComplete();
		}
	
	}
	

}
