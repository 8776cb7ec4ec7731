/*
 * Stand-in for the StartApp SDK's 3D banner view, so that the app's code runs here. No ad network
 * can be reached: once it is set up in a window it reports a failure to the listener.
 */
package com.startapp.android.publish.banner.banner3d;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.banner.BannerListener;

public class Banner3D extends View {

	private BannerListener bannerListener;

	public Banner3D(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (bannerListener != null) {
			bannerListener.onFailedToReceiveAd(this);
		}
	}
}
