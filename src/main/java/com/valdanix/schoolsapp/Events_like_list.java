/*
 * Shows who liked the current news event in a pull-to-refresh list. It uses the data already
 * loaded into News_Event_third.newseventsdata and fetches nothing itself, and tapping the back row
 * finishes the activity.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valdanix.schoolAdapter.Likes_adapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

public class Events_like_list extends Activity{

	
	Likes_adapter adapter;
	private PullToRefreshListView lv;
	LinearLayout ll_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.news_like_list);
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		lv = (PullToRefreshListView) findViewById(R.id.listofnewslike);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		try {
			// Only the first item's like data decides whether to bind. An empty shared list makes
			// get(0) throw; the catch handles it and the list stays unbound.
			if(News_Event_third.newseventsdata.get(0).getLikedata().size() !=0){
				adapter = new Likes_adapter(Events_like_list.this, News_Event_third.newseventsdata);
				lv.setAdapter(adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
