package cj.mobile.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.AdRequest;
import cj.mobile.blk.api.SplashAdListener;

/**
 * Loads and shows one splash ad: the load through AdLoader (TYPE_SPLASH) within the timeout, then
 * the ad's image cached in CachePaths' folder, then a SplashView in the caller's container (a show
 * asked for before the image is cached waits for it). Load and show failures reach the listener
 * through SplashCallback, which releases the controller. Runs on the main thread.
 */
public class SplashAdController implements AdLoader.LoadListener {
    public final AdRequest request;
    public final AdLoader loader;
    public SplashAdListener listener;
    public AdData adData;
    /** The ad's image in the cache folder; null until cached. */
    public File imageFile;
    public SplashView splashView;
    private final long timeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask;
    private ViewGroup pendingContainer;
    private boolean cacheFailed;

    public SplashAdController(AdRequest request, SplashAdListener listener, long timeout) {
        this.request = request;
        this.listener = listener;
        this.timeout = timeout;
        this.loader = new AdLoader(AdLoader.TYPE_SPLASH, this);
        this.timeoutTask = () -> fail(true, new AdError(CJADSdk.ERROR_NETWORK, "no ad within " + timeout + " ms"));
    }

    public void load() {
        handler.postDelayed(timeoutTask, timeout);
        // A splash has a skip control and no close control.
        loader.load(new AdRequestParams(request, ConfigCenter.instance.getConfig().slotConfig, true, false));
    }

    @Override
    public void onAdLoaded(AdData loaded) {
        handler.removeCallbacks(timeoutTask);
        adData = loaded;
        new AdController(loaded);
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
        String url = loaded.markup.images.isEmpty() ? null : loaded.markup.images.get(0).url;
        ThreadHelper.getExecutor().execute(() -> cache(url));
    }

    @Override
    public void onAdError(AdError error) {
        fail(true, error);
    }

    private void cache(String url) {
        File file = null;
        try {
            file = CachePaths.download(url);
        } catch (HttpException | IOException | RuntimeException e) {
            Logger.error("splash image " + url, e);
            file = null;
        }
        File cached = file;
        MainThread.postDelayed(() -> onCached(cached), 0L);
    }

    private void onCached(File file) {
        if (adData == null) {
            return;
        }
        imageFile = file;
        cacheFailed = file == null;
        if (file != null && listener != null) {
            listener.onAdCacheSuccess();
        }
        if (pendingContainer != null) {
            ViewGroup container = pendingContainer;
            pendingContainer = null;
            show(container);
        }
    }

    public void show(ViewGroup container) {
        if (adData == null || container == null) {
            fail(false, new AdError(CJADSdk.ERROR_MEDIA, "no ad or no container to show in"));
            return;
        }
        if (imageFile == null && !cacheFailed) {
            pendingContainer = container;
            return;
        }
        Bitmap bitmap = imageFile != null ? BitmapFactory.decodeFile(imageFile.getPath()) : null;
        if (bitmap == null) {
            fail(false, new AdError(CJADSdk.ERROR_MEDIA, "the ad's image could not be cached"));
            return;
        }
        splashView = new SplashView(container.getContext(), container, this);
        splashView.bind(adData, bitmap);
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Reports a load (onLoad) or show failure through SplashCallback, which releases this. */
    public void fail(boolean onLoad, AdError error) {
        new SplashCallback(this, onLoad, error).run();
    }

    public void onShown() {
        if (listener != null) {
            listener.onSplashAdShow();
        }
    }

    public void onClicked() {
        if (listener != null) {
            listener.onSplashAdClick();
        }
        if (request.isCloseAfterClick() && splashView != null) {
            splashView.close(false);
        }
    }

    public void onClosed(boolean skipped) {
        if (listener != null) {
            listener.onSplashAdClose(skipped);
        }
        if (request.isAutoDestroyOnClose()) {
            release();
        }
    }

    /** Stops the timeout and the load, removes the view and drops the ad and the listener. */
    public void release() {
        handler.removeCallbacks(timeoutTask);
        loader.destroy();
        pendingContainer = null;
        if (splashView != null) {
            splashView.release();
            splashView = null;
        }
        adData = null;
        listener = null;
    }
}
