/*
 * Activity that starts a Mint session, shows the attendance layout and closes itself when the
 * cancel button is tapped, returning to the screen that launched it.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

public class ThirdUIAttendance extends Activity {



    Button bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.attendence_third_ui);

        bt=(Button)findViewById(R.id.cancel);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
