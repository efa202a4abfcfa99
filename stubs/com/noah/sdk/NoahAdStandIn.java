// Stand-in for the Noah ad SDK's ad requests: serves the ads booked per slot id (see standin.AdBook).
package com.noah.sdk;

import standin.AdBook;

public final class NoahAdStandIn {
    public static final AdBook ADS = new AdBook();

    private NoahAdStandIn() {
    }
}
