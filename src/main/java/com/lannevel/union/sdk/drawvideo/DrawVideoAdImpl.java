/*
 * Wraps one draw-style video ad from one of five SDK ad types behind the UnionDrawVideoAd
 * interface. Each method picks its behaviour from the adSource label and from whichever ad field
 * is non-null. setInteractionListener does the main work: it builds or requests the ad view,
 * routes SDK show, click, video and download callbacks to the caller's listeners and to
 * AdEventReporter, and reports render success. render() is called afterwards to start ADX playback
 * or to replay the detail animation of the standard TT layout. Scene 1 ads show a per-second
 * countdown held in the static videoTimer and videoRemainMillis, which pause and resume rebuild.
 * release() cancels timers and drops references.
 */
package com.lannevel.union.sdk.drawvideo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Static, so one countdown is shared by every instance. Starting a countdown in any ad cancels
     * whatever timer was running, even one started by another ad, and release() on any instance
     * also cancels it.
     */
    static CountDownTimer videoTimer;
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Holder for the standard TT layout. The delayed runnables and animation callbacks check it
     * for null to find out whether release() has already run.
     */
    DrawVideoAdViewHolder drawViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Set once in each constructor. getCacheTime and isValid both measure the ad's age from this
     * value.
     */
    private long createTime;
    /**
     * Wall-clock start of the current playback stretch. Start and resume set it; pause reports the
     * time elapsed since then and resets it to 0. Example: start at t=10000 and pause at t=17500
     * reports 7500 ms.
     */
    long playStartTime;
    /**
     * One of "tt", "ks", "adx" or "gdt", fixed by the constructor. Every dispatching method
     * compares it ignoring case and also checks the matching ad field, because both TT ad types
     * share the "tt" label.
     */
    private String adSource;
    /**
     * View built for the TT draw feed and GDT paths. It stays null until setInteractionListener
     * builds it, so getDrawView returns null for those sources before that call.
     */
    private View drawView;
    private Animator detailAnimator;
    /**
     * Shared metadata. Every AdEventReporter call receives it, and the duration, validity and text
     * getters read it; callbacks read the field when they fire, so setAdInfo affects later events.
     */
    AdInfo adInfo;
    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    /**
     * Passed to AdPreloadManager on each show event so the next draw ad for the same slot can be
     * preloaded.
     */
    UnionAdSlot adSlot;
    /**
     * Countdown remainder in ms. Scene 1 playback start sets it to adInfo.videoDuration, and each
     * tick lowers it by 1000; resume builds a fresh timer from it. Example: 15000 at start, five
     * ticks, and a pause leaves 10000, so resume counts down from 10000.
     */
    long videoRemainMillis;
    /**
     * Display mode read by the builders. 1 shows the countdown and the reward text; 3 hides the
     * info container and slides it in after exposure; for GDT, 0 shows the detail card. TT express
     * and ADX keep the default 0.
     */
    int scene;

    /**
     * Each constructor stores one SDK ad object, so only one of the five ad fields is non-null per
     * instance, and each records createTime.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "tt";
        ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
        // Only this constructor reads scene from the slot. setInteractionListener uses it to
        // choose between the scene layout and the standard TT layout.
        scene = slot.getScene();
    }

    /**
     * scene is not assigned here and keeps its default 0; the express path never reads it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "tt";
        ttExpressAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    /**
     * KS and GDT receive scene as an argument instead of from slot.getScene().
     */
    public DrawVideoAdImpl(KsDrawAd ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        adSource = "ks";
        ksDrawAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot slot) {
        adSource = "adx";
        adxDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        adSlot = slot;
    }

    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        adSource = "gdt";
        gdtAdData = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        adSlot = slot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before the int cast so the
     * result rounds to nearest. Example: 28 dp at density 2.625 is 73.5, plus 0.5 is 74.0, which
     * gives 74.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds the GDT view. It inflates the GDT layout into gdtViewHolder, fills text by scene,
     * binds click and creative views, attaches a media view for pattern type 2, and hooks
     * exposure, status, error and click events. It returns null only when ad is null; exceptions
     * inside the binding try block are swallowed and the view is still returned.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // The scene checks stack up. Scene 3 hides the info container here and the exposure
            // callback slides it in later; scene 1 forces it visible; scene 0 hides it again
            // further down in favour of the detail card.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The countdown label is shown only when a duration is known, because the scene 1
                // timer starts only when videoDuration is greater than 0.
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                // Scene 1 replaces the ad description with the fixed reward text; every other
                // scene shows the ad title there.
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }

            // The SDK receives clickViews as click targets and creativeViews as creative targets.
            // Both lists are filled per scene before bindAdToView reads them.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // The app name prefers the SDK's MIIT info and falls back to adInfo.appName when
                // that name is missing or empty. It stays empty when both are absent.
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                // The label depends only on isAppAd() here; onADStatusChanged later overwrites it
                // with the download state.
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // The close button only hides the detail card; the GDT path has no slide-out
                // animation for it.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the icon URL into the shared adInfo, which the download confirmation
                // dialog below receives.
                if (adInfo != null) {
                    adInfo.iconUrl = ad.getIconUrl();
                }
                if (ad.isAppAd()) {
                    // For app ads the title is not registered with the SDK. A tap asks for
                    // confirmation instead, and only the Download choice reaches the SDK, by
                    // clicking layoutAction, which is in clickViews.
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);

                            // onTitleClick fires before the dialog is shown, and it fires even
                            // when the activity check below prevents the dialog from showing.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            // The dialog is shown only while a current activity exists and is
                            // neither destroyed nor finishing, because showing a dialog on a
                            // window that is going away throws.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    // Non-app ads register the title as a creative view, so a tap on it goes
                    // straight to the SDK with no dialog.
                    creativeViews.add(gdtViewHolder.layoutTitle);
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }

            // If this call or any earlier step in the try throws, the exception is ignored and the
            // view is returned without SDK bindings.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception e) {

        }

        // 绑定VideoView
        if (ad.getAdPatternType() == 2) {
            // Media binding runs only when getAdPatternType() returns 2. The options passed are
            // autoplay policy 1, sound on in the feed, muted on the detail page, and no progress
            // bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    // playStartTime is set on every start, whatever the scene; only the countdown
                    // below is limited to scene 1.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Before building a new countdown, any running timer is cancelled and dropped.
                    // Because videoTimer is static, this also stops a timer that another instance
                    // started.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        // The cast turns the duration into the long milliseconds that
                        // CountDownTimer expects; videoDuration is treated as milliseconds here.
                        videoRemainMillis = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // A 1000 ms interval updates the label once per second.
                        videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // videoRemainMillis drops by a fixed 1000 per tick rather than
                                    // copying millisUntilFinished. That value is what a later
                                    // resume restarts from.
                                    videoRemainMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        // Integer division truncates. Example: 9400 ms left
                                        // shows "9s".
                                        gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the time since the last start or resume. If pause arrives while
                    // playStartTime is already 0, the reported value is the full current time in
                    // milliseconds.
                    AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Pause cancels the timer but keeps the object. Resume cancels it again and
                    // replaces it, and the remainder survives in videoRemainMillis.
                    if (videoTimer != null) {
                        videoTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (videoTimer != null) {
                        videoTimer.cancel();
                        videoTimer = null;
                    }
                    // Resume checks neither scene nor videoDuration: any positive remainder
                    // restarts the countdown. Only the scene 1 start path ever sets a positive
                    // remainder.
                    if (videoRemainMillis > 0) {
                        videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    videoRemainMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion forces the label to "0s", because the timer's own onFinish does
                    // nothing.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The listener receives the GDT error code in both arguments. The report
                        // joins code and message as "code:msg" under the "gdt" label.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportError(adInfo.adId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        // The loaded duration argument is not used; only the load event is
                        // forwarded.
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // The event listener is attached outside the try, so it is set even when the bindings
        // above failed.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                // Exposure reports show and show success, then asks AdPreloadManager to preload
                // the next draw ad for the same slot.
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportShowSuccess(adInfo);
                // 预加载
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout targetLayout = null;
                if (gdtViewHolder != null) {
                    targetLayout = gdtViewHolder.adInfoContainer;
                }
                if (targetLayout != null) {
                    try {
                        // In scene 3 the hidden container is posted 3000 ms later, and
                        // SlideInRunnable waits a further 500 ms, so it appears about 3.5 s after
                        // exposure.
                        if (scene == 3) {
                            targetLayout.postDelayed(new SlideInRunnable(targetLayout), 3000);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads always show the landing label. App ads map the SDK app status
                    // code to both action labels: ad_action for the title bar and
                    // tv_video_ad_action for the detail card. Codes 0 and 32 both show the
                    // download label, and unknown codes fall back to the landing label.
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (ad.getAppStatus()) {
                        case 0:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            // Status 4 shows the progress percent. Example: getProgress() of 37
                            // gives "下载37%".
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    // Errors reach the listener as render failures with a null view. Such an error
                    // can arrive after the synchronous onRenderSuccess from
                    // setInteractionListener.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    // GDT clicks pass a null view and type 0 to the listener, then report the
                    // click.
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }
        });
        return view;
    }

    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as a string; integer division truncates. Example: 125900 ms gives
        // "125".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // The CPM is passed through unchanged as a string, with "0" when no AdInfo is set.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // TT draw feed and GDT return the view that setInteractionListener built. TT express and
        // KS ask the SDK on each call, KS with the current activity. A source with no matching ad
        // returns null.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // Only ADX asks its SDK for the id. Every other source reads adInfo.id, and the result is
        // "" when nothing matches or adInfo is null.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 marks a missing AdInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        // Returns the constructor's source label; source() reads adInfo.source instead.
        return adSource;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // Returns seconds. ADX returns its duration as given; the other sources divide
        // adInfo.videoDuration by 1000d, so 15000 becomes 15.0. The result is 0 when nothing
        // matches.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        return 0d;
    }

    @Override
    public String getWfSort() {
        // An empty string when no AdInfo is set.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    // 判断素材是否可用
    @Override
    public boolean isValid() {
        // The default lifetime is 1200000 ms, which is 20 minutes; a positive
        // adInfo.validDurationMillis replaces it. Example: with the default, an ad created 19
        // minutes ago is valid and one created 21 minutes ago is not.
        long validMillis = 1200000L;
        if (adInfo != null && adInfo.validDurationMillis > 0) {
            validMillis = adInfo.validDurationMillis;
        }
        return (System.currentTimeMillis() - createTime) < validMillis;
    }

    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        // drawViewHolder is already null at this point, so the onAnimationEnd that Animator fires
        // on cancel returns early instead of revealing the card.
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancelling the static timer stops the countdown whichever instance started it.
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // Playback starts on the main thread. The null check inside the runnable is needed
            // because release() may clear adxDrawAd before the runnable runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (adxDrawAd != null) {
                        adxDrawAd.startVideo();
                    }
                }
            });
            return;
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Uses drawViewHolder, which setInteractionListener creates for these scenes, so
            // render must follow setInteractionListener. Each call resets the views and replays
            // the animation from the start.
            if (scene != 1 && scene != 2 && scene != 3) {
                // Cancels the previous animator so repeated render calls do not leave two
                // animators running on the same view. Its end callback still runs on cancel and
                // may show the card, but the lines below hide it again.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // 设置动画
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                // Parks the card off to the left so the later translationX(0) animation slides it
                // into place.
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);

                // The animator resource drives ll_ad_detail. When it ends, the card becomes
                // visible and slides to 0 over 300 ms.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // A no-argument Handler binds to the calling thread's looper. The action
                        // button appears 3000 ms after the animation starts and is marked selected
                        // at 5000 ms, unless release() has cleared the holder by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder == null) {
                                    return;
                                }
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder == null) {
                                    return;
                                }
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Returns early once release() has run.
                        if (drawViewHolder == null) {
                            return;
                        }
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void resume() {
        // Only the GDT ad is resumed; other sources ignore this call.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo ad) {
        adInfo = ad;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        // Receives the title-click, download and cancel events from the download confirmation
        // dialog in the GDT and TT scene layouts.
        customItemClickListener = listener;
    }

    /**
     * Builds the view for the current source and reports the result. TT draw feed and GDT report
     * onRenderSuccess synchronously with 0x0 sizes. TT express reports later, after render(). ADX
     * forwards only render success. KS reports success after its callbacks are attached.
     */
    @Override
    public void setInteractionListener(InteractionListener listener) {
        // Only the first listener is accepted. Later calls return at once, so the views and SDK
        // callbacks are built a single time per instance.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        // The ADX listener is attached before adxDrawAd.render() so the success callback has a
        // receiver. ADX events are not sent to AdEventReporter here, and success goes to the
        // listener argument.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
            return;
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Scenes 1, 2 and 3 use the TT scene layout with its countdown and info container. Any
            // other scene falls through to the standard layout below.
            if (scene == 1 || scene == 2 || scene == 3) {
                View view = null;
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The cover image loads only when the SDK provides a cover URL.
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 is treated as the download case throughout this class. It
                    // selects the download label, the confirmation dialog on title tap, and the
                    // download listener.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if (scene == 1) {
                        // 打赏视频广告、显示剩余时间、文案
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }

                    List<View> clickViews = new ArrayList<>();
                    // The container and layoutAction are always click views, and the title is
                    // added for non-download ads. No creative views are registered on this path.
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        // The ad is captured in a final local so the click handler can still read
                        // the interaction type after release() nulls the field.
                        final TTDrawFeedAd titleAd = ttDrawFeedAd;
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // Download from the dialog clicks the registered
                                        // layoutAction, so the SDK starts the download the same
                                        // way as a direct tap.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);

                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(titleAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        clickViews.add(ttViewHolder.layoutTitle);
                    }

                    clickViews.add(ttViewHolder.layoutAction);

                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            // Show handling matches the GDT exposure: report show and show
                            // success, preload the next draw ad for the slot, and in scene 3 slide
                            // the info container in after 3000 + 500 ms.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportShowSuccess(adInfo);
                            // 预加载
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                            RelativeLayout targetLayout = null;
                            if (ttViewHolder != null) {
                                targetLayout = ttViewHolder.adInfoContainer;
                            }
                            if (targetLayout != null) {
                                try {
                                    if (scene == 3) {
                                        targetLayout.postDelayed(new SlideInRunnable(targetLayout), 3000);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Video errors are reported under the "tt" label with the detail
                            // string "errorCode:extraCode".
                            AdEventReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // This countdown works the same way as the GDT one; the ticks write to
                            // ttViewHolder's label instead.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (videoTimer != null) {
                                    videoTimer.cancel();
                                    videoTimer = null;
                                }
                                videoRemainMillis = (long) adInfo.videoDuration;
                                videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            videoRemainMillis -= 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                videoTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // As on the other paths, pause reports the elapsed play time and then
                            // resets playStartTime to 0 before stopping the countdown.
                            AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (videoTimer != null) {
                                videoTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            if (videoTimer != null) {
                                videoTimer.cancel();
                                videoTimer = null;
                            }
                            // As in the GDT resume, the countdown goes on from what the pause left.
                            // Only the scene 1 start branch sets a positive remainder.
                            if (videoRemainMillis > 0) {
                                videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            videoRemainMillis -= 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                videoTimer.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        // 下载
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // These flags belong to each listener instance, so start and finish
                            // are each reported at most once, however often the SDK repeats the
                            // callbacks.
                            private boolean downloadActive = false;
                            private boolean downloadFinished = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // 下载完成
                                if (!downloadFinished) {
                                    // On the first completion, the finish event goes to
                                    // AdEventReporter, and the download URL from adInfo goes to
                                    // AdDownloadReporter.
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdDownloadReporter.reportDownload(adInfo.downloadUrl, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }
                        });
                    }
                    // The SDK's video view replaces whatever video_layout held, so the layout
                    // contains only the player.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);
                }
                // drawView is set before the callback, so getDrawView already returns it inside
                // onRenderSuccess.
                drawView = view;
                interactionListener.onRenderSuccess(drawView, 0f, 0f);
                return;
            }
            // 竖版视频广告的标准view
            View view = null;
            // The standard layout shows head and app icons, the title in two places, a description
            // with an inline ad logo, a progress bar, a detail card with a close button, and
            // action buttons.
            if (ttDrawFeedAd != null) {
                /**-----渲染自定义view开始-----**/
                final Context context = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                drawViewHolder = new DrawVideoAdViewHolder(view);
                drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                View adView = ttDrawFeedAd.getAdView();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                // Falls back to the SDK's ad logo bitmap for both icons when there is no icon URL.
                if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                } else {
                    drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }
                if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                }
                drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                // The logo is given fixed 28x16 dp bounds because ImageSpan draws the drawable at
                // its bounds.
                final Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                ImageSpan span = new ImageSpan(drawable);
                // The span covers indices 1 to 3, the letters "ad", so the logo is drawn in their
                // place and the leading space separates it from the description.
                SpannableString spannableString = new SpannableString(" ad");
                spannableString.setSpan(span, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                drawViewHolder.tv_desc.append(spannableString);
                drawViewHolder.video_layout.removeAllViews();
                drawViewHolder.video_layout.addView(adView);
                // 获取视频播放的总时长
                int totalVideoTime = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                drawViewHolder.pb_ad.setMax(totalVideoTime);
                drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // animate() returns the view's single ViewPropertyAnimator, so this
                        // listener stays attached to later animations of the card, including the
                        // slide-in in render(). The -1000 check in onAnimationEnd keeps those
                        // later animations from moving the text.
                        drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // onAnimationEnd also fires when the slide is interrupted. The
                                // detail text slides back only when the card has actually reached
                                // -1000, and not after release().
                                if (drawViewHolder != null && drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000f) {
                                    drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                    }
                });
                // The card's button is marked selected at once; the floating button is marked
                // selected later, by render()'s 5000 ms runnable.
                drawViewHolder.tv_video_ad_action.setSelected(true);
                // When the SDK button text equals the view_detail string, " >" is appended to both
                // labels; otherwise the text is used unchanged.
                if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                    drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                } else {
                    drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                }
                List<View> clickViews = new ArrayList<>();
                clickViews.add(drawViewHolder.layout_container_ad);
                List<View> creativeViews = new ArrayList<>();
                // The container, the floating button and the card button are all click views; no
                // creative views are registered here.
                clickViews.add(drawViewHolder.btn_video_ad_action);
                clickViews.add(drawViewHolder.tv_video_ad_action);

                ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventReporter.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // This show handler has no scene 3 slide-in, because the standard layout
                        // has no info container.
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportShowSuccess(adInfo);
                        // 预加载
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }
                });
                // The standard layout has no countdown, so its video callbacks only track play
                // time and forward events to videoListener.
                ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });
                // The download listener is identical to the scene layout's: start and finish are
                // each reported once per listener.
                if (ttDrawFeedAd.getInteractionType() == 4) {
                    // 下载
                    ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActive = false;
                        private boolean downloadFinished = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                downloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // 下载完成
                            if (!downloadFinished) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdDownloadReporter.reportDownload(adInfo.downloadUrl, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }
                    });
                }

                /**-----渲染自定义view结束-----**/
            }
            drawView = view;
            interactionListener.onRenderSuccess(drawView, 0f, 0f);
            return;
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
            // createGdtView attaches every GDT callback before returning, so SDK events can only
            // reach the listener after this point.
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0f, 0f);
            return;
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            // All TT express callbacks are attached before render() at the end, so the
            // asynchronous render result and later events have receivers.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // Express events pass the SDK's view and type through; the other sources pass
                    // null and 0.
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowSuccess(adInfo);
                    // 预加载
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // This path reports success only when the SDK finishes rendering, with the
                    // size the SDK gives.
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // 设置视频状态变化回调
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                // Express playback only tracks play time and forwards events; no countdown runs
                // here.
                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventReporter.reportError(adInfo.adId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // The same once-only download start and finish reporting as the draw feed paths, keyed
            // on interaction type 4.
            if (ttExpressAd.getInteractionType() == 4) {
                // 下载
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadActive = false;
                    private boolean downloadFinished = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // 开始下载
                        if (!downloadActive) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // 下载完成
                        if (!downloadFinished) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdDownloadReporter.reportDownload(adInfo.downloadUrl, adInfo);
                            }
                            downloadFinished = true;
                        }
                    }
                });
            }
            // Starts the asynchronous express render; the result arrives through onRenderSuccess
            // or onRenderFail above.
            ttExpressAd.render();
            return;
        } else if ("ks".equalsIgnoreCase(adSource)) {
            // Without a KS ad the method returns with no callback, so the listener hears neither
            // success nor failure.
            if (ksDrawAd == null) {
                return;
            }
            // KS delivers interaction and video events through one listener, so show, click,
            // playback and the countdown are all handled here.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowSuccess(adInfo);
                    // 预加载
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // The scene 1 countdown works as on the other paths; the ticks write to
                    // ksViewHolder inside a try, so a failed label update does not stop the
                    // remainder from counting down.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        videoRemainMillis = (long) adInfo.videoDuration;
                        videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    videoRemainMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This callback carries no code, so a fixed 403 is passed in both slots,
                        // and the report detail is "403:403" under the "ks" label.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportError(adInfo.adId, "ks", 60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayEnd() {
                    // Playback end reports completion, then notifies the video listener.
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // As elsewhere, pause keeps the timer object and leaves videoRemainMillis for
                    // the resume below.
                    if (videoTimer != null) {
                        videoTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the TT and GDT resume, this path also requires scene 1 and an AdInfo
                    // before it restarts the countdown.
                    if (scene == 1 && adInfo != null && videoRemainMillis > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        videoTimer = new CountDownTimer(videoRemainMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    videoRemainMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoTimer.start();
                    }
                }
            });
            // Success is reported after the KS callbacks are attached. The width comes from
            // getScreenWidthDp.
            if (listener != null) {
                // The height comes from UIUtils.getHeight and the view from ksDrawAd.getDrawView,
                // both for the same current activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // Replaces any earlier video listener. SDK callbacks read the field when they fire, so it
        // can be set before or after setInteractionListener.
        videoListener = listener;
    }

    @Override
    public String source() {
        // Reads adInfo.source rather than the constructor's label, and returns null when no AdInfo
        // is set.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
