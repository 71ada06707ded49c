// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public class GPExitResult {

	public int mResultCode;
}
