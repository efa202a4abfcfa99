/*
 * Loads draw-video ads for one slot by picking a network from an SDK id, writing that network's
 * unit id (and, for gdt, the app id) onto the shared slot, and handing the slot, this waterfall
 * and the listener to the matching loader. loadNext moves through a fixed tt, gdt, ks rotation
 * based on the last network tried and counts its calls, so isReady turns true from the second call
 * on. The other callbacks do nothing, and onError always returns false.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadReporter;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;

import java.util.List;

public final class DrawVideoWaterfall implements AdWaterfallListener {
    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    private int attemptCount;
    private boolean ready;

    public DrawVideoWaterfall(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadAd(final String sdkId, final String thirdPartyId) {
        // Without a slot or a listener there is nothing to load into or report to, so the call is
        // dropped silently.
        if (slot == null || listener == null) {
            return;
        }
        if ("__sdk__gdt".equals(sdkId)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader
                    .loadDrawVideoAd(slot, this, listener, thirdPartyId, false);
        } else if ("__sdk__ks".equals(sdkId)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader
                    .loadDrawVideoAd(slot, this, listener, thirdPartyId, false);
        } else {
            // Any other id, including the "__sdk__tt" that loadNext passes, falls through to the
            // tt unit.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter
                    .loadDrawVideoAd(slot, this, listener, thirdPartyId, false);
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReward(List<String> thirdPartyMap, UnionRewardVideoAd ad) {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadNext(String thirdPartyId) {
        attemptCount++;
        // ready latches: once the count reaches 2 it stays true, because the count is never reset.
        if (attemptCount >= 2) {
            ready = true;
        }

        // Rotate tt -> gdt -> ks -> tt
        String sdkId = "__sdk__tt";
        if ("tt".equalsIgnoreCase(thirdPartyId)) {
            sdkId = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(thirdPartyId)) {
            sdkId = "__sdk__ks";
        }
        loadAd(sdkId, thirdPartyId);
    }

    @Override
    public boolean onError(int code, String errorMsg) {
        return false;
    }
}
