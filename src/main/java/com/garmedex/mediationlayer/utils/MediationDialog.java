/*
 * Shows a title-less alert dialog whose content comes from the dialog layout and whose more-info
 * button toggles a details section between shown and gone. The button and section are looked up in
 * onCreate, so they are null until the dialog is first created.
 */
package com.garmedex.mediationlayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmedex.mediationlayer.R;

public class MediationDialog extends AlertDialog {

    Button moreInfoButton;
    LinearLayout moreInfoLayout;

    public MediationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        moreInfoLayout = findViewById(R.id.layoutmoreinfo);
        moreInfoButton = findViewById(R.id.moreinfo);
        moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips the section: visible becomes gone, and any other state becomes
                // visible.
                if (moreInfoLayout.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layoutmoreinfo).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layoutmoreinfo).setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
