/*
 * Collects the fields of an ItemTest through chained setters and builds it in createItemTest,
 * which validates only the numeric name and the display name. Every flag not set stays false, and
 * the built item always starts uninitialized.
 */
package com.garmedex.mediationlayer.test.models;

import android.support.annotation.NonNull;

import com.garmedex.mediationlayer.utils.PreConditions;

public class ItemTestBuilder {

    private String humanReadableName;

    private String version;

    private boolean available = false;

    private boolean hasDashboardInfo = false;

    private boolean premium = false;

    private boolean hasBanner = false;

    private boolean hasInterstitial = false;

    private boolean hasVideo = false;

    private boolean hasRewarded = false;

    private boolean loadedBanner = false;

    private boolean loadedInterstitial = false;

    private boolean loadedVideo = false;

    private boolean loadedRewarded = false;

    /**
     * Stays 0 unless setName is called, and createItemTest rejects 0, so a call to setName with a
     * nonzero value is required.
     */
    private int name;

    @NonNull
    public ItemTestBuilder setName(int name) {
        this.name = name;
        return this;
    }
    /**
     * Setters only store their argument and return this for chaining; they may be called in any
     * order and more than once, the last call winning.
     */
    @NonNull
    public ItemTestBuilder setHumanReadableName(@NonNull String humanReadableName) {
        this.humanReadableName = humanReadableName;
        return this;
    }
    @NonNull
    public ItemTestBuilder setVersion(@NonNull String version) {
        this.version =version;
        return this;
    }
    @NonNull
    public ItemTestBuilder setAvailable(boolean available) {
        this.available =available;
        return this;
    }
    @NonNull
    public ItemTestBuilder setHasDashboardInfo(boolean hasDashboardInfo) {
        this.hasDashboardInfo =hasDashboardInfo;
        return this;
    }
    @NonNull
    public ItemTestBuilder setPremium(boolean premium) {
        this.premium =premium;
        return this;
    }
    @NonNull
    public ItemTestBuilder setHasBanner(boolean hasBanner) {
        this.hasBanner =hasBanner;
        return this;
    }
    @NonNull
    public ItemTestBuilder setHasInterstitial(boolean hasInterstitial) {
        this.hasInterstitial =hasInterstitial;
        return this;
    }
    @NonNull
    public ItemTestBuilder setHasVideo(boolean hasVideo) {
        this.hasVideo =hasVideo;
        return this;
    }
    @NonNull
    public  ItemTestBuilder setHasRewarded(boolean hasRewarded) {
        this.hasRewarded =hasRewarded;
        return this;
    }
    @NonNull
    public  ItemTestBuilder setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner =loadedBanner;
        return this;
    }
    @NonNull
    public  ItemTestBuilder setLoadedInterstitial(boolean loadedInterstitial) {
        this.loadedInterstitial =loadedInterstitial;
        return this;
    }
    @NonNull
    public  ItemTestBuilder setLoadedVideo(boolean loadedVideo) {
        this.loadedVideo =loadedVideo;
        return this;
    }
    @NonNull
    public  ItemTestBuilder setLoadedRewarded(boolean loadedRewarded) {
        this.loadedRewarded =loadedRewarded;
        return this;
    }
    /**
     * The builder keeps its state, so calling this again returns a new item with the same values.
     */
    @NonNull
    public ItemTest createItemTest() {
        // Throws when name is 0 or PreConditions.isEmptyOrNull flags the display name; for
        // example, a builder never given setName fails here even with a display name set.
        if (this.name==0||PreConditions.isEmptyOrNull(this.humanReadableName)) {
            throw new IllegalArgumentException();
        }
        // init is always false here, whatever else has been set.
        return new ItemTest(false, this.name, this.humanReadableName, this.version, this.available, this.hasDashboardInfo,
                this.premium, this.hasBanner, this.hasInterstitial, this.hasVideo, this.hasRewarded,
                this.loadedBanner,
                this.loadedInterstitial, this.loadedVideo, this.loadedRewarded);
    }
}
