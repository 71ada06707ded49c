// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {

	void onUploadFinish(GPUploadPlayerInfoResult result);
}
