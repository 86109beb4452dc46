/*
 * Lists role aliases as tappable rows and narrows them by a search string. role_utills is the
 * caller's own list and drives the rows. arraylist is a copy of it taken once in the constructor.
 * filter rebuilds role_utills from that copy and calls notifyDataSetChanged, so each search also
 * changes the caller's list. A tap on a row opens one of two screens, chosen by the role's main
 * role id.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.schoolsapp.Notification_another_profile;
import com.valdanix.schoolsapp.Notification_class_section;
import com.valdanix.schoolsapp.Notification_role_utills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_role_alias_adapter extends BaseAdapter {

    ArrayList<Notification_role_utills> role_utills = new ArrayList<Notification_role_utills>();
    LayoutInflater inflater;
    Context context;
    /**
     * Snapshot of every role at construction. filter searches only this list, so clearing the
     * query brings back roles hidden by an earlier search. Roles added to the caller's list later
     * are not in it.
     */
    ArrayList<Notification_role_utills> arraylist = new ArrayList<Notification_role_utills>();

    public Notification_role_alias_adapter(Context context,ArrayList<Notification_role_utills> role_utills) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.role_utills = role_utills;
        this.arraylist = new ArrayList<Notification_role_utills>();
        this.arraylist.addAll(this.role_utills);
    }

    @Override
    public int getCount() {
        // The count follows the filtered list, so it shrinks after a narrowing search.
        return role_utills.size();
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
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/verdanai.ttf");
        // A new row is inflated on every call and convertView is not reused, so the holder lives
        // only as long as this call.
        convertView = inflater.inflate(R.layout.notification_role_adapter, null);
        Holder holder=new Holder();
        holder.role_name=(TextView) convertView.findViewById(R.id.role_name);
        holder.ll_row=(LinearLayout) convertView.findViewById(R.id.ll_row);
        holder.trans_ll_row=(LinearLayout) convertView.findViewById(R.id.trans_ll_row);
        holder.check_layout=(LinearLayout) convertView.findViewById(R.id.check_layout);
        holder.role_name.setText(role_utills.get(position).getRolealiasname());
        holder.role_name.setTypeface(tf);
        holder.ll_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Main role id "4" or "5" opens the class-section screen with no extras. Any other
            // value, null included, opens the other-profile screen with the alias id. Calling
            // equalsIgnoreCase on the constants keeps a null id from throwing.
            if("4".equalsIgnoreCase(role_utills.get(position).getMainroleid()) || "5".equalsIgnoreCase(role_utills.get(position).getMainroleid()) && !role_utills.get(position).getMainroleid().equalsIgnoreCase("")){
                Intent intent=new Intent(context,Notification_class_section.class);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, Notification_another_profile.class);
                intent.putExtra("rolealiasid", role_utills.get(position).getRolealiasid());
                context.startActivity(intent);
            }
            }
        });
        return convertView;
    }

    // Filters the shown roles by alias name
    public void filter(String charText) {
        // charText must be non-null. Both sides are lowercased with the default locale, so the
        // match ignores case and "tea" matches "Teacher" as a substring.
        charText = charText.toLowerCase(Locale.getDefault());
        role_utills.clear();
        // An empty query refills the shown list with every role from the snapshot.
        if (charText.length() == 0) {
            role_utills.addAll(arraylist);
        }else {
            for (Notification_role_utills wp : arraylist) {
                if (wp.getRolealiasname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    role_utills.add(wp);
                }
            }
        }
        // Redraws the list with the new count and rows.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views for this one getView call.
     */
    class Holder {
        TextView role_name;
        LinearLayout ll_row,check_layout,trans_ll_row;
    }
}
