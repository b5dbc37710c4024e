package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize: the banner size that adapts to the screen width.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
