/*
 * Runs the library end to end under Robolectric. It first initialises the library with an app id
 * per source and registers an ad setting for home_draw. It then books ads under the units it will
 * ask for and drives a splash, a feed and a draw waterfall in turn. Answers reach the listeners
 * through the main looper, so the test idles it after each load and polls for the feed. Init and
 * the setting come before any load, and bookings come before the loads meant to find them.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdStandIn;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.ssp.SspAdStandIn;
import com.lannevel.adx.sdk.ssp.SspNativeAd;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.lannevel.union.sdk.waterfall.FeedWaterfall;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;
import com.qq.e.ads.GdtAdStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's part, run by `mvn test -Dtest=UnionAdExample`: init, one slot's ad setting, ads booked
 * in the stand-ins, then a splash, feed ads and a draw ad through the library's waterfalls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionAdExample {
    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001");
        appIds.put("gdt", "1101");
        appIds.put("ks", "6001");
        appIds.put("noah", "7001");
        appIds.put("ssp", "8001");
        // Must come first: it stores the application context and app ids and initialises AdTool,
        // whose adx manager receives the setting below.
        AdUnionTool.getAdTool().init(app, appIds);

        AdSetting setting = new AdSetting();
        AdSetting.Data.As drawSlot = new AdSetting.Data.As("home_draw");
        drawSlot.wf.so.add(new So("tt", "tt_draw_01", 1, 0, "12.0"));
        drawSlot.wf.so.add(new So("gdt", "gdt_draw_01", 2, 0, "10.0"));
        setting.data.as.add(drawSlot);
        AdTool.getAdTool().getAdxManager().setAdSetting(setting);

        // Booked under 1101, the gdt app id given to init, because GdtAdLoader asks under the
        // slot's app id as well as its unit id.
        GdtAdStandIn.book("1101", "gdt_splash_01", new View(app));
        SspAdStandIn.ADS.book("ssp_feed_01", new SspNativeAd("Spring sale", null));
        // Two tt draw ads under one unit; the draw callback below uses only the first ad of the
        // list it gets.
        for (String title : new String[]{"Racing game", "Puzzle game"}) {
            TTAdStandIn.ADS.book("tt_draw_01", new TTDrawFeedAd(app, title, "Play now", "Download", 4,
                    "https://example.invalid/game.apk", 15, null, null));
        }

        UnionAdSlot splashSlot = new UnionAdSlot();
        splashSlot.setSlotId("home_splash");
        // Of these two sources only gdt_splash_01 has an ad booked; a failed ks load goes to the
        // waterfall's next source, not to onError, while one is left.
        new SplashWaterfall(splashSlot, new ArrayList<>(Arrays.asList(new So("ks", "ks_splash_01", 1, 0, "9.0"),
                new So("gdt", "gdt_splash_01", 2, 0, "8.0"))), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                System.out.println("splash: " + ad.getAdInfo().source + " " + ad.getAdInfo().adId);
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("splash error: " + code + " " + message);
            }
        }, 3000).loadNext("");
        // Runs the posted callbacks now, so the splash result prints before the feed load starts.
        idle();

        UnionAdSlot feedSlot = new UnionAdSlot();
        feedSlot.setSlotId("home_feed");
        // The ssp_feed_01 booking is an SspNativeAd, the type SspAdLoader.loadNativeFeedAd asks
        // for.
        feedSlot.setSlotType(1);
        // Either callback makes this list non-empty, which ends the wait below.
        final List<String> feed = new ArrayList<>();
        new FeedWaterfall(feedSlot, new ArrayList<>(Arrays.asList(new So("ssp", "ssp_feed_01", 1, 0, "5.0"))),
                new UnionFeedAd.UnionFeedAdListener() {
                    @Override
                    public void onFeedAdLoad(List<UnionFeedAd> ads) {
                        for (UnionFeedAd ad : ads) {
                            feed.add(ad.getAdInfo().title);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        feed.add("error " + code);
                    }
                }).loadNext("");
        // The feed waterfall loads on the slot's own thread; the answer comes on the main looper.
        for (int i = 0; i < 200 && feed.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // If nothing came within 200 rounds of about 10 ms, roughly two seconds, this prints an
        // empty list.
        System.out.println("feed: " + feed);

        // setup() takes the activity through create, start and resume, so onRenderSuccess can make
        // the draw view its content.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId("home_draw");
        slot.setSlotType(1);
        // Given only the slot and the listener; in this document home_draw's tt and gdt units are
        // named only in the ad setting above.
        new DrawVideoWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                UnionDrawVideoAd ad = ads.get(0);
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        System.out.println("draw shown");
                    }

                    @Override
                    public void onAdClick(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        activity.setContentView(view);
                    }
                });
                ad.render();
                System.out.println("draw: " + ad.getTitle() + " from " + ad.getSource());
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("draw error: " + code + " " + message);
            }
        }).loadNext("");
        idle();

        for (Tracker.Event event : Tracker.getEvents()) {
            System.out.println("reported: " + event.name + " " + event.params.get("title"));
        }
        // getPreloadDrawAds removes what it returns, so a second call for home_draw would get an
        // empty list.
        for (UnionDrawVideoAd ad : AdPreloadManager.getInstance().getPreloadDrawAds("home_draw")) {
            System.out.println("preloaded: " + ad.getTitle() + " from " + ad.getSource());
        }
    }

    /**
     * Runs every task due on Robolectric's main looper, where the loaders' answers are posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
