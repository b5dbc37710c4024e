/*
 * Wraps a StartApp banner view in a RelativeLayout, which the base provider obtains through
 * getViewAd. setUp must run before init, because init reads the app id and consent flag that setUp
 * stores. init keeps the mediation listener, passes consent to the SDK, initializes the shared SDK
 * through StartAppMediation and builds the banner. The banner's listener sets the loaded flag,
 * reports the result and detaches the mediation listener. retry clears the shared init guard
 * before running init again.
 */
package com.garmedex.mediationlayer.providers.startapp;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.BannerProvider;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public final class StartAppBannerMediation extends BannerProvider implements BannerInterface {

    /**
     * Built by createBanner during init, so before init getViewAd returns null and isLoaded is
     * false.
     */
    private RelativeLayout adContainer;
    private String key_appId;
    private boolean consent;
    private boolean loaded = false;

    @Override
    public final int getName() {
        return MediationNames.MEDIATION_STARTAPP;
    }

    @Override
    public final void setUp(@NonNull Config config, final boolean hasUserConsent) {
        super.setUp(config, hasUserConsent);
        // String.valueOf turns a missing config entry into the text "null" rather than a null
        // reference.
        key_appId = String.valueOf(config.get(StartAppMediation.KEY_APP_ID));
        consent = hasUserConsent;
    }

    @Nullable
    @Override
    protected final ViewGroup getViewAd() {
        return adContainer;
    }

    @NonNull
    @Override
    protected List<Pair<String, String>> getCustomAnalyticsParams() {
        // A new empty list is returned on each call, so no StartApp-specific analytics parameters
        // are added.
        return new ArrayList<>();
    }

    @Override
    public final void init(@NonNull final Activity activity, @NonNull final MediationAdapterListener listener) {

        setMediationListener(listener);

        // Consent is sent before SDK init on every init call, using the flag stored by setUp and
        // the current time as its timestamp.
        StartAppSDK.setUserConsent (activity,
                "pas",
                System.currentTimeMillis(),
                consent);

        // The SDK is initialized only on the first call after a reset; later calls leave it as it
        // is.
        StartAppMediation.INSTANCE.init(activity, key_appId);
        createBanner(activity);

    }

    @Override
    public final void retry(@NonNull final Activity activity, @NonNull final MediationAdapterListener listener) {
        // The interstitial and rewarded adapters use the same guard, so this also makes their next
        // init initialize the SDK again.
        StartAppMediation.INSTANCE.reset();
        init(activity, listener);
    }

    @Override
    public final boolean hasDependencies() {
        return StartAppMediation.INSTANCE.hasDependencies();
    }

    @Override
    public final boolean isLoaded() {
        // Both conditions are needed: loaded alone says nothing about whether a container exists
        // to display.
        return adContainer != null && loaded;
    }

    /**
     * As a field initializer this runs during construction, so the listener exists before
     * createBanner hands it to the Banner.
     */
    BannerListener bannerListener = new BannerListener() {
        @Override
        public void onReceiveAd(View view) {
            // A received ad counts only when checkAttempts() returns true; otherwise the callback
            // does nothing and loaded keeps its old value.
            if(checkAttempts()) {
                loaded = true;
                notifyMediationLoad(loaded);
                // The listener is detached after one outcome is reported, success here or failure
                // below.
                removeMediationListener();
            }
        }

        @Override
        public void onFailedToReceiveAd(View view) {
            loaded = false;
            notifyMediationLoad(loaded);
            removeMediationListener();
        }

        @Override
        public void onClick(View view) {
            notifyMediationClick();
        }
    };

    private void createBanner(@NonNull final Activity activity){
        Banner banner = new Banner(activity, bannerListener);
        Resources resources = activity.getResources();

        float bannerHeight;

        // Wide screens get a taller banner (height in dp)
        int sizeDp = (int) (resources.getDisplayMetrics().widthPixels / resources.getDisplayMetrics().density);
        // The width is compared in dp, as the heights 70 and 50 are. For example, a 1080 px wide
        // screen at density 3 is 360 dp wide and gets 50 dp, which is 150 px.
        if (sizeDp > SCREEN_WIDTH_LARGE)
            sizeDp = BANNER_HEIGHT_LARGE;
        else
            sizeDp = BANNER_HEIGHT_NORMAL;

        bannerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                resources.getDisplayMetrics());

        adContainer = new RelativeLayout(activity);
        // The container is the full screen width in px, and the height is truncated to int, e.g.
        // 70 dp at density 1.33 gives 93.1, which becomes 93 px.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(resources.getDisplayMetrics().widthPixels, (int) bannerHeight);

        // Centres the banner if it is narrower than the full-width slot.
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Each call builds a new container, so a retry replaces adContainer and getViewAd no
        // longer returns the old view.
        adContainer.addView(banner, bannerParams);
    }

}
