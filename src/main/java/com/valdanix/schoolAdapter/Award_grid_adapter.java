/*
 * Fills a grid with one reward image per entry of the list given to the constructor. Each entry's
 * reward URL is loaded through a reward-specific image loader that is created once per adapter and
 * shared by all cells.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdanix.downloadimages.ImageLoader_reward;
import com.valdanix.schoolsapp.Get_Reward_Listdata;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Award_grid_adapter extends BaseAdapter {
	private Context context;
	ImageLoader_reward imageLoader;
	LayoutInflater inflater;
	ArrayList<Get_Reward_Listdata> arrayList=new ArrayList<Get_Reward_Listdata>();
	public Award_grid_adapter(Context c,ArrayList<Get_Reward_Listdata> arrayList) {
		context=c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrayList=arrayList;
		imageLoader = new ImageLoader_reward(context);
	}
	
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on each call, and any convertView passed in by the grid is not
		// reused.
		RowHolder holder = new RowHolder();
		convertView = inflater.inflate(R.layout.reward_grid_adapter, null);
		holder.rounded_image = (ImageView) convertView.findViewById(R.id.reward_round_image);
		 // An entry with no URL keeps whatever image the layout defines, because the loader is
		 // never called for it.
		 if(arrayList.get(position).getRewardurl()!=null)
			 imageLoader.DisplayImage(arrayList.get(position).getRewardurl(), holder.rounded_image);
		 
		return convertView;
		
	}
	class RowHolder {
		ImageView rounded_image;
	}


}
