/*
 * Builds a timetable screen from time_table and period lists that background threads fill and that
 * handler renders on the main thread. onCreateView first shows a progress dialog. When offline, a
 * thread reads a cached copy from external storage; when online with at least two childInfoList
 * entries, another thread calls the time-table web service. Both paths parse into the shared
 * fields, save the raw text under "timetable" and signal message 0. The handler then sizes a
 * container from the period count and screen resolution and attaches Routine_days and
 * Routine_Adapter to the two lists.
 */
package com.valdanix.schoolsapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdanix.schoolAdapter.Routine_Adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class Time_Table extends Fragment {

    /**
     * lv1 comes from the inflated layout and gets a Routine_days adapter; lv is created anew in
     * handler for each message and gets a Routine_Adapter.
     */
    private ListView lv,lv1;
    private ProgressDialog dialog,dialog1;
    private Routine_Adapter adapter;
    private Routine_days adapter1;
    private Webservices webservice;
    /**
     * Written by the loader threads and read by handler on the main thread, which renders whatever
     * these fields hold when a message is handled.
     */
    ArrayList<Time_tableutills> time_table = new ArrayList<Time_tableutills>();
    ArrayList<Period> period = new ArrayList<Period>();
    String deviceresolution1;
    private Handler handler;
    private LinearLayout relativell;
    LinearLayout layout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.routine, null);
        relativell=(LinearLayout)view.findViewById(R.id.relativell) ;
        lv1 = (ListView) view.findViewById(R.id.listofroutine1);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();

        dialog =
                android.app.ProgressDialog.show(getActivity(), "",
                        "Loading...");
        webservice = new Webservices();

        if(!Webservices.isInternetConnected(getActivity()))
        {
            // With no cache file the dialog is dismissed and no message is sent, so the lists are
            // never built.
            if (new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB/timetable").exists())
            {
                // Offline: load the cached timetable from external storage
                new Thread() {
                    public void run() {

                        String result=" ";
                        try{
                            File myFile = new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/timetable");
                            FileInputStream fIn = new FileInputStream(myFile);

                            try {

                                FileChannel fc = fIn.getChannel() ;
                                // Maps the whole file read-only and decodes it with the platform
                                // default charset in one step; the finally block closes the stream
                                // even if mapping fails.
                                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size()) ;
                                result = Charset.defaultCharset().decode(bb).toString() ;
                            }
                            finally {
                                fIn.close();
                            }
                        }
                        catch(Exception e){
                            // On any read error, result keeps its initial single-space value and
                            // is still passed to both parsers below.
                            e.printStackTrace();
                        }

                        time_table = webservice.ParseTime_table(result);
                        period=webservice.ParseTime_tableperiod(result);

                        // Data is shown when either list is non-empty; when both are empty only
                        // the dialog is dismissed.
                        if (time_table.size() != 0 || period.size() != 0) {
                            Webservices.generateNoteOnSD("timetable", result);
                            // Posted to the main looper so it runs after onCreateView has assigned
                            // the handler.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            });


                        }
                        else
                            dialog.dismiss();

                    }
                }.start();

            }
            else
                dialog.dismiss();
        }


        // A no-argument Handler binds to the looper of the thread creating it, here the UI thread
        // running onCreateView; message contents are ignored.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // A message can arrive after the fragment is detached, when getActivity() is null;
                // returning early avoids building views without a context.
                if (getActivity() == null)
                    return;

                // Connectivity is checked again at handling time, not when the data was loaded;
                // the two branches differ only in the per-period height for a {480,800} screen, 80
                // online versus 70 offline.
                if(Webservices.isInternetConnected(getActivity()))
                {
                    lv = new ListView(getActivity());
                    // -1 is MATCH_PARENT for both width and height.
                    lv.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
                    lv.setDivider(null);

                    layout = new LinearLayout(getActivity());
                    deviceresolution1 = getScreenResolution(getActivity());
                    // Minimum height is the period count times a per-resolution factor; for
                    // example 8 periods on a {1080,1920} screen give 8 × 200 = 1600 px, and any
                    // unlisted resolution also uses 200.
                    if ((deviceresolution1.equalsIgnoreCase("{480,800}"))){
                        int  index = period.size()*80;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{540,888}"))){
                        int  index = period.size()*80;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{1080,1920}"))){
                        int  index = period.size()*200;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{600,976}"))){
                        int  index = period.size()*100;
                        layout.setMinimumHeight(index);
                    }
                    else {
                        int index  = period.size()*200;
                        layout.setMinimumHeight(index);
                    }

                    relativell.addView(layout);
                    layout.addView(lv);

                    adapter1 = new Routine_days(getActivity(),time_table,period);
                    lv1.setAdapter(adapter1);
                    adapter = new Routine_Adapter(getActivity(), time_table, period);
                    lv.setAdapter(adapter);
                }

                else
                {
                    lv = new ListView(getActivity());
                    lv.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
                    lv.setDivider(null);

                    layout = new LinearLayout(getActivity());

                    deviceresolution1 = getScreenResolution(getActivity());
                    if ((deviceresolution1.equalsIgnoreCase("{480,800}"))){
                        int  index = period.size()*70;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{540,888}"))){
                        int  index = period.size()*80;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{1080,1920}"))){
                        int  index = period.size()*200;
                        layout.setMinimumHeight(index);
                    }
                    else if((deviceresolution1.equalsIgnoreCase("{600,976}"))){
                        int  index = period.size()*100;
                        layout.setMinimumHeight(index);
                    }
                    else {
                        int index  = period.size()*200;
                        layout.setMinimumHeight(index);
                    }

                    relativell.addView(layout);
                    layout.addView(lv);

                    adapter1 = new Routine_days(getActivity(), time_table, period);
                    lv1.setAdapter(adapter1);
                    adapter = new Routine_Adapter(getActivity(), time_table, period);
                    lv.setAdapter(adapter);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };


        try{
            new Thread() {
                public void run() {

                    // Needs at least two childInfoList entries, since the session id comes from
                    // the first and the class section id from the second; with fewer the dialog is
                    // dismissed and nothing loads.
                    if (Webservices.childInfoList.size() > 1) {
                        String url = "";
                        // With enough entries but no connection this thread does nothing, leaving
                        // the cache path above to fill the lists.
                        if (Webservices.isInternetConnected(getActivity())) {
                            // Example: session "5" and section "12" append
                            // "sessionid=5&classsectionid=12" to Webservices.TIME_TABLE.
                            url = Webservices.TIME_TABLE + "sessionid" + "=" + Webservices.childInfoList.get(0).getCurrentsession() + "&" + "classsectionid" + "=" + Webservices.childInfoList.get(1).getClasssectionid();
                            String result = webservice.callWebserviceTime_table(null, url);
                            time_table = webservice.ParseTime_table(result);
                            period=webservice.ParseTime_tableperiod(result);

                            Webservices.generateNoteOnSD("timetable", result);
                            // Called directly from this worker thread; handler was assigned before
                            // the thread started, so it is non-null here.
                            handler.sendEmptyMessage(0);
                        }

                    }
                    else
                        dialog.dismiss();

                }
            }.start();}catch (Exception e){
            e.printStackTrace();
        }







        return view;
    }
    /**
     * Returns the default display's pixel size as "{width,height}", for example "{1080,1920}", to
     * match the strings in handler; the match is exact, so a display reporting "{1920,1080}" falls
     * to the default factor.
     */
    private static String getScreenResolution(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        String resol = "{" + width + "," + height + "}";

        return resol;
    }

}
