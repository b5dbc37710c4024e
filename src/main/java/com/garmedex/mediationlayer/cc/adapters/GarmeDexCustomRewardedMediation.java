/*
 * Makes a rewarded provider serve the custom network: the request id and the reported name both
 * return NoGarmeDexMediation.NETWORK_CUSTOM, nothing else differs from the parent.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * Rewarded video provider of the custom campaigns (network 1011), asked of the GarmeDex campaign server.
 */
public final class GarmeDexCustomRewardedMediation extends GarmeDexRewardedMediation {

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
