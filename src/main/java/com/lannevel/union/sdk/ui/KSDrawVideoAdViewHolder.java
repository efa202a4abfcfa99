package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/** The KS draw view is the SDK's own; only its remaining-time label is held here. */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
