package com.zalvilio.cdcutils.method.security;

/**
 * Base64 of byte arrays, on android.util.Base64 (one line, no line breaks).
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * Decodes Base64 text given as bytes; line breaks and spaces are skipped.
	 */
	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
