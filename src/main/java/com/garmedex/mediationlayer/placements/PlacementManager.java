/*
 * Keeps per-format placement state in one process-wide enum singleton. The waterfall feeds active
 * flags and campaign ids through addPlacement, the app feeds its declared list through
 * setAppPlacements, and callers query activity and campaigns. The inner maps are created lazily
 * per format by of, so a format never seen gives empty results instead of failing. The maps are a
 * plain EnumMap and HashMap, with no locking.
 */
package com.garmedex.mediationlayer.placements;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garmedex.mediationlayer.MediationType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per format: each placement's active flag and campaign from the waterfall, and the placements
 * the app declared.
 */
public enum PlacementManager {
    INSTANCE;

    private final Map<MediationType, Map<String, Boolean>> actives = new EnumMap<>(MediationType.class);
    private final Map<MediationType, Map<String, String>> campaigns = new EnumMap<>(MediationType.class);
    private final Map<MediationType, List<String>> appPlacements = new EnumMap<>(MediationType.class);

    /**
     * A placement from the waterfall; campaign is text such as "cmp_42", or empty.
     */
    public void addPlacement(@NonNull MediationType type, @NonNull String placement, boolean active, @NonNull String campaign) {
        // A later call for the same placement overwrites both its flag and its campaign.
        of(actives, type).put(placement, active);
        of(campaigns, type).put(placement, campaign);
    }

    /**
     * The placements the app declared for a format.
     */
    public void setAppPlacements(@NonNull MediationType type, @Nullable List<String> placements) {
        // Copied, so later changes to the caller's list have no effect. A null list becomes an
        // empty one, which isPlacementActive treats like no declaration.
        appPlacements.put(type, placements == null ? new ArrayList<String>() : new ArrayList<>(placements));
    }

    /**
     * False for a placement the waterfall marks inactive and, once the app declared placements for
     * that format, for one that neither the app nor the waterfall names; true otherwise.
     */
    public boolean isPlacementActive(@NonNull MediationType type, @NonNull String placement) {
        final Boolean active = of(actives, type).get(placement);
        // A waterfall flag wins over the app's list: a placement flagged active stays active even
        // when the app did not declare it.
        if (active != null) {
            return active;
        }
        final List<String> declared = appPlacements.get(type);
        // For example, once the app has declared ["level_end"], a placement "undeclared" with no
        // flag fails contains and is inactive. With no declaration, or an empty one, every
        // unflagged placement is active.
        return declared == null || declared.isEmpty() || declared.contains(placement);
    }

    public boolean placementHasCampaign(@NonNull MediationType type, @NonNull String placement) {
        return !getPlacementCampaign(type, placement).isEmpty();
    }

    @NonNull
    public String getPlacementCampaign(@NonNull MediationType type, @NonNull String placement) {
        final String campaign = of(campaigns, type).get(placement);
        // A missing entry reads as empty, exactly like a campaign stored as "", and
        // placementHasCampaign then returns false.
        return campaign == null ? "" : campaign;
    }

    @NonNull
    private static <V> Map<String, V> of(@NonNull Map<MediationType, Map<String, V>> map, @NonNull MediationType type) {
        // Creates and stores the inner map on first access, so even a read adds an empty map for
        // that format.
        if (!map.containsKey(type)) {
            map.put(type, new HashMap<String, V>());
        }
        return map.get(type);
    }
}
