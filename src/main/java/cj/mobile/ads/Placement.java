package cj.mobile.ads;

/** Where an ad is shown: the server's settings for its kind of slot. */
public class Placement {
    public final PlacementConfig placementConfig;

    public Placement(PlacementConfig placementConfig) {
        this.placementConfig = placementConfig;
    }
}
