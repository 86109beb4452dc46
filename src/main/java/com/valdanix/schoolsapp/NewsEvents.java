/*
 * A fragment that shows a pull-to-refresh list of news and event items and keeps a copy of the
 * last good server response on external storage. When the device is offline it reads and parses
 * that copy; when online it requests the list for the first child's branch. Both background tasks
 * replace the shared newseventsdata list and then rebuild the adapter on the UI thread. An edit
 * button that opens Create_news is shown only for an owner argument other than Parent.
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

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolAdapter.NewsEvents_Adapter;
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

public class NewsEvents extends Fragment {
	NewsEvents_Adapter ad;
	private PullToRefreshListView lv;

	/**
	 * The list that the adapter is built over. The background tasks swap in a new list instead of
	 * editing this one, so each swap needs a new adapter.
	 */
	private ArrayList<Allnews_eventutills> newseventsdata = new ArrayList<Allnews_eventutills>();
	private Webservices webservices;
	private LoadList loadList;

	Context context;
	private ImageLoader imageLoader;

	ProgressBar bar;
	private ImageButton editfirst;
	Bundle bundle;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newsevent_first_ui, null);

		bar = (ProgressBar) view.findViewById(R.id.progressBar1);

		imageLoader = new ImageLoader(getActivity());

		webservices = new Webservices();

		lv = (PullToRefreshListView) view.findViewById(R.id.listofnewsevent);

		editfirst = (ImageButton) view.findViewById(R.id.editfirst);
		// Uses an empty Bundle when there are no arguments, so later getString and
		// getStringArrayList calls always have a bundle. With no arguments owner is null and the
		// edit button stays hidden.
		bundle = getArguments() != null ? getArguments() : new Bundle();

		context = getActivity();

		// The empty branch leaves the button as the layout defines it. Owner "Teacher" shows the
		// button, and "parent" in any case hides it.
		if (bundle == null || bundle.getString("owner") == null || "".equalsIgnoreCase(bundle.getString("owner")) || bundle.getString("owner").equalsIgnoreCase("Parent")) {

		} else {
			editfirst.setVisibility(View.VISIBLE);
			editfirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent openfolder = new Intent(getActivity(), Create_news.class);
					startActivity(openfolder);
				}
			});

		}
		// The offline and online loads exclude each other. The cached copy is read only when there
		// is no connection and the file exists.
		if (!Webservices.isInternetConnected(getActivity())) {
			boolean dirExists = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/news_event").exists();

			if (dirExists)
			{
				new OfflineLoadList().execute();
			}
		}
		
		// Skipped while the activity is finishing, so no request starts for a closing screen.
		if (Webservices.isInternetConnected(getActivity()) && !getActivity().isFinishing()) {
			loadList = new LoadList();
			loadList.execute("");
		}

		// BOTH lets a pull from the top or from the bottom call onRefresh, and both pulls reload
		// the whole list.
		lv.setMode(PullToRefreshBase.Mode.BOTH);

		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (Webservices.isInternetConnected(getActivity())) {
					loadList = new LoadList();
					loadList.execute("");
				} else {
					// With no network this ends the refresh indicator at once, since no task will
					// end it.
					lv.onRefreshComplete();
				}
			}
		});

		// The adapter is first built over the initial empty list. A finished task replaces it.
		ad = new NewsEvents_Adapter(context, newseventsdata, "p", bundle.getStringArrayList("permision"));
		lv.setAdapter(ad);

		return view;
	}

	class LoadList extends AsyncTask<String, Void, Void> {

		/**
		 * Holds only this task's results. It stays empty when the request or parsing fails, so
		 * onPostExecute keeps the current adapter.
		 */
		private ArrayList<Allnews_eventutills> list = new ArrayList<Allnews_eventutills>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// The request needs the branch id of the first child, so nothing is fetched while
				// childInfoList is empty.
				if (Webservices.childInfoList.size() != 0) {
					String response = Webservices.callWebserviceNewsEvents(null, Webservices.NEWSEVENT + "?branchid="
							+ Webservices.childInfoList.get(0).getBranchid());
					list = webservices.ParseNewsEvents(response);
					if (list.size() != 0) {
						// Only a non-empty result replaces the data and overwrites the stored
						// copy, so an empty reply keeps the last good cache.
						newseventsdata = list;
						Webservices.generateNoteOnSD("news_event", response);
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
			bar.setVisibility(View.GONE);
			if (list.size() != 0) {
				ad = new NewsEvents_Adapter(context, newseventsdata, "p", bundle.getStringArrayList("permision"));
				lv.setAdapter(ad);
			}
			// Runs whether or not data changed, to stop a pull-to-refresh started by the user.
			lv.onRefreshComplete();
		}
	}
	class OfflineLoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<Allnews_eventutills> list = new ArrayList<Allnews_eventutills>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			String response = "";
			try {

				File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/news_event");
				FileInputStream stream = new FileInputStream(file);
				try {
					FileChannel fc = stream.getChannel();
					// Maps the whole file read-only and decodes it with the platform default
					// charset.
					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
					response = Charset.defaultCharset().decode(bb).toString();
				} finally {
				
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Parsing runs even when reading failed, using the initial value of response.
			list = webservices.ParseNewsEvents(response);
			if (list.size() != 0) {
				newseventsdata = list;
				// Writes the same content back to the storage it was just read from.
				Webservices.generateNoteOnSD("news_event", response);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// Stops when the fragment is detached, because the new adapter needs the activity as
			// its context.
			if (getActivity() == null)
				return;
			if (list.size() != 0) {
				ad = new NewsEvents_Adapter(getActivity(), newseventsdata, "p", bundle.getStringArrayList("permision"));
				lv.setAdapter(ad);
			}
			lv.onRefreshComplete();
		}
	}


}
