package com.lannevel.union.sdk.drawvideo;

/**
 * What is known of one loaded ad: filled by its loader from the slot and the ad.
 */
public class AdInfo {
    public String id;
    /** The unit id the ad was asked for under. */
    public String adId;
    public String title;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public String cpm;
    public String wfSort;
    public String source;
    public int proType;
    /** In milliseconds. */
    public double videoDuration;
    public long validDurationMillis;
}
