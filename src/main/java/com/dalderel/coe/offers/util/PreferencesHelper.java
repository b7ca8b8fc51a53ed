/*
 * Static wrappers over one private preferences file, so callers read and write settings by key
 * without handling editors. Every getter and setter opens the file through
 * getDefaultSharedPreferences.
 */
package com.dalderel.coe.offers.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
	
	/**
	 * Goes through the application context, so any Context, whether Activity or Service, reaches
	 * the same file.
	 */
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("com.dalderel.coe.offers.pref",
				Context.MODE_PRIVATE);
	}
	
	public static String getStringPreference(Context context, String key, String defaultValue) {
		return PreferencesHelper.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}
	
	public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
		return PreferencesHelper.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
	}
	
	public static void setStringPreference(Context context, String key, String value){
		// commit() writes to disk before returning, so this setter, the boolean setter and
		// removePreference block the calling thread.
		PreferencesHelper.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
	
	public static void setBooleanPreference(Context context, String key, boolean value) {
		PreferencesHelper.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
	
	public static void removePreference(Context context, String key) {
		PreferencesHelper.getDefaultSharedPreferences(context).edit().remove(key).commit();
	}
}
