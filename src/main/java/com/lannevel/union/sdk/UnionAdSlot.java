/*
 * Carries one ad request from the app through a waterfall to a loader. The app sets the slot id,
 * type, scene and count, and the chosen source's unit and figures are filled in before a loader
 * reads them. Loaders copy these into each ad's AdInfo when they ask, so an AdInfo keeps the
 * values of the source that served it.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the app's slot and, set by the waterfalls, the source's unit to load it from.
 */
public class UnionAdSlot {
    private String slotId;
    /** 1 asks for native ads, anything else for express ads. */
    private int slotType;
    private int scene;
    /**
     * Each loader passes this as the number of ads it asks its SDK for.
     */
    private int adCount = 1;
    private String appId;
    private String unitId;
    private String wf_sort;
    private String wf_switch;
    /** In milliseconds. */
    private long valid_time;
    private String cpm;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    /**
     * Copied into AdInfo.validDurationMillis when a loader asks.
     */
    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
