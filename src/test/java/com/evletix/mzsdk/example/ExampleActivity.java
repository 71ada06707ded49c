/*
 * Shows how a game wires itself in: onCreate sets the listener, runs MZSDK.init and only then
 * builds the CHACHAUser, and each lifecycle method calls super and then forwards to MZSDK. The
 * listener methods only print, except onInitSuccess, which starts a login through CHACHASDK.
 */
package com.evletix.mzsdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evletix.mzsdk.IMZSDKListener;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.chacha.CHACHASDK;
import com.evletix.mzsdk.chacha.CHACHAUser;

/**
 * The game's part: it listens for the results, starts MZSDK and the channel plug-in, and hands its
 * lifecycle on.
 */
public class ExampleActivity extends Activity implements IMZSDKListener {

	/**
	 * Package-private so ExampleRun can use it; null until the CHACHAUser constructor returns.
	 */
	CHACHAUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener must be set and init run before the CHACHAUser is made, since the tests
		// show init reported during its construction, and MZSDK forwards that to the listener
		// without a null check.
		MZSDK.getInstance().setSDKListener(this);
		MZSDK.getInstance().init(this);
		user = new CHACHAUser(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forwards throw NullPointerException unless an activity callback is set; the tests show
		// one set by building the CHACHAUser, which happens in onCreate before this runs.
		MZSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MZSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MZSDK.getInstance().onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MZSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MZSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MZSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MZSDK.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onInitSuccess(InitResult result) {
		System.out.println("init success: " + result.isSuccess());
		// This comes during CHACHAUser's construction, before user is set.
		CHACHASDK.getInstance().login();
	}

	@Override
	public void onInitFail(int code, String msg) {
		System.out.println("init failed: " + code + " " + msg);
	}

	@Override
	public void onLoginSuccess(String data) {
		System.out.println("login success: " + data);
	}

	@Override
	public void onLoginFail(int code, String msg) {
		System.out.println("login failed: " + code + " " + msg);
	}

	@Override
	public void onSwitchAccount(String data) {
		System.out.println("switched account: " + data);
	}

	@Override
	public void onLogout() {
		System.out.println("logged out");
	}

	@Override
	public void onPaySuccess(PayResult result) {
		System.out.println("paid: " + result.getProductID() + " " + result.getProductName());
	}

	@Override
	public void onPayFail(int code, String msg) {
		System.out.println("pay failed: " + code + " " + msg);
	}
}
