/*
 * Ad events reported to analytics, sent by name() as the event field.
 */
package com.garmedex.mediationlayer.analytics;

/**
 * The events reported to the dashboard's analytics.
 */
public enum AnalyticsEvent {
    REQUEST_SUCCESSFUL,
    REQUEST_FAILED,
    REQUEST_AN_FAIL,
    SHOW,
    CLICK,
    MONEY
}
