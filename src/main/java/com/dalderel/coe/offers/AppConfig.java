package com.dalderel.coe.offers;

import android.util.Base64;

import java.util.Locale;

/**
 * Settings of this build: the OAuth client that the app was issued by the offers server, and the
 * locale in which the server's dates are written.
 */
public class AppConfig {

	public static final String CLIENT_ID = "coe-offers-android";
	public static final String CLIENT_SECRET = "4f62fc51afaf7df69bc78ab10be62e5e";

	/**
	 * The client id and secret as HTTP Basic credentials.
	 */
	public static String getClientHash() {
		// NO_WRAP leaves out the line breaks that default Base64 output adds, so the value fits on
		// one header line.
		return Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(), Base64.NO_WRAP);
	}

	public static Locale getDefaultLocale() {
		return Locale.US;
	}
}
