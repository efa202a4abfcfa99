// Stand-in for a TT native draw ad: the data it is made with, an empty view for its video, and
// the listeners handed to it. A download ad (interaction type 4) is made with its app's url. Show
// fires when the registered container is attached to a window; a tap on a registered view fires
// both click callbacks. Video and download events are fired by a test through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import standin.ViewEvents;

import java.util.ArrayList;
import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final String downloadUrl;
    /** In seconds. */
    private final double videoDuration;
    private final TTImage icon;
    private final TTImage videoCoverImage;
    private final View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(Context context, String title, String description, String buttonText, int interactionType, String downloadUrl,
                        double videoDuration, TTImage icon, TTImage videoCoverImage) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.downloadUrl = downloadUrl;
        this.videoDuration = videoDuration;
        this.icon = icon;
        this.videoCoverImage = videoCoverImage;
        adView = new View(context);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /** A plain grey placeholder for the ad mark. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public View getAdView() {
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        // The stand-in plays no video, so there is nothing to interrupt.
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        interactionListener = listener;
        ViewEvents.onAttach(container, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTDrawFeedAd.this);
                }
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, TTDrawFeedAd.this);
                    interactionListener.onAdCreativeClick(view, TTDrawFeedAd.this);
                }
            }
        };
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(click);
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
