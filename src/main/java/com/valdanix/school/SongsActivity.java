/*
 * Activity that only shows the leave_request layout and holds no logic of its own.
 */
package com.valdanix.school;

import android.app.Activity;
import android.os.Bundle;

import com.schoolshare.pps_nabha.R;

public class SongsActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_request);
    }
}
