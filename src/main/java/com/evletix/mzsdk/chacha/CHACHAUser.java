/*
 * Exposes the channel's user functions to MZSDK through MZUserAdapter, passing each call on to the
 * CHACHASDK singleton. The constructor starts channel initialization, so login and switchLogin
 * work only once that init succeeds.
 */
package com.evletix.mzsdk.chacha;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

public class CHACHAUser extends MZUserAdapter {

	private Activity context;

	/**
	 * isSupportMethod checks names against this list only.
	 */
	private String[] supportedMethods = { "login", "logout", "submitExtraData","exit","switchLogin"};

	public CHACHAUser(Activity context) {
		this.context = context;
		CHACHASDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void login() {
		CHACHASDK.getInstance().login();
	}

	@Override
	public void logout() {
		CHACHASDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		CHACHASDK.getInstance().submitExtraData(extraData);
	}
	
	@Override
	public void exit() {
		CHACHASDK.getInstance().exit();
	}
	
	@Override
	public void switchLogin(){
		CHACHASDK.getInstance().switchLogin();
	}

}
