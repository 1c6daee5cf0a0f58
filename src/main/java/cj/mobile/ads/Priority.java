/*
 * Four priority levels, with ordinals rising from LOW to IMMEDIATE.
 */
package cj.mobile.ads;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE,
}
