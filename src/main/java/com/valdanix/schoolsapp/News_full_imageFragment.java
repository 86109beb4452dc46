/*
 * Shows one image of a news item on a full-screen page with pinch zoom. When built with a
 * position, the fragment takes its URL list from element 0 of News_Event_second.newseventsdata.
 * When the system recreates it through the empty constructor, the list and position come back from
 * the saved state. onCreateView loads the URL at the selected position through ImageLoader, and
 * touching the image attaches a zoom handler to it.
 */
package com.valdanix.schoolsapp;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdanix.downloadimages.ImageLoader;
import com.imagezoom.ImageAttacher;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public final class News_full_imageFragment extends Fragment {

	  private static final String KEY_CONTENT = "TestFragment:Content";
	  private static final String KEY_POSITION = "TestFragment:Position";
	  private static final String KEY_URLS = "TestFragment:Urls";
	  ImageView image;
	  private  Context context;
	  private int selectedPosition = 0;
	  int imageSource;
	  ArrayList<String> imageurls=new ArrayList<String >();
	  public ImageLoader imageLoader;
	  public News_full_imageFragment() {
	    }
	  /**
	   * News_Event_second.newseventsdata must hold at least one item, since get(0) throws on an
	   * empty list. An item with no images leaves imageurls empty and the page blank.
	   */
	  public News_full_imageFragment(int selectedposition, Context context) {
		  this.context=context;
	        this.selectedPosition = selectedposition;
	  if(News_Event_second.newseventsdata.get(0).getImageUrls().size()!=0){
		  imageurls=News_Event_second.newseventsdata.get(0).getImageUrls();
		   
	  }
	  imageLoader=new ImageLoader(context);
	  
	 }
	 @Override
	    public void onDestroy() {
	       
	      super.onDestroy();
	    }
	 
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
	    	imageSource = savedInstanceState.getInt(KEY_CONTENT);
	    }
	    // Position and URLs are restored together only when the URL key is present;
	    // onSaveInstanceState writes all three keys.
	    if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_URLS)) {
	    	selectedPosition = savedInstanceState.getInt(KEY_POSITION);
	    	imageurls = savedInstanceState.getStringArrayList(KEY_URLS);
	    }
	    // A fragment rebuilt through the no-argument constructor has no loader yet, so one is made
	    // from the host activity.
	    if (imageLoader == null) {
	    	imageLoader = new ImageLoader(getActivity());
	    }
	}

	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.news_full_pageradapter, null);
	    image=(ImageView)rootView.findViewById(R.id.slider_image);
	    try {
	    	if(imageurls.size()!=0){
	    		// A position past the end of the list throws IndexOutOfBoundsException, which is
	    		// caught and logged, and the view stays empty.
	    		imageLoader.DisplayImage(imageurls.get(selectedPosition), image);
	    	}
	    
		} catch (Exception e) {
			e.printStackTrace();
		}
	    image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new ImageAttacher is created on each touch event. Returning false lets the
				// event continue to the view's other handlers.
				usingSimpleImage(image);
				return false;
			}
		});
	    // Keeps this fragment instance and its fields across configuration changes.
	    setRetainInstance(true);
	    return rootView;
	  }
	  @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putInt(KEY_CONTENT, imageSource);
	        outState.putInt(KEY_POSITION, selectedPosition);
	        outState.putStringArrayList(KEY_URLS, imageurls);
	    }
	  public void usingSimpleImage(ImageView imageView)
		{
			try {
				ImageAttacher mAttacher = new ImageAttacher(imageView);
				// Both limits are static on ImageAttacher, so they apply to every attacher, not
				// only this one.
				ImageAttacher.MAX_ZOOM = 2.0f; // Double the current Size
				ImageAttacher.MIN_ZOOM = 0.5f; // Half the current Size
				mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
				mAttacher.setOnPhotoTapListener(new PhotoTapListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Both listeners below have empty bodies, so taps and matrix changes have no further
		 * effect here.
		 */
		private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

			@Override
			public void onPhotoTap(View view, float x, float y) {}
		}

		private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

			@Override
			public void onMatrixChanged(RectF rect) {
			}

		}

}
