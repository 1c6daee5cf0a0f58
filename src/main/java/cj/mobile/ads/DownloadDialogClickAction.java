package cj.mobile.ads;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public class DownloadDialogClickAction implements Function0{
	public final AdDialogController owner;

	public DownloadDialogClickAction(AdDialogController owner){
		this.owner = owner;
	}

	/**
	 * The listener is held weakly and may already be gone. The dialog still finishes either way.
	 * This always returns null.
	 */
	@Override
	public Object invoke() {
		Logger.debug("download dialog click invoke ");

		try {

			// click action
			if (owner.adData != null) {

				WeakReference<AdListener> listenerRef = owner.adData.listenerRef;
				AdListener listener = listenerRef != null ? listenerRef.get() : null;
				if (listener != null) {
					listener.onAction(AdController.EVENT_CLICK);
					BroadcastUtil.sendBroadcast(owner.adData.getHostContext(), "action.reward.video.click");
				}
			}
			owner.finish();
		} catch (Throwable e) {
			Logger.error(e);
		}
		return null;
	}
}
