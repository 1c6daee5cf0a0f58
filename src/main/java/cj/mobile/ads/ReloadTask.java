package cj.mobile.ads;

/** Loads the loader's request again after a successful load (a loader made to reload). */
public class ReloadTask implements Runnable {
    public final StateChangeCallback callback;

    public ReloadTask(StateChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdLoader loader = callback.owner;
        AdLoader.setLoading(loader, false);
        loader.load(loader.pendingRequest);
    }
}
