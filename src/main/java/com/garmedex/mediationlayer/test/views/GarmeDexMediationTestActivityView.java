/*
 * Runs an on-device test screen for the mediation layer, with a title, init and fetch buttons, a
 * list of network items and a scrolling text console. Configuration and ad adapters reach the
 * activity through static fields that start sets before launch, and onCreate passes them on to the
 * presenter. The presenter drives the screen back through the Contract callbacks. All of these
 * except setTitle post their view changes to a main-looper Handler, so they may be called from any
 * thread. A static counter shared by all instances tracks overlapping fetches, so the fetch
 * controls stay disabled until every fetch has finished.
 */
package com.garmedex.mediationlayer.test.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garmedex.mediationlayer.GarmeDexMediation;
import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.mediationadapters.BannerMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.InterstitialMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.RewardedMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.VideoMediationAdapter;
import com.garmedex.mediationlayer.mediationadapters.models.Mediations;
import com.garmedex.mediationlayer.test.adapters.ItemTestAdapter;
import com.garmedex.mediationlayer.test.base.BaseActivity;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.test.presenters.MobusiMediationTestActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class GarmeDexMediationTestActivityView
        extends BaseActivity<MobusiMediationTestActivityPresenter, MobusiMediationTestActivityPresenter.Contract>
        implements MobusiMediationTestActivityPresenter.Contract {

    public static final boolean DEFAULT_TEST_AUTO_START = true;
    public static final boolean DEFAULT_TEST_AUTO_FETCH = false;

    /**
     * Static so that start can hand values to the instance the framework creates. The launching
     * Intent carries no extras, so onCreate reads these fields, and they hold whatever the last
     * start call set.
     */
    private static String appId;
    private static boolean autoStart;
    private static boolean autoFetch;
    private static Mediations remoteMediations;

    private static BannerMediationAdapter bannerAdapter;
    private static InterstitialMediationAdapter interstitialAdapter;
    private static VideoMediationAdapter videoAdapter;
    private static RewardedMediationAdapter rewardedAdapter;

    /**
     * Number of fetches in progress, shared across instances; setFetchEnabled(false) raises it and
     * setFetchEnabled(true) lowers it.
     */
    private static final AtomicInteger fetchingCount = new AtomicInteger();

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * thread posted it.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView titleView;

    private Button initButton;
    private Button fetchButton;
    private ProgressBar fetchProgressBar;

    private ScrollView consoleScroll;
    private TextView consoleText;

    private ItemTestAdapter itemAdapter;

    /**
     * Must be called before the activity is created, because it only stores its arguments in the
     * static fields and then starts the activity with a plain Intent.
     */
    @SuppressWarnings("SameParameterValue")
    public static void start(
            @NonNull final Activity activity,
            @NonNull final String appId,
            final boolean autoStart,
            final boolean autoFetch,
            @NonNull final Mediations remoteMediations,
            @NonNull final BannerMediationAdapter bannerMediationAdapter,
            @NonNull final InterstitialMediationAdapter interstitialMediationAdapter,
            @NonNull final VideoMediationAdapter videoMediationAdapter,
            @NonNull final RewardedMediationAdapter rewardedMediationAdapter) {
        GarmeDexMediationTestActivityView.appId = appId;
        GarmeDexMediationTestActivityView.autoStart = autoStart;
        GarmeDexMediationTestActivityView.autoFetch = autoFetch;
        GarmeDexMediationTestActivityView.remoteMediations = remoteMediations;

        GarmeDexMediationTestActivityView.bannerAdapter = bannerMediationAdapter;
        GarmeDexMediationTestActivityView.interstitialAdapter = interstitialMediationAdapter;
        GarmeDexMediationTestActivityView.videoAdapter = videoMediationAdapter;
        GarmeDexMediationTestActivityView.rewardedAdapter = rewardedMediationAdapter;

        activity.startActivity(new Intent(activity, GarmeDexMediationTestActivityView.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on its starting axis and only follows the sensor within it.
        setRequestedOrientation(getScreenOrientation());
        // Views are bound before setUp and onViewReady so that any Contract callback made during
        // those calls finds non-null views; setTitle in particular writes to titleView without
        // posting.
        bindViews();
        getPresenter().setUp(
                appId, autoStart, autoFetch, remoteMediations, bannerAdapter,
                interstitialAdapter, videoAdapter, rewardedAdapter);
        getPresenter().onViewReady(this);
    }

    /**
     * Any orientation other than portrait, including an undefined one, maps to sensor landscape.
     */
    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @SuppressWarnings("deprecation")
    private void bindViews() {
        titleView = findViewById(R.id.text_title);
        initButton = findViewById(R.id.button_init);
        fetchButton = findViewById(R.id.button_fetch);
        fetchProgressBar = findViewById(R.id.progressbar_fetch);
        final Button upButton = findViewById(R.id.button_up);
        final Button clearButton = findViewById(R.id.button_clear);
        consoleScroll = findViewById(R.id.scroll_console);
        consoleText = findViewById(R.id.text_console);
        final ListView listView = findViewById(R.id.listView);

        // A long press re-enables the fetch button directly, without touching fetchingCount, the
        // list items or the progress bar.
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                fetchButton.setEnabled(true);
                return true;
            }
        });
        initButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getPresenter().initMediation(GarmeDexMediationTestActivityView.this);
            }
        });
        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posting defers initFetching to a later pass of the main loop instead of running
                // it inside the click callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().initFetching(GarmeDexMediationTestActivityView.this);
                    }
                });
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                consoleScroll.scrollTo(0, 0);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                consoleText.setText("");
            }
        });
        consoleText.setMovementMethod(new ScrollingMovementMethod());

        // The list starts empty and is filled later through updateList. itemClickListener is
        // already set here because field initializers run before onCreate.
        itemAdapter = new ItemTestAdapter(this, new ArrayList<ItemTest>(), itemClickListener);
        listView.setAdapter(itemAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded to the shared mediation instance so that it follows this activity's pause and
        // resume.
        GarmeDexMediation.INSTANCE.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GarmeDexMediation.INSTANCE.resume();
    }

    /**
     * Relays item taps to the presenter with the item position and premium flag, and also the
     * network type for network taps.
     */
    private final ItemTestAdapter.OnItemClickListener itemClickListener = new ItemTestAdapter.OnItemClickListener() {
        @Override
        public void onNetworkClick(final int position, final int type, final boolean premium) {
            getPresenter().onMediationClick(GarmeDexMediationTestActivityView.this, position, type, premium);
        }

        @Override
        public void onFetchClick(final int position, final boolean premium) {
            getPresenter().onMediationFetchClick(GarmeDexMediationTestActivityView.this, position, premium);
        }
    };

    @UiThread
    @Override
    public void onInitialized(final boolean state) {
        // The state flag is ignored, so auto-fetching is started on the main thread whether or not
        // initialization succeeded.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getPresenter().initAutoFetching(GarmeDexMediationTestActivityView.this);
            }
        });
    }

    @Override
    public void setTitle(@NonNull final String text) {
        // Unlike the other callbacks this one is not posted, so it must be called on the main
        // thread.
        titleView.setText(text);
    }

    @UiThread
    @Override
    public void setInitVisibility(final int visibility) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initButton.setVisibility(visibility);
            }
        });
    }

    @UiThread
    @Override
    public void setFetchVisibility(final int visibility) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fetchButton.setVisibility(visibility);
            }
        });
    }

    @UiThread
    @Override
    public void setFetchEnabled(final boolean enable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first disable and the enable that brings the count back to zero change
                // the controls, so overlapping fetches keep them off until all finish. For
                // example, two disables take the count to 1 (controls off) and then 2, and two
                // enables take it to 1 and then 0 (controls back on).
                if (!enable && fetchingCount.incrementAndGet() == 1) {
                    fetchButton.setEnabled(false);
                    itemAdapter.setItemFetcheable(false);
                    fetchProgressBar.setVisibility(View.VISIBLE);
                } else if (enable && fetchingCount.decrementAndGet() == 0) {
                    fetchButton.setEnabled(true);
                    itemAdapter.setItemFetcheable(true);
                    fetchProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @UiThread
    @Override
    public void logToConsole(@NonNull final String message, final boolean showTime) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Text longer than 1073741823 characters is cut to that many before the new entry
                // is added.
                if (consoleText.getText().length() > 1073741823) {
                    consoleText.setText(consoleText.getText().subSequence(0, 1073741823));
                }
                // Newest entries go on top. With console text "A" and message "B", the result is
                // "B", a blank line, then "A". With showTime, the message is prefixed by the clock
                // time and a colon.
                consoleText.setText(String.format(
                        "%s%s\n\n%s", showTime ? currentTimeText() + ": " : "", message, consoleText.getText()));
            }
        });
    }

    @UiThread
    @Override
    public void updateList(@NonNull final List<ItemTest> list) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                itemAdapter.update(list);
            }
        });
    }

    @NonNull
    private String currentTimeText() {
        final Time time = new Time();
        time.setToNow();
        // Hour in 24-hour form padded with a space instead of a zero, then minutes and seconds,
        // for example " 9:05:03".
        return time.format("%k:%M:%S");
    }
}
