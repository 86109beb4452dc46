/*
 * Fragment that lists blackboard entries in a pull-to-refresh list. The entries come from a file
 * cached on external storage when offline, or from the web service when online. Both background
 * tasks parse the text into entries. When a parse returns any entries, the task replaces the
 * static blackboardutills list, writes the raw text back to the cache, and rebuilds the adapter on
 * the main thread. The adapter also gets the permission list stored in the fragment arguments
 * under "permision", so the fragment must be created with arguments.
 */
package com.valdanix.blackboard;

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

public class Blackboard extends Fragment {
	public static ArrayList<Blackboardutills> blackboardutills = new ArrayList<Blackboardutills>();
	private Blackboard_adapter adapter;
	private PullToRefreshListView lv;
	private LoadList loadList;
	private Webservices webservices;
	ProgressBar bar;
	Bundle bundle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.blackboard, null);
		webservices = new Webservices();
		bundle = this.getArguments();
		bar = (ProgressBar) v.findViewById(R.id.progressBar1);
		lv = (PullToRefreshListView) v.findViewById(R.id.listofblackboared);
		// Offline with a cached file, the cache is loaded; online, a fresh request runs instead;
		// with neither, the list shows whatever the static list already holds.
		if (!Webservices.isInternetConnected(getActivity())) {
			File dir = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/blackboard");
			if (dir.exists())
				new OfflineLoadList().execute();
		}
		if (Webservices.isInternetConnected(getActivity())) {
			// No request is started while the hosting activity is finishing.
			if (!getActivity().isFinishing()) {
				loadList = (LoadList) new LoadList().execute("");

			}
		}

		// BOTH lets pulls from either end of the list start the same reload.
		lv.setMode(PullToRefreshBase.Mode.BOTH);

		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (Webservices.isInternetConnected(getActivity())) {

					loadList = (LoadList) new LoadList().execute("");

				} else {
					// With no connection the pull is ended at once, so the refresh indicator
					// stops.
					lv.onRefreshComplete();
				}
			}
		});

		// Built over the static list, so entries loaded during an earlier visit show at once,
		// before either task finishes.
		adapter = new Blackboard_adapter(getActivity(), blackboardutills, bundle.getStringArrayList("permision"));

		lv.setAdapter(adapter);
		return v;
	}

	class OfflineLoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<Blackboardutills> list = new ArrayList<Blackboardutills>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			String data = "";

			// Reading from SD Card
			try {
				File dir = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/blackboard");
				FileInputStream fis = new FileInputStream(dir);
				try {
					FileChannel fc = fis.getChannel();
					// The whole file is mapped read-only and decoded with the platform default
					// charset; if reading fails, data stays empty and still goes to the parser.
					MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
					data = Charset.defaultCharset().decode(mbb).toString();
				} finally {
					fis.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			list = webservices.ParseBlackboard(data);
			if (list.size() != 0) {
				blackboardutills = list;
				Webservices.generateNoteOnSD("blackboard", data);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// The fragment may have been detached while the task ran; if so, the adapter is not
			// rebuilt.
			if (getActivity() == null)
				return;
			if (list.size() != 0) {

				adapter = new Blackboard_adapter(getActivity(), blackboardutills, bundle.getStringArrayList("permision"));
				lv.setAdapter(adapter);

			}

			lv.onRefreshComplete();

		}
	}

	class LoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<Blackboardutills> list = new ArrayList<Blackboardutills>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The request needs the user id and current session of the first child record;
				// with no child records nothing is fetched and the list stays as it was.
				if (Webservices.childInfoList.size() != 0) {
					String url = Webservices.BLACKBOARD + "?userid="
							+ Webservices.childInfoList.get(0).getUserid() + "&sessionid="
							+ Webservices.childInfoList.get(0).getCurrentsession();
					String data = webservices.callWebservicebalckboard(null, url);
					list = webservices.ParseBlackboard(data);
					if (list.size() != 0) {
						blackboardutills = list;
						Webservices.generateNoteOnSD("blackboard", data);

					}
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			if (getActivity() == null)
				return;
			if (list.size() != 0) {

				adapter = new Blackboard_adapter(getActivity(), blackboardutills, bundle.getStringArrayList("permision"));
				lv.setAdapter(adapter);

			}
			// Runs even when nothing new was parsed, so the current adapter redraws whatever the
			// list now holds.
			adapter.notifyDataSetChanged();
			lv.onRefreshComplete();
		}
	}
}
