package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.feed.FeedAdImpl;
import com.lannevel.union.sdk.splash.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.AdWaterfallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.AdBook;

/**
 * What the loaders share: the AdInfo of a loaded ad, and the answers to a source's load. A failed
 * load goes back into its waterfall while the waterfall has a source left, else to the listener.
 */
final class Loaders {
    private Loaders() {
    }

    /** Made when the loader asks, so that a later load on the same slot doesn't change it. */
    static AdInfo adInfo(UnionAdSlot slot, String source) {
        AdInfo info = new AdInfo();
        info.id = UUID.randomUUID().toString();
        info.adId = slot.getUnitId();
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validDurationMillis = slot.getValid_time();
        info.source = source;
        return info;
    }

    /** One more ad of the same load: the asked-for values under an id of its own. */
    private static AdInfo copy(AdInfo asked) {
        AdInfo info = new AdInfo();
        info.id = UUID.randomUUID().toString();
        info.adId = asked.adId;
        info.cpm = asked.cpm;
        info.wfSort = asked.wfSort;
        info.validDurationMillis = asked.validDurationMillis;
        info.source = asked.source;
        return info;
    }

    /** Returns false when there is no waterfall to go on with. */
    private static boolean loadNext(AdWaterfallListener waterfall, String source) {
        if (waterfall == null || waterfall.isReady()) {
            return false;
        }
        waterfall.loadNext(source);
        return true;
    }

    static AdBook.Answer<View> splash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                      final AdWaterfallListener waterfall, final String source, final boolean allowFallback) {
        final AdInfo info = adInfo(slot, source);
        return new AdBook.Answer<View>() {
            @Override
            public void onLoad(List<View> views) {
                listener.onSplashAdLoad(new SplashAdImpl(views.get(0), info));
            }

            @Override
            public void onError(int code, String message) {
                if (!allowFallback || !loadNext(waterfall, source)) {
                    listener.onError(code, message);
                }
            }
        };
    }

    /** Wraps each loaded ad of type T as an A with its AdInfo and delivers them together. */
    abstract static class LoadAnswer<T, A> implements AdBook.Answer<T> {
        private final AdInfo asked;
        private final AdWaterfallListener waterfall;
        private final String source;

        LoadAnswer(UnionAdSlot slot, AdWaterfallListener waterfall, String source) {
            this.asked = adInfo(slot, source);
            this.waterfall = waterfall;
            this.source = source;
        }

        abstract A wrap(T ad, AdInfo info);

        abstract void deliver(List<A> ads);

        abstract void fail(int code, String message);

        @Override
        public void onLoad(List<T> ads) {
            List<A> wrapped = new ArrayList<>();
            for (T ad : ads) {
                wrapped.add(wrap(ad, copy(asked)));
            }
            deliver(wrapped);
        }

        @Override
        public void onError(int code, String message) {
            if (!loadNext(waterfall, source)) {
                fail(code, message);
            }
        }
    }

    abstract static class FeedAnswer<T> extends LoadAnswer<T, UnionFeedAd> {
        private final UnionFeedAd.UnionFeedAdListener listener;

        FeedAnswer(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdWaterfallListener waterfall, String source) {
            super(slot, waterfall, source);
            this.listener = listener;
        }

        @Override
        void deliver(List<UnionFeedAd> ads) {
            listener.onFeedAdLoad(ads);
        }

        @Override
        void fail(int code, String message) {
            listener.onError(code, message);
        }
    }

    /** The answer to an express feed load: each ad is the view the source rendered. */
    static FeedAnswer<View> feedViews(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener,
                                      AdWaterfallListener waterfall, String source) {
        return new FeedAnswer<View>(slot, listener, waterfall, source) {
            @Override
            UnionFeedAd wrap(View ad, AdInfo info) {
                return new FeedAdImpl(ad, info);
            }
        };
    }

    abstract static class DrawAnswer<T> extends LoadAnswer<T, UnionDrawVideoAd> {
        private final UnionDrawVideoAd.UnionDrawVideoAdListener listener;

        DrawAnswer(UnionAdSlot slot, AdWaterfallListener waterfall, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String source) {
            super(slot, waterfall, source);
            this.listener = listener;
        }

        @Override
        void deliver(List<UnionDrawVideoAd> ads) {
            listener.onDrawVideoAdLoad(ads);
        }

        @Override
        void fail(int code, String message) {
            listener.onError(code, message);
        }
    }
}
