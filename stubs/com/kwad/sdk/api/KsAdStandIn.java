// Stand-in for the KS ad SDK's ad requests: serves the ads booked per pos id (see standin.AdBook).
package com.kwad.sdk.api;

import standin.AdBook;

public final class KsAdStandIn {
    public static final AdBook ADS = new AdBook();

    private KsAdStandIn() {
    }
}
