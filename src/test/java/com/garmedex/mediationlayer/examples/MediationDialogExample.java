/*
 * Shows MediationDialog on a plain Robolectric activity, clicks its more-info button twice while
 * printing the panel's visibility before and after each click, and then dismisses the dialog.
 */
package com.garmedex.mediationlayer.examples;

import android.app.Activity;
import android.view.View;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.utils.MediationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: a host app opens MediationDialog, and its more-info button shows, then hides,
 * the extra panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationDialogExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationDialog dialog = new MediationDialog(activity);
        dialog.show();
        Await.until(dialog::isShowing);
        View panel = dialog.findViewById(R.id.layoutmoreinfo);
        System.out.println("dialog open, panel " + visibility(panel));
        // Two clicks, so the printout shows the panel's toggle in both directions.
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.moreinfo).performClick();
            System.out.println("more info clicked, panel " + visibility(panel));
        }
        dialog.dismiss();
    }

    private static String visibility(View view) {
        // Maps the VISIBLE and GONE visibility constants to their names and prints INVISIBLE for
        // any other value.
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
    }
}
