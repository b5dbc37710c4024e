package com.garmedex.mediationlayer.cc.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.cc.AdConfig;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * NoGarmeDexMediation enumeration
 */
public enum NoGarmeDexMediation implements DependencyInterface, VersionInterface {
    /**
     * Single-instance enum shared by every GarmeDex adapter.
     */
    INSTANCE;

    /**
     * Network value for the custom network
     */
    static final public int NETWORK_CUSTOM = 1011;

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasDependencies() {
        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public String getVersion(@NonNull Context context) {
        // hasDependencies() always returns true here, so the fixed version string is always
        // returned.
        return hasDependencies() ? "2.6.0" : "Unresolved dependencies";
    }

    /**
     * @param context     the current context
     * @param config      the config values for GarmeDex
     * @param mobusiNetwork the GarmeDex network
     * @param mediationType  the media type
     * @param floor       the minimum price for the ad request
     * @return the final ad config
     */
    @NonNull
    public AdConfig getAdConfig(@NonNull final Context context, @NonNull final Config config, final int mobusiNetwork, @NonNull MediationType mediationType, final float floor) {
        AdConfig adConfig = null;

        // Only the custom network builds a config. Any other network value returns null from this
        // method.
        if (mobusiNetwork == NETWORK_CUSTOM) {
            AdConfig.Builder adConfigBuilder = new AdConfig.Builder(context, mediationType);
            // String.valueOf turns a missing key into the text "null", and that text is sent as
            // the value.
            final String hashGarmeDex = String.valueOf(config.get("hash"));
            final String hashCmpg = String.valueOf(config.get("hashcmpg"));
            // An ecpm of exactly "1" is sent as an empty string. Any other value, for example
            // "2.5", is sent unchanged.
            String ecpm = String.valueOf(config.get("ecpm"));
            // Any orientation other than portrait, including undefined, is reported as
            // "landscape".
            adConfig = adConfigBuilder
                    .add("hashapp", hashGarmeDex)
                    .add("idnetwork", String.valueOf(mobusiNetwork))
                    .add("hashcmpg", hashCmpg)
                    .add("filtroUA", getDefaultUserAgent(context))
                    .add("ecpm", (ecpm.equals("1") ? "" : ecpm))
                    .add("idfa", Analytics.INSTANCE.getUserId())
                    .add("orientation", context.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait": "landscape")
                    .build();
        }


        return adConfig;
    }

    /**
     * @param adConfig the adconfig config
     * @return the array of custom analytics params
     */
    @NonNull
    public List<Pair<String, String>> createCustomAnalyticsParams(final AdConfig adConfig, Config config) {
        final List<Pair<String, String>> list = new ArrayList<>();

        // Only "hashcmpg" entries are copied. The ecpm sent to analytics comes from "ef_value",
        // not from the request's "ecpm"; String.valueOf sends a missing one as "null".
        for (Pair<String, String> param : adConfig.get()) {
            if (param.first.equals("hashcmpg")) {
                list.add(param);
            }
        }
        list.add(new Pair<>("ecpm", String.valueOf(config.get("ef_value"))));

        return list;
    }

    /**
     * @param context the current context
     * @return the userAgent
     */
    public String getDefaultUserAgent(@NonNull final Context context) {
        String userAgent;

        // WebSettings.getDefaultUserAgent is public only from API 17. Older versions reach the
        // hidden constructor by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    userAgent = constructor.newInstance(context, null).getUserAgentString();
                } finally {
                    // Runs even when newInstance throws, so the constructor's accessibility is
                    // always restored before the fallback.
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                // Creating a WebView must happen on the UI thread, so this fallback holds only
                // when called from it.
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }

        return userAgent;
    }

}
