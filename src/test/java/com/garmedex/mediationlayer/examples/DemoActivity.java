/*
 * Registers one anonymous listener on the GarmeDexMediation singleton before calling init, and
 * drives every show from onMediationTypeLoad. Each load event rescans all formats and shows those
 * that are loaded and not yet requested. requested keeps a format from showing twice, and shown
 * collects placement names from onShow so a caller can wait for all four. The remaining callbacks
 * only print.
 */
package com.garmedex.mediationlayer.examples;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The example app's Activity: it listens to the mediation, inits it with the demo app id, and shows
 * each format once, as soon as it first loads.
 */
public class DemoActivity extends Activity {

    /** The formats asked to show so far. */
    private final Set<MediationType> requested = EnumSet.noneOf(MediationType.class);

    /** The placements whose onShow has come. */
    public final Set<String> shown = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GarmeDexMediation.INSTANCE.addListener(new GarmeDexMediationListener() {
            @Override
            public void onInit(boolean state) {
                System.out.println("app: onInit " + state);
            }

            @Override
            public void onMediationTypeLoad(@NonNull MediationType type) {
                System.out.println("app: onMediationTypeLoad " + type);
                // Video providers report their loads (and shows) as INTERSTITIAL, so each load
                // shows every format that is ready and not shown yet.
                for (MediationType format : EnumSet.range(MediationType.BANNER, MediationType.REWARDED_VIDEO)) {
                    // requested.add runs only for a loaded format and returns false for one
                    // already asked, so each format is shown at most once even when later loads
                    // report it again.
                    if (GarmeDexMediation.INSTANCE.isAdTypeLoaded(format) && requested.add(format)) {
                        show(format);
                    }
                }
            }

            @Override
            public void onError(@NonNull String description, @NonNull MediationType type, @NonNull String extra) {
                System.out.println("app: onError " + type + " " + description + " " + extra);
            }

            @Override
            public void onShow(@NonNull MediationType type, @NonNull String name, @NonNull String extra, @NonNull Info info) {
                // extra carries the placement name passed to show, e.g. home for the banner;
                // DemoAppExample waits until all four names are here.
                shown.add(extra);
                System.out.println("app: onShow " + type + " " + name + " " + extra + " " + info.getInfo());
            }

            @Override
            public void onClick(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {
                System.out.println("app: onClick " + type + " " + name + " " + extra);
            }

            @Override
            public void onClose(@NonNull MediationType type, @NonNull String name, @Nullable String extra) {
                System.out.println("app: onClose " + type + " " + name + " " + extra);
            }

            @Override
            public void onReward(@NonNull MediationType type, @NonNull String name, @NonNull String extra) {
                System.out.println("app: onReward " + type + " " + name + " " + extra);
            }
        });
        // init comes after addListener so that onInit and the first load events reach the
        // listener.
        GarmeDexMediation.INSTANCE.init(this, "demo-app");
    }

    private void show(@NonNull MediationType type) {
        // Each format has a fixed placement name; any other type does nothing.
        switch (type) {
            case BANNER:
                GarmeDexMediation.INSTANCE.showBanner(this, "home");
                break;
            case INTERSTITIAL:
                GarmeDexMediation.INSTANCE.showInterstitial(this, "level_end");
                break;
            case VIDEO:
                GarmeDexMediation.INSTANCE.showVideo(this, "intro");
                break;
            case REWARDED_VIDEO:
                GarmeDexMediation.INSTANCE.showRewardedVideo(this, "extra_life");
                break;
            default:
                break;
        }
    }

    /** Opens the mediation's test screen for the same app. */
    public void openTestScreen() {
        // The test screen is started as a new activity, whose intent DemoAppExample takes from the
        // activity's shadow.
        GarmeDexMediation.INSTANCE.initTest(this, "demo-app");
    }
}
