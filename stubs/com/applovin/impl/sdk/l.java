package com.applovin.impl.sdk;

/**
 * Stand-in for the AppLovin SDK's internal ad object l, which the adapters cast au's field "f" to.
 * Empty, like au.
 */
public class l {
}
