package com.startapp.android.publish.ads.banner;

import android.view.View;

/**
 * Stand-in for the StartApp SDK's BannerListener: a banner's load result and clicks.
 */
public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
