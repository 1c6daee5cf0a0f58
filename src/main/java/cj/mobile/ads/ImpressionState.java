package cj.mobile.ads;

/** Whether an ad's container was last seen shown past the exposure percent. */
public class ImpressionState {
    public Boolean visible = Boolean.FALSE;
}
