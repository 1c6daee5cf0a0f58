package cj.mobile.ads;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadHelper {

	public static Handler mainHandler;

	public static HandlerThread workerThread;

	public static ExecutorService threadPool;

	static {
		int processors = Runtime.getRuntime().availableProcessors();

		int poolSize = processors + 1;

		// Fixed pool with one thread more than the available processors, e.g. 8 cores give 9
		// threads. It is created once, when the class loads.
		threadPool = Executors.newFixedThreadPool(poolSize, new ThreadFactoryImpl());
	}

	/**
	 * mainHandler stays null until this is called. The handler passed in is returned unchanged.
	 */
	public static Handler setMainHandler(Handler mainHandler) {
		ThreadHelper.mainHandler = mainHandler;
		return mainHandler;
	}

	public static HandlerThread getWorkerThread() {
		return workerThread;
	}

	public static HandlerThread setWorkerThread(HandlerThread workerThread) {
		ThreadHelper.workerThread = workerThread;
		return workerThread;
	}

	public static ExecutorService getThreadPool() {
		return threadPool;
	}

	public static ExecutorService getExecutor() {
		return getThreadPool();
	}

}
