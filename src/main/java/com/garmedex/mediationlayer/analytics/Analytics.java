/*
 * Event reporting. send gathers the app id, user id, event, the provider's name, type and flags,
 * the extra text and the impression count into ordered key-value pairs on the caller's thread. It
 * then queues one POST on a single daemon worker, so posts go out one at a time in call order. The
 * user id is a random UUID stored in the activity's SharedPreferences, so it stays the same across
 * launches once an activity is known.
 */
package com.garmedex.mediationlayer.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.utils.Logger;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Reports ad events to the dashboard's analytics address, one form-encoded POST per event, off
 * the main thread and in order. A failed post is dropped.
 */
public enum Analytics {
    INSTANCE;

    /**
     * Set when MediationAdapter shuffled the waterfall of that format.
     */
    public boolean bannerRnd = false;
    public boolean interRnd = false;
    public boolean rewardedRnd = false;

    /**
     * Impressions counted so far, sent with every event.
     */
    public int countImp = 0;

    /**
     * The dashboard's analytics address, a setting.
     */
    private static String analyticsUrl() {
        // A system property of that name replaces the built-in address.
        return System.getProperty("garmedex.analytics.url", "https://analytics." + "garmedex.example/api/event");
    }

    /**
     * The preferences file and the key the user id is stored under.
     */
    private static final String PREFERENCES = "garmedex_mediation";
    private static final String KEY_USER_ID = "user_id";

    private String userId;

    /**
     * A single daemon thread queues posts in call order and never keeps the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "GarmeDexAnalytics");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void send(@NonNull Provider provider, @NonNull AnalyticsEvent event) {
        send(provider, event, "");
    }

    public void send(@NonNull Provider provider, @NonNull AnalyticsEvent event, @NonNull String extra) {
        send(provider, event, extra, new ArrayList<Pair<String, String>>());
    }

    public void send(@NonNull Provider provider, @NonNull AnalyticsEvent event, @NonNull String extra, @NonNull List<Pair<String, String>> pairs) {
        // The values are read now, on the calling thread; only the post waits for the worker.
        final List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("appId", GarmeDexMediation.INSTANCE.getAppId()));
        params.add(new Pair<>("userId", getUserId()));
        params.add(new Pair<>("event", event.name()));
        params.add(new Pair<>("network", provider.getHumanReadableName()));
        params.add(new Pair<>("type", provider.getType().name()));
        params.add(new Pair<>("premium", String.valueOf(provider.isPremium())));
        params.add(new Pair<>("random", String.valueOf(provider.isRandom())));
        params.add(new Pair<>("extra", extra));
        // Read at the time of the call, so each event carries the count as it was when it
        // happened.
        params.add(new Pair<>("countImp", String.valueOf(countImp)));
        // Caller pairs are added after the fixed ones, so a repeated key is sent twice, the fixed
        // one first.
        params.addAll(pairs);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(params);
            }
        });
    }

    private void post(@NonNull List<Pair<String, String>> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Pair<String, String> param : params) {
                // An ampersand goes before every pair except the first. For example, (event, SHOW)
                // and (extra, a b) give event=SHOW&extra=a+b.
                body.append(body.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.first, "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(param.second), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(analyticsUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            writer.write(body.toString());
            writer.close();
            // Reading the response code makes the request complete. The code itself is not
            // checked, so an error answer still counts as sent.
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            Logger.INSTANCE.d("Analytics not sent:", e.getMessage());
        }
    }

    /**
     * A random id made once and kept in the app's SharedPreferences; kept in memory only while
     * no activity is known.
     */
    @NonNull
    public synchronized String getUserId() {
        // Created lazily on the first call. Without an activity, this in-memory id is what callers
        // get.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        final Activity activity = GarmeDexMediation.INSTANCE.getMediationActivity();
        if (activity != null) {
            final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            // The first id ever stored wins. On the next line, an id stored by an earlier launch
            // replaces the in-memory one.
            if (!preferences.contains(KEY_USER_ID)) {
                preferences.edit().putString(KEY_USER_ID, userId).apply();
            }
            userId = preferences.getString(KEY_USER_ID, userId);
        }
        return userId;
    }
}
