/*
 * Fragment that builds a two-tab host in code. One tab shows Notification and the other shows
 * Sent_notification, and each gets the owner value from this fragment's own arguments. The host is
 * returned as the fragment's view. Tab colours are set once after setup and again on each tab
 * change, and a tab change also hides the Leave_Management drawer if it is showing.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;

public class Notification_main extends Fragment {

	private FragmentTabHost tabHost;
	Bundle bundle;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The fragment must be created with arguments that contain owner; bundle is used below
		// without a null check.
		bundle = getArguments();

		tabHost = new FragmentTabHost(getActivity());
		tabHost.setup(getActivity(), getChildFragmentManager(),
				R.layout.notification_main);

		// Each tab gets its own Bundle carrying a copy of owner and a distinct integer entry.
		Bundle b = new Bundle();
		b.putInt("Arg for Frag1", 1);
		b.putString("owner", bundle.getString("owner"));
		tabHost.addTab(tabHost.newTabSpec("Tab1")
				.setIndicator("RECEIVED NOTIFICATION"), Notification.class, b);

		Bundle b1 = new Bundle();
		b1.putInt("Arg for Frag2", 2);
		b1.putString("owner", bundle.getString("owner"));
		tabHost.addTab(tabHost.newTabSpec("Tab2").setIndicator(
				"SENT NOTIFICATION"), Sent_notification.class, b1);

		setTabColor(tabHost);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				// This is shared static state on Leave_Management: its drawer view is hidden and
				// the flag records that it is hidden.
				if (Leave_Management.drawerHidden == false) {

					Leave_Management.drawerHidden = true;
					Leave_Management.drawer_ll.setVisibility(View.GONE);

				}
				setTabColor(tabHost);

			}
		});

		return tabHost;
	}

	/**
	 * Resets every tab to the unselected text colour, then recolours the current tab. Both states
	 * use the same border background, so only the text colour tells them apart.
	 */
	public void setTabColor(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().setStripEnabled(false);
			tabHost.getTabWidget().setDividerDrawable(null);
			tabhost.getTabWidget()
					.getChildAt(i)
					.setBackgroundResource(R.drawable.border); // unselected

			((TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title))
					.setTextColor(Color.parseColor("#545454")); // unselected tabs
		}
		tabhost.getTabWidget()
				.getChildAt(tabhost.getCurrentTab())
				.setBackgroundResource(R.drawable.border); // selected

		((TextView) tabhost.getCurrentTabView().findViewById(
				android.R.id.title)).setTextColor(Color.parseColor("#6c4cbd")); // selected tab
	}
}
