/*
 * Renders rows of ItemTest status in a list. Each row shows a network icon chosen from the item's
 * name, version, availability and dashboard indicators, a premium marker, and banner,
 * interstitial, rewarded and fetch buttons. Rows come from the adapter's own list, which update
 * replaces and setItemFetcheable mutates, and each of these is followed by notifyDataSetChanged so
 * that getView redraws. getView reuses a row view and its ViewHolder, resets each displayed state
 * from the current item, and rebinds click listeners. These listeners forward the position, a
 * TYPE_ constant and the premium flag to the OnItemClickListener.
 */
package com.garmedex.mediationlayer.test.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedex.mediationlayer.R;
import com.garmedex.mediationlayer.providers.base.MediationNames;
import com.garmedex.mediationlayer.test.models.ItemTest;
import com.garmedex.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

/** List adapter rendering one {@link ItemTest} row with icons, format buttons and a fetch action. */
public class ItemTestAdapter extends ArrayAdapter<ItemTest> {

    /** Format button type for the banner ad. */
    public static final int TYPE_BANNER = 1001;
    /** Format button type for the interstitial ad. */
    public static final int TYPE_INTERSTITIAL = 1002;
    /** Format button type for the video ad. */
    public static final int TYPE_VIDEO = 1003;
    /** Format button type for the rewarded ad. */
    public static final int TYPE_REWARDED = 1004;

    /**
     * position is the row index from getView, type is one of the TYPE_ constants, and premium is
     * the row item's flag.
     */
    public interface OnItemClickListener {
        void onNetworkClick(int position, int type, boolean premium);

        void onFetchClick(int position, boolean premium);
    }

    /**
     * Rows are read from this list, not from the one passed to the constructor. getCount uses its
     * size, so nothing is drawn until update fills it.
     */
    private final List<ItemTest> items = new ArrayList<>();

    private final OnItemClickListener clickListener;

    public ItemTestAdapter(@NonNull Context context, @NonNull List<ItemTest> items, @NonNull OnItemClickListener listener) {
        super(context, 0, items);
        clickListener = listener;
    }

    @Override
    public @NonNull View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        final ItemTest item = items.get(position);

        ViewHolder holder;
        // A new row inflates its layout and caches each child lookup in a ViewHolder stored as the
        // view's tag. A recycled row just reads the holder back.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_test, parent, false);

            holder = new ViewHolder();
            holder.layoutTypes = view.findViewById(R.id.layout_types);
            holder.networkIcon = view.findViewById(R.id.name);
            holder.versionText = view.findViewById(R.id.version);
            holder.availableText = view.findViewById(R.id.available);
            holder.dashboardInfoText = view.findViewById(R.id.dashboardInfo);
            holder.availableIcon = view.findViewById(R.id.icon_available);
            holder.dashboardIcon = view.findViewById(R.id.icon_dashboard);
            holder.premiumText = view.findViewById(R.id.premium);
            holder.bannerButton = view.findViewById(R.id.banner);
            holder.interstitialButton = view.findViewById(R.id.interstitial);
            holder.rewardedButton = view.findViewById(R.id.rewarded);
            holder.fetchButton = view.findViewById(R.id.fetch);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Chooses the network icon from the item's name. A name with no case keeps whatever image
        // the view already shows.
        switch (item.getName()) {
            case MediationNames.MEDIATION_ADMOB:
                holder.networkIcon.setImageResource(R.drawable.admob);
                break;
            case MediationNames.MEDIATION_CHARTBOOST:
                holder.networkIcon.setImageResource(R.drawable.chartboost);
                break;
            case MediationNames.MEDIATION_ADCOLONY:
                holder.networkIcon.setImageResource(R.drawable.adcolony);
                break;
            case MediationNames.MEDIATION_APPLOVIN:
                holder.networkIcon.setImageResource(R.drawable.applovin);
                break;
            case MediationNames.MEDIATION_IRONSOURCE:
                holder.networkIcon.setImageResource(R.drawable.ironsource);
                break;
            case MediationNames.MEDIATION_INMOBI:
                holder.networkIcon.setImageResource(R.drawable.inmobi);
                break;
            case MediationNames.MEDIATION_FACEBOOK:
                holder.networkIcon.setImageResource(R.drawable.facebook);
                break;
            case MediationNames.MEDIATION_STARTAPP:
                holder.networkIcon.setImageResource(R.drawable.startapp);
                break;
            case MediationNames.MEDIATION_VUNGLE:
                holder.networkIcon.setImageResource(R.drawable.vungle);
                break;
            case MediationNames.MEDIATION_UNITYADS:
                holder.networkIcon.setImageResource(R.drawable.unityads);
                break;
            default:
                break;
        }

        holder.versionText.setText("Version: " + item.getVersion());
        // The text is always set, but the view is GONE when the version is empty or null.
        holder.versionText.setVisibility(toVisibility(!PreConditions.isEmptyOrNull(item.getVersion())));

        holder.availableIcon.setImageResource(item.isAvailable() ? R.drawable.bola_verde : R.drawable.bola_roja);
        holder.availableText.setText(item.isAvailable() ? getContext().getResources().getString(R.string.text_available) : getContext().getResources().getString(R.string.text_not_available));

        // Clearing the drawable when the item isn't initialized keeps a recycled row from showing
        // the previous row's dashboard dot.
        if (item.isInit()) {
            holder.dashboardIcon.setImageResource(item.isHasDashboardInfo() ? R.drawable.bola_verde : R.drawable.bola_roja);
        } else {
            holder.dashboardIcon.setImageDrawable(null);
        }
        holder.premiumText.setVisibility(toVisibility(item.isPremium()));
        // The fetch button is enabled only while the item's fetching flag is set, and
        // setItemFetcheable flips that flag for all rows at once.
        holder.fetchButton.setEnabled(item.isFetching());
        // The format buttons appear only when the network is both available and has dashboard
        // info; otherwise the whole group is GONE.
        holder.layoutTypes.setVisibility(toVisibility(item.isAvailable() && item.isHasDashboardInfo()));

        // Both calls are needed on a recycled row. One rewrites text, color and background for
        // unsupported formats, the other for supported ones, so no label from a previous row
        // survives.
        updateMissingFormatLabels(holder, item);
        updateButtonStates(holder, item);

        // Listeners are rebuilt on every bind so that a recycled button reports the current
        // position and item. The captured item's premium flag is read at click time.
        holder.bannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNetworkClick(position, TYPE_BANNER, item.isPremium());
                }
            }
        });

        holder.interstitialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNetworkClick(position, TYPE_INTERSTITIAL, item.isPremium());
                }
            }
        });

        holder.rewardedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNetworkClick(position, TYPE_REWARDED, item.isPremium());
                }
            }
        });

        // Fetch passes no format type, only the position and the premium flag.
        holder.fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFetchClick(position, item.isPremium());
                }
            }
        });

        return view;
    }

    /** Labels the buttons of formats the network doesn't offer and greys them out. */
    private void updateMissingFormatLabels(ViewHolder holder, ItemTest item) {
        // Each unsupported format gets its "no" label, the disabled text color and the disabled
        // background. Supported formats are left untouched here and are styled by
        // updateButtonStates.
        if (!item.isHasBanner()) {
            holder.bannerButton.setText(R.string.no_banner);
            holder.bannerButton.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            holder.bannerButton.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }
        if (!item.isHasInterstitial()) {
            holder.interstitialButton.setText(R.string.no_inter);
            holder.interstitialButton.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            holder.interstitialButton.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }
        if (!item.isHasRewarded()) {
            holder.rewardedButton.setText(R.string.no_rewarded);
            holder.rewardedButton.setTextColor(getContext().getResources().getColor(R.color.text_color_disabled));
            holder.rewardedButton.setBackground(getContext().getResources().getDrawable(R.drawable.format_button_disabled));
        }
    }

    /**
     * The enabled state follows the loaded flag for all three formats, supported or not. A
     * disabled button fires no click listener, so a format that isn't loaded can't be clicked.
     */
    private void updateButtonStates(ViewHolder holder, ItemTest item) {
        holder.bannerButton.setEnabled(item.isLoadedBanner());
        holder.interstitialButton.setEnabled(item.isLoadedInterstitial());
        holder.rewardedButton.setEnabled(item.isLoadedRewarded());

        // Only touch buttons for formats the network actually supports.
        if (item.isHasBanner()) {
            holder.bannerButton.setText(R.string.show_banner);
            // For example, a banner that is supported but not loaded ends up disabled, labelled
            // show_banner, with the disabled background and text_color. Once it is loaded, it gets
            // the enabled background and the feth_all_background text color.
            holder.bannerButton.setBackground(item.isLoadedBanner()
                    ? getContext().getResources().getDrawable(R.drawable.format_button_enabled)
                    : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            holder.bannerButton.setTextColor(item.isLoadedBanner()
                    ? getContext().getResources().getColor(R.color.feth_all_background)
                    : getContext().getResources().getColor(R.color.text_color));
        }
        if (item.isHasInterstitial()) {
            holder.interstitialButton.setText(R.string.show_inter);
            holder.interstitialButton.setBackground(item.isLoadedInterstitial()
                    ? getContext().getResources().getDrawable(R.drawable.format_button_enabled)
                    : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            holder.interstitialButton.setTextColor(item.isLoadedInterstitial()
                    ? getContext().getResources().getColor(R.color.feth_all_background)
                    : getContext().getResources().getColor(R.color.text_color));
        }
        if (item.isHasRewarded()) {
            holder.rewardedButton.setText(R.string.show_rewarded);
            holder.rewardedButton.setBackground(item.isLoadedRewarded()
                    ? getContext().getResources().getDrawable(R.drawable.format_button_enabled)
                    : getContext().getResources().getDrawable(R.drawable.format_button_disabled));
            holder.rewardedButton.setTextColor(item.isLoadedRewarded()
                    ? getContext().getResources().getColor(R.color.feth_all_background)
                    : getContext().getResources().getColor(R.color.text_color));
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so hidden views take no layout space.
     */
    private int toVisibility(boolean visibility) {
        return visibility ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getCount() {
        // Counts the adapter's own list, which is the list getView indexes.
        return items.size();
    }

    @UiThread
    public void update(@NonNull List<ItemTest> items) {
        // Clearing first replaces the rows instead of appending to them. addAll copies the element
        // references, so later changes to the caller's list don't alter the adapter's.
        this.items.clear();
        this.items.addAll(items);

        // notifyDataSetChanged makes the list call getView again for the visible rows, which is
        // why this method must run on the UI thread.
        notifyDataSetChanged();
    }

    @UiThread
    public void setItemFetcheable(boolean fetcheable) {
        // Mutates each ItemTest in place, so anyone holding the same objects sees the new fetching
        // flag too.
        for (ItemTest model : items) {
            model.setFetching(fetcheable);
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one row, so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        private LinearLayout layoutTypes;
        private ImageView networkIcon;
        private TextView versionText;
        private TextView availableText;
        private TextView dashboardInfoText;
        private ImageView availableIcon;
        private ImageView dashboardIcon;
        private TextView premiumText;
        private Button bannerButton;
        private Button interstitialButton;
        private Button rewardedButton;
        private Button fetchButton;
    }
}
