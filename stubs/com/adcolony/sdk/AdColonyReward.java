package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColonyReward: the reward for a completed view.
 */
public class AdColonyReward {

    /**
     * Carries no amount, name or success flag here, unlike the AdColony SDK's reward.
     */
    AdColonyReward() {
    }
}
