// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {

	void onInitFinish(GPSDKInitResult result);
}
