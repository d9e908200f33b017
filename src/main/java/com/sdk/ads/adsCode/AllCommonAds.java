/*
 * Fills screen ad containers: LoadNative checks the ads switch and builds the five AM keys for the
 * slot kind, and LoadSlot loads one AdView per slot, starting at the priority's first slot and
 * moving to the next slot on each failure. A loaded view goes through Fill. When the slots run
 * out, a card for the first promoted app from AppliNam may stand in. FirstSlot and NextSlot are
 * shared with AllInterstitialAdsPriority, so both number the accounts 1 to 5 alike.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.List;

/**
 * The ad slots of the screens: the network's native and native-banner slots, loaded through the AM
 * priority as the interstitial is, and the SDK's own product card of the first promoted app. With
 * ads not "on", or nothing to fill with, a slot's container is hidden.
 */
public class AllCommonAds {

    /**
     * Medium-rectangle slot with no card fallback: when no slot fills, the container is hidden and
     * the placeholder is left as it was.
     */
    public static void NativeAdd(Activity activity, ViewGroup container, ViewGroup placeholder) {
        LoadNative(activity, container, placeholder, false, false);
    }

    /**
     * Same slot as NativeAdd, but once every AM slot is empty or has failed, the first promoted
     * app's card fills the container instead of it being hidden.
     */
    public static void NativeAddWithProductNative(Activity activity, ViewGroup container, View placeholder) {
        LoadNative(activity, container, placeholder, true, false);
    }

    public static void NativeBannerAds(Activity activity, ViewGroup container) {
        LoadNative(activity, container, null, false, true);
    }

    public static void OnlySdkProductNativeAds(Activity activity, ViewGroup container) {
        // No network load here: the || short-circuits, so the card is built only when the switch
        // is on, and the container is hidden when either check fails.
        if (!new AppPrefrence(activity).getAds_On_Off().equalsIgnoreCase("on") || !ProductCard(activity, container, null)) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * A dialog with the given picture and, when there is a promoted app, its card; the button
     * closes it.
     */
    public static void SdkDialogAds(Activity activity, int drawable) {
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must run before setContentView, because Android rejects a window
        // feature requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sdk_dialog);
        ((ImageView) dialog.findViewById(R.id.sdk_dialog_image)).setImageResource(drawable);
        AllHotlink hotlink = FirstHotlink();
        if (hotlink != null) {
            ViewGroup card = dialog.findViewById(R.id.sdk_dialog_card);
            card.addView(Card(activity, hotlink, card));
        }
        dialog.findViewById(R.id.sdk_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // The native slot takes the NATIVE_BIG_HOME keys, the native-banner slot the NATIVE_BANNER_HOME keys.
    private static void LoadNative(Activity activity, ViewGroup container, View placeholder, boolean product, boolean banner) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        // Any value but "on" (case ignored) hides the slot without a load, including the "" of a
        // never-stored switch.
        if (!prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            container.setVisibility(View.GONE);
            return;
        }
        // Index 0 holds AM1 and index 4 holds AM5, so slot n reads keys[n - 1] in LoadSlot.
        String[] keys = banner ? new String[]{prefrence.getAM1_NATIVE_BANNER_HOME(), prefrence.getAM2_NATIVE_BANNER_HOME(),
                prefrence.getAM3_NATIVE_BANNER_HOME(), prefrence.getAM4_NATIVE_BANNER_HOME(), prefrence.getAM5_NATIVE_BANNER_HOME()}
                : new String[]{prefrence.getAM1_NATIVE_BIG_HOME(), prefrence.getAM2_NATIVE_BIG_HOME(),
                prefrence.getAM3_NATIVE_BIG_HOME(), prefrence.getAM4_NATIVE_BIG_HOME(), prefrence.getAM5_NATIVE_BIG_HOME()};
        // The search starts at FirstSlot and only moves up; for example, priority "AM3" tries
        // slots 3, 4 and 5 and never 1 or 2.
        LoadSlot(activity, container, placeholder, banner ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE, keys,
                AllInterstitialAdsPriority.FirstSlot(prefrence), product);
    }

    /**
     * Loads the slot's ad from slot on (empty keys skipped, a failure tries the next slot); when
     * no slot fills, the product card (if asked for and there is one) fills the container, or it
     * is hidden.
     */
    private static void LoadSlot(final Activity activity, final ViewGroup container, final View placeholder, final AdSize size,
                                 final String[] keys, int slot, final boolean product) {
        // For example, from slot 2 with AM2 and AM3 empty and AM4 set, this gives 4; with no key
        // set from there on, it gives 6.
        slot = AllInterstitialAdsPriority.NextSlot(keys, slot);
        if (slot > 5) {
            if (!product || !ProductCard(activity, container, placeholder)) {
                container.setVisibility(View.GONE);
            }
            return;
        }
        // Computed here because slot is reassigned above, so it is not effectively final and the
        // listener cannot capture it.
        final int next = slot + 1;
        // A new AdView is made for each attempt; one that fails is never added, so only a loaded
        // view reaches the container.
        final AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(keys[slot - 1]);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Fill(container, placeholder, adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The recursion ends, because next is at least one higher on each call and
                // NextSlot stops at 6.
                LoadSlot(activity, container, placeholder, size, keys, next, product);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static void Fill(ViewGroup container, View placeholder, View ad) {
        container.addView(ad);
        container.setVisibility(View.VISIBLE);
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }

    private static AllHotlink FirstHotlink() {
        // Only the first element counts; a null or empty list gives no card, so callers hide the
        // container or leave the dialog's card area empty.
        List<AllHotlink> hotlinks = AppliNam.getInstance().crossPlatformDatumListExtra;
        return hotlinks == null || hotlinks.isEmpty() ? null : hotlinks.get(0);
    }

    private static boolean ProductCard(Activity activity, ViewGroup container, View placeholder) {
        AllHotlink hotlink = FirstHotlink();
        if (hotlink == null) {
            return false;
        }
        Fill(container, placeholder, Card(activity, hotlink, container));
        return true;
    }

    /**
     * The promoted app's logo and name; a tap opens its store page.
     */
    private static View Card(final Activity activity, final AllHotlink hotlink, ViewGroup parent) {
        // The parent supplies layout params, but the view is not attached here; Fill or addView
        // attaches it.
        View card = LayoutInflater.from(activity).inflate(R.layout.sdk_product_card, parent, false);
        Glide.with(activity)
                .load(hotlink.getLogo())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into((ImageView) card.findViewById(R.id.sdk_logo));
        ((TextView) card.findViewById(R.id.sdk_name)).setText(hotlink.getAppName());
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an app that handles the market: link, the ActivityNotFoundException is
                // swallowed and the tap does nothing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + hotlink.getPackageName())));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        return card;
    }
}
