// Stand-in for the channel SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {

	void onSdkSwitchAccount();

	void onSdkLogout();
}
