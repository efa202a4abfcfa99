/*
 * Loads noah splash and express feed ads from NoahAdStandIn.ADS under the slot's unit id and ad
 * count, through the view answers in Loaders; there is no draw loader. A failed load goes to the
 * waterfall's next source before the listener, for splash only when allowFallback is set.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;
import com.noah.sdk.NoahAdStandIn;

/**
 * The noah loader: asks the Noah SDK for the slot's unit id.
 */
public final class NoahAdLoader {
    private static final String SOURCE = "noah";

    private NoahAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfallListener waterfall,
                                    String thirdPartyId, long timeout, boolean allowFallback) {
        NoahAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.splash(slot, listener, waterfall, SOURCE, allowFallback));
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                  String thirdPartyId, boolean bidding) {
        NoahAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.feedViews(slot, listener, waterfall, SOURCE));
    }
}
