package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a watched video earns. The
 * adapters only receive it.
 */
public final class RewardItem {

    /**
     * No type or amount here, unlike the SDK's RewardItem.
     */
    RewardItem() {
    }
}
