// Stand-in for the channel SDK.
// It answers at once, keeps what it was handed, and never takes money.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GPApi {

	/** Answers that only a test sets; a null answer is the stand-in's own. */
	public Integer initAnswer;
	public Integer loginAnswer;
	public int buyAnswer = 2;
	public int exitAnswer = 1;
	/** What it was handed. */
	public String appId;
	public String appKey;
	public GPSDKGamePayment payment;
	public GPSDKPlayerInfo playerInfo;
	public final List<String> calls = new ArrayList<>();
	private IGPSDKInnerEventObserver innerEventObserver;
	private int signIns;
	private String uin;
	private String token;

	public void setLogOpen(boolean open) {
		calls.add("setLogOpen");
	}

	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
		this.appId = appId;
		this.appKey = appKey;
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = initAnswer != null ? initAnswer
				: TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
		obsv.onInitFinish(result);
	}

	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		innerEventObserver = observer;
	}

	public void login(Context context, IGPUserObsv obsv) {
		GPUserResult result = new GPUserResult();
		result.mErrCode = loginAnswer != null ? loginAnswer : 0;
		if (result.mErrCode == 0) {
			uin = String.valueOf(++signIns);
			token = UUID.randomUUID().toString();
		}
		obsv.onFinish(result);
	}

	public void reLogin(Context context, IGPUserObsv obsv) {
		uin = token = null;
		login(context, obsv);
	}

	public boolean isLogin() {
		return uin != null;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginToken() {
		return token;
	}

	public String getAccountName() {
		return uin == null ? null : "player" + uin;
	}

	public void logout() {
		uin = token = null;
		if (innerEventObserver != null) {
			innerEventObserver.onSdkLogout();
		}
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		this.payment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = buyAnswer;
		obsv.onPayFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		playerInfo = info;
		obsv.onUploadFinish(new GPUploadPlayerInfoResult());
	}

	public void exit(IGPExitObsv obsv) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitAnswer;
		obsv.onExitFinish(result);
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public void onStart(Activity activity) {
		calls.add("onStart");
	}

	public void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onNewIntent(Activity activity) {
		calls.add("onNewIntent");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void onStop(Activity activity) {
		calls.add("onStop");
	}

	public void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}
}
