/*
 * Backs a list or grid of local image files held as CustomGallery items, each with an sdcardPath
 * and a mutable isSeleted flag. addAll replaces the contents, and getView binds each row to a
 * recycled ViewHolder and loads the file through the ImageLoader passed in. The selection methods
 * read or flip those flags in place. Whether the selection overlay is visible is decided only when
 * a row view is first inflated, so setMultiplePick has to be called before rows are built for it
 * to take effect on them.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdanix.schoolsapp.CustomGallery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter{
	
	private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
	private boolean isActionMultiplePick;
	ImageLoader imageLoader;	
	private Context mContext;
	private LayoutInflater infalter;
	
	public GalleryAdapter(Context c,ImageLoader imageLoader) 
	{
		infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = c;
		this.imageLoader=imageLoader;
	}

	@Override
	public int getCount() 
	{		
		return data.size();
	}

	@Override
	public CustomGallery getItem(int position) 
	{	
		return data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{	
		// Ids are just positions, so they change whenever addAll or clear replaces the data.
		return position;
	}
	
	public void setMultiplePick(boolean isMultiplePick)
	{
		this.isActionMultiplePick = isMultiplePick;
	}
	
	public void selectAll(boolean selection)
	{
		for (int i = 0; i < data.size(); i++) 
		{
			data.get(i).isSeleted = selection;
		}
		notifyDataSetChanged();
	}
	
	public boolean isAllSelected()
	{
		// On an empty list this stays true, since no item fails the check.
		boolean isAllSelected = true;
		
		for (int i = 0; i < data.size(); i++) 
		{
			if(!data.get(i).isSeleted)
			{
				isAllSelected = false;
				break;
			}
		}
		
		return isAllSelected;
	}
	
	public boolean isAnySelected()
	{
		boolean isAnySelected = false;
		
		for (int i = 0; i < data.size(); i++) 
		{
			if(data.get(i).isSeleted)
			{
				isAnySelected = true;
				break;
			}
		}
		
		return isAnySelected;
	}
	
	public ArrayList<CustomGallery> getSelected() 
	{
		// The result is a new list holding the same CustomGallery objects, so later flag changes
		// show through it.
		ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
		
		for (int i = 0; i < data.size(); i++) 
		{
			if(data.get(i).isSeleted)
			{
				dataT.add(data.get(i));
			}
		}
		
		return dataT;
	}
	
	public void addAll(ArrayList<CustomGallery> files) 
	{

		try 
		{
			// Clearing first makes this a replace, not an append. If adding throws, for example on
			// a null list, the data is left empty and the adapter is still notified.
			this.data.clear();
			this.data.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}
	
	/**
	 * Flips the flag and updates only the overlay of row view v, without notifyDataSetChanged. v
	 * must be a row built by getView, so that its tag is a ViewHolder.
	 */
	public void changeSelection(View v, int position) 
	{
		if (data.get(position).isSeleted)
        {
			data.get(position).isSeleted = false;
        } 
		else 
		{
			data.get(position).isSeleted = true;
        }
		
		((ViewHolder) v.getTag()).imgQueueMultiSelected.setSelected(data.get(position).isSeleted);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		
		if (convertView == null) 
		{
			holder = new ViewHolder();
			
			convertView = infalter.inflate(R.layout.galery_item, null);
			
			holder.imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.imgQueueMultiSelected = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);	
			
			if (isActionMultiplePick)
			{
				holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
			} 
			else 
			{
				holder.imgQueueMultiSelected.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.imgQueue.setTag(position);
		try 
		{
			final ViewHolder viewHolder = holder;
			imageLoader.displayImage("file://"+data.get(position).sdcardPath, holder.imgQueue, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					viewHolder.imgQueue.setImageResource(R.drawable.userplaceholder);

					super.onLoadingStarted(imageUri, view);
				}
			});
			
			if(isActionMultiplePick)
			{
				holder.imgQueueMultiSelected.setSelected(data.get(position).isSeleted);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
		}
		
		return convertView;
	}
	
	public void clearCache() {
		imageLoader.clearDiscCache();
	}

	public void clear()
	{
		data.clear();
		 notifyDataSetChanged();
	}
	
	public class ViewHolder 
	{
		ImageView imgQueue;
		ImageView imgQueueMultiSelected;
	}
	
}
