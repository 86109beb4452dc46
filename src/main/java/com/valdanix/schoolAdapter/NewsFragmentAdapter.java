/*
 * Feeds a ViewPager one News_full_imageFragment per image of the first entry in
 * News_Event_second.newseventsdata, reading that image count once at construction.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdanix.schoolsapp.News_Event_second;
import com.valdanix.schoolsapp.News_full_imageFragment;

public class NewsFragmentAdapter extends FragmentPagerAdapter{


    private int mCount;
    Context context;
    public NewsFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        // newseventsdata needs an entry at index 0 by now; with no image URLs, mCount stays 0 and
        // no pages show.
        if (News_Event_second.newseventsdata.get(0).getImageUrls().size() != 0){
            mCount = News_Event_second.newseventsdata.get(0).getImageUrls().size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return new News_full_imageFragment(position,context);
    }

    @Override
    public int getCount() {
        return mCount;
    }
    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // super returns POSITION_UNCHANGED, so pages already built are kept when the count
        // changes.
        return super.getItemPosition(object);
    }

}
