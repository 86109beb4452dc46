package com.valdanix.school;

import android.app.Activity;
import android.os.Bundle;

import com.schoolshare.pps_nabha.R;

public class AlbumsActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
    }
}
