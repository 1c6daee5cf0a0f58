/*
 * Hears that an ad's container is now shown enough to count as exposed.
 */
package cj.mobile.ads;

public interface ExposeListener {
    void onExpose();
}
