/*
 * Resolves once, from the given root, the views of this source's draw item: a title block, an
 * action block, a remaining-time label and an app detail card with its own icon, name, description
 * and action. Missing ids leave null fields, and a mismatched view type throws ClassCastException.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_gdt_ad_draw_video. */
public class GDTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public RelativeLayout adInfoContainer;
    /**
     * The title and action blocks are plain View fields, so only View methods such as click
     * listeners are reachable without a cast.
     */
    public View layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public View layoutAction;
    public TextView ad_action;
    /**
     * The scene-one gdt test reads the countdown from this label, e.g. "13s" after two seconds of
     * play.
     */
    public TextView ad_video_time;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public View iv_close;

    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
