// Stand-in for the SSP ad requests of the maker's adx SDK: serves the ads booked per unit id (see
// standin.AdBook).
package com.lannevel.adx.sdk.ssp;

import standin.AdBook;

public final class SspAdStandIn {
    public static final AdBook ADS = new AdBook();

    private SspAdStandIn() {
    }
}
