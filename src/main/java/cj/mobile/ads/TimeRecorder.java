package cj.mobile.ads;

/** Traces, in the debug log, how long an ad has been shown at each tick of its countdown. */
public final class TimeRecorder {
    public static final TimeRecorder instance = new TimeRecorder();

    public void record(long start, long now) {
        if (Logger.isDebug()) {
            Logger.debug("ad shown for " + (now - start) + " ms");
        }
    }
}
