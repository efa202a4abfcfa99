/*
 * Resolves once, from the given root, the views of the custom draw layout: video area, thumbnail,
 * title and action blocks and a remaining-time label, with no detail card or close view.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_tt_ad_draw_video, the TT custom layout. */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public View layoutAction;
    public TextView ad_action;
    /**
     * The tt scene-one test reads the countdown here, going from "15s" to "13s" after two seconds.
     */
    public TextView ad_video_time;

    /**
     * A root from another layout leaves any missing ids as null fields.
     */
    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}
