/*
 * Holds one user's response to a permission notification as plain strings, written and read
 * through matching accessors. Notification_yes gets a list of these from the shared notification
 * status data. Each field stays null until its setter is called. The class has the same fields as
 * PermissionNoUsersutills and ReplyMessagesutills.
 */
package com.valdanix.schoolsapp;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;

public class Notification_status extends TabActivity {

    TabHost tabHost;
    LinearLayout ll_back;
    Handler handler2;
    /**
     * Static so the activities inside the tabs can write their list sizes into it without a
     * reference to this activity. Each onCreate replaces it, so it holds the view found last, and
     * the label shows whichever size was written last.
     */
    public static TextView all_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_status);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        all_count = (TextView) findViewById(R.id.all_count);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TabHost.TabSpec spec1 = tabHost.newTabSpec("ALL");
        spec1.setIndicator("ALL");

        Intent i1 = new Intent(this, Notification_all_users.class);
        // Only the ALL and UNSEEN tabs get the Notificationid extra. Notification_unseen reads it
        // back when it resends. If this activity was started without the extra, null is passed on.
        i1.putExtra("Notificationid", getIntent().getStringExtra("Notificationid"));
        // With an intent as content, the tab host starts that activity inside the tab instead of
        // as a separate screen.
        spec1.setContent(i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        TabHost.TabSpec spec2 = tabHost.newTabSpec("SEEN");
        spec2.setIndicator("SEEN");

        Intent i2 = new Intent(this, Notification_seen.class);
        spec2.setContent(i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        TabHost.TabSpec spec3 = tabHost.newTabSpec("UNSEEN");
        spec3.setIndicator("UNSEEN");

        Intent i3 = new Intent(this, Notification_unseen.class);
        i3.putExtra("Notificationid", getIntent().getStringExtra("Notificationid"));
        spec3.setContent(i3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        TabHost.TabSpec spec4 = tabHost.newTabSpec("YES");
        spec4.setIndicator("YES");

        Intent i4 = new Intent(this, Notification_yes.class);
        spec4.setContent(i4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        TabHost.TabSpec spec5 = tabHost.newTabSpec("NO");
        spec5.setIndicator("NO");

        Intent i5 = new Intent(this, Notification_no.class);
        spec5.setContent(i5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // Permission notifications ("P") also get the YES/NO response tabs
        if (getIntent().getStringExtra("Notificationtype") != null
                && !getIntent().getStringExtra("Notificationtype").equalsIgnoreCase("")) {
            if (getIntent().getStringExtra("Notificationtype").equalsIgnoreCase("P")) {
                tabHost.addTab(spec1);
                tabHost.addTab(spec2);
                tabHost.addTab(spec3);
                tabHost.addTab(spec4);
                tabHost.addTab(spec5);
            } else {
                tabHost.addTab(spec1);
                tabHost.addTab(spec2);
                tabHost.addTab(spec3);
            }
        }

        // Colours the titles once for the first tab, which the host selects when the first tab is
        // added.
        setTabColor(tabHost);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The drawer is hidden only while Leave_Management.drawerHidden is false. Setting the flag
                // first keeps later tab changes from repeating this.
                if (!Leave_Management.drawerHidden) {
                    Leave_Management.drawerHidden = true;
                    Leave_Management.drawer_ll.setVisibility(View.GONE);
                }
                // Recolouring every tab on each change moves the highlight from the old tab to the
                // newly selected one.
                setTabColor(tabHost);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets every title to the default colour and size, then repaints only the current tab's title
     * in the highlight colour. The reset must come first or the previous highlight would stay. For
     * five tabs with tab 2 selected, titles 0 to 4 get the default colour and then title 2 gets
     * the highlight.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // Relies on each indicator holding a TextView with the platform title id, which is the
            // case for indicators built from a plain string as above.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.parseColor("#4c4c4c"));
            tv.setTextSize(10);
        }
        View current = tabhost.getCurrentTabView();
        // An empty tab host, as when no Notificationtype was given, has no current tab view.
        // Returning here avoids dereferencing null.
        if (current == null) {
            return;
        }
        TextView tv = (TextView) current.findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#6b4cbc"));
        tv.setTextSize(10);
    }


}
