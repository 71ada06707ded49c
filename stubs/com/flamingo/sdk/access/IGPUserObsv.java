// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPUserObsv {

	void onFinish(GPUserResult result);
}
