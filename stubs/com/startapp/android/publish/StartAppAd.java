// Stand-in for the StartApp ad SDK: it shows no ad, and logs each call under the tag "StartApp".
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd
{
	/**
	 * Ignores the context here, while the real SDK keeps it to show ads.
	 */
	public StartAppAd(Context context) {}

	public static void showSplash(Activity activity, Bundle savedInstanceState) { Log.i("StartApp", "showSplash"); }

	public void showAd() { Log.i("StartApp", "showAd"); }

	public void loadAd() { Log.i("StartApp", "loadAd"); }

	public void onBackPressed() { Log.i("StartApp", "onBackPressed"); }

	public void onPause() { Log.i("StartApp", "onPause"); }

	public void onResume() { Log.i("StartApp", "onResume"); }
}
