/*
 * Two kinds of event: a tracking URL and a quartile event.
 */
package cj.mobile.ads;

public enum EventType {
    TRACKING_URL,
    QUARTILE_EVENT
}
