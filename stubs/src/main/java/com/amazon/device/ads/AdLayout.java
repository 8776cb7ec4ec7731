/*
 * Stand-in for the Amazon Mobile Ads SDK's banner view, so that the app's code runs here. No ad
 * network can be reached: every load reports a failure to the listener.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {

	private DefaultAdListener listener;

	public AdLayout(Context context) {
		super(context);
	}

	/**
	 * Ignored in this stub, whereas the Amazon SDK uses it as the ad load timeout.
	 */
	public void setTimeout(int timeout) {
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions adTargetingOptions) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(AdLayout.this, new AdError("no ad network reachable"));
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
