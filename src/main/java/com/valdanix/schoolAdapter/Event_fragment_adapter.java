/*
 * Pages through the image URLs of the first entry in News_Event_third.newseventsdata, with one
 * Events_full_image_fragment built per page index. The page count is read once in the constructor
 * and can later be replaced through setCount.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdanix.schoolsapp.Events_full_image_fragment;
import com.valdanix.schoolsapp.News_Event_third;

public class Event_fragment_adapter extends FragmentPagerAdapter
{
    private int mCount;
    Context context;
    public Event_fragment_adapter(FragmentManager fm,Context context)
    {
        super(fm);
        this.context=context;
        // mCount keeps its default of 0 when the first entry has no image URLs, so the pager then
        // shows no pages.
        if (News_Event_third.newseventsdata.get(0).getImageUrls().size() != 0)
        {
            mCount = News_Event_third.newseventsdata.get(0).getImageUrls().size();
        }
    }

    @Override
    public Fragment getItem(int position)
    {

            return new Events_full_image_fragment(position,context) ;
    }

    @Override
    public int getCount()
    {
        return mCount;
    }

    public void setCount(int count)
    {
        // Counts outside 1..10 are ignored. For example, setCount(12) keeps the old count and
        // triggers no refresh.
        if (count > 0 && count <= 10)
        {
            mCount = count;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }
}
