/*
 * Holds a parsed ad-server answer. It can only be made through AdInfoBuilder, because the
 * constructor is private, and build copies the builder's values into final fields. Only the html,
 * the pixels and the fill check are read back. FullScreenAd.fetch uses isFill to decide whether an
 * answer counts as an ad.
 */
package com.garmedex.mediationlayer.cc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garmedex.mediationlayer.MediationType;

/**
 * The ad server's answer: the ad's html and the pixels to ping when it is shown. An answer with no
 * html, as one built with nothing set, is a no fill.
 */
public final class AdInfo {

    private final MediationType type;
    private final String html;
    private final String endcard;
    private final String tag;
    private final String[] pixels;
    private final NetworkType network;
    private final Float bid;
    private final String extra;

    private AdInfo(AdInfoBuilder builder) {
        type = builder.type;
        html = builder.html;
        endcard = builder.endcard;
        tag = builder.tag;
        pixels = builder.pixels;
        network = builder.network;
        bid = builder.bid;
        extra = builder.extra;
    }

    /**
     * Null html and empty html both count as no fill.
     */
    boolean isFill() {
        return !TextUtils.isEmpty(html);
    }

    @Nullable
    String getHtml() {
        return html;
    }

    /**
     * Returns an empty array when setPixels was never called.
     */
    @NonNull
    String[] getPixels() {
        return pixels;
    }

    public static final class AdInfoBuilder {

        private MediationType type;
        private String html;
        private String endcard;
        private String tag;
        /**
         * Starts empty so that an answer without pixels still yields an array.
         */
        private String[] pixels = new String[0];
        private NetworkType network;
        private Float bid;
        private String extra;

        @NonNull
        public AdInfoBuilder setType(@NonNull MediationType type) {
            this.type = type;
            return this;
        }

        @NonNull
        public AdInfoBuilder setHtml(@NonNull String html) {
            this.html = html;
            return this;
        }

        @NonNull
        public AdInfoBuilder setEndcard(@NonNull String endcard) {
            this.endcard = endcard;
            return this;
        }

        @NonNull
        public AdInfoBuilder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        @NonNull
        public AdInfoBuilder setPixels(@NonNull String[] pixels) {
            this.pixels = pixels;
            return this;
        }

        @NonNull
        public AdInfoBuilder setNetwork(@NonNull NetworkType network) {
            this.network = network;
            return this;
        }

        @NonNull
        public AdInfoBuilder setBid(@NonNull Float bid) {
            this.bid = bid;
            return this;
        }

        @NonNull
        public AdInfoBuilder setExtra(@NonNull String extra) {
            this.extra = extra;
            return this;
        }

        @NonNull
        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
