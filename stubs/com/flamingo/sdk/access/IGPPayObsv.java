// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPPayObsv {

	void onPayFinish(GPPayResult result);
}
