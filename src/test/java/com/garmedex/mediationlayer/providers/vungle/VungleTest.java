/*
 * Checks a Vungle interstitial after a full mediation init with auto fetch off: consent is opted
 * out before the adapter inits, a show reports load, show and close to the recording listener, and
 * the server receives a SHOW event whose imp is the placement's market id.
 */
package com.garmedex.mediationlayer.providers.vungle;

import android.app.Activity;

import com.garmedex.mediationlayer.Await;
import com.garmedex.mediationlayer.Configs;
import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.RecordingListener;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.providers.base.ClazzesMediation;
import com.garmedex.server.GarmeDexServer;
import com.vungle.warren.Legacy;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VungleTest {

    /**
     * Kept so Await.event can check the events this server receives.
     */
    private final GarmeDexServer server = GarmeDexServer.shared();
    private final RecordingListener app = new RecordingListener();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's activity, which init keeps; Legacy reads the ad store through it.
        GarmeDexMediation.INSTANCE.setAutoFetch(false);
        GarmeDexMediation.INSTANCE.init(activity, "demo-app");
        Await.until(GarmeDexMediation.INSTANCE::isInitialized);
        DelegateManager.INSTANCE.addListener(app);
    }

    @After
    public void tearDown() {
        DelegateManager.INSTANCE.clearListener();
    }

    @Test
    public void videoPassesConsentShowsClosesAndReportsTheAdsMarketIdAsImpression() {
        InterstitialMediationAdapter adapter = new InterstitialMediationAdapter();
        // Vungle entries name both an appId and a placementId.
        adapter.setUp(ClazzesMediation.getInterstitialClazzes(), List.of(Configs.of(1005, "appId", "vungle-app", "placementId", "vungle-video")), 0, false, 2);
        // Checked before the adapter inits, so this is the consent status Vungle holds before the
        // adapter passes one.
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        adapter.init(activity);
        Await.until(adapter::isLoaded);

        assertTrue(adapter.show(activity, "p"));
        // Three calls: unlike the other networks here, no reload load is awaited after the close.
        Await.until(() -> app.calls.size() == 3);
        assertEquals(List.of("onMediationTypeLoad INTERSTITIAL", "onShow INTERSTITIAL Vungle p",
                "onClose INTERSTITIAL Vungle p"), app.calls);
        // The imp is expected to be the stored ad's market id for placement vungle-video, not the
        // placement id itself.
        Await.event(server, Map.of("event", "SHOW", "network", "Vungle", "imp", "market-vungle-video"));
        // A placement with no stored ad has no market id.
        assertEquals("", Legacy.getData(activity, "vungle-none"));
    }
}
