package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColonyRewardListener: told of each reward.
 */
public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
