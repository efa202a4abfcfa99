/*
 * A loaded splash ad, its rendered view and AdInfo, delivered once to onSplashAdLoad.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.drawvideo.AdInfo;

public interface UnionSplashAd {
    View getSplashView();

    AdInfo getAdInfo();

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
