/*
 * Runs init end to end. An unknown app id gives onInit false and exactly one log line. The demo id
 * then initialises, loads every format and applies consent. A repeat init answers at once without
 * waiting.
 */
package com.garmedex.mediationlayer;

import android.app.Activity;

import com.garmedex.mediationlayer.utils.Logger;
import com.garmedex.server.GarmeDexServer;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * GarmeDexMediation.init against the server stand-in, from a new mediation (its own test JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class GarmeDexMediationInitTest {

    @Test
    public void initFailsForAnUnknownAppThenLoadsTheDemoWaterfallOnce() {
        // Called before any init so the shared test server exists when init reaches it.
        GarmeDexServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        GarmeDexMediation.INSTANCE.addListener(listener);
        // Consent is set before init so it is in place when the providers are set up; the
        // ConsentInformation check below depends on this.
        GarmeDexMediation.INSTANCE.setUserConsent(true);
        List<String> logs = new ArrayList<>();
        Logger.INSTANCE.setLogging(true);
        // Every log line is collected so the test can check that the failure produced exactly one
        // message.
        Logger.INSTANCE.setListener(logs::add);

        GarmeDexMediation.INSTANCE.init(activity, "no-such-app");
        // Waits for any callback rather than a specific one, so the exact-list assert that follows
        // also proves no other callback arrived.
        Await.until(() -> !listener.calls.isEmpty());
        assertEquals(Arrays.asList("onInit false"), listener.calls);
        // The dashboard's message, once.
        assertEquals(Arrays.asList("Init failed: unknown app id"), logs);
        // Detached so log lines from the successful init below are not added to the list.
        Logger.INSTANCE.clearListener();
        assertFalse(GarmeDexMediation.INSTANCE.isInitialized());

        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        Await.until(() -> listener.calls.contains("onInit true"));
        assertTrue(GarmeDexMediation.INSTANCE.isInitialized());
        assertTrue(GarmeDexMediation.INSTANCE.isGdprApply());
        // Auto fetch loads every format.
        for (MediationType type : Arrays.asList(MediationType.BANNER, MediationType.INTERSTITIAL, MediationType.VIDEO, MediationType.REWARDED_VIDEO)) {
            // Formats may finish in any order. Each wait is separate and passes at once if that
            // format is already loaded.
            Await.until(() -> GarmeDexMediation.INSTANCE.isAdTypeLoaded(type));
        }
        // The consent reached the providers at setUp.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

        // A repeat init on an initialised mediation reports onInit true synchronously; there is no
        // Await before the next assert.
        listener.calls.clear();
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        assertEquals(Arrays.asList("onInit true"), listener.calls);
        // Removes the listener so it does not outlive the test inside the process-wide singleton.
        GarmeDexMediation.INSTANCE.clearListener();
    }
}
