/*
 * Base for the Robolectric tests. Before each test it resets static ad state, initialises the
 * union tool and the adx setting, and builds an activity. Its helpers drain the main looper, build
 * draw slots, load one draw ad through a waterfall, and filter tracker events by name.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdStandIn;
import com.kwad.sdk.api.KsAdStandIn;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.ssp.SspAdStandIn;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.noah.sdk.NoahAdStandIn;
import com.qq.e.ads.GdtAdStandIn;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's part: init with an app id per source, an ad setting for slot "draw", a resumed activity. */
public abstract class AdTestBase {
    protected Application app;
    protected Activity activity;

    @Before
    public void initLibrary() {
        TTAdStandIn.ADS.clear();
        GdtAdStandIn.clear();
        KsAdStandIn.ADS.clear();
        NoahAdStandIn.ADS.clear();
        SspAdStandIn.ADS.clear();
        Tracker.clear();
        app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        for (String source : new String[]{"tt", "gdt", "ks", "noah", "ssp"}) {
            // Gives ids such as "gdt-app", which gdt bookings in the tests must match.
            appIds.put(source, source + "-app");
        }
        AdUnionTool.getAdTool().init(app, appIds);
        AdSetting setting = new AdSetting();
        AdSetting.Data.As draw = new AdSetting.Data.As("draw");
        for (String source : new String[]{"tt", "gdt", "ks"}) {
            // Unit ids follow "<source>-draw", all with sort 1, validity 0 and cpm "1.5"; the
            // tests book their ads under these ids.
            draw.wf.so.add(new AdSetting.Data.As.Wf.So(source, source + "-draw", 1, 0, "1.5"));
        }
        setting.data.as.add(draw);
        AdTool.getAdTool().getAdxManager().setAdSetting(setting);
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static UnionAdSlot drawSlot(int slotType, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId("draw");
        slot.setSlotType(slotType);
        slot.setScene(scene);
        return slot;
    }

    /** Loads a draw ad the way the app does, from the source after failedId in the rotation. */
    protected static UnionDrawVideoAd loadDraw(UnionAdSlot slot, String failedId) {
        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        // The waterfall itself is not kept; only the listener's list holds the result.
        new DrawVideoWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onError(int code, String message) {
            }
        }).loadNext(failedId);
        idle();
        // If no source fills, the list stays empty and get(0) throws, which fails the calling
        // test.
        return loaded.get(0);
    }

    protected static List<Tracker.Event> named(String name) {
        List<Tracker.Event> found = new ArrayList<>();
        for (Tracker.Event event : Tracker.getEvents()) {
            if (event.name.equals(name)) {
                found.add(event);
            }
        }
        return found;
    }

    protected static List<String> events(String name) {
        List<String> ids = new ArrayList<>();
        for (Tracker.Event event : named(name)) {
            // Events with no id parameter, such as error reports, add null.
            ids.add(event.params.get("id"));
        }
        return ids;
    }
}
