// Stand-in helper shared by the ad SDK stand-ins: not vendor code. An ad's show is fired when
// its registered view is attached to a window.
package standin;

import android.view.View;

public final class ViewEvents {
    private ViewEvents() {
    }

    public static void onAttach(View view, final Runnable show) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
