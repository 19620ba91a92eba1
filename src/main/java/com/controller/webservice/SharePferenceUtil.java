/*
 * Reads and writes the app's saved values as keyed entries in the private preferences file NAME.
 * Each getter falls back to an empty string or false when its key was never written.
 */
package com.controller.webservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All of the app's saved values, in one SharedPreferences file.
 */
public class SharePferenceUtil {

	/**
	 * Tests open this same file by name to plant a location, so changing it separates their data
	 * from the app's.
	 */
	public static final String NAME = "communservice";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 本地存储天气数据
	 */
	public static void set_Weather(Context context, String weatherdata_json) {
		getSp(context).edit().putString("Weather", weatherdata_json).commit();
	}

	public static String get_Weather(Context context) {
		return getSp(context).getString("Weather", "");
	}

	/**
	 * 定位信息(JSON),未定位时为空
	 */
	public static String get_Locationjsoninfo(Context context) {
		return getSp(context).getString("Locationjsoninfo", "");
	}

	public static boolean get_WSisOK(Context context) {
		return getSp(context).getBoolean("WSisOK", false);
	}

	public static void setOldQuHua(Context context, String districtId) {
		getSp(context).edit().putString("OldQuHua", districtId).commit();
	}
}
