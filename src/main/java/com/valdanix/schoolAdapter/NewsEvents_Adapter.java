/*
 * Builds the rows of a news-and-events list from Allnews_eventutills entries. Entries flagged as
 * sections become date header rows, and the rest become item rows. Each getView call inflates a
 * fresh row. An item row gets its title, description, author, counts, category label and an image
 * loaded through ImageLoader_news, but only when the constructor's tag is "p". Tapping an item row
 * either closes the drawer shared through Leave_Management's static fields or opens a detail
 * screen chosen by category, passing the entry's fields as intent extras.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader_news;
import com.valdanix.schoolsapp.Allnews_eventutills;
import com.valdanix.schoolsapp.Leave_Management;
import com.valdanix.schoolsapp.News_Event_second;
import com.valdanix.schoolsapp.News_Event_third;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class NewsEvents_Adapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes to this list show up once the
     * list view refreshes.
     */
    private ArrayList<Allnews_eventutills> mAllnewseventdata;
    private Context mContext;
    /**
     * Item rows get their text, fonts and image only when this equals "p" ignoring case; it must
     * not be null, since getView calls equalsIgnoreCase on it.
     */
    private String tag;
    private LayoutInflater mInflater;
    private ImageLoader_news imageLoader;
    private Handler handler;
    Bitmap bitmap;

    String year;
    String no;


    ArrayList<String> permi = new ArrayList<String>();

    String month[] = {"Jan", "Feb", "Mar", "Apr",
            "May",  "Jun","Jul","Aug","Sep","Oct","Nov","Dec"};


    public NewsEvents_Adapter(Context context, ArrayList<Allnews_eventutills> data, String tag, ArrayList<String> permi) {
        this.mAllnewseventdata = data;
        mContext = context;
        imageLoader=new ImageLoader_news(mContext);
        this.tag=tag;
        this.permi = permi;
        mInflater = (LayoutInflater) mContext
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Section header entries and item entries share this one list, so both count as rows.
     */
    public int getCount() {
        return this.mAllnewseventdata.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }
    /**
     * Holds the views of one item row while getView binds it.
     */
    class RowHolder {
        TextView heading,teachername,tvlike,tvcomment,desc,teacher_principal,year,principal,divider_txt,tvcategory;
        ImageView arrow,icons;
        LinearLayout ll,ll_teacher,ll_principal;
        RelativeLayout layoutimage;
    }

    public View getView(final int position, View view, ViewGroup parent) {

       RowHolder holder=null;
        View rowView;

        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-MediumItalic.ttf");
        Typeface font2=Typeface.createFromAsset(mContext.getAssets(), "fonts/verdanai.ttf");


        // A section entry becomes a single date label, and any other entry becomes a full item
        // row.
        if (this.mAllnewseventdata.get(position).isSection()) {
            rowView = this.mInflater.inflate(R.layout.section_row, null);

            // getCreatedon is split on hyphens and needs at least three parts with a numeric first
            // part; for a value such as "05-Mar-2017" the label reads "Mar 5, 2017", with parseInt
            // dropping the leading zero.
            String[] date=mAllnewseventdata.get(position).getCreatedon().split("-");

            TextView textv = (TextView) rowView.findViewById(R.id.app_txt);
            textv.setText(date[1] + " " +
                    Integer.parseInt(date[0]) + ", " +
                    date [2]);

            textv.setTypeface(font2);


        }
            else {
           holder = new RowHolder();
            // A new row is inflated on each call and the passed-in view is not reused, so nothing
            // carries over from an earlier row.
            rowView = this.mInflater.inflate(R.layout.newsevent_first_adapter, null);

            holder.heading = (TextView) rowView.findViewById(R.id.title);
            holder.desc = (TextView) rowView.findViewById(R.id.detail);
            holder.teachername = (TextView) rowView.findViewById(R.id.Teachername);
            holder.tvcategory=(TextView) rowView.findViewById(R.id.newsevents);
            holder.tvlike=(TextView) rowView.findViewById(R.id.likenumber);
            holder.tvcomment=(TextView) rowView.findViewById(R.id.commentnumber);
            holder.principal=(TextView) rowView.findViewById(R.id.request);
            holder.icons = (ImageView) rowView.findViewById(R.id.image);
            holder.layoutimage=(RelativeLayout) rowView.findViewById(R.id.llimage);
            holder.ll_principal = (LinearLayout) rowView.findViewById(R.id.lltextprincipal);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll_row);


            Typeface font1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
            Typeface font_principal = Typeface.createFromAsset(mContext.getAssets(), "fonts/MyriadPro-Regular.otf");


            holder.divider_txt = (TextView) rowView.findViewById(R.id.divider_txt);

            // Hide the divider when the next row is a date section header
            if (this.mAllnewseventdata.size() != (position + 1) && this.mAllnewseventdata.size() > 2){
                // The outer size check keeps position + 1 inside the list and skips this lookup
                // for lists of two or fewer entries; with 5 entries, row 3 hides its divider when
                // entry 4 is a section.
                if (this.mAllnewseventdata.get(position + 1).isSection())

                    holder.divider_txt.setVisibility(View.GONE);
            }
            if (this.mAllnewseventdata.size() == (position)){
                holder.divider_txt.setVisibility(View.GONE);
            }

      // Only tag "p" fills the row's text, fonts and image; for any other tag the row keeps the
      // layout's own contents, yet the click handler below is still attached.
      if (tag.equalsIgnoreCase("p")){

          holder.heading.setText(mAllnewseventdata.get(position).getTitle());
          holder.heading.setTypeface(font1);
          holder.desc.setText(mAllnewseventdata.get(position).getDescription());
          holder.desc.setTypeface(font1);
          holder.teachername.setTypeface(font1);
          holder.tvcategory.setTypeface(font1);
          holder.principal.setTypeface(font_principal);


          holder.teachername.setText("By "+mAllnewseventdata.get(position).getCreatedby()+" ");
          holder.tvlike.setText(mAllnewseventdata.get(position).getLikecount());
          holder.tvcomment.setText(mAllnewseventdata.get(position).getCommentcount());

          String category=mAllnewseventdata.get(position).getCategory();


          // Category "N" labels the row as News and "E" as Events; any other value leaves the
          // layout's default label text.
          if (category.equalsIgnoreCase("N")){

              holder.tvcategory.setText("| News");
          }
          if (category.equalsIgnoreCase("E")){
              holder.tvcategory.setText(" | Events");

          }

          // A non-empty URL shows the image area and hands loading into holder.icons to
          // ImageLoader_news; the Principal badge is checked only inside this branch, so an entry
          // without an image never shows it.
          if (mAllnewseventdata.get(position).getImageurl() != null && !mAllnewseventdata.get(position).getImageurl().equalsIgnoreCase("")) {

              holder.layoutimage.setVisibility(View.VISIBLE);

              imageLoader.DisplayImage(mAllnewseventdata.get(position).getImageurl(),holder.icons);

              if (mAllnewseventdata.get(position).getRolealias().equalsIgnoreCase("Principal")) {

                  holder.ll_principal.setVisibility(View.VISIBLE);
                  holder.principal.setText("Principal");
              }

          }else {

              // Without a URL, the school logo is set as the ImageView's background, and the image
              // area keeps the visibility its layout defines.
              holder.icons.setBackgroundResource(R.drawable.school_logo_small);

            }

        }


            // The listener is set on every item row whatever the tag, and the final position ties
            // each handler to the entry it was bound with.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // An open drawer is closed by the first tap instead of opening the item
                    if (!Leave_Management.drawerHidden) {
                        // Leave_Management.drawerHidden is shared static state, so after this tap the next
                        // tap in any list using the flag opens its item.
                        Leave_Management.drawerHidden = true;

                        // drawer_ll is a static view on Leave_Management and must already be
                        // assigned when a tap reaches this line.
                        Leave_Management.drawer_ll.setVisibility(View.GONE);

                    } else if (Leave_Management.drawerHidden) {

                        for (int i=0;i<mAllnewseventdata.size();i++){

                            if (i==position){
                            }
                        }

                       Intent  intent;

                        // Category "N" opens News_Event_second; every other category, including
                        // "E", opens News_Event_third.
                        if (mAllnewseventdata.get(position).getCategory().equalsIgnoreCase("N")){
                           intent = new Intent(mContext, News_Event_second.class);

                        }else {
                             intent = new Intent(mContext, News_Event_third.class);
                        }

                        // The entry id goes out under both "id" and "newsid"; further down,
                        // Newsdate carries getCreatedon and NewsTime carries getCreatedonwithtime.
                        intent.putExtra("id",mAllnewseventdata.get(position).getNewseventid());
                        intent.putExtra("NewsTitle",mAllnewseventdata.get(position).getTitle());
                        intent.putExtra("NewsDesc",mAllnewseventdata.get(position).getDescription());
                        intent.putExtra("Image",mAllnewseventdata.get(position).getImageurl());
                        String datetime=mAllnewseventdata.get(position).getCreatedonwithtime();
                        String date=mAllnewseventdata.get(position).getCreatedon();
                        intent.putExtra("Newsdate",date);
                        intent.putExtra("NewsTime",datetime);
                        intent.putExtra("createdBy", mAllnewseventdata.get(position).getCreatedby());
                        intent.putExtra("Category", mAllnewseventdata.get(position).getCategory());
                        intent.putExtra("Likes", mAllnewseventdata.get(position).getLikecount());
                        intent.putExtra("Comment", mAllnewseventdata.get(position).getCommentcount());
                        intent.putExtra("newsid", mAllnewseventdata.get(position).getNewseventid());

                        mContext.startActivity(intent);

                      }

                    }

            });
        }

        return rowView;
    }
}
