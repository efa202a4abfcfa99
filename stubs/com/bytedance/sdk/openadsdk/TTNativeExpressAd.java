// Stand-in for a TT express ad: the SDK renders it into the view it is made with. render()
// answers render success on the main looper; show fires when that view is attached to a window,
// click when it is clicked. Video and download events are fired by a test through the kept
// listeners. A download ad (interaction type 4) is made with its app's url.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.ViewEvents;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final View expressView;
    private final int interactionType;
    private final String downloadUrl;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(View expressView, int interactionType, String downloadUrl) {
        this.expressView = expressView;
        this.interactionType = interactionType;
        this.downloadUrl = downloadUrl;
        ViewEvents.onAttach(expressView, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTNativeExpressAd.this.expressView, TTNativeExpressAd.this.interactionType);
                }
            }
        });
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, TTNativeExpressAd.this.interactionType);
                }
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        // The stand-in plays no video, so there is nothing to interrupt.
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public ExpressVideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
                }
            }
        });
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
