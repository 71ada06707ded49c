// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public class GPApiFactory {

	private static GPApi api = new GPApi();

	public static GPApi getGPApi() {
		return api;
	}
}
