package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's entry: the app calls init once, with its app id for each ad source ("tt", "gdt",
 * "ks", "noah", "ssp").
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private final Map<String, String> appIds = new HashMap<>();
    private Context context;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public void init(Context context, Map<String, String> appIds) {
        this.context = context.getApplicationContext();
        this.appIds.putAll(appIds);
        AdTool.getAdTool().init(this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String source) {
        return appIds.get(source);
    }
}
