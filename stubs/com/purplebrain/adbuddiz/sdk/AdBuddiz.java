// Stand-in for the AdBuddiz ad SDK: showAd writes a log line in place of the ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz
{
	public static void setPublisherKey(String publisherKey)
	{
	}

	public static void cacheAds(Activity activity)
	{
	}

	public static void showAd(Activity activity)
	{
		Log.i("AdBuddiz", "showAd " + activity.getLocalClassName());
	}

	public static void onDestroy()
	{
	}
}
