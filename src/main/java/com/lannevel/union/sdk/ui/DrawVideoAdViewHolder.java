/*
 * Resolves the draw item's child views once from the inflated root and keeps them in public
 * fields, so rendering code can fill them without repeated lookups. An id missing from the given
 * layout leaves its field null, and an id bound to a view of another type throws
 * ClassCastException at its assignment.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/** The views of listitem_ad_draw_video, the TT standard layout. */
public class DrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public LinearLayout ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public TextView btn_video_ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    /**
     * Held as a plain View, so any view type may carry the close id; the tests click it to close
     * the ad.
     */
    public View iv_close;
    public ProgressBar pb_ad;

    /**
     * Fields are set once here and never refreshed, so the holder stays tied to this one root.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
