/*
 * Reads and writes strings in the private UserInfo SharedPreferences file, lowercasing each key on
 * both paths, so "Phone" and "phone" name the same entry.
 */
package com.pelrimex.xlpay.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UserInfoStore {
	private static String NAME = "UserInfo";
	public static String getString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// A missing key gives an empty string.
		return settings.contains(key.toLowerCase())? settings.getString(key.toLowerCase(), ""): "";
	}
	
	public static void putValue(Context context, String key, Object value) {
		if(key== null || "".equals(key)) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		try {
			// Values are stored as String.valueOf(value), so null becomes "null" and 5 becomes
			// "5"; commit writes before returning.
			settings.edit().putString(key.toLowerCase(), String.valueOf(value)).commit();
		}catch(Exception e){
			Log.i("SharePreStore", "save " +key + ": "+ e.getMessage());
			e.printStackTrace();
		}
	}
}
