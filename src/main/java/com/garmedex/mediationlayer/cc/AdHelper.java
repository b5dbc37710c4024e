/*
 * Static helpers for the ad code: opening a link in a browser, requesting tracking pixels, picking
 * a banner size from screen width, and reading optional JSON fields with fallback values.
 */
package com.garmedex.mediationlayer.cc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

final class AdHelper {

    static void openUrl(@NonNull Context ctx,
                        @NonNull AdInfo adInfo,
                        @NonNull String value,
                        @Nullable AdsListener listener) {
        // A null or empty value does nothing; the stock browser package is tried first, and if no
        // activity matches, the package is cleared so any handler can open the link, while any
        // other failure, including one from that second attempt, is swallowed.
        if (!TextUtils.isEmpty(value)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                // Needed because ctx may be a non-Activity context, which can only start
                // activities in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.browser");
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setPackage(null);
                    ctx.startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    static void prefetchPixels(@NonNull AdInfo adInfo) {
        if (adInfo != null && adInfo.getPixels().length > 0) {
            String[] pixels = adInfo.getPixels();
            // Pings run one after another on the calling thread, each blocking until its status
            // line arrives.
            for (String pixel : pixels) {
                AdNetworkClient.pingUrl(pixel);
            }
        }
    }

    static int getBannerWidth() {
        return isTablet() ? 728 : 320;
    }

    static int getBannerHeight() {
        return isTablet() ? 90 : 50;
    }

    /**
     * Uses system display metrics in dp for the current orientation. Widths of 728 dp or more
     * get the 728x90 size, otherwise 320x50.
     */
    private static boolean isTablet() {
        final Resources res = Resources.getSystem();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        // Example: 1080 px at density 3.0 is 360 dp, giving 320x50; 2048 px at density 2.0 is 1024
        // dp, giving 728x90.
        final float width = metrics.widthPixels / metrics.density;
        return width >= 728;
    }

    /**
     * Missing keys give "", -1 and -1F from these three readers; optFloat parses the value as
     * text, so "0.75" gives 0.75 and a non-numeric string throws NumberFormatException rather than
     * JSONException.
     */
    @NonNull
    static String optString(JSONObject obj, String key) throws JSONException {
        return (obj.has(key)) ? obj.getString(key) : "";
    }

    static int optInt(JSONObject obj, String key) throws JSONException {
        return (obj.has(key)) ? obj.getInt(key) : -1;
    }

    @NonNull
    static Float optFloat(JSONObject obj, String key) throws JSONException {
        return (obj.has(key)) ? Float.parseFloat(obj.getString(key)) : Float.valueOf(-1F);
    }
}
