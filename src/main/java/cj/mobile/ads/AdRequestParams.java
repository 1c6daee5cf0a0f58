/*
 * Immutable payload that bundles an ad request with its slot configuration and two flags saying
 * whether the skip and close controls are enabled.
 */
package cj.mobile.ads;

import cj.mobile.blk.api.AdRequest;

public class AdRequestParams implements RequestPayload {

    public final AdRequest request;
    public final AdSlotConfig config;
    public final boolean skipEnabled;
    public final boolean closeEnabled;

    public AdRequestParams(AdRequest request, AdSlotConfig config, boolean skipEnabled, boolean closeEnabled) {
        this.request = request;
        this.config = config;
        this.skipEnabled = skipEnabled;
        this.closeEnabled = closeEnabled;
    }
}
