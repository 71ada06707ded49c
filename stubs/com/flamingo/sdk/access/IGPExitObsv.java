// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPExitObsv {

	void onExitFinish(GPExitResult result);
}
