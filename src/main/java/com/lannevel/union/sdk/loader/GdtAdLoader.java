/*
 * Loads gdt ads from GdtAdStandIn, asking under both the slot's app id and its unit id, which no
 * other loader here does. Splash and express feed loads take rendered views through the shared
 * Loaders answers. Native feed and draw loads take NativeUnifiedADData and copy its title, icon,
 * app name and duration into the AdInfo through fill. A failed load first asks the waterfall for
 * its next source, then tells the listener.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.feed.FeedAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;
import com.qq.e.ads.GdtAdStandIn;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * The gdt loader: asks the GDT SDK for the slot's unit id under the slot's app id.
 */
public final class GdtAdLoader {
    private static final String SOURCE = "gdt";

    private GdtAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfallListener waterfall,
                                    String thirdPartyId, long timeout, boolean allowFallback) {
        GdtAdStandIn.load(View.class, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Loaders.splash(slot, listener, waterfall, SOURCE, allowFallback));
    }

    /** Native feed ads have no view: their data is in the AdInfo. */
    public static void loadNativeFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                        String thirdPartyId) {
        // The same ad type serves the draw loader below; here each ad becomes a FeedAdImpl with no
        // view.
        GdtAdStandIn.load(NativeUnifiedADData.class, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new Loaders.FeedAnswer<NativeUnifiedADData>(slot, listener, waterfall, SOURCE) {
                    @Override
                    UnionFeedAd wrap(NativeUnifiedADData ad, AdInfo info) {
                        fill(ad, info);
                        return new FeedAdImpl(null, info);
                    }
                });
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                  String thirdPartyId, boolean bidding) {
        GdtAdStandIn.load(View.class, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                Loaders.feedViews(slot, listener, waterfall, SOURCE));
    }

    public static void loadDrawVideoAd(UnionAdSlot slot, AdWaterfallListener waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String thirdPartyId, boolean bidding) {
        GdtAdStandIn.load(NativeUnifiedADData.class, slot.getAppId(), slot.getUnitId(), slot.getAdCount(),
                new Loaders.DrawAnswer<NativeUnifiedADData>(slot, waterfall, listener, SOURCE) {
                    @Override
                    UnionDrawVideoAd wrap(NativeUnifiedADData ad, AdInfo info) {
                        fill(ad, info);
                        // Unlike the tt loader, this passes the slot's scene to DrawVideoAdImpl
                        // too.
                        return new DrawVideoAdImpl(ad, info, slot.getScene(), slot);
                    }
                });
    }

    /**
     * Copies only what the ad gives: the app name stays null when getAppMiitInfo() returns null.
     * The duration is copied as is, with no seconds-to-milliseconds step as in the tt loader.
     */
    private static void fill(NativeUnifiedADData ad, AdInfo info) {
        info.title = ad.getTitle();
        info.iconUrl = ad.getIconUrl();
        if (ad.getAppMiitInfo() != null) {
            info.appName = ad.getAppMiitInfo().getAppName();
        }
        info.videoDuration = ad.getVideoDuration();
    }
}
