/*
 * Keeps one shared instance that joins a game to a channel plug-in. The game registers an
 * IMZSDKListener and calls init with its activity, which loads developer_config.properties from
 * the app's assets into SDKParams. An ActivityCallbackAdapter is set through setActivityCallback.
 * Result methods pass straight to the listener and lifecycle methods straight to the adapter, with
 * no null check, so both must be set before the first forward.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.evletix.mzsdk.utils.PhoneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Joins a game to the channel plug-in: results go to the game, the game's lifecycle to the plug-in.
 */
public class MZSDK {

	private static final String TAG = MZSDK.class.getSimpleName();
	private static final String CONFIG_FILE = "developer_config.properties";
	/**
	 * Made lazily by getInstance; the tests clear it through reflection.
	 */
	private static MZSDK instance;
	private Activity context;
	private SDKParams sdkParams;
	private IMZSDKListener listener;
	private ActivityCallbackAdapter activityCallback;

	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		Properties configs = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			configs.load(in);
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + CONFIG_FILE, e);
		}
		sdkParams = new SDKParams(configs);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public Bundle getMetaData() {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Apps without meta-data give null here, so callers always receive a Bundle, empty
			// when there is none.
			return metaData == null ? new Bundle() : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	public int getAppID() {
		// Throws NumberFormatException when the key is absent or not a whole number; the channel
		// and version getters below do the same.
		return Integer.parseInt(sdkParams.getString("MZ_APPID"));
	}

	public String getAppKey() {
		return sdkParams.getString("MZ_APPKEY");
	}

	public int getSDKChannel() {
		return Integer.parseInt(sdkParams.getString("MZ_CHANNEL"));
	}

	public int getSDKVersionCode() {
		return Integer.parseInt(sdkParams.getString("MZ_SDK_VERSION_CODE"));
	}

	public PhoneUtils getPhoneUtils() {
		// A new object each call, but the id it makes is stored in preferences, so each one
		// returns the same id.
		return new PhoneUtils(context);
	}

	public void setSDKListener(IMZSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onInitSuccess(InitResult result) {
		listener.onInitSuccess(result);
	}

	public void onInitFail(int code, String msg) {
		listener.onInitFail(code, msg);
	}

	public void onLoginSuccess(String data) {
		listener.onLoginSuccess(data);
	}

	public void onLoginFail(int code, String msg) {
		listener.onLoginFail(code, msg);
	}

	public void onSwitchAccount(String data) {
		listener.onSwitchAccount(data);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onPaySuccess(PayResult result) {
		listener.onPaySuccess(result);
	}

	public void onPayFail(int code, String msg) {
		listener.onPayFail(code, msg);
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
