/*
 * Lists who liked a news item, using the like data already held in element 0 of
 * News_Event_second.newseventsdata instead of loading anything itself.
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

public class News_like_list extends Activity {

    private PullToRefreshListView lv;
    Likes_adapter adapter;
    LinearLayout ll_back;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(News_like_list.this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.news_like_list);
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		  lv = (PullToRefreshListView) findViewById(R.id.listofnewslike);
		    
			/** For back button **/
		ll_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();	
					
				}
			});
		try {
			// An empty newseventsdata throws on get(0); the catch logs it and the list gets no
			// adapter, which is also what happens when there are no likes.
			if (News_Event_second.newseventsdata.get(0).getLikedata().size() != 0) {
            adapter = new Likes_adapter(this, News_Event_second.newseventsdata);
	 		lv.setAdapter(adapter);	
		 }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	 		
	
	}
}
