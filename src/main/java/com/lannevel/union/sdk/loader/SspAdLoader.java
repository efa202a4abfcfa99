/*
 * Loads ssp ads from SspAdStandIn.ADS under the slot's unit id and ad count, for splash, native
 * feed and express feed waterfalls. Express loads take rendered views through the shared Loaders
 * answers. Native loads take SspNativeAd, copy its title and icon URL into the AdInfo and leave
 * the FeedAdImpl view null. A failure first asks the waterfall for its next source.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.adx.sdk.ssp.SspAdStandIn;
import com.lannevel.adx.sdk.ssp.SspNativeAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.feed.FeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;

/**
 * The ssp loader: asks the adx SDK's SSP for the slot's unit id.
 */
public final class SspAdLoader {
    private static final String SOURCE = "ssp";

    private SspAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfallListener waterfall,
                                    String thirdPartyId, long timeout, boolean allowFallback) {
        SspAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.splash(slot, listener, waterfall, SOURCE, allowFallback));
    }

    /** Native feed ads have no view: their data is in the AdInfo. */
    public static void loadNativeFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                        String thirdPartyId, boolean bidding) {
        SspAdStandIn.ADS.load(SspNativeAd.class, slot.getUnitId(), slot.getAdCount(),
                new Loaders.FeedAnswer<SspNativeAd>(slot, listener, waterfall, SOURCE) {
                    @Override
                    UnionFeedAd wrap(SspNativeAd ad, AdInfo info) {
                        // An ad booked with the title "Spring sale" reaches the listener with
                        // AdInfo.title "Spring sale".
                        info.title = ad.getTitle();
                        info.iconUrl = ad.getIconUrl();
                        return new FeedAdImpl(null, info);
                    }
                });
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                  String thirdPartyId, boolean bidding) {
        SspAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.feedViews(slot, listener, waterfall, SOURCE));
    }
}
