/*
 * Shows the list of circulars in a pull-to-refresh list. With no connection, it loads the cached
 * JSON file SCHOOLSHARE_DB/circular from external storage, if that file exists. With a connection,
 * it fetches the list for the first child's user id and session, parses it, and writes the JSON
 * back to that cache. Both background tasks replace allcirculardata only when parsing yields
 * entries, then build a new Circular_Adapter on the main thread. A pull from either end of the
 * list repeats the online load.
 */
package com.valdanix.schoolsapp;

import android.content.Context;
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

import com.valdanix.schoolAdapter.Circular_Adapter;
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

public class Circular extends Fragment {

    private PullToRefreshListView lv;
    Context context;
    private Webservices webservices;
    private ArrayList<AllCircularData> allcirculardata = new ArrayList<AllCircularData>();
    Circular_Adapter ad;
    ProgressBar bar;
    private LoadList loadList;
    Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circular, null);
        bar = (ProgressBar) view.findViewById(R.id.progressBar1);
        webservices = new Webservices();
        bundle = getArguments();
        context = getActivity();
        lv = (PullToRefreshListView) view.findViewById(R.id.listofcircular);
        // The offline path runs only when the cache file exists. Otherwise the list stays empty
        // until a load succeeds.
        if (!Webservices.isInternetConnected(getActivity())) {
            if (new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/circular").exists()) {
                new OfflineLoadList().execute();
            }
        }
        // Call Async Task Load List if internet is connected
        if (Webservices.isInternetConnected(getActivity()) && !getActivity().isFinishing()) {
            loadList = (LoadList) new LoadList().execute("");
        }
        // An adapter is set right away over the current (possibly empty) list, and each task swaps
        // in a new one later. The fragment must be created with arguments, since bundle is
        // dereferenced here.
        ad = new Circular_Adapter(context, allcirculardata, "p", bundle.getStringArrayList("permision"));
        lv.setAdapter(ad);
        // Mode.BOTH makes a pull from the top and a pull from the bottom trigger the same full
        // reload.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Webservices.isInternetConnected(getActivity())) {
                    loadList = (LoadList) new LoadList().execute("");
                } else {
                    // When offline, a pull only stops the refresh indicator, and no cached reload
                    // is attempted.
                    refreshView.onRefreshComplete();
                }
            }
        });

        return view;
    }

    class OfflineLoadList extends AsyncTask<String, Void, Void> {

        private ArrayList<AllCircularData> list = new ArrayList<AllCircularData>();

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            String jsonString = "";
            try {
                File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/circular");
                FileInputStream stream = new FileInputStream(file);
                try {
                    FileChannel fc = stream.getChannel();
                    // Maps the whole file read-only and decodes it with the platform default
                    // charset. If reading fails, jsonString stays "" and is still handed to
                    // ParseCircular.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    jsonString = Charset.defaultCharset().decode(bb).toString();
                } finally {
                    stream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // allcirculardata is replaced only when entries were parsed, so an empty or failed
            // read keeps whatever list was shown before.
            list = webservices.ParseCircular(jsonString);
            if (list.size() != 0) {
                allcirculardata = list;
                Webservices.generateNoteOnSD("circular", jsonString);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            bar.setVisibility(View.GONE);
            // The adapter needs a live activity, so nothing is rebuilt once the fragment is
            // detached. The list is left unchanged.
            if (getActivity() == null)
                return;
            if (list.size() != 0) {
                ad = new Circular_Adapter(getActivity(), allcirculardata, "p", bundle.getStringArrayList("permision"));
                lv.setAdapter(ad);
            }
            // Called whether or not anything loaded, so the pull indicator always stops.
            lv.onRefreshComplete();
        }
    }

    class LoadList extends AsyncTask<String, Void, Void> {

        private ArrayList<AllCircularData> list = new ArrayList<AllCircularData>();

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Without a child record, the task fetches nothing, list stays empty, and the visible
            // list is unchanged.
            if (Webservices.childInfoList.size() != 0) {
                try {
                    // The query string carries userid and sessionid from the first child record. A
                    // successful, non-empty parse also overwrites the offline cache file with this
                    // response.
                    String json = webservices.callWebserviceCircular(null, Webservices.CIRCULAR + "?userid=" + Webservices.childInfoList.get(0).getUserid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession());
                    list = webservices.ParseCircular(json);
                    if (list.size() != 0) {
                        allcirculardata = list;
                        Webservices.generateNoteOnSD("circular", json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            bar.setVisibility(View.GONE);
            // This uses the context captured in onCreateView rather than getActivity(), and the
            // adapter is rebuilt only when the fetch produced entries.
            if (list.size() != 0) {
                ad = new Circular_Adapter(context, allcirculardata, "p", bundle.getStringArrayList("permision"));
                lv.setAdapter(ad);
            }
            lv.onRefreshComplete();
        }
    }
}
