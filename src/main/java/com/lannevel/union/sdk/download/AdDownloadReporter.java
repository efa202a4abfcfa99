package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.drawvideo.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class AdDownloadReporter {
    private AdDownloadReporter() {
    }

    /** Reports a finished app download of the ad. */
    public static void reportDownload(String url, AdInfo adInfo) {
        AdEventReporter.report("download", adInfo, "url", url);
    }
}
