/*
 * Defines a draw ad as the loaders hand it to the app, with callbacks for rendering, video
 * playback and the custom layouts' download dialog. A waterfall delivers a list of these through
 * UnionDrawVideoAdListener, or a single onError once no source is left. The tt, gdt and ks loaders
 * build DrawVideoAdImpl for it.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.drawvideo.AdInfo;

import java.util.List;

/**
 * A draw (full-screen vertical video) ad. setInteractionListener builds its view and hands it
 * back through onRenderSuccess; render() starts it.
 */
public interface UnionDrawVideoAd {
    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo ad);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /** The download confirmation dialog of the custom layouts. */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }

    interface UnionDrawVideoAdListener {
        /**
         * Gets every ad of one successful load; AdPreloadManager keeps the whole list under the
         * slot id.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String message);
    }
}
