/*
 * Shows the leave history as a pull-to-refresh list grouped under date headers. Rows saved in the
 * local database are shown first. When online, LoadList fetches the history for the first child's
 * user, branch, session and role, and replaces the stored rows when the reply is non-empty. Each
 * load passes through AddSection, which rebuilds allutils with header items before the adapter is
 * built from it.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valdanix.schoolAdapter.Leave_History_Adapter;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class LeaveHistory extends Fragment {
    LoadList loadList;
    private Context activity;
    Webservices webservices;

    SchoolShareDatabase database;
    Leave_History_Adapter ad;
    private PullToRefreshListView lv;
    Bundle bundle;
    ProgressBar bar;
    ArrayList<Allutils> allutils = new ArrayList<Allutils>();
    String[] month = {"jan", "feb", "mar", "Apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    /**
     * Static handle to the hosting activity, set on every onCreateView.
     */
    public static Activity mLeaveHistory;
    private String condition_section;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_leavehistory, null);
        mLeaveHistory = getActivity();
        // The adapter receives the application context, not the activity.
        activity = getActivity().getApplicationContext();
        lv = (PullToRefreshListView) v.findViewById(R.id.listofleavehistory);
        bar = (ProgressBar) v.findViewById(R.id.progressBar1);
        webservices = new Webservices();
        bundle = this.getArguments();
        database = SchoolShareDatabase.getSingalton(getActivity());

        // The database holds rows without headers, so AddSection runs on every load.
        allutils=database.getLeavedataHistory();
        AddSection();
        ad = new Leave_History_Adapter(activity, allutils, "a", bundle.getStringArrayList("permision"));
        lv.setAdapter(ad);

        // The network load starts only while the activity is still alive, and the cached list
        // stays visible until it returns.
        if (Webservices.isInternetConnected(getActivity()) && !getActivity().isFinishing())
            loadList = (LoadList) new LoadList().execute("");

        // Pulling in either direction triggers the same full reload.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Webservices.isInternetConnected(getActivity())) {
                    loadList = (LoadList) new LoadList().execute("");
                } else {
                    // Offline, the refresh spinner ends at once and the cached list stays.
                    refreshView.onRefreshComplete();
                }
            }

        });
        return v;
    }

    /**
     * Fetches the history off the main thread, then swaps in a new adapter on the main thread.
     */
    class LoadList extends AsyncTask<String, Void, Void> {
        /**
         * Holds the raw parsed reply, and onPostExecute uses its size to decide whether to rebuild
         * the adapter.
         */
        private ArrayList<Allutils> list = new ArrayList<Allutils>();

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (Webservices.childInfoList.size() != 0) {
                    String response = Webservices.callWebserviceLeave(
                            null, Webservices.LEAVEREQUEST + "userid="
                                    + Webservices.childInfoList.get(0).getUserid()
                                    + "&branchid=" + Webservices.childInfoList.get(0).getBranchid()
                                    + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession()
                                    + "&mainroleid=" + Webservices.childInfoList.get(0).getRoleid()
                                    + "&count=0&istogethistory=1");
                    list = webservices.ParseLeave(response);
                    // An empty reply keeps the existing rows and database contents.
                    if (list.size() != 0) {
                        allutils = list;
                        // The old rows are deleted before the new ones are inserted, so the table
                        // mirrors the latest reply without headers.
                        database.deleteRowLeaveHistory();
                        database.insertLeaveHistory(allutils);
                    }

                    // AddSection assigns a new list, so the adapter still showing the old list is
                    // not modified from this thread.
                    AddSection();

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
                ad = new Leave_History_Adapter(activity, allutils, "a", bundle.getStringArrayList("permision"));
                lv.setAdapter(ad);
            }
            // Ends the pull-to-refresh state on every run, whether or not the reply had data.
            lv.onRefreshComplete();
        }
    }

    // Inserts a section header item before each new application date
    private void AddSection() {

        ArrayList<Allutils> allUti = new ArrayList<Allutils>();
        // Tracks the full applied-on values already seen, so only a value's first occurrence can
        // start a header.
        ArrayList<String> ara = new ArrayList<String>();
        // Holds the date part of the latest header. The first entry always gets a header because
        // of this null.
        condition_section = null;
        for (int i = 0; i < allutils.size(); i++) {
            if (!ara.contains(allutils.get(i).getAppliedondb())) {
                ara.add(allutils.get(i).getAppliedondb());
                Allutils allUtils = new Allutils();
                if (condition_section == null) {
                    allUtils.setSection(true);
                    condition_section = allutils.get(i).getAppliedondb().split("T")[0];
                    allUtils.setAppliedondb(allutils.get(i).getAppliedondb());
                    allUti.add(allUtils);
                } else {
                    // For entries at 09:00 and 11:00 on one day and then 08:00 on the next, a
                    // header goes before the first and third entries only. The second shares the
                    // date part.
                    if (!condition_section.equals(allutils.get(i).getAppliedondb().split("T")[0])) {
                        allUtils.setSection(true);
                        condition_section = allutils.get(i).getAppliedondb().split("T")[0];
                        allUtils.setAppliedondb(allutils.get(i).getAppliedondb());
                        allUti.add(allUtils);
                    }
                }

            }
            // Each original entry is kept in order after any header added for it.
            allUti.add(allutils.get(i));

        }
        allutils = allUti;
    }

    // Remove duplicate entries from ArrayList
    public void removeDuplicates(ArrayList<Allutils> list) {

        // Create a new TreeSet
        Set<Allutils> set = new TreeSet<Allutils>(new Comparator<Allutils>() {

            @Override
            public int compare(Allutils o1, Allutils o2) {
                // Entries whose student ids match ignoring case count as duplicates, and the
                // TreeSet keeps the first one added. allutils ends up sorted by student id.
                return o1.getStudentid().compareToIgnoreCase(o2.getStudentid());
            }
        });

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        allutils.clear();

        // add the elements of set
        // with no duplicates to the list
        allutils.addAll(set);
    }
}
