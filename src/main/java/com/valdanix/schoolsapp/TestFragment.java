/*
 * Shows one reward as a page: an image, a title, a note and an assigned-by line. The reward is
 * looked up by position in the first entry of Webservices.mArrayList. That happens in the
 * two-argument constructor or, when the fragment is recreated without a context, in onCreate using
 * the index that onSaveInstanceState saved. onCreateView then derives a full-resolution image URL
 * from the reward URL and hands it to ImageLoader_reward, so a context and loader must exist
 * before the view is built.
 */
package com.valdanix.schoolsapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader_reward;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

public final class TestFragment extends Fragment {
    /**
     * Bundle key under which imageSource, the reward's position in the list, is saved and
     * restored.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    ImageLoader_reward imageLoader;
    private Context context;
    int imageSource;
    Get_Reward_Listdata all_Rewardsdata = new Get_Reward_Listdata();
    public TestFragment() {
    }
    public TestFragment(int i, Context context) {

        this.context= context;
        imageSource = i;

        all_Rewardsdata =Webservices.mArrayList.get(0).getGet_Reward_Listdatas().get(i);

        imageLoader = new ImageLoader_reward(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reward is read again only when the constructor did not supply a context and the
        // shared list has data; with an empty list the default Get_Reward_Listdata created with
        // the field stays in place.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {imageSource = savedInstanceState.getInt(KEY_CONTENT);
            if (context == null && !Webservices.mArrayList.isEmpty()) {
                all_Rewardsdata = Webservices.mArrayList.get(0).getGet_Reward_Listdatas().get(imageSource);
            }
        }
        if (context == null) {
            context = getActivity();
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader_reward(context);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Typeface tf = null,tf1=null,tf2=null,tf3=null;
        tf=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-MediumItalic.ttf");

        tf1 = Typeface.createFromAsset(context.getAssets(),
                "fonts/verdanai.ttf");

        tf2 = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Regular.ttf");
        tf3 = Typeface.createFromAsset(context.getAssets(),
                "fonts/MyriadPro-Regular.otf");


        ViewGroup root = null;
        String URL = "";
        root = (ViewGroup)inflater.inflate(R.layout.page, null);
        ImageView im =(ImageView)root.findViewById(R.id.slider_image);
        TextView createdby = (TextView)root.findViewById(R.id.createdby_txt);
        TextView pager_detail =(TextView)root.findViewById(R.id.pager_detail);
        TextView reward_title =(TextView)root.findViewById(R.id.reward_title);

        // The reward URL must contain a dot: with none, lastIndexOf returns -1 and substring(-1)
        // throws.
        int index = all_Rewardsdata.getRewardurl().lastIndexOf(".");

        String endString=all_Rewardsdata.getRewardurl().substring(index);

        // Full-resolution image variant: "<name>_fullres_m<ext>"
        String start = all_Rewardsdata.getRewardurl().replace(endString,
                "_fullres_m");

        // Example: "a/photo.jpg" gives endString ".jpg", start "a/photo_fullres_m" and URL
        // "a/photo_fullres_m.jpg"; replace swaps every occurrence of the extension text, not only
        // the last one.
        String last=start.concat(endString);
        URL = last;
        imageLoader.DisplayImage(URL, im);

        createdby.setText("By "+all_Rewardsdata.getAssignedby()+" | "+all_Rewardsdata.getAssignedon());
        reward_title.setText(all_Rewardsdata.getRewardTitle());
        pager_detail.setText(all_Rewardsdata.getRewardnote());
        pager_detail.setTypeface(tf2);
        createdby.setTypeface(tf2);
        reward_title.setTypeface(tf2);

        // Keeps this instance, with its context, reward and loader fields, across configuration
        // changes.
        setRetainInstance(true);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT, imageSource);
    }

}
