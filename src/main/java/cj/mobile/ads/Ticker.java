/*
 * Tick listener that sends timer events to the async queue while the owner has an ad view, and
 * records tick timestamps against the owner's clock.
 */
package cj.mobile.ads;

public class Ticker implements TickListener {

  public final TimerOwner owner;

  public Ticker(TimerOwner owner) {
    this.owner = owner;
  }

  public static boolean setFirstFlag(Ticker ticker, boolean value) {
    ticker.getClass();
    return value;
  }

  public static boolean setSecondFlag(Ticker ticker, boolean value) {
    ticker.getClass();
    return value;
  }

  public static boolean setThirdFlag(Ticker ticker, boolean value) {
    ticker.getClass();
    return value;
  }

  @Override
  public void schedule(final TimerEvent event) {
    // The owner is cast to AdHost. With no adView, the event is dropped.
    if (((AdHost) owner).adView == null) return;
    // The event is dispatched through TickDispatch with no delay.
    AsyncTasks.run(new TickDispatch(this, event), 0L);
  }

  @Override
  public void onTick(long timestamp, long elapsed) {
        // Each tick records the owner's clock timestamp together with the timestamp of the tick.
        TimeRecorder.instance.record(owner.clock.timestamp, timestamp);
  }
}
