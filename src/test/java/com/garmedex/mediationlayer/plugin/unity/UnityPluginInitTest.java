/*
 * Brings the shared mediation up first, with auto fetch off, and waits until it reports
 * initialized; only then does it set a listener and call the UnityPlugin init that takes no
 * listener. The test passes once the listener set beforehand records onInit with true, so that
 * init must report to the listener already set rather than need one of its own.
 */
package com.garmedex.mediationlayer.plugin.unity;

import android.app.Activity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.server.GarmeDexServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * UnityPlugin's init without a listener, from a new bridge (its own test JVM): a listener set
 * before it gets the callback that init raises at once on a mediation already up.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginInitTest {

    @Test
    public void initAfterSetListenerReportsThroughTheActivityItIsGiven() {
        GarmeDexServer.shared();
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        GarmeDexMediation.INSTANCE.setAutoFetch(false);
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        Await.until(GarmeDexMediation.INSTANCE::isInitialized);

        List<String> calls = new ArrayList<>();
        // The proxy turns every listener call into its method name and first argument, so
        // onInit(true) is recorded as "onInit true".
        UnityPlugin.setListener((UnityPlugin.UnityPluginListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UnityPlugin.UnityPluginListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                }));
        UnityPlugin.init(activity, "demo-app");
        Await.until(() -> calls.contains("onInit true"));
    }
}
