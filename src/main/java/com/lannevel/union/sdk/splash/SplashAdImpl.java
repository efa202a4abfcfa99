/*
 * Holds a loaded splash view and its ad fields for the app; both are fixed at construction and
 * returned as given, with no null checks.
 */
package com.lannevel.union.sdk.splash;

import android.view.View;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;

public final class SplashAdImpl implements UnionSplashAd {
    private final View splashView;
    private final AdInfo adInfo;

    public SplashAdImpl(View splashView, AdInfo adInfo) {
        this.splashView = splashView;
        this.adInfo = adInfo;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
