/*
 * Shows a list of conduct records in a pull-to-refresh list, loaded either from the web service or
 * from the file SCHOOLSHARE_DB/conduct on external storage. onCreateView picks the source: with no
 * connection and an existing file it starts OfflineLoadList, and with a connection it starts
 * LoadList; a pull in either direction reruns LoadList when online. Both tasks parse a response
 * with ParseConduct in the background and store a non-empty result in the shared allconductdata
 * field. On the UI thread they then rebuild the adapter from that field.
 */
package com.valdanix.schoolsapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valdanix.schoolAdapter.Conduct_Adapter;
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

public class Conduct extends Fragment{
	Conduct_Adapter ad;
	/**
	 * Shared by the fragment and both tasks; the tasks swap in a new list reference rather than
	 * adding to this one, so new rows appear only once onPostExecute builds a fresh adapter.
	 */
	private ArrayList<Conductutils> allconductdata;
	private PullToRefreshListView lv;
	private Webservices webservices;
	private LoadList loadlist;
	ProgressBar pb;
	Bundle b;
	/**
	 * Starting with an empty list gives the adapter built in onCreateView a list to show before
	 * any task finishes.
	 */
	public Conduct() {
		allconductdata=new ArrayList<Conductutils>();
		
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.conduct_main, null);
		pb=(ProgressBar) v.findViewById(R.id.progressBar1);
		// The "permision" string list in these arguments is passed to the adapter built here and
		// to the one built by each task.
		b=getArguments();
		webservices=new Webservices();
		lv=(PullToRefreshListView) v.findViewById(R.id.listofconduct);
		
		// OFFLINE ASYNC TASK ..................................
		if (!Webservices.isInternetConnected(getActivity())) {
			File outFile = new File(
					Environment.getExternalStorageDirectory(),
					"SCHOOLSHARE_DB/" + "conduct");
			if (outFile.exists()) {
				new OfflineLoadList().execute();
			}
		}
		if (Webservices.isInternetConnected(getActivity())) {
			// A load is not started for an activity that is already closing.
			if (!getActivity().isFinishing())
				loadlist=(LoadList) new LoadList().execute("");
			}
		
		//PULLTOREFRESS .................
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	if(Webservices.isInternetConnected(getActivity())){
            		loadlist=(LoadList) new LoadList().execute("");
            	} else {
            		// Offline, the refresh is ended at once so the pull indicator does not stay
            		// showing.
            		refreshView.onRefreshComplete();
            	}
                
            }
        });
		
		// "p" is passed to the adapter as is; on first creation the list is still empty.
		ad = new Conduct_Adapter(getActivity(), allconductdata,"p",b.getStringArrayList("permision"));
		lv.setAdapter(ad);
		return v;
	}

	 /**
	  * Fetches conduct for the first entry of Webservices.childInfoList, keeping the parsed result
	  * in its own list for onPostExecute.
	  */
	 class LoadList extends AsyncTask<String, Void, Void> {
	    private String responce=null;
		ArrayList<Conductutils> list=new ArrayList<Conductutils>();
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        pb.setVisibility(View.VISIBLE);
	    }   
			@Override
			protected Void doInBackground(String... params) {
				// With no child entries nothing is fetched, so list stays empty and onPostExecute
				// only hides the bar and ends the refresh.
				if(Webservices.childInfoList.size()!=0){
					try {
						// The query appends the first child's user id and current session to the
						// CONDUCT prefix.
						responce=webservices.callWebserviceConduct(null, Webservices.CONDUCT + "userid="+Webservices.childInfoList.get(0).getUserid()+"&sessionid="+Webservices.childInfoList.get(0).getCurrentsession());
						if(responce!=null){
						
						
						
						list=webservices.ParseConduct(responce);
						
						}else{
							pb.setVisibility(View.GONE);
							
						}
						// Only a non-empty result replaces the shown data and is passed with the
						// raw response to generateNoteOnSD; an empty parse keeps the previous
						// rows.
						if(list.size()!=0){
							allconductdata=list;
							Webservices.generateNoteOnSD("conduct", responce);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
	        @Override
	        protected void onPostExecute(Void paramResult) {
	            super.onPostExecute(paramResult);
	            pb.setVisibility(View.GONE);
	            // getActivity returns null once the fragment is detached, so no adapter can be
	            // built.
	            if (getActivity() == null)
	            	return;
				if(list.size()!=0){ 
					 ad= new Conduct_Adapter(getActivity(),allconductdata,"p",b.getStringArrayList("permision"));
						lv.setAdapter(ad);
				}
				lv.onRefreshComplete();
		}
	}
	 /**
	  * Reads the whole cached file and parses it as if it had come from the web service.
	  */
	 class OfflineLoadList extends AsyncTask<String, Void, Void> {
		    private String responce = "";
			ArrayList<Conductutils> list=new ArrayList<Conductutils>();
			@Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        pb.setVisibility(View.VISIBLE);
		    }
				@Override
				protected Void doInBackground(String... params) {
					try {
						String line = "";
						File file = new File(
								Environment.getExternalStorageDirectory(),
								"SCHOOLSHARE_DB/" + "conduct");

						FileInputStream stream = new FileInputStream(file);
						try {
							FileChannel fc = stream.getChannel();
							// Maps the full file read-only and decodes it with the platform
							// default charset into a single string.
							MappedByteBuffer bb = fc.map(
									FileChannel.MapMode.READ_ONLY, 0, fc.size());

							line = Charset.defaultCharset().decode(bb).toString();
						} finally {
							stream.close();
						}
						responce = line;

					} catch (Exception e) {
						e.printStackTrace();

					}
						list=webservices.ParseConduct(responce);
						if(list.size()!=0){
							allconductdata=list;
							// Writes the text just read back under the same "conduct" name.
							Webservices.generateNoteOnSD("conduct", responce);
							
						}
							
						
					return null;
					
				}
		        @Override
		        protected void onPostExecute(Void paramResult) {
		            super.onPostExecute(paramResult);
		            pb.setVisibility(View.GONE);
		            if (getActivity() == null)
		            	return;
					if(list.size()!=0){ 
						 ad= new Conduct_Adapter(getActivity(),allconductdata,"p",b.getStringArrayList("permision"));
							lv.setAdapter(ad);
					}
					lv.onRefreshComplete();
			}
		}
	
}
