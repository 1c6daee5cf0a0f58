/*
 * Type for objects that can be both flushed and closed.
 */
package cj.mobile.ads;

import java.io.Closeable;
import java.io.Flushable;

public interface FlushableCloseable extends Closeable, Flushable {}
