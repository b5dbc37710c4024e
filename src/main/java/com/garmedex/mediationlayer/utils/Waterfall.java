/*
 * Wraps a single JSON string so it can travel in a Parcel, for example inside an Intent or Bundle.
 * The string is the only state. writeToParcel writes it, and the Parcel constructor that CREATOR
 * calls reads it back in the same order. A null string stays null through the round trip.
 */
package com.garmedex.mediationlayer.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class Waterfall implements Parcelable {

    /**
     JSON formatted String.
     */
    private String json;

    /*--------------------------------------------*/
    /* Parcelable interface                       */
    /*--------------------------------------------*/

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(json);
    }

    protected Waterfall(final Parcel in) {
        json = in.readString();
    }

    /**
     * Android uses this field to rebuild instances and arrays; createFromParcel and newArray only
     * delegate to the helper methods below.
     */
    public static final Creator<Waterfall> CREATOR = new Creator<Waterfall>() {
        @Override
        public Waterfall createFromParcel(final Parcel source) {
            return createWaterfall(source);
        }

        public Waterfall createWaterfall(final Parcel source) {
            return new Waterfall(source);
        }

        @Override
        public Waterfall[] newArray(final int size) {
            return createArray(size);
        }

        public Waterfall[] createArray(final int size) {
            return new Waterfall[size];
        }
    };

    /*--------------------------------------------*/
    /* Public methods                             */
    /*--------------------------------------------*/

    public Waterfall(final String json) {
        super();
        this.json = json;
    }

    public String getJson() {
        return json;
    }

}
