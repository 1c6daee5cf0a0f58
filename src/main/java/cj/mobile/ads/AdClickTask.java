package cj.mobile.ads;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AdClickTask implements Task {

	public final AdController ad;

	public AdClickTask(AdController ad) {
		this.ad = ad;
	}

	/**
	 * A click counts only while ad data exists and the container is visible. Otherwise the ad is
	 * left open. Errors are logged, not thrown.
	 */
	@Override
	public void run() {
		try {
			if (ad.adData == null) {
				return;
			}
			RelativeLayout adContainer = ad.adContainer;
			if (adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
				return;
			}
			ad.adData.clickState = "1";
			ad.getTracker().track(ad.adData, "click", new HashMap<>());
			ReportUtil.report(ad.adData);
			ad.finish();
		} catch (Throwable e) {
			Logger.error(e);
		}
	}


}
