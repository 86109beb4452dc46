package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolsapp.Leave_mngt_search_utills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

/** The teacher tab of the leave search: the teachers that Leave_mngt_search found, with their class and picture. */
public class Leave_mngt_teacher_search_adapter extends BaseAdapter {
    ArrayList<Leave_mngt_search_utills> list;
    Context context;
    LayoutInflater inflater;
    private ImageLoader imageLoader;

    public Leave_mngt_teacher_search_adapter(Context context, ArrayList<Leave_mngt_search_utills> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.leave_mngt_search_adapter, null);
        TextView teacher_name = (TextView) view.findViewById(R.id.student_name);
        TextView class_name = (TextView) view.findViewById(R.id.class_name);
        ImageView profile_image = (ImageView) view.findViewById(R.id.user_image);
        teacher_name.setText(list.get(position).getDisplayname());
        class_name.setText(list.get(position).getClassname());
        if (!list.get(position).getImageurl().equalsIgnoreCase("")) {
            imageLoader.DisplayImage(list.get(position).getImageurl(), profile_image);
        } else {
            imageLoader.DisplayImage("drawable://2131231386", profile_image);
        }
        return view;
    }
}
