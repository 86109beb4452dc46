/*
 * Lists the users who answered yes to a permission notification, one row per
 * PermissionYesUsersutills entry, with name and profile picture. It reuses the seen-list row
 * layout. The list passed in is kept by reference, and one ImageLoader made in the constructor
 * loads every picture.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolsapp.PermissionYesUsersutills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_yes_adapter extends BaseAdapter {

    ArrayList<PermissionYesUsersutills> seenutills = new ArrayList<PermissionYesUsersutills>();
    LayoutInflater inflater;
    Context context;
    /**
     * A single loader built from the adapter's context serves all rows.
     */
    private ImageLoader imageLoader;

    public Notification_yes_adapter(Context context,ArrayList<PermissionYesUsersutills> seenutills) {
        this.context = context;
        this.seenutills = seenutills;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        return seenutills.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Shares the seen-list layout, so the ids looked up below must exist there. A new row is
        // inflated on every call.
        convertView = inflater.inflate(R.layout.notification_seen_adapter, null);

        Holder holder=new Holder();
        holder.student_name=(TextView) convertView.findViewById(R.id.student_name);
        holder.ll_row=(LinearLayout)convertView.findViewById(R.id.ll_row);
        holder.profile_image=(ImageView)convertView.findViewById(R.id.user_image);
        // The row text is the entry's responder field.
        holder.student_name.setText(seenutills.get(position).getResponseby());
        // A null or empty URL falls back to a fixed drawable URI. That URI goes through the same
        // loader, so every row requests an image.
        if(seenutills.get(position).getImageurl()!=null && !seenutills.get(position).getImageurl().equalsIgnoreCase("")){
            imageLoader.DisplayImage(seenutills.get(position).getImageurl(),holder.profile_image);
        }else {
            imageLoader.DisplayImage("drawable://2131231386", holder.profile_image);
        }
        return convertView;
    }

    /**
     * Holds the row's views for this one getView call.
     */
    class Holder {
        TextView student_name;
        LinearLayout ll_row;
        ImageView profile_image;
    }
}
