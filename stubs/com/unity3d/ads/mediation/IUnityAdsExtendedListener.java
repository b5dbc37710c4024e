package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK's IUnityAdsExtendedListener: adds clicks and placement state
 * changes to the SDK's callbacks.
 */
public interface IUnityAdsExtendedListener extends IUnityAdsListener {

    void onUnityAdsClick(String placementId);

    void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);
}
