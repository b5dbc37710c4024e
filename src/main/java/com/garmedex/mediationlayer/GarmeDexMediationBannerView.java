/*
 * Container for banners. add replaces whatever was shown with the new ad view and clear empties
 * it, so the container never stacks two ads.
 */
package com.garmedex.mediationlayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container a banner is shown in, made by code or placed in an app's layout.
 */
public class GarmeDexMediationBannerView extends FrameLayout {

    public GarmeDexMediationBannerView(@NonNull Context context) {
        super(context);
    }

    public GarmeDexMediationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one ad view at a time.
     */
    public void add(@NonNull View view) {
        clear();
        addView(view);
    }

    /**
     * Removes every child, so an empty container shows nothing.
     */
    public void clear() {
        removeAllViews();
    }
}
