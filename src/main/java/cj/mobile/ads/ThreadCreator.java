package cj.mobile.ads;

import java.util.concurrent.ThreadFactory;

/** A factory of the SDK's threads; each RunnableThread is given the one that made it. */
public interface ThreadCreator extends ThreadFactory {
}
