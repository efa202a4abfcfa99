// Stand-in for a GDT native ad: the data it is made with and the listeners handed to it.
// Exposure fires when the bound container is attached to a window, a click when a bound click or
// creative view is clicked; resume() resumes a bound video. Other video and status events are
// fired by a test through the kept listeners.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import standin.ViewEvents;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    /** 2 is a video ad. */
    private final int adPatternType;
    /** In milliseconds. */
    private final int videoDuration;
    private final AppMiitInfo appMiitInfo;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType, int videoDuration,
                               AppMiitInfo appMiitInfo) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.videoDuration = videoDuration;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** What the app download has come to; a test then fires onADStatusChanged. */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
    }

    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        ViewEvents.onAttach(container, new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(click);
        }
    }

    public void bindMediaView(FrameLayout mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public NativeADEventListener getNativeAdEventListener() {
        return eventListener;
    }

    public NativeADMediaListener getMediaListener() {
        return mediaListener;
    }

    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
