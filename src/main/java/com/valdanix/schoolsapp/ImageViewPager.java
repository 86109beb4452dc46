/*
 * Puts the pages of TestFragmentAdapter into the layout's ViewPager and moves to the page index
 * sent in the starting intent.
 */
package com.valdanix.schoolsapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valdanix.schoolAdapter.TestFragmentAdapter;
import com.schoolshare.pps_nabha.R;

/**
 * The rewards one page each, opened at the reward tapped in the grid (extra "id").
 */
public class ImageViewPager extends FragmentActivity {

	TestFragmentAdapter mAdapter;
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view_pager);

		mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), ImageViewPager.this);
		mPager = (ViewPager) findViewById(R.id.full_screen_pager);
		mPager.setAdapter(mAdapter);
		// This must follow setAdapter, since ViewPager cannot move to a page before it has an
		// adapter. A missing "id" extra gives page 0.
		mPager.setCurrentItem(getIntent().getIntExtra("id", 0));
	}
}
