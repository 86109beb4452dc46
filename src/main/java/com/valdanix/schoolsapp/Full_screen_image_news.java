/*
 * Builds the pager adapter from the fragment manager and this activity, then attaches it; which
 * images appear and how many pages there are is decided inside NewsFragmentAdapter.
 */
package com.valdanix.schoolsapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valdanix.schoolAdapter.NewsFragmentAdapter;
import com.schoolshare.pps_nabha.R;

/**
 * The images of the news item open in News_Event_second, one full-screen page each.
 */
public class Full_screen_image_news extends FragmentActivity {

	NewsFragmentAdapter mAdapter;
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image_news);

		// Uses the support fragment manager, which needs this class to extend FragmentActivity.
		mAdapter = new NewsFragmentAdapter(getSupportFragmentManager(), Full_screen_image_news.this);
		mPager = (ViewPager) findViewById(R.id.full_screen_pager);
		mPager.setAdapter(mAdapter);
	}
}
