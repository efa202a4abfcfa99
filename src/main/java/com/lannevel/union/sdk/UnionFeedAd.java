package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.drawvideo.AdInfo;

import java.util.List;

public interface UnionFeedAd {
    /** Null for a native feed ad, whose data is in the AdInfo. */
    View getFeedView();

    AdInfo getAdInfo();

    interface UnionFeedAdListener {
        void onFeedAdLoad(List<UnionFeedAd> ads);

        void onError(int code, String message);
    }
}
