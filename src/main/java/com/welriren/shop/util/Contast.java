package com.welriren.shop.util;

/**
 * Broadcast actions, reply codes and the API's base URL.
 */
public class Contast {
	public static final String UPDATEINFO = "com.welriren.shop.UPDATEINFO";
	public static final String YKJINFO = "com.welriren.shop.YKJINFO";
	public static final String PMINFO = "com.welriren.shop.PMINFO";
	public static final String DBINFO = "com.welriren.shop.DBINFO";
	public static final String TYPE = "com.welriren.shop.TYPE";

	/** A reply code: the session has ended and the user must log in again. */
	public static final int LOGIN_AGAIN = 401;

	/**
	 * The API's base URL; the system property shop.api points it at another server.
	 */
	public static String getApiUrl() {
		return System.getProperty("shop.api", "https://app.example/interface/");
	}
}
