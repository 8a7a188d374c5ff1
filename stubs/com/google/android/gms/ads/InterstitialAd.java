// Stand-in for the Google Mobile Ads interstitial: show() writes a log line in place of the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd
{
	private String adUnitId;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	public void show()
	{
		Log.i("InterstitialAd", "show " + adUnitId);
	}
}
