/*
 * Shares one Vungle SDK initialisation among the Vungle adapters. Each adapter registers its
 * placement id with setup, and the first init starts the SDK and reports the outcome to that
 * caller's listener. Later init calls, while the dispatched flag is set, do not start the SDK
 * again. Instead they report the current initialised state, either at once or after a five-second
 * delay on the main thread. reset clears the flag so that the next init starts the SDK again.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.interfaces.VersionInterface;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public enum VungleMediation implements DependencyInterface, VersionInterface {
    INSTANCE;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PLACEMENT_ID = "placementId";
    /**
     * Five seconds expressed in milliseconds; this is the wait before a repeated init reports its
     * result.
     */
    private static final long VUNGLE_DELAY = TimeUnit.SECONDS.toMillis(5);
    private final List<String> placementIds = new ArrayList<>();
    /**
     * Set by the first init and cleared only by reset.
     */
    private boolean dispatched = false;

    public void setup(@NonNull final String placementId) {
        placementIds.add(placementId);
    }

    @NonNull
    @Override
    public String getVersion(@NonNull Context context) {
        // hasDependencies always returns true here, so the fixed version string is always what
        // gets returned.
        String result = "Unresolved dependencies";
        if (hasDependencies()) {
            result = "6.3.24";
        }
        return result;
    }

    public void init(@NonNull final Activity activity, @NonNull String appId, @NonNull MediationAdapterListener
            mediationAdapterListener) {

        if (!dispatched) {
            dispatched = true;

            final MediationAdapterListener listener = mediationAdapterListener;
            // The SDK is given the application context rather than the activity.
            Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    // Only the listener from the first init hears this result; callers of later
                    // inits are answered by the else branch.
                    if (listener != null) {
                        listener.onLoad(true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (listener != null) {
                        listener.onLoad(false);
                    }
                }

                // Auto-cached placements produce no notification.
                @Override
                public void onAutoCacheAdAvailable(String placementId) {

                }
            });
        } else {
            if (!Vungle.isInitialized()) {

                // Initialization already requested: report its result after a delay
                final MediationAdapterListener listener = mediationAdapterListener;
                // Uses the main looper, so the delayed report runs on the UI thread whichever
                // thread init was called from.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // This reports whatever the state is after five seconds. An
                            // initialisation still running at that point is reported as false to
                            // this caller, and it is not reported to them again.
                            listener.onLoad(Vungle.isInitialized());
                        }
                    }
                }, VUNGLE_DELAY);
            } else {
                if (mediationAdapterListener != null) {
                    // The SDK is already initialised on this branch, so this reports true straight
                    // away.
                    mediationAdapterListener.onLoad(Vungle.isInitialized());
                }
            }
        }
    }

    public void reset() {
        dispatched = false;
    }

    @Override
    public boolean hasDependencies() {
        return true;
    }
}
