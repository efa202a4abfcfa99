/*
 * Delayed slide-up entrance for an ad info container, posted by the scene 3 exposure callbacks.
 */
package com.lannevel.union.sdk.drawvideo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

// Slides the given layout in from below after a short delay.
final class SlideInRunnable implements Runnable {
    SlideInRunnable(final RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout != null) {
            // Starts offset downward by the view's own full height and moves up into place over
            // 400 ms.
            final TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            tAnimation.setDuration(400);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(tAnimation);
                }
            }, 500);
        }
    }
    final RelativeLayout layout;
}
