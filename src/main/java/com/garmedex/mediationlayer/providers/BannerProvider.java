/*
 * Shared display logic for banner ad providers. Subclasses supply the ad view and extra analytics
 * parameters; this class places that view on screen, reports it and takes it down. Showing either
 * fills a caller-given GarmeDexMediationBannerView or finds or creates one inside the activity's
 * content view, and Unity player activities get it hosted in a PopupWindow instead of the view
 * tree. Each successful show detaches the ad view from any old parent, notifies DelegateManager
 * with a width and height Info, sends a SHOW analytics event and calls resume(). Hiding calls
 * pause(), and the popupWindow field carries the Unity popup from show to hide.
 */
package com.garmedex.mediationlayer.providers;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.garmedex.mediationlayer.GarmeDexMediationBannerView;
import com.garmedex.mediationlayer.MediationType;
import com.garmedex.mediationlayer.analytics.Analytics;
import com.garmedex.mediationlayer.analytics.AnalyticsEvent;
import com.garmedex.mediationlayer.delegates.base.DelegateManager;
import com.garmedex.mediationlayer.mediationadapters.interfaces.BannerInterface;
import com.garmedex.mediationlayer.mediationadapters.models.Info;
import com.garmedex.mediationlayer.providers.base.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BannerProvider extends Provider implements BannerInterface {

    /**
     * Keys of the size Info sent with show events. UnityPlugin reads the same literal names when
     * relaying onShow.
     */
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    protected static final int SCREEN_WIDTH_LARGE = 728;
    protected static final int BANNER_HEIGHT_NORMAL = 50;
    protected static final int BANNER_HEIGHT_LARGE = 70;

    /**
     * Ad view built by the subclass. While it is null, both show overloads return false and
     * display nothing.
     */
    @Nullable
    protected abstract ViewGroup getViewAd();

    @NonNull
    @Override
    public MediationType getType() {
        return MediationType.BANNER;
    }

    @Override
    public boolean isRandom() {
        // The random flag is read from the shared Analytics setting bannerRnd, not from the
        // provider itself.
        return Analytics.INSTANCE.bannerRnd;
    }

    @Override
    public boolean show(@NonNull final GarmeDexMediationBannerView bannerView, @NonNull String extra) {
        // Extra is stored before the loaded check here, so it changes even when nothing is shown.
        // The activity overload stores it only on success.
        setExtra(extra);
        if (getViewAd() != null && isLoaded()) {
            // Old content is cleared and the ad view is taken from any previous parent first,
            // since Android refuses to add a View that still has a parent.
            hide(bannerView);
            detachViewAd(bannerView);

            bannerView.add(getViewAd());

            // The size is read straight away, so if bannerView has not been laid out yet the
            // reported width and height are 0.
            DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(), createSizeInfo(bannerView.getWidth(), bannerView.getHeight()));
            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());
            resume();
            return true;
        }
        return false;
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull String extra) {
        if (getViewAd() != null && isLoaded()) {
            setExtra(extra);
            // hide(activity) removes an earlier banner from the content view and dismisses and
            // nulls any popup. Because of that, the popupWindow null check below always builds a
            // fresh popup.
            hide(activity);

            // Banner view
            GarmeDexMediationBannerView bannerView = findBannerView(activity);
            // Any banner view still found after hide, for example one placed deeper in the app's
            // layout, is reused in place. Otherwise a new one is created here.
            if (bannerView == null) {
                bannerView = new GarmeDexMediationBannerView(activity);
            }
            detachViewAd(bannerView);
            bannerView.add(getViewAd());

            final ViewGroup contentGroup = getContentGroup(activity);
            final int gravity = toGravity(getConfig().get("position"));

            // Unity compatibility
            if (isUnityActivity(activity)) {
                // Popup window
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setAnimationStyle(android.R.style.Animation);

                    // In immersive sticky mode, the popup's content gets the same fullscreen
                    // layout flags as the activity.
                    if (hasImmersiveFlag(activity)) {
                        applyImmersiveFlags(popupWindow.getContentView());
                    }
                }

                // showAtLocation anchors the popup to the content group's window at the chosen
                // gravity with no offset. Without a content group, the popup is left unshown.
                if (contentGroup != null) {
                    popupWindow.showAtLocation(contentGroup, gravity, 0, 0);
                }
            } else {

                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = gravity;

                // An existing banner view keeps its place and only takes the new params. A new one
                // is added to the content group, or only gets the params when there is no group to
                // add it to.
                if (findBannerView(activity) != null || contentGroup == null) {
                    bannerView.setLayoutParams(frameParams);
                } else {
                    contentGroup.addView(bannerView, frameParams);
                }
            }

            final GarmeDexMediationBannerView finalBannerView = bannerView;
            // post defers the size report to a later pass of the UI loop, after the newly added
            // view has had a chance to be measured, instead of reading 0 by 0 right after adding
            // it.
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    DelegateManager.INSTANCE.notifyOnShow(getType(), getHumanReadableName(), isPremium(), getExtra(), createSizeInfo(finalBannerView.getWidth(), finalBannerView.getHeight()));
                }
            });

            Analytics.INSTANCE.send(getMediation(), AnalyticsEvent.SHOW, getExtra(), getCustomAnalyticsParams());
            resume();
            return true;
        }
        return false;
    }

    @Override
    public void hide(@NonNull GarmeDexMediationBannerView bannerView) {
        bannerView.clear();
        pause();
    }

    @Override
    public void hide(@NonNull Activity activity) {
        // Banner view
        GarmeDexMediationBannerView bannerView = findBannerView(activity);
        // pause() runs only when a banner view was found in the activity, while the popup is
        // dismissed either way.
        if (bannerView != null) {
            bannerView.clear();

            ViewGroup contentGroup = getContentGroup(activity);
            if (contentGroup != null) {
                contentGroup.removeView(bannerView);
            }

            pause();
        }

        // Unity compatibility
        try {
            // If dismiss throws, the reference is still dropped, so the next show starts from a
            // new popup.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            popupWindow = null;
        }
    }

    /**
     * Returns the first GarmeDexMediationBannerView in depth-first order under the content group,
     * or null when there is none or no group.
     */
    @Nullable
    private GarmeDexMediationBannerView findBannerView(@NonNull Activity activity) {
        ViewGroup contentGroup = getContentGroup(activity);
        if (contentGroup != null) {
            ArrayList<View> views = collectViews(contentGroup);
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof GarmeDexMediationBannerView) {
                    return (GarmeDexMediationBannerView) views.get(i);
                }
            }
        }
        return null;
    }

    private void detachViewAd(@NonNull GarmeDexMediationBannerView bannerView) {
        bannerView.clear();
        if (getViewAd() != null && getViewAd().getParent() != null) {
            ((ViewGroup) getViewAd().getParent()).removeView(getViewAd());
        }
    }

    /**
     * Any exception while reading the window, such as the root view not being a ViewGroup, results
     * in null, which callers treat as having nowhere to attach.
     */
    @Nullable
    private ViewGroup getContentGroup(@NonNull Activity activity) {
        ViewGroup contentGroup = null;
        try {
            if (hasImmersiveFlag(activity)) {
                // Immersive mode: use the root view
                contentGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            } else {
                contentGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        } catch (Exception e) {
            // Do nothing
        }
        return contentGroup;
    }

    /**
     * Walks the tree depth first, adding each child before its descendants. The group passed in is
     * not itself in the list, while a non-group argument yields a list holding just that view.
     */
    @NonNull
    private ArrayList<View> collectViews(@NonNull View view) {
        ArrayList<View> views;
        if (!(view instanceof ViewGroup)) {
            views = new ArrayList<>();
            views.add(view);
        } else {
            views = new ArrayList<>();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(collectViews(child));
            }
        }
        return views;
    }

    // Maps the configured position index to a gravity; bottom center by default
    private int toGravity(@NonNull Object position) {
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        try {
            // Position strings index a 3 by 3 grid read row by row, from top to bottom and from
            // start to end, so "5" gives CENTER_VERTICAL | END. Case 7 is absent because bottom
            // center is already the default. Other numbers, non-numeric text, null or a non-String
            // value throw or miss every case and also keep the default.
            switch (Integer.valueOf((String) position)) {
                case 0:
                    gravity = Gravity.TOP | Gravity.START;
                    break;
                case 1:
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    gravity = Gravity.TOP | Gravity.END;
                    break;
                case 3:
                    gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    break;
                case 4:
                    gravity = Gravity.CENTER;
                    break;
                case 5:
                    gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    break;
                case 6:
                    gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 8:
                    gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Do nothing
        }
        return gravity;
    }

    private boolean isUnityActivity(@NonNull Activity activity) {
        // Matching is on the activity's class name: any name containing com.unity3d.player counts.
        return activity.getClass().getName().contains("com.unity3d.player");
    }

    // Unity compatibility
    private PopupWindow popupWindow;

    private boolean hasImmersiveFlag(@NonNull Activity activity) {
        // The immersive sticky flag exists only from KitKat on, so older devices are never treated
        // as immersive. The mask test requires that flag bit on the decor view.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    private void applyImmersiveFlags(@NonNull View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @NonNull
    private Info createSizeInfo(int width, int height) {
        // Width and height are boxed as Integer values, which UnityPlugin unboxes with an int
        // cast.
        HashMap<String, Object> info = new HashMap<>();
        info.put(KEY_WIDTH, width);
        info.put(KEY_HEIGHT, height);
        return new Info(info);
    }

    /**
     * Extra key and value pairs sent with each SHOW analytics event by both show overloads.
     */
    @NonNull
    protected abstract List<Pair<String, String>> getCustomAnalyticsParams();
}
