/*
 * Fragment that only inflates the playact layout without attaching it to a parent, and holds no
 * state or logic.
 */
package com.valdanix.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schoolshare.pps_nabha.R;

public class PlaylistActivity extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playact,null);
    }
}
