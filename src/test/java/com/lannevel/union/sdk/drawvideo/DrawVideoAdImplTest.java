package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdStandIn;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdStandIn;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.AdTestBase;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.RenderCapture;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.GdtAdStandIn;
import com.qq.e.ads.nativ.AppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest extends AdTestBase {
    private final RenderCapture capture = new RenderCapture();

    private static void idleFor(long millis) {
        // Moves the looper clock by the given time and runs each task due within it, so delayed
        // steps and countdown ticks happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static final String APP_URL = "https://example.invalid/app.apk";

    /** A download ad (type 4) comes with its app's url. */
    private TTDrawFeedAd ttAd(String buttonText, int interactionType) {
        // Only type 4 gets the url; the 15 matches the "15s" that the scene-one countdown starts
        // from.
        return new TTDrawFeedAd(app, "TT title", "TT desc", buttonText, interactionType,
                interactionType == 4 ? APP_URL : null, 15, null, null);
    }

    /** A TT native draw ad loaded through the tt loader for the given scene. */
    private DrawVideoAdImpl loadTt(TTDrawFeedAd ad, int scene) {
        TTAdStandIn.ADS.book("tt-draw", ad);
        // Slot type 1 and an empty failed id send the load to tt first; the express test uses slot
        // type 0 instead.
        return (DrawVideoAdImpl) loadDraw(drawSlot(1, scene), "");
    }

    private DrawVideoAdImpl loadGdt(NativeUnifiedADData ad, int scene) {
        GdtAdStandIn.book("gdt-app", "gdt-draw", ad);
        // Passing "tt" as the failed id starts the rotation at the entry after tt, which is gdt.
        return (DrawVideoAdImpl) loadDraw(drawSlot(0, scene), "tt");
    }

    private static NativeUnifiedADData gdtAd(AppMiitInfo miit) {
        // Shared gdt data; the countdown tests rely on its 15000, which reads "13s" after two
        // seconds of play.
        return new NativeUnifiedADData("GDT title", null, true, 2, 15000, miit);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ttStandardLayoutRendersAndRunsTheDetailAnimation() {
        String viewDetail = app.getString(R.string.view_detail);
        // The button text is the view-detail string, and the rendered action label adds " >" to
        // it.
        DrawVideoAdImpl ad = loadTt(ttAd(viewDetail, 3), 0);
        ad.setInteractionListener(capture);

        // Rendering ran inside setInteractionListener, so the view is captured without idling.
        View view = capture.renderedView;
        assertSame(view, ad.getDrawView());
        assertEquals("TT title", text(view, R.id.user_nick_name));
        assertTrue(text(view, R.id.tv_desc).startsWith("TT desc"));
        assertEquals(viewDetail + " >", text(view, R.id.btn_video_ad_action));

        // Frames wait for the clock instead of moving it on, so the animation takes its own time.
        ShadowChoreographer.setPaused(true);
        // render starts the timed steps, with the action button hidden at first.
        ad.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        View detail = view.findViewById(R.id.ll_ad_detail);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.GONE, button.getVisibility());
        // Timeline: by 5.5 s the button is back and selected, while the detail row stays in place
        // and the card is hidden; 5 s later the row sits at -1000 and the card shows.
        idleFor(5500);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        assertEquals(0f, detail.getTranslationX(), 0);
        assertEquals(View.GONE, card.getVisibility());
        idleFor(5000);
        assertEquals(-1000f, detail.getTranslationX(), 0);
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    @Test
    public void ttStandardReleaseSoonAfterRenderLeavesTheDelayedStepsHarmless() {
        DrawVideoAdImpl ad = loadTt(ttAd("Go", 3), 0);
        ad.setInteractionListener(capture);
        ShadowChoreographer.setPaused(true);
        ad.render();
        idleFor(1000);
        // Close and release come 1 s in, before the steps seen at 5.5 s. Ten seconds later the
        // button must still be hidden, so release keeps the pending steps from touching the view.
        ad.drawViewHolder.iv_close.performClick();
        ad.release();
        idleFor(10000);
        View button = capture.renderedView.findViewById(R.id.btn_video_ad_action);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void ttStandardShowIsReportedAndPreloadsTheNextAdAndCloseSlidesTheCardOut() {
        DrawVideoAdImpl ad = loadTt(ttAd("Go", 3), 0);
        // A second tt ad is booked before the show, so the preload triggered by showing has
        // something to fill.
        TTAdStandIn.ADS.book("tt-draw", ttAd("Next", 3));
        ad.setInteractionListener(capture);
        // Attaching the view to the window and draining the looper lets the show callback fire.
        activity.setContentView(ad.getDrawView());
        idle();

        assertEquals(List.of("renderSuccess", "show"), capture.heard);
        assertEquals(List.of(ad.getId()), events("show"));
        assertEquals(List.of(ad.getId()), events("show_success"));
        // The booked Next ad becomes the one preloaded draw ad for slot "draw".
        assertEquals(1, AdPreloadManager.getInstance().getPreloadDrawAds("draw").size());

        ad.drawViewHolder.iv_close.performClick();
        // 400 ms covers the card's slide-out to -1000.
        idleFor(400);
        assertEquals(-1000f, ad.drawViewHolder.rl_ad_detail_card.getTranslationX(), 0);
    }

    @Test
    public void ttCustomSceneOneCountsTheVideoDown() {
        TTDrawFeedAd tt = ttAd("Go", 3);
        DrawVideoAdImpl ad = loadTt(tt, 1);
        ad.setInteractionListener(capture);
        View view = capture.renderedView;
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));

        tt.getVideoAdListener().onVideoAdStartPlay(tt);
        idle();
        assertEquals("15s", text(view, R.id.ad_video_time));
        // Countdown: 15s at start and 13s after 2 s; a 2 s pause holds it at 13s, then 2 s more of
        // play reads 10s.
        idleFor(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        tt.getVideoAdListener().onVideoAdPaused(tt);
        idleFor(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        tt.getVideoAdListener().onVideoAdContinuePlay(tt);
        idleFor(2000);
        assertEquals("10s", text(view, R.id.ad_video_time));

        ad.release();
        // After release the label stays at 10s, so no tick runs once the ad is released.
        idleFor(2000);
        assertEquals("10s", text(view, R.id.ad_video_time));
    }

    @Test
    public void ttCustomDownloadTitleAsksFirst() {
        TTDrawFeedAd tt = ttAd("Go", 4);
        // Scene 2 gives the custom layout, and type 4 puts the download label on its action.
        DrawVideoAdImpl ad = loadTt(tt, 2);
        final List<String> choices = new ArrayList<>();
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                choices.add("title" + type);
            }

            @Override
            public void onCancel() {
                choices.add("cancel");
            }

            @Override
            public void onDownload() {
                choices.add("download");
            }
        });
        ad.setInteractionListener(capture);
        View view = capture.renderedView;
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.ad_action));

        // On a download ad, a title click opens the confirm dialog, and onTitleClick hears type 4
        // first.
        view.findViewById(R.id.layoutTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Download dismisses the dialog, sends one click event and passes the choice on.
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(ad.getId()), events("click"));

        view.findViewById(R.id.layoutTitle).performClick();
        // Cancel only reaches onCancel: the capture still holds a single click, so no second click
        // is reported.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(List.of("title4", "download", "title4", "cancel"), choices);
        assertEquals(List.of("renderSuccess", "click"), capture.heard);
    }

    @Test
    public void ttCustomLandingTitleIsAClickView() {
        DrawVideoAdImpl ad = loadTt(ttAd("Go", 3), 2);
        ad.setInteractionListener(capture);
        // For type 3 the title acts as a click view: one click callback and one click event.
        capture.renderedView.findViewById(R.id.layoutTitle).performClick();

        assertEquals(List.of("renderSuccess", "click"), capture.heard);
        assertEquals(List.of(ad.getId()), events("click"));
    }

    @Test
    public void gdtSceneZeroFillsTheDetailCard() {
        // Scene 0 shows the detail card, with the app name taken from the data's AppMiitInfo.
        DrawVideoAdImpl fromAd = loadGdt(gdtAd(new AppMiitInfo("Miit app")), 0);
        fromAd.setInteractionListener(capture);
        View view = capture.renderedView;
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("Miit app", text(view, R.id.tv_app_name));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(view, R.id.tv_video_ad_action));

        DrawVideoAdImpl fromInfo = loadGdt(gdtAd(null), 0);
        // Without AppMiitInfo the name comes from AdInfo.appName at render time, so setting it
        // before the listener is enough.
        fromInfo.getAdInfo().appName = "Info app";
        RenderCapture second = new RenderCapture();
        fromInfo.setInteractionListener(second);
        assertEquals("Info app", text(second.renderedView, R.id.tv_app_name));
    }

    @Test
    public void gdtSceneOneCountdownStopsOnPauseAndResumesFromWhatWasLeft() {
        NativeUnifiedADData gdt = gdtAd(null);
        DrawVideoAdImpl ad = loadGdt(gdt, 1);
        ad.setInteractionListener(capture);
        View view = capture.renderedView;

        // Play starts from 15s: 2 s later it reads 13s, and a 3 s pause holds it there, by which
        // time one play_duration event has been sent.
        gdt.getMediaListener().onVideoStart();
        idleFor(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        gdt.getMediaListener().onVideoPause();
        idleFor(3000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        assertEquals(1, events("play_duration").size());

        // Read before resume, so the later duration can be bounded from above.
        long resumedAt = System.currentTimeMillis();
        ad.resume();
        idle();
        // resume restarts the count from what was left; after idle it has stepped down one second
        // to 12s.
        assertEquals("12s", text(view, R.id.ad_video_time));
        gdt.getMediaListener().onVideoPause();
        long sinceResume = System.currentTimeMillis() - resumedAt;
        List<Tracker.Event> durations = named("play_duration");
        assertEquals(2, durations.size());
        // The second duration must not exceed the time since resume, so it covers only the resumed
        // stretch and not the first 2 s of play.
        assertTrue(Long.parseLong(durations.get(1).params.get("duration")) <= sinceResume);
        ad.release();
    }

    @Test
    public void gdtStatusLabelsAndErrors() {
        NativeUnifiedADData gdt = gdtAd(null);
        DrawVideoAdImpl ad = loadGdt(gdt, 2);
        ad.setInteractionListener(capture);
        View view = capture.renderedView;

        // Statuses 1, 4 and 64 each pick a different action label once onADStatusChanged runs;
        // with status 4, the progress 40 appears as "40%".
        gdt.setAppStatus(1, 0);
        gdt.getNativeAdEventListener().onADStatusChanged();
        assertEquals(app.getString(R.string.draw_ad_action_open), text(view, R.id.ad_action));
        gdt.setAppStatus(4, 40);
        gdt.getNativeAdEventListener().onADStatusChanged();
        assertEquals("下载40%", text(view, R.id.ad_action));
        gdt.setAppStatus(64, 0);
        gdt.getNativeAdEventListener().onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));

        gdt.getNativeAdEventListener().onADError(new AdError(5004, "no ad"));
        // An ad error after rendering reaches onRenderFail with its code, after the earlier
        // renderSuccess.
        assertEquals(List.of("renderSuccess", "renderFail:5004"), capture.heard);
    }

    @Test
    public void ttExpressRendersLaterAndForwardsEvents() {
        View expressView = new View(app);
        TTAdStandIn.ADS.book("tt-draw", new TTNativeExpressAd(expressView, 3, null));
        DrawVideoAdImpl ad = (DrawVideoAdImpl) loadDraw(drawSlot(0, 0), "");
        ad.setInteractionListener(capture);
        // Express rendering is asynchronous: nothing is heard until the looper runs, and then the
        // express view itself is the draw view.
        assertTrue(capture.heard.isEmpty());
        idle();
        assertEquals(List.of("renderSuccess"), capture.heard);
        assertSame(expressView, ad.getDrawView());

        activity.setContentView(expressView);
        expressView.performClick();
        // Show follows attaching the view and click follows the click, and each is reported with
        // this ad's id.
        assertEquals(List.of("renderSuccess", "show", "click"), capture.heard);
        assertEquals(List.of(ad.getId()), events("show"));
        assertEquals(List.of(ad.getId()), events("click"));
    }

    @Test
    public void ksShowsWhenPlacedAtRenderAndReportsPlayErrorsAs403() {
        View ksView = new View(app);
        KsDrawAd ks = new KsDrawAd(ksView);
        KsAdStandIn.ADS.book("ks-draw", ks);
        DrawVideoAdImpl ad = (DrawVideoAdImpl) loadDraw(drawSlot(0, 0), "gdt");
        final List<Integer> videoErrors = new ArrayList<>();
        ad.setVideoListener(new VideoErrors(videoErrors));
        // The app puts the view into its activity as soon as it is rendered.
        RenderCapture placing = new RenderCapture() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                super.onRenderSuccess(view, width, height);
                activity.setContentView(view);
            }
        };
        ad.setInteractionListener(placing);
        // render is called explicitly here, and renderSuccess and show both arrive without idling.
        ad.render();

        assertSame(ksView, placing.renderedView);
        assertEquals(List.of("renderSuccess", "show"), placing.heard);
        assertEquals(List.of(ad.getId()), events("show"));
        // The size given to onRenderSuccess is the screen width in dp and the height in pixels.
        assertEquals(UIUtils.getScreenWidthDp(activity), placing.width, 0);
        assertEquals(UIUtils.getHeight(activity), placing.height, 0);

        ks.getAdInteractionListener().onVideoPlayError();
        // One play error reaches the video listener with code and extra both 403, and one error
        // event is sent.
        assertEquals(List.of(403, 403), videoErrors);
        assertEquals(1, events("error").size());
    }

    @Test
    public void adxForwardsRenderSuccessAndStartsItsVideoOnRender() {
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd("adx-1", "ADX title", 12.5, new View(app));
        // Built directly around the adx ad, skipping the waterfall, with an empty AdInfo.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(adx, new AdInfo(), drawSlot(0, 0));
        ad.setInteractionListener(capture);
        // renderSuccess is posted, so it is heard only after idle.
        idle();
        assertEquals(List.of("renderSuccess"), capture.heard);

        ad.render();
        // render posts the video start, so the video has not started until the looper runs.
        assertFalse(adx.isVideoStarted());
        idle();
        assertTrue(adx.isVideoStarted());
        // Id, title and duration come from the adx ad, not from the empty AdInfo.
        assertEquals("adx-1", ad.getId());
        assertEquals("ADX title", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);

        // Released before the posted start runs: nothing is started and nothing breaks.
        ad.render();
        ad.release();
        idle();
    }

    @Test
    public void validityAndOneInteractionListener() throws InterruptedException {
        DrawVideoAdImpl ad = loadTt(ttAd("Go", 3), 0);
        assertTrue(ad.isValid());
        // Both the real clock and the looper clock move 5 ms past the 1 ms validity, so the ad
        // expires whichever clock the check reads.
        ad.getAdInfo().validDurationMillis = 1;
        Thread.sleep(5);
        idleFor(5);
        assertFalse(ad.isValid());

        ad.setInteractionListener(capture);
        RenderCapture second = new RenderCapture();
        // The second listener is not taken: the first keeps its single renderSuccess and the
        // second hears nothing.
        ad.setInteractionListener(second);
        assertEquals(List.of("renderSuccess"), capture.heard);
        assertTrue(second.heard.isEmpty());
    }

    @Test
    public void downloadStartAndFinishAreReportedOnce() {
        TTDrawFeedAd tt = ttAd("Go", 4);
        DrawVideoAdImpl ad = loadTt(tt, 0);
        ad.setInteractionListener(capture);

        // Two progress callbacks give one download_start and two finish callbacks give one
        // download_finish; a separate download event carries the id and the ad's url.
        tt.getDownloadListener().onDownloadActive(100, 10, "app.apk", "App");
        tt.getDownloadListener().onDownloadActive(100, 50, "app.apk", "App");
        tt.getDownloadListener().onDownloadFinished(100, "app.apk", "App");
        tt.getDownloadListener().onDownloadFinished(100, "app.apk", "App");

        assertEquals(1, events("download_start").size());
        assertEquals(1, events("download_finish").size());
        assertEquals(List.of(ad.getId()), events("download"));
        assertEquals(APP_URL, named("download").get(0).params.get("url"));
    }

    /** Notes the codes of video errors. */
    private static final class VideoErrors implements UnionDrawVideoAd.VideoListener {
        private final List<Integer> codes;

        VideoErrors(List<Integer> codes) {
            this.codes = codes;
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            codes.add(errorCode);
            codes.add(extraCode);
        }

        /**
         * The remaining callbacks are ignored.
         */
        @Override
        public void onVideoLoad() {
        }

        @Override
        public void onVideoAdStartPlay() {
        }

        @Override
        public void onVideoAdPaused() {
        }

        @Override
        public void onVideoAdContinuePlay() {
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onVideoAdComplete() {
        }
    }
}
