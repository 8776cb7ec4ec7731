/*
 * Stand-in for the StartApp SDK's BannerListener: the callbacks the app implements.
 */
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {

	void onClick(View view);

	void onFailedToReceiveAd(View view);

	void onReceiveAd(View view);
}
