/*
 * Runs a serial feed-ad waterfall over a server-supplied list of network entries for one slot, and
 * also offers a direct fallback path. loadNext takes the head entry off the list, copies its sort
 * position, valid time, cpm and unit id onto the shared slot, and starts that network's loader on
 * a pool task with this waterfall attached. loadAd instead picks gdt, ssp or tt by SDK id, looks
 * up the unit id through ADX, and passes no waterfall. isReady reports true once the list is used
 * up or the slot or listener is missing; the callbacks are empty.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.loader.AdDownloadReporter;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;

import java.util.List;

public final class FeedWaterfall implements AdWaterfallListener {
    UnionAdSlot slot;
    UnionFeedAd.UnionFeedAdListener listener;
    List<AdSetting.Data.As.Wf.So> adList;
    boolean useBidding;
    private Handler mainHandler;

    @Override
    public void loadAd(final String sdkId, final String thirdPartyId) {
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_FEED_LOG", "信息流广告位 " + slot.getSlotId() + " 用 " + sdkId + " 补余");
        // Both paths reset the shared slot to a single ad before loading.
        slot.setAdCount(1);
        // Fallback gdt and ssp requests pass a null waterfall and an empty third-party id; only
        // the tt branch forwards thirdPartyId.
        if ("__sdk__gdt".equals(sdkId)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Slot type 1 selects the native-feed loader, and every other type uses the plain feed
            // loader.
            if (slot.getSlotType() == 1) {
                GdtAdLoader
                        .loadNativeFeedAd(slot, listener, null, "");
            } else {
                GdtAdLoader
                        .loadFeedAd(slot, listener, null, "", true);
            }

        } else if ("__sdk__ssp".equals(sdkId)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            if (slot.getSlotType() == 1) {
                SspAdLoader.loadNativeFeedAd(slot, listener, null, "", true);
            } else {
                SspAdLoader.loadFeedAd(slot, listener, null, "", true);
            }

        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter
                    .loadFeedAd(slot, listener, null, thirdPartyId, true);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public boolean onError(int code, String errorMsg) {
        return false;
    }

    @Override
    public boolean isReady() {
        // True when nothing is left to try; for example, a list of 2 entries is ready once two
        // loadNext tasks have run. Removal happens inside the pool task, so this can still be
        // false just after loadNext returns.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    public FeedWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        // useBidding is set here and never changed, so every waterfall load that takes the flag
        // passes true.
        this.useBidding = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNext(final String thirdPartyId) {
        if (slot == null || listener == null) {
            return;
        }
        if (adList == null || adList.size() == 0) {
            return;
        }
        // The load runs on the pool that ExecutorServiceFactory returns for this slot id, so
        // loadNext returns before the head entry is consumed.
        ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {
                BLogger.d("UAD_FEED_LOG", "信息流瀑布流串行请求列表长度： " + adList.size());
                // Every field of the head entry is read before it is removed. Because the
                // constructor keeps the caller's list by reference, the removal shrinks that list,
                // and each task moves the waterfall on by exactly one entry.
                final String id = adList.get(0).getId();
                final String unitId = adList.get(0).getSi();
                BLogger.d("UAD_FEED_LOG", "瀑布流信息流广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
                slot.setAdCount(1);
                // The position becomes a string by concatenation; for example, pos 3 gives "3".
                slot.setWf_sort("" + adList.get(0).getPos());
                slot.setWf_switch("1");
                slot.setValid_time(adList.get(0).getVt());
                slot.setCpm(adList.get(0).getCpm());
                adList.remove(0);
                // The unit id comes from the entry itself, not from the ADX lookup that loadAd
                // uses.
                slot.setUnitId(unitId);
                // An id that matches none of the branches is still removed but starts no load.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    if (slot.getSlotType() == 1) {
                        GdtAdLoader
                                .loadNativeFeedAd(slot, listener, FeedWaterfall.this, thirdPartyId);
                    } else {
                        GdtAdLoader
                                .loadFeedAd(slot, listener, FeedWaterfall.this, thirdPartyId, useBidding);
                    }
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdDownloadReporter
                            .loadFeedAd(slot, listener, FeedWaterfall.this, "", useBidding);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader
                            .loadFeedAd(slot, listener, FeedWaterfall.this, "", useBidding);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    if (slot.getSlotType() == 1) {
                        SspAdLoader.loadNativeFeedAd(slot, listener, FeedWaterfall.this, thirdPartyId, useBidding);
                    } else {
                        SspAdLoader.loadFeedAd(slot, listener, FeedWaterfall.this, thirdPartyId, useBidding);
                    }

                } else if ("noah".equals(id)) {//诺亚
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadFeedAd(slot, listener, FeedWaterfall.this, "", useBidding);
                }
            }
        });


    }

    @Override
    public void onReward(List<String> thirdPartyMap, UnionRewardVideoAd ad) {

    }
}
