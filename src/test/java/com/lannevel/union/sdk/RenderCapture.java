/*
 * Tests compare heard against whole lists, so both the order and the count of callbacks are
 * checked. The view and size from the latest successful render are kept for lookups.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An interaction listener that notes what it hears, as "event" or "renderFail:code". */
public class RenderCapture implements UnionDrawVideoAd.InteractionListener {
    public final List<String> heard = new ArrayList<>();
    public View renderedView;
    public float width;
    public float height;

    @Override
    public void onAdShow(View view, int type) {
        heard.add("show");
    }

    @Override
    public void onAdClick(View view, int type) {
        heard.add("click");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The message is dropped and only the code is kept, e.g. "renderFail:5004".
        heard.add("renderFail:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        heard.add("renderSuccess");
        renderedView = view;
        this.width = width;
        this.height = height;
    }
}
