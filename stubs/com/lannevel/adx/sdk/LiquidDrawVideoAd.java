// Stand-in for a draw ad of the maker's adx SDK: the data and view it is made with. render()
// answers render success on the main looper; startVideo() marks its video started, as the stand-in
// plays none.
package com.lannevel.adx.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class LiquidDrawVideoAd {
    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener interactionListener;
    private boolean videoStarted;

    public LiquidDrawVideoAd(String id, String title, double duration, View view) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null && view != null) {
                    interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
    }

    public void startVideo() {
        videoStarted = true;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public void destroy() {
        interactionListener = null;
        view = null;
    }
}
