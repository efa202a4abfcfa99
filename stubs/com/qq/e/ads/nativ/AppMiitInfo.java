// Stand-in for the compliance information of a GDT app ad: the app's name.
package com.qq.e.ads.nativ;

public class AppMiitInfo {
    private final String appName;

    public AppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
