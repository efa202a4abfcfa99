package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdStandIn;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.ssp.SspAdStandIn;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.lannevel.union.sdk.waterfall.FeedWaterfall;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;
import com.noah.sdk.NoahAdStandIn;
import com.qq.e.ads.GdtAdStandIn;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest extends AdTestBase {
    /**
     * Fresh for each test, since JUnit makes a new instance per test method.
     */
    private final List<Object> loaded = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            loaded.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            // Only the code is kept; the tests count errors rather than read messages.
            errors.add(code);
        }
    };

    private final UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
        @Override
        public void onFeedAdLoad(List<UnionFeedAd> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onError(int code, String message) {
            errors.add(code);
        }
    };

    private final UnionDrawVideoAd.UnionDrawVideoAdListener drawListener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
            loaded.addAll(ads);
        }

        @Override
        public void onError(int code, String message) {
            errors.add(code);
        }
    };

    /**
     * Leaves the scene unset, unlike drawSlot.
     */
    private static UnionAdSlot slot(String slotId, int slotType) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setSlotType(slotType);
        return slot;
    }

    private static List<So> list(So... entries) {
        // Copied into an ArrayList because the waterfalls remove entries as they go, and the
        // fixed-size list from Arrays.asList would throw on remove.
        return new ArrayList<>(Arrays.asList(entries));
    }

    /** The feed waterfall loads on the slot's pool, the answer comes on the main looper. */
    private void awaitFeed() throws InterruptedException {
        // Polls up to 200 rounds of 10 ms, about two seconds, and drains the looper each round so
        // the posted answer arrives. It stops at the first load or error, and a timeout leaves
        // both lists empty.
        for (int i = 0; i < 200 && loaded.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void splashFallsThroughToTheNextSourceUnderItsOwnAppId() {
        View view = new View(app);
        // Booked under gdt-app, so gdt fills only when it is asked under its own app id.
        GdtAdStandIn.book("gdt-app", "gdt-splash", view);
        // tt has nothing booked and fails, so the second entry, gdt, answers.
        new SplashWaterfall(slot("splash", 0), list(new So("tt", "tt-splash", 1, 0, "9"),
                new So("gdt", "gdt-splash", 2, 60000, "8"), new So("ks", "ks-splash", 3, 0, "7")), splashListener, 3000).loadNext("");
        idle();

        assertTrue(errors.isEmpty());
        UnionSplashAd ad = (UnionSplashAd) loaded.get(0);
        assertSame(view, ad.getSplashView());
        AdInfo info = ad.getAdInfo();
        // Each So field reaches AdInfo: unit id, cpm text, sort as text, validity in ms, and
        // source.
        assertEquals("gdt-splash", info.adId);
        assertEquals("8", info.cpm);
        assertEquals("2", info.wfSort);
        assertEquals(60000, info.validDurationMillis);
        assertEquals("gdt", info.source);
    }

    @Test
    public void splashReportsOneErrorWhenNoEntryFills() {
        UnionAdSlot slot = slot("splash", 0);
        // Nothing is booked, so all three entries fail in turn, and the app still hears only one
        // error.
        new SplashWaterfall(slot, list(new So("tt", "a", 1, 0, "1"), new So("noah", "b", 2, 0, "1"),
                new So("ssp", "c", 3, 0, "1")), splashListener, 3000).loadNext("");
        idle();

        assertTrue(loaded.isEmpty());
        assertEquals(1, errors.size());
        // The last entry tried, ssp, was asked for under the ssp app id.
        assertEquals("ssp-app", slot.getAppId());
    }

    @Test
    public void splashFallbackLoadReportsItsErrorAndLeavesTheList() {
        List<So> entries = list(new So("tt", "a", 1, 0, "1"));
        // Calls loadAd directly with gdt under the "__sdk__" prefix; the test expects one error
        // and the tt entry still in the list.
        new SplashWaterfall(slot("draw", 0), entries, splashListener, 3000).loadAd("__sdk__gdt", "");
        idle();

        assertEquals(1, errors.size());
        assertEquals(1, entries.size());
    }

    @Test
    public void unknownEntryIsConsumedAndLoadsNothing() {
        TTAdStandIn.ADS.book("tt-splash", new View(app));
        List<So> entries = list(new So("other", "tt-splash", 1, 0, "1"), new So("tt", "tt-splash", 2, 0, "1"));
        new SplashWaterfall(slot("splash", 0), entries, splashListener, 3000).loadNext("");
        idle();

        // One entry is removed, nothing is loaded and no error is reported: the unknown source
        // ends this call quietly even though tt was booked.
        assertEquals(1, entries.size());
        assertTrue(loaded.isEmpty());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void feedFallsThroughOnTheSlotPool() throws InterruptedException {
        View view = new View(app);
        NoahAdStandIn.ADS.book("noah-feed", view);
        // ks has nothing booked, so noah's booking fills.
        new FeedWaterfall(slot("feed", 0), list(new So("ks", "ks-feed", 1, 0, "3"), new So("noah", "noah-feed", 2, 0, "2")),
                feedListener).loadNext("");
        awaitFeed();

        UnionFeedAd ad = (UnionFeedAd) loaded.get(0);
        assertSame(view, ad.getFeedView());
        assertEquals("noah-feed", ad.getAdInfo().adId);
        // wfSort is "2", the noah entry's sort, which shows the first entry was passed over.
        assertEquals("2", ad.getAdInfo().wfSort);
    }

    @Test
    public void nativeFeedSlotReachesTheNativeLoaders() throws InterruptedException {
        SspAdStandIn.ADS.book("ssp-feed", new View(app));
        GdtAdStandIn.book("gdt-app", "gdt-feed", new NativeUnifiedADData("Native title", null, false, 1, 0, null));
        // With slot type 1, the booked ssp view does not fill but the gdt native data does, so the
        // ad has no feed view and takes its title and source from that data.
        new FeedWaterfall(slot("feed", 1), list(new So("ssp", "ssp-feed", 1, 0, "3"), new So("gdt", "gdt-feed", 2, 0, "2")),
                feedListener).loadNext("");
        awaitFeed();

        UnionFeedAd ad = (UnionFeedAd) loaded.get(0);
        assertNull(ad.getFeedView());
        assertEquals("Native title", ad.getAdInfo().title);
        assertEquals("gdt", ad.getAdInfo().source);
    }

    @Test
    public void drawRotatesFromTtToGdtWithTheSlotScene() {
        // Only gdt is booked, so the tt entry, first in the base setting, fails and gdt fills.
        GdtAdStandIn.book("gdt-app", "gdt-draw", new NativeUnifiedADData("Draw", null, false, 2, 15000, null));
        UnionAdSlot slot = drawSlot(0, 1);
        new DrawVideoWaterfall(slot, drawListener).loadNext("");
        idle();

        DrawVideoAdImpl ad = (DrawVideoAdImpl) loaded.get(0);
        assertEquals("gdt", ad.getSource());
        // The data's 15000 comes back as a duration of 15.0.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        // Scene 1 shows the reward text.
        ad.setInteractionListener(new RenderCapture());
        // The listener set above triggered the render, so the description can be read at once.
        TextView desc = ad.getDrawView().findViewById(R.id.tv_ad_desc);
        assertEquals(app.getString(R.string.ad_draw_reward_desc), desc.getText().toString());
    }

    @Test
    public void twoDrawLoadsOnOneSlotKeepTheUnitIdEachAskedUnder() {
        TTAdStandIn.ADS.book("tt-draw", new TTNativeExpressAd(new View(app), 3, null));
        GdtAdStandIn.book("gdt-app", "gdt-draw", new NativeUnifiedADData("Draw", null, false, 2, 15000, null));
        UnionAdSlot slot = drawSlot(0, 0);
        // Both loads start before the looper runs, so they overlap on one slot object; the second
        // skips tt and gets gdt.
        new DrawVideoWaterfall(slot, drawListener).loadNext("");
        new DrawVideoWaterfall(slot, drawListener).loadNext("tt");
        idle();

        assertEquals(2, loaded.size());
        for (Object ad : loaded) {
            DrawVideoAdImpl draw = (DrawVideoAdImpl) ad;
            // Each ad must carry its own source's unit id, so neither load took the other's.
            assertEquals(draw.getSource() + "-draw", draw.getAdInfo().adId);
        }
    }

    @Test
    public void drawReportsOneErrorAfterTheSecondAttempt() {
        // Nothing is booked for tt, gdt or ks, yet the app gets a single error, not one per
        // source.
        new DrawVideoWaterfall(drawSlot(0, 0), drawListener).loadNext("");
        idle();

        assertTrue(loaded.isEmpty());
        assertEquals(1, errors.size());
    }
}
