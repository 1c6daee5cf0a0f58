package cj.mobile.ads;

/** What owns a countdown's Ticker: the clock whose timestamp marks when the ad's show began. */
public class TimerOwner {
    public static class Clock {
        public long timestamp;
    }

    public final Clock clock = new Clock();
}
