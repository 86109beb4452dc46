/*
 * Builds the pager adapter from the fragment manager and this activity, then attaches it; which
 * images appear and how many pages there are is decided inside Event_fragment_adapter.
 */
package com.valdanix.schoolsapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valdanix.schoolAdapter.Event_fragment_adapter;
import com.schoolshare.pps_nabha.R;

/**
 * The images of the event open in News_Event_third, one full-screen page each.
 */
public class Full_screen_image_events extends FragmentActivity {

	Event_fragment_adapter mAdapter;
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image_events);

		// Uses the support fragment manager, which needs this class to extend FragmentActivity.
		mAdapter = new Event_fragment_adapter(getSupportFragmentManager(), Full_screen_image_events.this);
		mPager = (ViewPager) findViewById(R.id.full_screen_pager);
		mPager.setAdapter(mAdapter);
	}
}
