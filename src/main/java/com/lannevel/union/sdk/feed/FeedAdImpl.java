/*
 * Pairs a feed ad's view with its AdInfo: native feed loaders pass a null view and put the ad's
 * data in the AdInfo, while express loaders pass the rendered view.
 */
package com.lannevel.union.sdk.feed;

import android.view.View;

import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;

public final class FeedAdImpl implements UnionFeedAd {
    private final View feedView;
    private final AdInfo adInfo;

    public FeedAdImpl(View feedView, AdInfo adInfo) {
        this.feedView = feedView;
        this.adInfo = adInfo;
    }

    @Override
    public View getFeedView() {
        return feedView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
