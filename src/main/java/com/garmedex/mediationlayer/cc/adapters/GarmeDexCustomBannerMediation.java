/*
 * Pins a banner provider to the custom network id, so the id it requests with and the id it
 * reports as its name are both NoGarmeDexMediation.NETWORK_CUSTOM.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * Banner provider of the custom campaigns (network 1011), asked of the GarmeDex campaign server.
 */
public final class GarmeDexCustomBannerMediation extends GarmeDexBannerMediation {

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
