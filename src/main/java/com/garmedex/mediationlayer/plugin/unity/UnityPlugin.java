/*
 * Static bridge between a Unity game and the GarmeDexMediation singleton. Each public static
 * method forwards its call to GarmeDexMediation.INSTANCE. Ad events come back through one bridge
 * listener, which turns each MediationType into its ordinal int and posts the call to the stored
 * Unity listener on the activity's UI thread. The Unity listener and the activity sit in static
 * fields shared by every call. The bridge is registered only by the three-argument init or by
 * setListener. Each relay posts through the stored activity, so an init overload must have run
 * before events arrive.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import java.util.ArrayList;
import java.util.HashMap;

public class UnityPlugin {

    /**
     * Callback contract seen by the Unity side. Every mediationType int is a MediationType
     * ordinal, so its meaning follows the enum's declaration order, and the receiving code must
     * use that same order.
     */
    interface UnityPluginListener {

        void onInit(boolean state);

        void onMediationTypeLoad(int mediationType);

        void onError(@NonNull String message, int mediationType, @NonNull String extra);

        void onClose(int mediationType, @NonNull String name, @Nullable String extra);

        void onClick(int mediationType, @NonNull String name, @Nullable String extra);

        void onShow(int mediationType, @NonNull String name, @NonNull String extra, int width, int height);

        void onReward(int mediationType, @NonNull String name, @NonNull String extra);

    }

    /**
     * Receives relayed events. It is null until the three-argument init or setListener sets it,
     * and while it is null every event is dropped.
     */
    private static UnityPluginListener unityPluginListenerStatic;

    /**
     * Activity whose UI thread runs every relayed callback. Only the two init overloads set it;
     * initTest and setListener leave it as it was.
     */
    private static Activity unityActivity;

    /**
     * Single bridge instance handed to the mediation singleton. Each override checks the Unity
     * listener first, then hops to the activity's UI thread, so the Unity listener is invoked
     * there whatever thread the event came from.
     */
    private static final GarmeDexMediationListener LAB_CAVE_MEDIATION_LISTENER = new GarmeDexMediationListener() {
        @Override
        public void onInit(final boolean state) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onInit(state);
                    }
                });
            }
        }

        @Override
        public void onMediationTypeLoad(@NonNull final MediationType type) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ordinal() flattens the enum to an int, and isAdTypeLoaded reverses it
                        // with MediationType.values()[index].
                        unityPluginListenerStatic.onMediationTypeLoad(type.ordinal());
                    }
                });
            }
        }

        @Override
        public void onError(@NonNull final String description, @NonNull final MediationType type, @NonNull final String extra) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onError(description, type.ordinal(), extra);
                    }
                });
            }
        }

        @Override
        public void onClose(@NonNull final MediationType type, @NonNull final String name, @Nullable final String extra) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onClose(type.ordinal(), name, extra);
                    }
                });
            }
        }

        @Override
        public void onClick(@NonNull final MediationType type, @NonNull final String name, @Nullable final String extra) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onClick(type.ordinal(), name, extra);
                    }
                });
            }
        }

        @Override
        public void onShow(@NonNull final MediationType type, @NonNull final String name, @NonNull final String extra, @NonNull final Info info) {
            if (unityPluginListenerStatic != null) {
                // Width and height come from the Info map, which BannerProvider.createSizeInfo
                // fills under the keys width and height. A missing key gives 0, so an Info holding
                // only width 320 is relayed as 320 by 0. A value that is not an Integer fails the
                // int cast, and the catch swallows it, so that onShow is not relayed at all.
                try {
                    final HashMap<String, Object> infoHashMap = info.getInfo();
                    final int width = infoHashMap.containsKey("width") ? (int) infoHashMap.get("width") : 0;
                    final int height = infoHashMap.containsKey("height") ? (int) infoHashMap.get("height") : 0;
                    unityActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unityPluginListenerStatic.onShow(type.ordinal(), name, extra, width, height);
                        }
                    });
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }

        @Override
        public void onReward(@NonNull final MediationType type, @NonNull final String name, @NonNull final String extra) {
            if (unityPluginListenerStatic != null) {
                unityActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unityPluginListenerStatic.onReward(type.ordinal(), name, extra);
                    }
                });
            }
        }
    };

    /**
     * Starts mediation without touching listener registration, so events go to whatever listeners
     * were registered earlier. The activity is still stored for later relays.
     */
    public static void init(@NonNull final Activity activity, @NonNull final String appId) {
        unityActivity = activity;
        GarmeDexMediation.INSTANCE.init(activity, appId);
    }

    public static void init(@NonNull final Activity activity, @NonNull final String appId, @NonNull UnityPluginListener unityPluginListener) {
        unityPluginListenerStatic = unityPluginListener;
        unityActivity = activity;
        // The bridge is registered before init is called, so that events raised by init, such as
        // onInit, can already reach it.
        GarmeDexMediation.INSTANCE.clearListener();
        GarmeDexMediation.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
        GarmeDexMediation.INSTANCE.init(activity, appId);
    }

    /**
     * The test initialisers forward directly. None of them stores the activity or registers the
     * bridge, so relays still depend on an earlier init or setListener.
     */
    public static void initTest(@NonNull final Activity activity, @NonNull final String appId) {
        GarmeDexMediation.INSTANCE.initTest(activity, appId);
    }

    public static void initTest(@NonNull final Activity activity, @NonNull final String appId, final boolean autoStart) {
        GarmeDexMediation.INSTANCE.initTest(activity, appId, autoStart);
    }

    public static void initTest(@NonNull final Activity activity, @NonNull final String appId, final boolean autoStart, final boolean autoFetch) {
        GarmeDexMediation.INSTANCE.initTest(activity, appId, autoStart, autoFetch);
    }

    /**
     * The show and hide calls pass the activity and extra through unchanged. Extra may be null for
     * interstitial, rewarded and plain video, but not for banners.
     */
    public static void showBanner(@NonNull final Activity activity, @NonNull final String extra) {
        GarmeDexMediation.INSTANCE.showBanner(activity, extra);
    }

    public static void hideBanner(@NonNull final Activity activity) {
        GarmeDexMediation.INSTANCE.hideBanner(activity);
    }

    public static void showInterstitial(@NonNull final Activity activity, @Nullable final String extra) {
        GarmeDexMediation.INSTANCE.showInterstitial(activity, extra);
    }

    public static void showRewardedVideo(@NonNull final Activity activity, @Nullable final String extra) {
        GarmeDexMediation.INSTANCE.showRewardedVideo(activity, extra);
    }

    public static void showVideo(@NonNull final Activity activity, @Nullable final String extra) {
        GarmeDexMediation.INSTANCE.showVideo(activity, extra);
    }

    public static void pause() {
        GarmeDexMediation.INSTANCE.pause();
    }

    public static void resume() {
        GarmeDexMediation.INSTANCE.resume();
    }

    /**
     * Maps the Unity ordinal back to a MediationType. Any index equal to or above the number of
     * types returns false without querying the singleton; for example, the enum's length itself
     * gives false.
     */
    public static boolean isAdTypeLoaded(int mediationType) {
        return mediationType < MediationType.values().length && GarmeDexMediation.INSTANCE.isAdTypeLoaded(MediationType.values()[mediationType]);
    }

    public static void setLogging(boolean state) {
        GarmeDexMediation.INSTANCE.setLogging(state);
    }

    public static void setUserConsent(boolean state) {
        GarmeDexMediation.INSTANCE.setUserConsent(state);
    }

    public static void setAutoFetch(boolean autoFetch) {
        GarmeDexMediation.INSTANCE.setAutoFetch(autoFetch);
    }

    /**
     * Swaps in a new Unity listener and re-registers the bridge. It stores no activity, so relays
     * still need a prior init.
     */
    public static void setListener(@NonNull UnityPluginListener unityPluginListener) {
        unityPluginListenerStatic = unityPluginListener;
        GarmeDexMediation.INSTANCE.clearListener();
        GarmeDexMediation.INSTANCE.addListener(LAB_CAVE_MEDIATION_LISTENER);
    }

    /**
     * The placement lists are handed to the singleton exactly as passed.
     */
    public static void setBannerAdPlacements(ArrayList<String> bannerAdPlacements) {
        GarmeDexMediation.INSTANCE.setBannerAdPlacements(bannerAdPlacements);
    }

    public static void setInterstitialAdPlacements(ArrayList<String> interstitialAdPlacements) {
        GarmeDexMediation.INSTANCE.setInterstitialAdPlacements(interstitialAdPlacements);
    }

    public static void setRewardedAdPlacements(ArrayList<String> rewardedAdPlacements) {
        GarmeDexMediation.INSTANCE.setRewardedAdPlacements(rewardedAdPlacements);
    }
}
