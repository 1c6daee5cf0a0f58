package cj.mobile.ads;

import android.os.Handler;

/** A Handler on the SDK's background LooperThread, started when this class is first used. */
public abstract class BackgroundHandler {
    public static final Handler handler;

    static {
        LooperThread thread = new LooperThread("cj-ads-background");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
