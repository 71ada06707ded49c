/*
 * Wraps a Context to reach the SharedPreferences file "mzsdk", where the key "zmuid" holds one
 * random UUID string for the install.
 */
package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {

	private static final String PREFS = "mzsdk";
	private static final String KEY_ZMUID = "zmuid";
	private Context context;

	public PhoneUtils(Context context) {
		this.context = context;
	}

	/**
	 * An id for this install: made once, then kept in the app's preferences.
	 */
	public String makeZmUid() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String zmuid = prefs.getString(KEY_ZMUID, null);
		if (zmuid == null) {
			zmuid = UUID.randomUUID().toString();
			// apply writes to disk later but updates memory at once, so later calls in this
			// process read the same id.
			prefs.edit().putString(KEY_ZMUID, zmuid).apply();
		}
		return zmuid;
	}
}
