/*
 * Each named method fixes an event name and passes through report, which builds a new string map
 * from the ad's id, unit id, title, source, cpm and sort and hands it to Tracker.track with at
 * most one extra pair. Error reports build their map from loose arguments instead of an AdInfo.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.Tracker;
import com.lannevel.union.sdk.drawvideo.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each ad event, with the ad's fields, to the adx SDK's tracker.
 */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void reportShow(AdInfo adInfo) {
        // A null key and value add no extra pair; among the wrappers only reportPlayDuration
        // passes one.
        report("show", adInfo, null, null);
    }

    public static void reportShowSuccess(AdInfo adInfo) {
        report("show_success", adInfo, null, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null, null);
    }

    public static void reportPlayDuration(AdInfo adInfo, long durationMillis) {
        // The duration goes out as decimal text, e.g. 1500 becomes "1500" under the key duration.
        report("play_duration", adInfo, "duration", String.valueOf(durationMillis));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null, null);
    }

    public static void reportError(String adId, String source, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        // No id field is set here, unlike report, and the int code is sent as its decimal text.
        params.put("adId", adId);
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        Tracker.track("error", params);
    }

    /** One event with the ad's fields and, when key is given, one more value. */
    public static void report(String event, AdInfo adInfo, String key, String value) {
        Map<String, String> params = new HashMap<>();
        // A null adInfo still sends the event, only without ad fields.
        if (adInfo != null) {
            params.put("id", adInfo.id);
            params.put("adId", adInfo.adId);
            params.put("title", adInfo.title);
            params.put("source", adInfo.source);
            params.put("cpm", adInfo.cpm);
            params.put("wfSort", adInfo.wfSort);
        }
        if (key != null) {
            // This pair is put after the ad fields, so a key such as "id" would replace the ad's
            // value.
            params.put(key, value);
        }
        Tracker.track(event, params);
    }
}
