// Stand-in for the GDT ad SDK's ad requests: serves the ads booked per app id and pos id (see
// standin.AdBook).
package com.qq.e.ads;

import standin.AdBook;

public final class GdtAdStandIn {
    private static final AdBook ADS = new AdBook();

    private GdtAdStandIn() {
    }

    public static void book(String appId, String posId, Object ad) {
        ADS.book(appId + "/" + posId, ad);
    }

    public static void clear() {
        ADS.clear();
    }

    public static <T> void load(Class<T> type, String appId, String posId, int count, AdBook.Answer<T> answer) {
        ADS.load(type, appId + "/" + posId, count, answer);
    }
}
