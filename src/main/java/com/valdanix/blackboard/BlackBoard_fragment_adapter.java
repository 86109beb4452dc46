/*
 * Pager adapter that gives each page a new full-image fragment, passing it the page position and
 * the whole address list so the fragment picks its own image. The page count starts at the list
 * size, and setCount can later change it to a value from 1 to 10.
 */
package com.valdanix.blackboard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BlackBoard_fragment_adapter extends FragmentPagerAdapter {
	Context context;
	ArrayList<CharSequence> imagesLists;
	
	private int mCount;

	public BlackBoard_fragment_adapter(FragmentManager fm,Context context,ArrayList<CharSequence> imagesLists) {

		super(fm);
		
		this.context=context;
        this.imagesLists=imagesLists;
		// An empty list leaves mCount at 0, so the pager shows no pages.
		if (imagesLists.size()!=0) {
			mCount = imagesLists.size();

		}
	}

	@Override
	public Fragment getItem(int position) {

		return new BlackBoard_full_image_fragment(position,context,imagesLists);
	}

	@Override
	public int getCount()
	{
		return mCount;
	}

	public void setCount(int count) {
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
