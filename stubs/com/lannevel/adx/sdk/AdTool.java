// Stand-in for the maker's adx SDK entry: keeps the application context and the ad manager.
package com.lannevel.adx.sdk;

import android.content.Context;

public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private final AdxManager adxManager = new AdxManager();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
