// Stand-in for a KS draw ad: the SDK's own view, made with it, and the listener handed to it.
// Show fires when the view is attached to a window, a click when it is clicked; video events are
// fired by a test through the kept listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ViewEvents;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayError();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    private final View drawView;
    private AdInteractionListener interactionListener;

    public KsDrawAd(View drawView) {
        this.drawView = drawView;
        ViewEvents.onAttach(drawView, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });
    }

    public View getDrawView(Context context) {
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }
}
