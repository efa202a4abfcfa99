// Stand-in for the maker's adx SDK ad manager: looks unit ids up in the ad setting it is given.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdxManager {
    private AdSetting adSetting;

    AdxManager() {
    }

    public void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    /** The unit id of the source in the slot's waterfall, or null when the setting has none. */
    public String getAdUnitId(String slotId, String source) {
        if (adSetting == null) {
            return null;
        }
        for (AdSetting.Data.As as : adSetting.data.as) {
            if (as.slotId.equals(slotId)) {
                for (AdSetting.Data.As.Wf.So so : as.wf.so) {
                    if (so.getId().equals(source)) {
                        return so.getSi();
                    }
                }
            }
        }
        return null;
    }
}
