/*
 * Turns class names into provider instances and keeps those that match a config. Each name is
 * loaded through ReflectionMediation, and names that fail are dropped. Then, for each config in
 * order, a fresh instance of the first matching provider is set up with that config and the user
 * consent. The result follows config order, and a provider matched by two configs appears twice.
 */
package com.garmedex.mediationlayer.mediationadapters.base;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.providers.base.Provider;
import com.garmedex.mediationlayer.providers.base.utils.ReflectionMediation;
import com.garmedex.mediationlayer.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ReflectionMediationAdapter<MEDIATION extends Provider> {

    List<MEDIATION> createMediations(@NonNull final String[] clazzes, @NonNull final List<Config> configs) {
        final List<MEDIATION> mediations = new ArrayList<>();

        for (final String clazz : clazzes) {
            try {
                final MEDIATION mediation = (MEDIATION) ReflectionMediation.getClass(clazz);
                mediations.add(mediation);
            } catch (Exception e) {
                // continue
            }
        }

        return filterMediations(mediations, configs);
    }

    private List<MEDIATION> filterMediations(List<MEDIATION> providers, @NonNull final List<Config> configs) {
        HashSet<String> availableMediations = new HashSet<>();
        final List<MEDIATION> list = new ArrayList<>();
        for (Config config : configs) {
            for (MEDIATION provider : providers) {
                // A provider matches only if hasDependencies() is true and its name equals the
                // config's. The break stops at the first match even when building the new instance
                // fails.
                if (provider.hasDependencies() &&
                        (provider.getName() == config.getName())) {
                    try {
                        MEDIATION mediation = (MEDIATION) ReflectionMediation.getClass(provider.getClass().getName());
                        mediation.setUp(config, GarmeDexMediation.INSTANCE.getUserConsent());
                        list.add(mediation);
                        availableMediations.add(mediation.getType() + " " + MediationNames.convertMediationIntToStringName(mediation.getName()));
                    } catch (Exception e) {
                        // continue
                    }
                    break;
                }
            }
        }
        // Log lines come from a HashSet, so repeats of a type and name are logged once, in no
        // fixed order.
        Iterator<String> iterator = availableMediations.iterator();
        while (iterator.hasNext()) {
            Logger.INSTANCE.d("Available:", iterator.next());
        }
        return list;
    }


}
