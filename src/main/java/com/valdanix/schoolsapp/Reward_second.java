/*
 * Shows a reward profile built from the first entry of Webservices.mArrayList: name, class, house,
 * roll number and a grid of that entry's rewards. The profile picture is loaded on a background
 * thread through getBitmap, which first tries a cached file and otherwise downloads into that same
 * file; decodeFile then decodes it at a reduced size. The thread stores the result in the shared
 * bitmap field and signals handler2, which sets the picture or the placeholder on the UI thread.
 * Tapping a grid cell opens ImageViewPager, and leaving with back clears the image loader's cache.
 * mArrayList must hold at least one entry before onCreate runs.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolAdapter.Award_grid_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Reward_second extends Activity{

	private TextView name,house,roll,tv_class;
	private GridView gridView;
	ImageView profile_image;
	private Award_grid_adapter adapter;
	private Webservices webservice;
	LinearLayout ll_back;
	/**
	 * Written by the download thread and read by handler2 on the UI thread; a null value means the
	 * picture could not be loaded.
	 */
	Bitmap bitmap;
	ImageLoader imageLoader;
	/**
	 * Created on the UI thread in onCreate, so handleMessage runs there and can touch
	 * profile_image.
	 */
	private Handler handler2;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(Reward_second.this, "YOUR_MINT_API_KEY");
			setContentView(R.layout.reward_profile_ui_second);
			Typeface bold=Typeface.createFromAsset(getAssets(),"fonts/Roboto-MediumItalic.ttf");
			Typeface light =Typeface.createFromAsset(getAssets(),"fonts/verdanai.ttf");
			Typeface regular=Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
			Typeface myriad=Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Regular.otf");
			name=(TextView) findViewById(R.id.name);
			tv_class=(TextView) findViewById(R.id.tv_class);
			roll=(TextView) findViewById(R.id.tv_rollno);
		
			house=(TextView) findViewById(R.id.tv_house);
			
			profile_image=(ImageView) findViewById(R.id.profile_img);
			
			// get(0) throws if the list is empty, so callers must fill mArrayList before starting
			// this screen.
			name.setText(Webservices.mArrayList.get(0).getUserdisplayname());
			tv_class.setText(Webservices.mArrayList.get(0).getClasssection());
			// An empty house name or the literal string "null" both count as missing, and the
			// house view then keeps its layout text.
			if(!Webservices.mArrayList.get(0).getHousename().equalsIgnoreCase("") && !Webservices.mArrayList.get(0).getHousename().equalsIgnoreCase("null"))
			{
				house.setText(Webservices.mArrayList.get(0).getHousename());
				
			}
			roll.setText(Webservices.mArrayList.get(0).getRollnumber());
			gridView = (GridView)findViewById(R.id.reward_gridview);
			
			adapter = new Award_grid_adapter(Reward_second.this,Webservices.mArrayList.get(0).getGet_Reward_Listdatas());
			gridView.setAdapter(adapter);
			name.setTypeface(regular);
		    webservice = new Webservices();
		    
			ll_back=(LinearLayout) findViewById(R.id.ll_back);
			 ll_back.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    		
	    				finish();
	    				
	    			}
	    		});
			 
		     imageLoader=new ImageLoader(this);
			 
			 // shows the downloaded profile picture, or the placeholder if it could not be loaded
			 handler2 = new Handler() {
				 
	                @Override
	                public void handleMessage(Message msg) {
	                	
	                	if (bitmap != null) {
	        				profile_image.setImageBitmap(bitmap);
	        			} else {
	        				
	        				profile_image.setImageResource(R.drawable.userplaceholder);
	        			}
	                	
	                	
	                }
	            };
			    
	           // An empty URL skips the network entirely and shows the placeholder at once.
	           if(!Webservices.mArrayList.get(0).getImageurl().equalsIgnoreCase("")) {
		    	  
		              Thread thread = new Thread(){
							
							public void run(){
								// The field is assigned before the message is sent, so the handler
								// always sees this thread's result; the message's what value is
								// not read.
								bitmap=getBitmap(Webservices.mArrayList.get(0).getImageurl());
								 handler2.sendEmptyMessage(0);
							}
						};
						thread.start();
	          }
			 else
			 {
				 profile_image.setImageResource(R.drawable.userplaceholder);
			 }
			 
			 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position,
							long id) {
						
						Intent i=new Intent(Reward_second.this,ImageViewPager.class);
						// The tapped cell's position goes to ImageViewPager under the "id" extra.
						i.putExtra("id", position);
						startActivity(i);
						
					}
				});
		}
		/**
		 * A null URL leaves f null, and new URL(null) then throws; the catch below turns that into
		 * a null result.
		 */
		private Bitmap getBitmap(String url) {
			FileCache filecache = new FileCache(this);
			File f=null;
			Bitmap b = null;
			if(url!=null)
			{
			f= filecache.getFile(url);
            b = decodeFile(f);
			}
			// A cache hit returns without any network access; decodeFile returns null when the
			// cache file does not exist yet, which leads to the download.
			if(b!=null)
			{
				return b;
			}
			try {
				Bitmap bitmap = null;

				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl
						.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				// The download is written into the cache file, so the next call for this URL finds
				// it there and decodes it without downloading again.
				Utils.CopyStreamToFile(conn.getInputStream(), f);
				conn.disconnect();
				bitmap = decodeFile(f);
			
				return bitmap;

			} catch (Throwable ex) {
				ex.printStackTrace();
				// Clearing the image loader's cache on OutOfMemoryError frees memory for later
				// loads; this call still returns null, so the placeholder is shown.
				if (ex instanceof OutOfMemoryError) {
					imageLoader.clearCache();
				}
				return null;
			}
		}

		// decodes image and scales it to reduce memory consumption

		private Bitmap decodeFile(File f) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size and allocates no pixels; the stream is
				// then closed and the file is opened again for the real decode.
				options.inJustDecodeBounds = true;
				FileInputStream stream1 = new FileInputStream(f);
				BitmapFactory.decodeStream(stream1, null, options);
				stream1.close();
				int scale = 1;
				int width = options.outWidth;
				int height = options.outHeight;
				// Halves both sides while each half stays at least 85 pixels. For example, 400x300
				// becomes 200x150 with scale 2; the next half would be 100x75, and 75 < 85 ends
				// the loop.
				while (true) {
					if (width / 2 < 85 || height / 2 < 85)
						break;
					width /= 2;
					height /= 2;
					scale *= 2;
				}
				BitmapFactory.Options options2 = new BitmapFactory.Options();

				options2.inSampleSize = scale;

				FileInputStream stream2 = new FileInputStream(f);
				Bitmap bitmap = BitmapFactory
						.decodeStream(stream2, null, options2);
				stream2.close();
				return bitmap;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// Clears the image loader's cache each time the screen is left with back.
			imageLoader.clearCache();
		}
}
