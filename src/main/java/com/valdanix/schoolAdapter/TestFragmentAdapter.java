/*
 * Pages one TestFragment per reward entry in the first element of Webservices.mArrayList, fixing
 * the page count when the adapter is created. setCount can replace that count later.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdanix.schoolsapp.TestFragment;
import com.valdanix.webservices.Webservices;

public class TestFragmentAdapter extends FragmentPagerAdapter {
 
 protected static final String[] CONTENT = new String[] { "This", "Is", "A", "Test", };
 /**
  * This initialiser runs at construction, so the static list must already hold an element, and the
  * count does not follow later list changes.
  */
 private int mCount = Webservices.mArrayList.get(0).getGet_Reward_Listdatas().size();
 Context context;
 public TestFragmentAdapter(FragmentManager fm, Context _context) {
 super(fm);
 context = _context;
 }
 
 @Override
 public Fragment getItem(int position) {
  // Creates a new fragment on each request, passing the page index and context.
  return new TestFragment(position, context);
 }
 
 @Override
 public int getCount() {
  return mCount;
 }
 
 @Override
 public CharSequence getPageTitle(int position) {
  // Titles cycle through the four words, so position 5 gives 5 % 4 = 1, which is "Is".
  return CONTENT[position % CONTENT.length];
 }
 
 /**
  *  use this to set the page count indicator.
  */
 public void setCount(int count) {
  // Counts outside 1 to 10 are ignored and leave the page count unchanged.
  if (count > 0 && count <= 10) {
   mCount = count;
   notifyDataSetChanged();
  }
 }
}
