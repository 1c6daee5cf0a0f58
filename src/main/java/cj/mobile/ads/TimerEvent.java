package cj.mobile.ads;

/** One tick of a CountdownTimer: the seconds then left. */
public class TimerEvent {
    public final CountdownTimer timer;
    public final int secondsLeft;

    public TimerEvent(CountdownTimer timer, int secondsLeft) {
        this.timer = timer;
        this.secondsLeft = secondsLeft;
    }
}
