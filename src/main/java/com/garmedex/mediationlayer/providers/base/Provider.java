/*
 * Shared base for ad network adapters. It holds each adapter's Config, its load listener and the
 * per-ad state that event reporting needs, while subclasses do the network-specific loading and
 * showing through the abstract methods. Subclasses call the protected notify methods as events
 * arrive. Each one forwards to DelegateManager and, for impressions and clicks, to Analytics. The
 * clicked flag and advertiserName pass between these calls: load resets both, show resets clicked,
 * click sets it, and close reads it.
 */
package com.garmedex.mediationlayer.providers.base;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.DependencyInterface;
import com.garmedex.mediationlayer.mediationadapters.interfaces.MediationAdapterListener;
import com.garmedex.mediationlayer.mediationadapters.models.Config;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base class of all supported mediations
 */
public abstract class Provider implements DependencyInterface {

    /**
     * Five seconds as 5000 milliseconds. This class never reads it; it is for subclasses.
     */
    protected static final long DEFAULT_MEDIATION_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    /**
     * Null until setMediationListener runs, and again after removeMediationListener; while null,
     * notifyMediationLoad drops the result.
     */
    private MediationAdapterListener mediationListener;

    private Config config = new Config();

    private String extra = "";

    private float floor;

    /**
     * Compared with max_attempts by checkAttempts. Nothing in this class increments it.
     */
    public int currentAttempt = 0;

    /**
     * Sent as the "imp" value with click and close events, and replaced only when
     * notifyMediationShow gets a real name.
     */
    private String advertiserName = "Unkown Advertiser";

    private boolean clicked = false;

    @NonNull
    protected Provider getMediation() {
        return this;
    }

    /**
     * Stores the configuration for this mediation.
     *
     * @param config      Configuration values for this mediation.
     * @param userConsent user consent flag.
     */
    @CallSuper
    public void setUp(@NonNull Config config, boolean userConsent) {
        // Overrides must call super, or the empty default Config stays in place. userConsent is
        // not used here.
        this.config = config;
    }

    public void pause() {
    }

    public void resume() {
    }

    public abstract int getName();

    @NonNull
    public abstract MediationType getType();

    @NonNull
    public String getHumanReadableName() {
        // For example, getName() returning 1017 gives "Ironsource".
        return MediationNames.convertMediationIntToStringName(getName());
    }

    public abstract boolean isLoaded();

    public abstract boolean isRandom();

    public abstract void init(@NonNull Activity activity, @NonNull MediationAdapterListener mediationAdapterListener);

    /**
     * Retry loading a ad for a given {@code activity} and {@code mediationListener}
     * @param activity used to create or re-init the ad
     * @param mediationListener interface used to notify the flow during the retry
     */
    public abstract void retry(@NonNull Activity activity, @NonNull MediationAdapterListener mediationListener);

    public abstract boolean show(@NonNull Activity activity, @NonNull String placement);

    @NonNull
    public Config getConfig() {
        return config;
    }

    public boolean checkAttempts(){

        boolean attemptAllowed =true;

        // max_attempts must be present as a numeric string, because it is cast and parsed on each
        // call; "0" means no limit. With "3" and currentAttempt 3, the attempt is refused and the
        // listener receives a failed load.
        if (Integer.valueOf((String) getConfig().get("max_attempts")) != 0) {
            if (currentAttempt >= Integer.valueOf((String) getConfig().get("max_attempts"))) {
                attemptAllowed = false;
                notifyMediationLoad(false);
            }
        }

        return attemptAllowed;
    }

    @NonNull
    public String getExtra() {
        return PreConditions.isEmptyOrNull(extra) ? "" : extra;
    }

    protected void setExtra(@NonNull String extra) {
        this.extra = extra;
    }

    public boolean isPremium() {
        // The flag counts as set when its string form contains "true": "true" gives true, while
        // "false" or a missing key gives false.
        return config.getConfig().containsKey("premium_format")
                && config.getConfig().get("premium_format") != null
                && String.valueOf(config.get("premium_format")).contains("true");
    }

    public boolean hasCampaign(List<String> campaigns) {
        boolean isHashDefined = false;
        // Only the first campaign entry is checked
        Iterator<String> iterator = campaigns.iterator();
        if (iterator.hasNext()) {
            String elem = iterator.next();
            // The text after the first underscore is compared with hashcmpg, so "ab_7_x" matches
            // only when hashcmpg equals "7". An empty list or an entry without "_" gives false.
            if (elem.contains("_")) {
                isHashDefined = config.getConfig().containsKey("hashcmpg")
                        && config.get("hashcmpg").equals(elem.split("_")[1]);
            }
        }
        return isHashDefined;
    }

    /**
     * The placement's campaign, such as "cmp_42", compared as a one-entry list.
     */
    public boolean hasCampaign(String campaign) {
        return hasCampaign(Collections.singletonList(campaign));
    }

    protected void setMediationListener(@NonNull MediationAdapterListener mediationAdapterListener) {
        this.mediationListener = mediationAdapterListener;
    }

    protected void removeMediationListener() {
        this.mediationListener = null;
    }

    protected void notifyMediationLoad(boolean isLoaded) {

        // A load begins a new ad, so the previous ad's click flag and advertiser are cleared
        // before the listener hears the result.
        clicked = false;
        advertiserName = "Unkown Advertiser";

        if (mediationListener != null) {
            mediationListener.onLoad(isLoaded);
        }
    }

    protected void notifyMediationShow() {
        notifyMediationShow("Unkown Advertiser");
    }

    protected void notifyMediationShow(String advertiser) {

        clicked = false;

        DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra());

        // Only this assignment depends on the check. The banner block below runs on every call,
        // and a rejected name leaves advertiserName as it was.
        if(!TextUtils.isEmpty(advertiser) && !(advertiser.equals("Unkown Advertiser")) && advertiser.length() > 0)
            advertiserName = advertiser;

            // Banner impressions are counted at show time; other formats count theirs at click or
            // close.
            if (getType() == MediationType.BANNER) {
                List<Pair<String,String>> extra = new ArrayList<>();
                extra.add(new Pair<String, String>("imp", advertiserName));
                Analytics.INSTANCE.countImp++;
                Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), extra);
            }
    }

    protected void notifyMediationClick() {

        clicked = true;

        DelegateManager.INSTANCE.notifyOnClick(getType(), getHumanReadableName(), isPremium(), getExtra());

        // A banner click carries no impression, since show already counted it. Other formats count
        // their impression with the click.
        if(getType() == MediationType.BANNER){
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra());
        }else{
            List<Pair<String,String>> extra = new ArrayList<>();
            extra.add(new Pair<String, String>("imp", advertiserName));
            Analytics.INSTANCE.countImp++;
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.CLICK, getExtra(), extra);
        }
    }

    protected void notifyMediationClose() {

        // A clicked non-banner ad already reported its impression in notifyMediationClick, so
        // close reports one only when no click happened.
        if(getType()!= MediationType.BANNER && !clicked ) {
            List<Pair<String,String>> extra = new ArrayList<>();
            extra.add(new Pair<String, String>("imp", advertiserName));
            Analytics.INSTANCE.countImp++;
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), extra);
        }

        DelegateManager.INSTANCE.notifyOnClose(getType(), getHumanReadableName(), isPremium(), getExtra());
    }

    protected void notifyMediationReward() {
        DelegateManager.INSTANCE.notifyOnReward(getType(), getHumanReadableName(), isPremium(), getExtra());
    }

    protected Object getImp(Object object, String clazz, String name) {

        Object property;

        try {
            // Finds only a field declared directly on clazz, not an inherited one, and
            // setAccessible lets it be read whatever its modifier.
            Field field = Class
                    .forName(clazz)
                    .getDeclaredField(name);

            field.setAccessible(true);

            property = field.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Each failure prints the trace and returns a new plain Object instead of null. A
            // field whose value is null still comes back as null.
            return new Object();
        } catch (ClassNotFoundException e){
            e.printStackTrace();
            return new Object();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new Object();
        }

        return property;
    }

    protected boolean hasMediationListener() {
        return mediationListener != null;
    }

    public void setFloor(float floor) {this.floor = floor;}

    public float getFloor() {return this.floor;}


}
