package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColonyZone: the zone of a request that was not filled.
 */
public class AdColonyZone {

    /**
     * Has no zone id here, unlike the AdColony SDK's zone.
     */
    AdColonyZone() {
    }
}
