package com.applovin.impl.sdk;

/**
 * Stand-in for the AppLovin SDK's internal ad class au. Empty: the adapters read its field "f" by
 * reflection, find none, and report shows with an empty click url.
 */
public class au {
}
