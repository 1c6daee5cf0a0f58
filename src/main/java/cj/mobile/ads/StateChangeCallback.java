/*
 * Kotlin callback that receives a Boolean load result: on success it may post a ReloadTask, and on
 * failure it clears the loader's loading flag and its pending request.
 */
package cj.mobile.ads;

import kotlin.jvm.functions.Function1;

public class StateChangeCallback implements Function1 {

    public final AdLoader owner;
    public final boolean reloadOnSuccess;

    public StateChangeCallback(AdLoader owner, boolean reloadOnSuccess) {
        this.owner = owner;
        this.reloadOnSuccess = reloadOnSuccess;
    }

    @Override
    public Object invoke(Object result) {
        // Unboxing means a null result throws NullPointerException here.
        Boolean loaded = (Boolean) result;
        if (loaded) {
            if (reloadOnSuccess) {
                TaskScheduler.getInstance().post(new ReloadTask(this));
            }
        } else {
            AdLoader.setLoading(owner, false);
            owner.pendingRequest = null;
        }
        // The callback returns null because callers do not use its value.
        return null;
    }
}
