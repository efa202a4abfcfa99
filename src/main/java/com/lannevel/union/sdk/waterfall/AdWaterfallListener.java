package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * One waterfall of ad sources. The loaders call isReady and loadNext on a failed load, so the
 * next source is tried until the waterfall is used up.
 */
public interface AdWaterfallListener {
    void loadAd(String sdkId, String thirdPartyId);

    void onSuccess(Object result);

    void onStart();

    void onReward(List<String> thirdPartyMap, UnionRewardVideoAd ad);

    void onFail(String error);

    boolean isReady();

    void loadNext(String thirdPartyId);

    boolean onError(int code, String errorMsg);
}
