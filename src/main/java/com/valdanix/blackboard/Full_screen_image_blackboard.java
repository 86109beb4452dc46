package com.valdanix.blackboard;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

/**
 * The blackboard entry's images (extra "imagesurl"), one full-screen page each.
 */
public class Full_screen_image_blackboard extends FragmentActivity {

	BlackBoard_fragment_adapter mAdapter;
	ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image_blackboard);

		ArrayList<CharSequence> imagesurl = getIntent().getCharSequenceArrayListExtra("imagesurl");
		mAdapter = new BlackBoard_fragment_adapter(getSupportFragmentManager(),
				Full_screen_image_blackboard.this, imagesurl);
		mPager = (ViewPager) findViewById(R.id.full_screen_pager);
		mPager.setAdapter(mAdapter);
	}
}
