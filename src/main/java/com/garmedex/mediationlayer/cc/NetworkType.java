/*
 * Classifies a numeric network id into one of two network kinds by a single equality test against
 * the custom-campaign constant, so negative, zero or unknown ids all land in GENERAL.
 */
package com.garmedex.mediationlayer.cc;

import com.garmedex.mediationlayer.providers.base.MediationNames;

/**
 * The ad server's networks: GENERAL is the real-time bidding one, CUSTOM GarmeDex's own campaigns.
 */
public enum NetworkType {
    GENERAL,
    CUSTOM;

    /**
     * Maps a network id to its type: 1011 (custom campaign) gives CUSTOM, any other id, such as -1
     * for a missing one, GENERAL.
     */
    public static NetworkType fromInteger(int network) {
        return network == MediationNames.MEDIATION_CUSTOMCAMPAIGN ? CUSTOM : GENERAL;
    }
}
