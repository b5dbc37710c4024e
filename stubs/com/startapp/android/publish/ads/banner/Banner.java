package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Stand-in for the StartApp SDK's Banner: a view that loads its ad when made. It fills when the
 * SDK was initialised with a non-empty app id; the result comes later on the main looper.
 */
public class Banner extends FrameLayout {

    public Banner(@NonNull Activity activity, @NonNull final BannerListener listener) {
        super(activity);
        // The banner stays an empty frame and onClick is never called, whereas the real banner
        // shows the ad's content and reports taps.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppSDK.isInitialized()) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
