/*
 * Base for the full-screen custom ads. load fetches an AdInfo on a new thread and posts the result
 * to the main thread. show renders the stored ad in a full-screen dialog holding a WebView and a
 * close button. Subclasses adjust behaviour through two hooks: prepare runs before the html loads,
 * and reportClose runs when the dialog is dismissed. An ad is shown at most once, because show
 * clears it and another load is needed.
 */
package com.garmedex.mediationlayer.cc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garmedex.mediationlayer.MediationType;

import java.io.IOException;

/**
 * Load and full-screen show shared by AdsInterstitial, AdsVideo and AdsRewarded.
 */
abstract class FullScreenAd {

    private final MediationType type;
    /**
     * Bound to the main looper, so the adInfo update and onLoad always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdsListener listener = new AdsListener() {
    };
    private AdConfig config;
    /**
     * The loaded ad; null until a load fills and again after a show.
     */
    private AdInfo adInfo;

    FullScreenAd(@NonNull MediationType type) {
        this.type = type;
    }

    public void setListener(@NonNull AdsListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the ad server off the main thread and reports onLoad on the main thread. A config that
     * is null or of another type is a failed load.
     */
    public void load(@Nullable final AdConfig config) {
        // Kept even when invalid, so AdsVideo.load() reuses exactly this config.
        this.config = config;
        final boolean valid = AdContextValidator.isConfigValid(config, type);
        new Thread(() -> {
            final AdInfo info = valid ? fetch(config) : null;
            mainHandler.post(() -> {
                // Each finished load replaces the stored ad, so of two overlapping loads the one
                // that returns last wins.
                adInfo = info;
                listener.onLoad(type, info != null);
            });
        }).start();
    }

    public boolean isLoaded() {
        return adInfo != null;
    }

    /**
     * Puts the ad's html in a full-screen dialog with a close button, reports onShow and pings the
     * ad's pixels off the main thread. A tapped link reports onClick and opens in the browser.
     */
    public void show(@Nullable final Activity activity) {
        // With an invalid activity or nothing loaded, show does nothing and reports no callback.
        if (!AdContextValidator.isActivityValid(activity) || adInfo == null) {
            return;
        }
        final AdInfo shown = adInfo;
        // Cleared before showing, so a second show cannot display the same ad and isLoaded turns
        // false from here.
        adInfo = null;

        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onClick(type);
                AdHelper.openUrl(activity, shown, url, listener);
                return true;
            }
        });
        // Runs before the html loads, so a JavaScript interface added by a subclass is in place
        // for the page's script.
        prepare(webView);
        webView.loadDataWithBaseURL(null, shown.getHtml(), "text/html", "UTF-8", null);

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        final FrameLayout layout = new FrameLayout(activity);
        layout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(layout);
        // Both the close button and back dismiss the dialog, and either way the close goes through
        // reportClose.
        dialog.setOnDismissListener(d -> reportClose(listener));
        dialog.show();

        // onShow is reported on the calling thread right after dialog.show.
        listener.onShow(type);
        new Thread(() -> AdHelper.prefetchPixels(shown)).start();
    }

    /**
     * Lets a subclass set up the ad's WebView before the html loads.
     */
    void prepare(@NonNull WebView webView) {
    }

    /**
     * Reports the close of a shown ad.
     */
    void reportClose(@NonNull AdsListener listener) {
        listener.onClose(type);
    }

    @Nullable
    AdConfig getConfig() {
        return config;
    }

    @NonNull
    MediationType getType() {
        return type;
    }

    /**
     * Blocking request for an ad; null on a no fill or an IOException.
     */
    @Nullable
    static AdInfo fetch(@NonNull AdConfig config) {
        try {
            final AdInfo info = AdNetworkClient.fetchAdInfo(config);
            // An answer without html is treated like an IOException: both give null, which load
            // reports as onLoad(false).
            return info.isFill() ? info : null;
        } catch (IOException e) {
            AdsLogger.INSTANCE.d("Load failed: " + e.getMessage());
            return null;
        }
    }
}
