/*
 * Loads tt ads from TTAdStandIn.ADS under the slot's unit id and ad count. Each method gives the
 * load an answer from Loaders, which wraps every ad with its own AdInfo. On failure that answer
 * asks the waterfall for its next source before telling the listener. Splash and feed loads take
 * rendered views, and draw loads take TTDrawFeedAd or TTNativeExpressAd depending on slot type.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdStandIn;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;

/**
 * The tt loader: asks the TT SDK for the slot's unit id.
 */
public final class AdDownloadReporter {
    private static final String SOURCE = "tt";

    private AdDownloadReporter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdWaterfallListener waterfall,
                                    String thirdPartyId, long timeout, boolean allowFallback) {
        // A failed splash load moves to the next source only when allowFallback is set; otherwise
        // the listener gets the error.
        TTAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.splash(slot, listener, waterfall, SOURCE, allowFallback));
    }

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall,
                                  String thirdPartyId, boolean bidding) {
        TTAdStandIn.ADS.load(View.class, slot.getUnitId(), slot.getAdCount(),
                Loaders.feedViews(slot, listener, waterfall, SOURCE));
    }

    /** Slot type 1 asks for native draw ads, any other type for express ones. */
    public static void loadDrawVideoAd(UnionAdSlot slot, AdWaterfallListener waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                                       String thirdPartyId, boolean bidding) {
        if (slot.getSlotType() == 1) {
            TTAdStandIn.ADS.load(TTDrawFeedAd.class, slot.getUnitId(), slot.getAdCount(),
                    new Loaders.DrawAnswer<TTDrawFeedAd>(slot, waterfall, listener, SOURCE) {
                        @Override
                        UnionDrawVideoAd wrap(TTDrawFeedAd ad, AdInfo info) {
                            // Native draw ads carry their own title, download URL and icon, which
                            // are copied over what adInfo left empty. The duration is multiplied
                            // by 1000 below, so a 15-second video is stored as 15000 ms.
                            info.title = ad.getTitle();
                            info.downloadUrl = ad.getDownloadUrl();
                            if (ad.getIcon() != null) {
                                info.iconUrl = ad.getIcon().getImageUrl();
                            }
                            // TT gives seconds.
                            info.videoDuration = ad.getVideoDuration() * 1000;
                            return new DrawVideoAdImpl(ad, info, slot);
                        }
                    });
        } else {
            TTAdStandIn.ADS.load(TTNativeExpressAd.class, slot.getUnitId(), slot.getAdCount(),
                    new Loaders.DrawAnswer<TTNativeExpressAd>(slot, waterfall, listener, SOURCE) {
                        @Override
                        UnionDrawVideoAd wrap(TTNativeExpressAd ad, AdInfo info) {
                            // Express ads come rendered, so only the download URL is copied; title
                            // and duration are not set here.
                            info.downloadUrl = ad.getDownloadUrl();
                            return new DrawVideoAdImpl(ad, info, slot);
                        }
                    });
        }
    }
}
