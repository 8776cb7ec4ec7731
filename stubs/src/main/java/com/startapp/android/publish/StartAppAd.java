/*
 * Stand-in for the StartApp SDK's interstitial, so that the app's code runs here. No ad network can
 * be reached: its calls show nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}

	public boolean showAd() {
		return false;
	}

	public void loadAd() {
	}
}
