/*
 * Describes one custom-ad request. Builder collects key-value pairs in order, starting with the
 * format, and build wraps that list together with the type. getNetwork looks up the idnetwork pair
 * to pick a NetworkType.
 */
package com.garmedex.mediationlayer.cc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.garmedex.mediationlayer.MediationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One ad request: its format and the pairs posted to the ad server.
 */
public final class AdConfig {

    private final MediationType type;
    private final List<Pair<String, String>> params;

    public AdConfig(@NonNull MediationType type, @NonNull List<Pair<String, String>> params) {
        this.type = type;
        // The list is stored as given.
        this.params = params;
    }

    /**
     * @return the pairs sent with the request
     */
    @NonNull
    public List<Pair<String, String>> get() {
        return params;
    }

    @NonNull
    public MediationType getType() {
        return type;
    }

    /**
     * @return the network named by the "idnetwork" pair, GENERAL when there is none
     */
    @NonNull
    public NetworkType getNetwork() {
        // The first idnetwork pair wins. Its value must be an integer string, otherwise parseInt
        // throws NumberFormatException.
        for (Pair<String, String> param : params) {
            if (param.first.equals("idnetwork")) {
                return NetworkType.fromInteger(Integer.parseInt(param.second));
            }
        }
        return NetworkType.GENERAL;
    }

    /**
     * Collects the pairs of a request. The first pair is the format ("banner", "interstitial",
     * "video" or "rewarded_video"), as the server answers by format.
     */
    public static final class Builder {

        private final MediationType type;
        private final List<Pair<String, String>> params = new ArrayList<>();

        /**
         * The context is not read; callers pass the one they build the request in.
         */
        public Builder(@NonNull Context context, @NonNull MediationType type) {
            this.type = type;
            // For example, REWARDED_VIDEO becomes rewarded_video. Locale.ROOT keeps the
            // lowercasing the same whatever the device language.
            add("format", type.name().toLowerCase(Locale.ROOT));
        }

        @NonNull
        public Builder add(@NonNull String key, @NonNull String value) {
            // Pairs keep insertion order, and a key may appear more than once.
            params.add(new Pair<>(key, value));
            return this;
        }

        @NonNull
        public AdConfig build() {
            return new AdConfig(type, params);
        }
    }
}
