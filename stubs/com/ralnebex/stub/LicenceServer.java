/*
 * Stand-in for the maker's licence (registration) server, which can't be had here.
 * It checks nothing and refuses every key and every verification request.
 */
package com.ralnebex.stub;

public class LicenceServer {

	/**
	 * @return always false: no key is accepted
	 */
	public static boolean verify(String deviceId, String key, int type) {
		return false;
	}
}
