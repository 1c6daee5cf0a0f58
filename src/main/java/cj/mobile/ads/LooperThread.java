/*
 * HandlerThread that, once its looper is ready, reads BackgroundHandler.handler.
 */
package cj.mobile.ads;

import android.os.Handler;
import android.os.HandlerThread;

public class LooperThread extends HandlerThread {
	public LooperThread(final String name) {
		super(name);
	}

	@Override
	public void onLooperPrepared() {
		super.onLooperPrepared();
		new Handler(getLooper());
		// Reading this static field makes sure the BackgroundHandler class is initialized.
		final Handler unused = BackgroundHandler.handler;
	}
}
