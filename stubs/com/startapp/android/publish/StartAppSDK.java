// Stand-in for the StartApp ad SDK: it shows no ad, and logs each call under the tag "StartApp".
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK
{
	/**
	 * Ignores every argument, which the real SDK uses to initialize.
	 */
	public static void init(Context context, String devId, String appId, boolean returnAds) { Log.i("StartApp", "init"); }
}
