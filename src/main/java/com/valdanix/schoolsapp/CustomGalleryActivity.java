/*
 * onCreate sets up the image loader before building the adapter, because the adapter receives the
 * loader when it is constructed. Taps change selection only inside the adapter; the paths are
 * gathered once, when OK is pressed, in the order getSelected returns them. The photo list is
 * loaded last, after both listeners are attached.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.valdanix.schoolAdapter.GalleryAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A grid of the phone's images to pick several from. OK returns RESULT_OK with the picked
 * files' paths in the String[] extra "all_path".
 */
public class CustomGalleryActivity extends Activity {

	GridView gridGallery;
	GalleryAdapter adapter;
	Button btnGalleryOk;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_gallery);

		// Must run before the adapter is built; otherwise imageLoader is still null when it is
		// passed in.
		initImageLoader();

		gridGallery = (GridView) findViewById(R.id.gridGallery);
		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);

		adapter = new GalleryAdapter(CustomGalleryActivity.this, imageLoader);
		adapter.setMultiplePick(true);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				adapter.changeSelection(v, position);
			}
		});

		btnGalleryOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<CustomGallery> selected = adapter.getSelected();

				// Sized from the selection, so pressing OK with nothing picked returns an empty
				// array, not null.
				String[] allPath = new String[selected.size()];
				for (int i = 0; i < allPath.length; i++) {
					allPath[i] = selected.get(i).sdcardPath;
				}

				Intent data = new Intent().putExtra("all_path", allPath);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		adapter.addAll(getGalleryPhotos());
	}

	private void initImageLoader() {
		// Caches decoded images in memory and uses RGB_565, two bytes per pixel against four for
		// ARGB_8888, so a 1000 by 1000 bitmap takes about 2 MB instead of 4 MB.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton; init is skipped when another screen has already
		// set it up.
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
	}

	// The phone's images, newest first
	private ArrayList<CustomGallery> getGalleryPhotos() {
		ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();

		try {
			final String[] columns = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			// The query sorts by ascending _ID; Collections.reverse below flips the result to
			// descending _ID.
			final String orderBy = MediaStore.Images.Media._ID;

			Cursor imagecursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, orderBy);

			// A null cursor or an empty result leaves the list empty, and the method then returns
			// an empty list, never null.
			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					CustomGallery item = new CustomGallery();

					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);

					item.sdcardPath = imagecursor.getString(dataColumnIndex);

					galleryList.add(item);
				}
			}
			// Closed outside the count check, so an empty cursor is closed too.
			if (imagecursor != null) {
				imagecursor.close();
			}
		} catch (Exception e) {
			// Any exception is printed, and the rows read so far are still returned.
			e.printStackTrace();
		}

		Collections.reverse(galleryList);
		return galleryList;
	}
}
