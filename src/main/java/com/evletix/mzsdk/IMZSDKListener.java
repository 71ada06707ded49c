package com.evletix.mzsdk;

/**
 * What a game hears from the plug-in, through MZSDK.
 */
public interface IMZSDKListener {

	void onInitSuccess(InitResult result);

	void onInitFail(int code, String msg);

	void onLoginSuccess(String data);

	void onLoginFail(int code, String msg);

	void onSwitchAccount(String data);

	void onLogout();

	void onPaySuccess(PayResult result);

	void onPayFail(int code, String msg);
}
