/*
 * Stand-in for the Amazon Mobile Ads SDK's InterstitialAd, so that the app's code runs here. No ad
 * network can be reached: every load reports a failure to the listener, and nothing is shown.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private DefaultAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(InterstitialAd.this, new AdError("no ad network reachable"));
				}
			}
		});
	}

	public void loadAd(AdTargetingOptions adTargetingOptions) {
		loadAd();
	}

	/**
	 * Always false here, whereas the Amazon SDK returns true when it shows a loaded ad.
	 */
	public boolean showAd() {
		return false;
	}
}
