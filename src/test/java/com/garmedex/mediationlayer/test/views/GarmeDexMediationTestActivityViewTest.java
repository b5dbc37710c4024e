/*
 * Starts the mediation's test screen through initTest and drives it as a user would: waits for the
 * Init button, taps it, waits until autoFetch has loaded a row's banner and rewarded formats,
 * shows that banner, then fetches again and shows an interstitial until its close reaches the
 * console. Rows are found through row by the SDK version they display.
 */
package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.R;
import com.garmedex.server.GarmeDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test screen that initTest opens: its rows, Init, Fetch and a show button.
 */
@RunWith(RobolectricTestRunner.class)
public class GarmeDexMediationTestActivityViewTest {

    @Test
    public void initTestOpensTheScreenThatInitsFetchesAndShows() {
        GarmeDexServer.shared();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // initTest starts the screen as a new activity; the test builds it from the intent
        // Robolectric recorded as started.
        GarmeDexMediation.INSTANCE.initTest(app, "demo-app", false, true);
        GarmeDexMediationTestActivityView screen = Robolectric.buildActivity(GarmeDexMediationTestActivityView.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Mediation test", screen.getTitle().toString());
        ListView list = screen.findViewById(R.id.listView);
        View init = screen.findViewById(R.id.button_init);
        TextView console = screen.findViewById(R.id.text_console);
        // Waits for Init to become visible before counting rows or tapping it.
        Await.until(() -> init.getVisibility() == View.VISIBLE);
        // A row per network but 1001 and 1011.
        assertEquals(10, list.getAdapter().getCount());

        init.performClick();
        // With autoFetch the screen fetches every provider once the mediation is up; the rows'
        // show buttons are enabled as their formats load.
        Await.until(() -> row(list, "17.1.2").findViewById(R.id.banner).isEnabled()
                && row(list, "17.1.2").findViewById(R.id.rewarded).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fetch).getVisibility());
        // The premium Admob interstitial adds a row.
        assertEquals(11, list.getAdapter().getCount());
        // A row's banner stays on the screen.
        row(list, "17.1.2").findViewById(R.id.banner).performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GarmeDexMediationBannerView);

        // A second fetch, after which the interstitial button enables once that row's interstitial
        // has loaded.
        screen.findViewById(R.id.button_fetch).performClick();
        Await.until(() -> row(list, "3.12.0").findViewById(R.id.interstitial).isEnabled());
        row(list, "3.12.0").findViewById(R.id.interstitial).performClick();
        // The screen writes closes to the console with TEST as the placement.
        Await.until(() -> console.getText().toString().contains("Close: INTERSTITIAL StartApp TEST"));
    }

    /**
     * The non-premium row of the network whose SDK has this version.
     */
    private static View row(ListView list, String version) {
        // Each row is rebuilt with a null convertView, so the views searched are freshly bound and
        // nothing is recycled between iterations.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.version)).getText().toString().equals("Version: " + version)
                    && row.findViewById(R.id.premium).getVisibility() != View.VISIBLE) {
                return row;
            }
        }
        // Fails the test with the version named rather than returning null.
        throw new AssertionError("no row for version " + version);
    }
}
