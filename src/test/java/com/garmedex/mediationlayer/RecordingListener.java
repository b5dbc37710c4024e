/*
 * Records each mediation callback it receives as one space-joined line in the public calls list,
 * in arrival order, so tests can assert exact sequences, membership or counts; onShow also keeps
 * its Info in lastInfo. onError keeps the description but drops extra, and onInit and
 * onMediationTypeLoad keep only their single argument.
 */
package com.garmedex.mediationlayer;

import com.garmedex.mediationlayer.delegates.GarmeDexMediationListener;
import com.garmedex.mediationlayer.mediationadapters.models.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: an app's listener that records each callback as one line, such as
 * "onShow REWARDED_VIDEO Admob placement".
 */
public class RecordingListener extends GarmeDexMediationListener {

    /**
     * Tests read this list and may clear it between phases; a callback that comes twice is
     * recorded twice, so Collections.frequency can count repeats.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Holds only the latest show's Info, and stays null until the first onShow.
     */
    public Info lastInfo;

    @Override
    public void onInit(boolean state) {
        calls.add("onInit " + state);
    }

    @Override
    public void onMediationTypeLoad(MediationType type) {
        calls.add("onMediationTypeLoad " + type);
    }

    @Override
    public void onError(String description, MediationType type, String extra) {
        // extra is left out, so an error line ends with the description, e.g. "onError
        // INTERSTITIAL No ads available".
        calls.add("onError " + type + " " + description);
    }

    @Override
    public void onClose(MediationType type, String name, String extra) {
        calls.add("onClose " + type + " " + name + " " + extra);
    }

    @Override
    public void onClick(MediationType type, String name, String extra) {
        calls.add("onClick " + type + " " + name + " " + extra);
    }

    @Override
    public void onShow(MediationType type, String name, String extra, Info info) {
        lastInfo = info;
        calls.add("onShow " + type + " " + name + " " + extra);
    }

    @Override
    public void onReward(MediationType type, String name, String extra) {
        calls.add("onReward " + type + " " + name + " " + extra);
    }
}
