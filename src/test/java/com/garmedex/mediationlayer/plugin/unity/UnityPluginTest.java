/*
 * Starts UnityPlugin with a recording listener on a Robolectric UnityPlayerActivity, waits for the
 * banner and rewarded formats to load, then shows one of each. Every callback is flattened into a
 * string in calls, and the assertions match whole strings, so the formats built in the listener
 * and the expected texts must change together. MediationType travels as its ordinal: 0 for BANNER
 * and 3 for REWARDED_VIDEO in these expectations.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.app.Activity;
import android.view.View;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.server.GarmeDexServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * UnityPlugin on Unity's player activity: callbacks cross as MediationType ordinals, and a banner
 * (in a popup, the Unity path) reports its size.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {

    private final List<String> calls = new ArrayList<>();

    private final UnityPlugin.UnityPluginListener listener = new UnityPlugin.UnityPluginListener() {
        @Override
        public void onInit(boolean state) {
            calls.add("onInit " + state);
        }

        @Override
        public void onMediationTypeLoad(int mediationType) {
            calls.add("onMediationTypeLoad " + mediationType);
        }

        @Override
        public void onError(String message, int mediationType, String extra) {
            calls.add("onError " + mediationType + " " + message);
        }

        @Override
        public void onClose(int mediationType, String name, String extra) {
            calls.add("onClose " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onClick(int mediationType, String name, String extra) {
            calls.add("onClick " + mediationType + " " + name + " " + extra);
        }

        @Override
        public void onShow(int mediationType, String name, String extra, int width, int height) {
            calls.add("onShow " + mediationType + " " + name + " " + extra + " " + width + "x" + height);
        }

        @Override
        public void onReward(int mediationType, String name, String extra) {
            calls.add("onReward " + mediationType + " " + name + " " + extra);
        }
    };

    @Test
    public void callbacksArriveAsOrdinalsAndTheBannerWithItsSize() {
        GarmeDexServer.shared();
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlugin.init(activity, "demo-app", listener);
        Await.until(() -> UnityPlugin.isAdTypeLoaded(MediationType.BANNER.ordinal())
                && UnityPlugin.isAdTypeLoaded(MediationType.REWARDED_VIDEO.ordinal()));
        assertTrue(calls.contains("onInit true"));
        assertTrue(calls.contains("onMediationTypeLoad 0"));
        assertTrue(calls.contains("onMediationTypeLoad 3"));
        // values().length is one past the last ordinal; an index out of range reports not loaded
        // rather than throwing.
        assertFalse(UnityPlugin.isAdTypeLoaded(MediationType.values().length));

        UnityPlugin.showBanner(activity, "home");
        // The banner is shown in a popup window, so its view is found through the application's
        // latest popup; its width and height are read afresh on each poll of the wait below.
        View banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Await.until(() -> calls.contains("onShow 0 Admob home " + banner.getWidth() + "x" + banner.getHeight()));

        UnityPlugin.showRewardedVideo(activity, null);
        // The null placement comes back as an empty extra, hence the trailing space rather than
        // the text null.
        Await.until(() -> calls.contains("onReward 3 Admob "));
        // The close is reported before the reward, so it is already recorded here and needs no
        // wait of its own.
        assertTrue(calls.contains("onClose 3 Admob "));
    }
}
