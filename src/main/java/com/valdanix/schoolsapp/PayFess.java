/*
 * Fragment with a single button that hands a fixed fee-payment web address to the system through
 * an ACTION_VIEW intent, so it opens outside the app.
 */
package com.valdanix.schoolsapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.schoolshare.pps_nabha.R;

public class PayFess extends Fragment {
    private Button payFeesButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.payfess, null);
        // The layout was inflated with no parent, so layout parameters declared on its root are
        // not resolved against the container.
        payFeesButton = (Button) view.findViewById(R.id.payFees_btn);
        payFeesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://smarthubeducation.hdfcbank.com/SmartFees/Landing.action?instId=INSTITUTION_ID");
                // The system picks an app able to view the https URI. If none exists,
                // startActivity throws ActivityNotFoundException.
                Intent rsIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rsIntent);
            }
        });
        return view;
    }
}
