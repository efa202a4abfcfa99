/*
 * Runs a serial splash-ad waterfall over a server-supplied list of network entries for one slot,
 * passing the timeout and fallback flag to each loader. loadNext consumes the head entry on the
 * calling thread, copying its sort position, valid time and cpm onto the shared slot. It then
 * posts the actual load, with this waterfall attached, to the main looper. loadAd is the direct
 * path: it picks gdt, ks or tt by SDK id and uses the ADX unit id lookup. isReady is true once the
 * list is empty or the slot or listener is missing.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdDownloadReporter;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;

import java.util.List;

public final class SplashWaterfall implements AdWaterfallListener {
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    boolean allowFallback;
    long timeout;
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler mainHandler;

    @Override
    public void loadAd(final String sdkId, final String thirdPartyId) {
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdkId + " 补余");
        // Resets the shared slot to a single ad before any fallback load.
        slot.setAdCount(1);
        // Fallback loads are not chained back into this waterfall
        if ("__sdk__gdt".equals(sdkId)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader
                    .loadSplashAd(slot, listener, null, thirdPartyId, timeout, allowFallback);
        } else if ("__sdk__ks".equals(sdkId)) {
            // Only the gdt branch sets an app id here, and the ks loader takes no timeout.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader
                    .loadSplashAd(slot, listener, null, thirdPartyId, allowFallback);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter
                    .loadSplashAd(slot, listener, null, thirdPartyId, timeout, allowFallback);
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
        // loadNext removes the head synchronously, so this turns true as soon as the last entry
        // has been taken, before its posted load has run.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        // Fallback is always allowed, and the flag never changes after construction.
        this.allowFallback = true;
        this.timeout = timeout;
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
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        final String id = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余"+" unitId="+unitId);
        slot.setAdCount(1);
        slot.setWf_sort(""+adList.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        // Every field is read before removal. The removal also shrinks the caller's list, which
        // the constructor keeps by reference.
        adList.remove(0);

        // Recreates the handler if it is null, so the post below cannot hit a null reference.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Loading is posted to the main looper, so the unit id is written onto the slot only when
        // the task runs, not when loadNext returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes from the entry rather than from the ADX lookup. An id that
                // matches none of the branches starts no load.
                slot.setUnitId(unitId);
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader
                            .loadSplashAd(slot, listener, SplashWaterfall.this, thirdPartyId, timeout, allowFallback);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdDownloadReporter.loadSplashAd(slot, listener, SplashWaterfall.this, thirdPartyId, timeout, allowFallback);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, thirdPartyId, allowFallback);
                } else if ("noah".equals(id)) {//诺亚
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, thirdPartyId, timeout, allowFallback);
                }else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(slot, listener, SplashWaterfall.this, thirdPartyId, timeout, allowFallback);
                }
            }
        });


    }

    @Override
    public void onReward(List<String> thirdPartyMap, UnionRewardVideoAd ad) {

    }
}
