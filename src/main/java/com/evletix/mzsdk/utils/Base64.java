package com.evletix.mzsdk.utils;

public class Base64 {

	/**
	 * Encodes to one line of Base64, with no line breaks.
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
