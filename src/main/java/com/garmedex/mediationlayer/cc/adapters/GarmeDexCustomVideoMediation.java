/*
 * Pins a video provider to the custom network id, so the id it requests with and the id it reports
 * as its name are both NoGarmeDexMediation.NETWORK_CUSTOM.
 */
package com.garmedex.mediationlayer.cc.adapters;

/**
 * Video provider of the custom campaigns (network 1011), asked of the GarmeDex campaign server.
 */
public final class GarmeDexCustomVideoMediation extends GarmeDexVideoMediation {

    @Override
    protected int getMobusiNetwork() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return NoGarmeDexMediation.NETWORK_CUSTOM;
    }
}
