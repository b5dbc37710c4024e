/*
 * Fans ad lifecycle events out to registered GarmeDexMediationListener objects through one
 * process-wide enum instance. Adapters call the notify methods; apart from notifyOnInit and
 * notifyOnMediationTypeLoad, each one logs the event and then calls the matching callback on every
 * non-null listener in registration order. The premium flag is only logged, never passed to
 * listeners. notifyOnInit iterates a copy of the list, while the other notify methods walk the
 * live list, so listeners must not add or remove listeners from those callbacks.
 */
package com.garmedex.mediationlayer.delegates.base;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * DelegateManager class
 */
public enum DelegateManager {
    /**
     * Enum singleton, so the listener list below is shared by every caller.
     */
    INSTANCE;

    /*
    Listeners for Delegate methods
     */
    /**
     * The list of listeners
     */
    private final List<GarmeDexMediationListener> listeners = new ArrayList<>();

    /**
     * Add a new listener
     *
     * @param garmeDexMediationListener the listener to add
     */
    public void addListener(@NonNull final GarmeDexMediationListener garmeDexMediationListener) {
        // @NonNull is not enforced at run time, hence the check. Duplicates are not filtered, so a
        // listener added twice gets every event twice.
        if (garmeDexMediationListener != null) {
            listeners.add(garmeDexMediationListener);
        }
    }

    /**
     * Remove an existing listener
     *
     * @param garmeDexMediationListener the listener to remove
     */
    public void removeListener(@NonNull final GarmeDexMediationListener garmeDexMediationListener) {
        if (garmeDexMediationListener != null) {
            // List.remove drops only the first matching entry and does nothing when the listener
            // is absent.
            listeners.remove(garmeDexMediationListener);
        }
    }

    /**
     * Remove all existing listeners
     */
    public void clearListener() {
        listeners.clear();
    }

    public void notifyOnInit(final boolean init) {
        // Iterates a copy of the list, so a listener may add or remove listeners from inside
        // onInit (the test screen removes its own) without a ConcurrentModificationException.
        for (final GarmeDexMediationListener listener: new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onInit(init);
            }
        }
    }

    /**
     * Delegates notifications
     */

    public void notifyOnMediationTypeLoad(@NonNull final MediationType mediationType) {
        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onMediationTypeLoad(mediationType);
            }
        }
    }

    public void notifyOnClose(@NonNull final MediationType mediationType, @NonNull final String humanReadableNetworkName, boolean premium, @NonNull final String tag) {
        Logger.INSTANCE.d("Close:", mediationType, humanReadableNetworkName, premium ? "premium" : "", tag);

        // The ArrayList iterator throws ConcurrentModificationException if a listener changes the
        // list during this loop; the same holds for the loops below.
        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onClose(mediationType, humanReadableNetworkName, tag);
            }
        }
    }

    public void notifyOnClick(@NonNull final MediationType mediationType, @NonNull final String humanReadableNetworkName, boolean premium, @NonNull final String tag) {
        Logger.INSTANCE.d("Click:", mediationType, humanReadableNetworkName, premium ? "premium" : "", tag);

        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onClick(mediationType, humanReadableNetworkName, tag);
            }
        }
    }

    public void notifyOnShow(@NonNull final MediationType mediationType, @NonNull final String humanReadableNetworkName, boolean premium, @NonNull final String tag) {
        // Convenience overload for callers with no extra details; it passes a newly constructed
        // Info, so listeners never receive null here.
        notifyOnShow(mediationType, humanReadableNetworkName, premium, tag, new Info());
    }

    public void notifyOnShow(@NonNull final MediationType mediationType, @NonNull final String humanReadableNetworkName, boolean premium, @NonNull final String tag, @NonNull final Info info) {
        Logger.INSTANCE.d("Show:", mediationType, humanReadableNetworkName, premium ? "premium" : "", tag);

        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onShow(mediationType, humanReadableNetworkName, tag, info);
            }
        }
    }

    public void notifyOnError(@NonNull final String description, @NonNull final MediationType mediationType, @NonNull final String tag) {
        // The description is logged first, so the log line reads as the error text followed by the
        // type and tag.
        Logger.INSTANCE.d(description, mediationType, tag);

        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onError(description, mediationType, tag);
            }
        }
    }

    public void notifyOnReward(@NonNull final MediationType mediationType, @NonNull final String humanReadableNetworkName, boolean premium, @NonNull final String tag) {
        // A reward first fires a full close notification, logged and sent to every listener, so
        // listeners see onClose before onReward for the same ad.
        notifyOnClose(mediationType, humanReadableNetworkName, premium, tag);
        Logger.INSTANCE.d("Reward:", mediationType, humanReadableNetworkName, premium ? "premium" : "", tag);

        for (final GarmeDexMediationListener listener: listeners) {
            if (listener != null) {
                listener.onReward(mediationType, humanReadableNetworkName, tag);
            }
        }
    }

}
