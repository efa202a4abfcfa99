/*
 * Keeps draw ads loaded ahead of time, per slot id, in one process-wide instance. preloadDrawAdWf
 * starts a draw waterfall for the slot and appends every ad it delivers to that slot's list.
 * getPreloadDrawAds takes the whole list out. Both lock the map, so a delivery and a take never
 * interleave.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the next draw ad of a slot while the current one shows, and keeps it for the slot id.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager instance = new AdPreloadManager();
    private final Map<String, List<UnionDrawVideoAd>> drawAds = new HashMap<>();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawVideoWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                synchronized (drawAds) {
                    // The first delivery for a slot id creates its list and later ones append, so
                    // two preloads before a take yield both loads' ads.
                    List<UnionDrawVideoAd> kept = drawAds.get(slot.getSlotId());
                    if (kept == null) {
                        kept = new ArrayList<>();
                        drawAds.put(slot.getSlotId(), kept);
                    }
                    kept.addAll(ads);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed preload is only logged; nothing is kept and no caller is told.
                BLogger.d("UAD_LOG", "draw预加载失败 " + slot.getSlotId() + " " + code + ":" + message);
            }
        }).loadNext("");
    }

    /** Hands out the ads kept for the slot id, and keeps them no longer. */
    public List<UnionDrawVideoAd> getPreloadDrawAds(String slotId) {
        synchronized (drawAds) {
            // Removing the entry hands the list to the caller; later calls get a new empty list
            // until another preload delivers.
            List<UnionDrawVideoAd> kept = drawAds.remove(slotId);
            return kept == null ? new ArrayList<UnionDrawVideoAd>() : kept;
        }
    }
}
