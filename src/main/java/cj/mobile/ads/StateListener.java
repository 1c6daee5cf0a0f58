/*
 * Callback that receives an active flag together with a count.
 */
package cj.mobile.ads;

public interface StateListener {
  void onStateChanged(boolean active, int count);
}
