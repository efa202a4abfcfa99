// Stand-in for a native SSP ad of the maker's adx SDK: its data, with no view of its own.
package com.lannevel.adx.sdk.ssp;

public class SspNativeAd {
    private final String title;
    private final String iconUrl;

    public SspNativeAd(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
