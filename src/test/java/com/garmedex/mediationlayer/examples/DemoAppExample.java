/*
 * Runs DemoActivity until onShow has come for all four placements, then builds the mediation test
 * screen from the intent DemoActivity started and drives it: Init if visible, Fetch, then the
 * interstitial button of the premium Admob row, waiting for its close line on the console. Rows
 * are identified by the resource name of their icon drawable together with the premium label. At
 * the end every row and the console text are printed.
 */
package com.garmedex.mediationlayer.examples;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.test.views.GarmeDexMediationTestActivityView;
import com.garmedex.server.GarmeDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example, not a test: the demo app inits the mediation and shows each format once, then opens the
 * test screen, which is driven once (Fetch, then one show button) and printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoAppExample {

    @Test
    public void run() {
        // Called only so the shared server exists before the activity inits the mediation; the
        // returned instance is not used.
        GarmeDexServer.shared();
        DemoActivity app = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Await.until(() -> app.shown.containsAll(Arrays.asList("home", "level_end", "intro", "extra_life")));

        System.out.println("--- test screen");
        app.openTestScreen();
        Intent intent = shadowOf(app).getNextStartedActivity();
        GarmeDexMediationTestActivityView screen = Robolectric.buildActivity(GarmeDexMediationTestActivityView.class, intent).setup().get();
        Await.until(() -> true); // runs the screen's posted view updates
        View init = screen.findViewById(R.id.button_init);
        // Init may already be hidden because DemoActivity initialised the mediation; clicking only
        // when it is visible lets the run go on either way.
        if (init.getVisibility() == View.VISIBLE) {
            init.performClick();
        } else {
            System.out.println("Init is hidden: the mediation is already initialised");
        }
        Button fetch = screen.findViewById(R.id.button_fetch);
        fetch.performClick();
        ListView list = screen.findViewById(R.id.listView);
        // Admob's interstitial is premium, so its button is on the premium Admob row.
        Await.until(() -> fetch.isEnabled() && row(list, "admob", true).findViewById(R.id.interstitial).isEnabled());
        // row builds a fresh view through getView on each call, so the button is looked up again
        // rather than reused from the wait.
        row(list, "admob", true).findViewById(R.id.interstitial).performClick();
        TextView console = screen.findViewById(R.id.text_console);
        // The console line is the signal that the interstitial closed; it names the format, the
        // network, premium and TEST.
        Await.until(() -> console.getText().toString().contains("Close: INTERSTITIAL Admob premium TEST"));

        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("row: " + describe(list.getAdapter().getView(i, null, list)));
        }
        System.out.println("console:\n" + console.getText());
    }

    /** The row showing the network's icon, with or without the premium label. */
    private static View row(ListView list, String network, boolean premium) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so each row is built fresh and shows the adapter's current
            // state.
            View row = adapter.getView(i, null, list);
            // Both the icon name and the premium flag must match, so a network's premium row and
            // its plain row are told apart.
            if (icon(row).equals(network) && (row.findViewById(R.id.premium).getVisibility() == View.VISIBLE) == premium) {
                return row;
            }
        }
        // Fails the run instead of returning null when no row matches.
        throw new AssertionError("no row " + network);
    }

    private static String icon(View row) {
        // Robolectric's drawable shadow keeps the resource id the drawable was made from, and 0
        // means it came from no resource.
        int id = shadowOf(((ImageView) row.findViewById(R.id.name)).getDrawable()).getCreatedFromResId();
        // ? marks a row whose icon has no resource id, so that row never matches a network name.
        return id == 0 ? "?" : row.getResources().getResourceEntryName(id);
    }

    /** A row as the screen shows it: network, premium, availability, and each format button. */
    private static String describe(View row) {
        StringBuilder text = new StringBuilder(icon(row));
        text.append(row.findViewById(R.id.premium).getVisibility() == View.VISIBLE ? " premium" : "");
        text.append(" | ").append(((TextView) row.findViewById(R.id.available)).getText());
        // Format buttons are printed only when their layout is visible; otherwise the line ends
        // after the availability text.
        if (row.findViewById(R.id.layout_types).getVisibility() == View.VISIBLE) {
            for (int id : new int[]{R.id.banner, R.id.interstitial, R.id.rewarded}) {
                Button button = row.findViewById(id);
                // An enabled button is taken to mean that format is loaded for the row.
                text.append(" | ").append(button.getText()).append(button.isEnabled() ? " (loaded)" : "");
            }
        }
        return text.toString();
    }
}
