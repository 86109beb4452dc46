package com.valdanix.schoolAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.schoolshare.pps_nabha.R;

import java.util.List;

/**
 * The page count follows the size of images, and each page shows the ImageView at its
 * position in the list.
 */
public class ImagePagerAdapter extends PagerAdapter
{
 
    private List<ImageView> images;
        Context context;
    LayoutInflater inflater;
 
    public ImagePagerAdapter(List<ImageView> images,Context context) {
        this.images = images;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
 
        View imageLayout = images.get(position);
        container.addView(imageLayout);
 
        return imageLayout;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
 
    @Override
    public int getCount() {
        return  images.size();
    }
 
 
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return view==object;
    }
}
