/*
 * Loads ks ads from KsAdStandIn.ADS under the slot's unit id and ad count, for splash, express
 * feed and draw waterfalls. Splash and feed reuse the view answers in Loaders. Draw ads come as
 * KsDrawAd and are wrapped with the slot's scene, with nothing copied into the AdInfo, so title
 * and duration stay as Loaders.adInfo left them.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.kwad.sdk.api.KsAdStandIn;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;

/**
 * The ks loader: asks the KS SDK for the slot's unit id.
 */
public final class KsAdLoader {
    private static final String SOURCE = "ks";

    private KsAdLoader() {
    }

    /**
     * Unlike the other splash loaders, this one takes no timeout.
     */
    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfallListener waterfall,
                                    String thirdPartyId, boolean allowFallback) {
        KsAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.splash(slot, listener, waterfall, SOURCE, allowFallback));
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                  String thirdPartyId, boolean bidding) {
        KsAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.feedViews(slot, listener, waterfall, SOURCE));
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, AdWaterfallListener waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String thirdPartyId, boolean bidding) {
        KsAdStandIn.ADS.load(KsDrawAd.class, slot.getUnitId(), slot.getAdCount(),
                new Loaders.DrawAnswer<KsDrawAd>(slot, waterfall, listener, SOURCE) {
                    @Override
                    UnionDrawVideoAd wrap(KsDrawAd ad, AdInfo info) {
                        return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
                    }
                });
    }
}
