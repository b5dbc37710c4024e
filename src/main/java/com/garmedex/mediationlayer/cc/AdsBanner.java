/*
 * Banner view for custom campaigns. load fetches an AdInfo on a fresh background thread and stores
 * it. Each time the view is attached to a window, it renders that html in a fixed-size WebView,
 * reports onShow and pings the pixels. Links tapped in the page are reported as clicks and opened
 * through AdHelper instead of inside the banner.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.MediationType;

/**
 * A custom campaign's banner: the view BannerProvider places. Its html shows in a WebView of the
 * banner size once the view is attached to a window.
 */
public final class AdsBanner extends FrameLayout {

    private final WebView webView;
    /**
     * A no-op listener until setListener is called, so callbacks never hit null.
     */
    private AdsListener listener = new AdsListener() {
    };
    /**
     * The loaded ad, set on the loading thread.
     */
    private volatile AdInfo adInfo;

    public AdsBanner(@NonNull final Activity activity) {
        super(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onClick(MediationType.BANNER);
                AdHelper.openUrl(activity, adInfo, url, listener);
                // Returning true stops the WebView from navigating the banner to the link itself.
                return true;
            }
        });
        // The banner size from AdHelper is scaled by screen density. For example, a width of 320
        // at density 2.0 gives 640 pixels.
        final float density = getResources().getDisplayMetrics().density;
        addView(webView, new FrameLayout.LayoutParams((int) (AdHelper.getBannerWidth() * density),
                (int) (AdHelper.getBannerHeight() * density), Gravity.CENTER));
    }

    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the ad server on a new thread and reports onLoad on that same thread, a fresh one for
     * each load. A config that is null or not a banner's is a failed load.
     */
    public void load(@Nullable final AdConfig config) {
        // Checked on the calling thread. An invalid config still starts a thread, so onLoad(false)
        // arrives the same way as a real result.
        final boolean valid = AdContextValidator.isConfigValid(config, MediationType.BANNER);
        new Thread(() -> {
            adInfo = valid ? FullScreenAd.fetch(config) : null;
            listener.onLoad(MediationType.BANNER, adInfo != null);
        }).start();
    }

    public boolean isLoaded() {
        return adInfo != null;
    }

    /**
     * Shows the loaded ad, reports onShow and pings its pixels off the main thread.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Copied to a local so the pixel thread pings the ad that was rendered, even if a new load
        // replaces adInfo meanwhile.
        final AdInfo shown = adInfo;
        // Attaching with nothing loaded shows and reports nothing. Every later attach renders and
        // reports the ad again.
        if (shown != null) {
            webView.loadDataWithBaseURL(null, shown.getHtml(), "text/html", "UTF-8", null);
            listener.onShow(MediationType.BANNER);
            new Thread(() -> AdHelper.prefetchPixels(shown)).start();
        }
    }
}
