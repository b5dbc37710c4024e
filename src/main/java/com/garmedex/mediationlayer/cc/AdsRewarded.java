/*
 * Rewarded variant of FullScreenAd. It uses the prepare hook to attach a script bridge to each
 * ad's WebView, and the reportClose hook to choose between reward and close when the dialog goes
 * away.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garmedex.mediationlayer.MediationType;

/**
 * A custom campaign's rewarded video, shown full screen. The page's script posts "completed" to
 * AndroidBridge when the video ends; closing then reports onReward instead of onClose.
 */
public final class AdsRewarded extends FullScreenAd {

    /**
     * volatile because the bridge writes it on a JavaScript thread and the dismiss listener reads
     * it on the main thread.
     */
    private volatile boolean completed;

    public AdsRewarded() {
        super(MediationType.REWARDED_VIDEO);
    }

    @Override
    void prepare(@NonNull WebView webView) {
        // Reset for each show, so a completion from an earlier ad does not reward this one.
        completed = false;
        webView.addJavascriptInterface(new Bridge(), "AndroidBridge");
    }

    @Override
    void reportClose(@NonNull AdsListener listener) {
        if (completed) {
            listener.onReward(getType());
        } else {
            super.reportClose(listener);
        }
    }

    /**
     * Receives the page script's messages, on a JavaScript thread.
     */
    final class Bridge {
        @JavascriptInterface
        public void post(String message) {
            if (message.equals("completed")) {
                completed = true;
            }
        }
    }
}
