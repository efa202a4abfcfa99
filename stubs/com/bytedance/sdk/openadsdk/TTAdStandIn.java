// Stand-in for the TT ad SDK's ad requests: serves the ads booked per code id (see standin.AdBook).
package com.bytedance.sdk.openadsdk;

import standin.AdBook;

public final class TTAdStandIn {
    public static final AdBook ADS = new AdBook();

    private TTAdStandIn() {
    }
}
