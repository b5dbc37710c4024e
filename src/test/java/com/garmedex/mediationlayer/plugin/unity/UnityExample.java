/*
 * Starts the shared server, inits UnityPlugin on a UnityPlayerActivity with a listener that
 * records and prints every callback, and waits until both the banner and the rewarded video are
 * loaded. It then shows both and waits for a banner onShow and a rewarded onReward. The listener
 * receives ad types as ints, so the waits compare against the ordinals of the MediationType
 * values.
 */
package com.garmedex.mediationlayer.plugin.unity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.server.GarmeDexServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Example, not a test: a Unity game's side of the bridge on the player activity. It inits with a
 * listener, shows a banner and a rewarded video, and prints the callbacks as Unity gets them (ad
 * types as MediationType ordinals).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private final List<String> calls = new ArrayList<>();

    /**
     * Records each line as well as printing it, so the final wait can search calls.
     */
    private void print(String call) {
        calls.add(call);
        System.out.println("unity: " + call);
    }

    @Test
    public void run() {
        GarmeDexServer.shared();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlugin.init(activity, "demo-app", new UnityPlugin.UnityPluginListener() {
            @Override
            public void onInit(boolean state) {
                print("onInit " + state);
            }

            @Override
            public void onMediationTypeLoad(int type) {
                print("onMediationTypeLoad " + type);
            }

            @Override
            public void onError(String message, int type, String extra) {
                print("onError " + type + " " + message + " " + extra);
            }

            @Override
            public void onClose(int type, String name, String extra) {
                print("onClose " + type + " " + name + " " + extra);
            }

            @Override
            public void onClick(int type, String name, String extra) {
                print("onClick " + type + " " + name + " " + extra);
            }

            @Override
            public void onShow(int type, String name, String extra, int width, int height) {
                // Unlike the Java listener, onShow here carries a width and height instead of
                // Info, printed as widthxheight.
                print("onShow " + type + " " + name + " " + extra + " " + width + "x" + height);
            }

            @Override
            public void onReward(int type, String name, String extra) {
                print("onReward " + type + " " + name + " " + extra);
            }
        });
        // The ordinals are taken once so the lambdas compare against the same ints the listener
        // receives.
        int banner = MediationType.BANNER.ordinal();
        int rewarded = MediationType.REWARDED_VIDEO.ordinal();
        Await.until(() -> UnityPlugin.isAdTypeLoaded(banner) && UnityPlugin.isAdTypeLoaded(rewarded));

        UnityPlugin.showBanner(activity, "home");
        UnityPlugin.showRewardedVideo(activity, "extra_life");
        // Both callbacks must arrive before the run ends; calling show alone is not enough.
        Await.until(() -> calls.stream().anyMatch(call -> call.startsWith("onShow " + banner))
                && calls.stream().anyMatch(call -> call.startsWith("onReward " + rewarded)));
    }
}
