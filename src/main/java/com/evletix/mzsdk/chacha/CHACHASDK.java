/*
 * Bridges the MZSDK framework to the channel SDK reached through GPApiFactory.getGPApi(). initSDK
 * reads APP_ID and APP_KEY, starts channel initialization and forwards activity lifecycle events
 * to the channel. Results arrive asynchronously in the observer fields for init, login, exit,
 * player upload and pay, which turn channel result codes into MZSDK callbacks. mIsInitSuc is set
 * only by a successful init callback and gates login and switchLogin. payParams keeps the latest
 * pay request so the success callback can fill in the PayResult.
 */
package com.evletix.mzsdk.chacha;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CHACHASDK {

	/**
	 * Lazily created singleton; getInstance creates it on first call with no locking.
	 */
	private static CHACHASDK instance;
	private static final String TAG = CHACHASDK.class.getSimpleName();
	private String APP_ID;
	private String APP_KEY;
	private PayParams payParams;
	private Activity context;
	/**
	 * Becomes true only in the init callback's success case; login and switchLogin do nothing but
	 * log until then.
	 */
	private boolean mIsInitSuc = false;
	/**
	 * Counts retries after init failures; it is never reset, so the three-retry limit covers the
	 * object's whole lifetime.
	 */
	private int mInitCount = 0;
	
	/**
	 * Uses Locale.US so the formatted price always has '.' as the decimal separator, which
	 * Float.valueOf in pay needs to parse it.
	 */
	DecimalFormat format_d=new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
	
	public static CHACHASDK getInstance() {
		if (instance == null) {
			instance = new CHACHASDK();
		}
		return instance;
	}

	/**
	 * Credentials used by the first initSdk call and by every retryInit call.
	 */
	private void parseSDKParams(SDKParams params) {
		APP_ID = params.getString("APP_ID");
		APP_KEY = params.getString("APP_KEY");
		Log.d(TAG, "parseSDKParams: APP_ID="+APP_ID);
	}



	/**
	 * 初始化回调
	 */
	private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
		@Override
		public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
			Log.i(TAG, "GPSDKInitResult mInitErrCode: "
					+ gpsdkInitResult.mInitErrCode);
			Log.i(TAG, "loginToken" + GPApiFactory.getGPApi().getLoginToken());
			// Codes 1 and 2 retry initialization; code 3 is only logged and sends no MZSDK
			// callback, so init neither succeeds nor fails.
			switch (gpsdkInitResult.mInitErrCode) {
				// 初始化成功
				case 0: {
					Log.d(TAG, "初始化回调:初始化成功");
					mIsInitSuc = true;
					MZSDK.getInstance().onInitSuccess(new InitResult(true));
					// 设置回调
					GPApiFactory.getGPApi().setSDKInnerEventObserver(
							new IGPSDKInnerEventObserver() {
								@Override
								public void onSdkSwitchAccount() {
									Log.d(TAG,
											"onSdkSwitchAccount 已经废弃");
								}

								@Override
								public void onSdkLogout() {
									Log.d(TAG, "onSdkLogout");
									// 配置了ZMSCREORIEN时按切换账号处理，否则按登出处理
									if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")){
										MZSDK.getInstance().onSwitchAccount("succ");
									}else{
										MZSDK.getInstance().onLogout();
									}
								}
							});
					break;
				}
			// 网络错误
			case 1: {
				Log.d(TAG, "初始化回调:初始化网络错误");
				retryInit();
				break;
			}
			// 初始化配置错误
			case 2: {
				Log.d(TAG, "初始化回调:初始化配置错误");
				retryInit();
				break;
			}
			// 游戏需要更新
			case 3: {
				Log.d(TAG, "初始化回调:游戏需要更新");
				break;
			}
			}
		}
    };
	
	/**
	 * 自定义重试初始化
	 */
	public void retryInit() {
        // Example: failures one to three raise the count to 1, 2 and 3, each with a new initSdk
        // call; the fourth failure finds 3 and reports onInitFail(2, ...) instead.
        if(mInitCount>=3) {
        	showToast("初始化失败，请检查网络");
        	MZSDK.getInstance().onInitFail(2, "初始化失败，请检查网络");
        } else {
			mInitCount++;
			showToast("初始化失败，进行第" + mInitCount + "次初始化重试");
        	GPApiFactory.getGPApi().initSdk(getContext(), APP_ID, APP_KEY, mInitObsv);
        }
	}

	// 通用封装的方法
	private void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Must run before login, pay and the other calls, because it stores the credentials and starts
	 * the init whose callback sets mIsInitSuc.
	 */
	public void initSDK(final Activity context, SDKParams sdkParams) {
		this.context = context; 

		parseSDKParams(sdkParams);
		
		Log.d(TAG, "initSDK...");

		// 设置是否开启日志，传入true即开启日志，false即不开启
		GPApiFactory.getGPApi().setLogOpen(false);
		// 生命周期函数
		GPApiFactory.getGPApi().onCreate(context);
		// 初始化接口，通知SDK进行初始化操作，结果通过回调返回
		Log.d(TAG, "initSdk...START");
		GPApiFactory.getGPApi().initSdk(getContext(), APP_ID, APP_KEY, mInitObsv);

		// Each lifecycle override calls super, then passes the same event to the channel with the
		// activity given to initSDK.
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onStart() {
				Log.d(TAG, "onStart...");
				super.onStart();
				GPApiFactory.getGPApi().onStart(context);
			}

			@Override
			public void onRestart() {
				Log.d(TAG, "onRestart...");
				super.onRestart();
				GPApiFactory.getGPApi().onRestart(context);
			}

			@Override
			public void onResume() {
				Log.d(TAG, "onResume...");
				super.onResume();
				GPApiFactory.getGPApi().onResume(context);
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d(TAG, "onNewIntent...");
				super.onNewIntent(intent);
				GPApiFactory.getGPApi().onNewIntent(context);
			}

			@Override
			public void onPause() {
				Log.d(TAG, "onPause...");
				super.onPause();
				GPApiFactory.getGPApi().onPause(context);
			}

			@Override
			public void onStop() {
				Log.d(TAG, "onStop...");
				super.onStop();
				GPApiFactory.getGPApi().onStop(context);
			}

			@Override
			public void onDestroy() {
				Log.d(TAG, "onDestroy...");
				super.onDestroy();
				GPApiFactory.getGPApi().onDestroy(context);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.d(TAG, "onActivityResult...");
				super.onActivityResult(requestCode, resultCode, data);
				GPApiFactory.getGPApi().onActivityResult(context,requestCode, resultCode, data);
			}
		});
	}

	/**
	 * Builds {"app":{appid, appkey, sdkid, zmuid}, "sdk":{channlesdkver, uid, token, name}} from
	 * MZSDK settings and the channel's login state, then Base64-encodes the JSON text. If a
	 * JSONException occurs, it encodes the empty string.
	 */
	private String encodeLoginResult(){
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String jsonStr = "";
		try{
			JSONObject obj = new JSONObject();
			JSONObject app = new JSONObject();
			app.put("appid", gameid);
			app.put("appkey",appkey);
			app.put("sdkid",sdkid);
			app.put("zmuid",zmuid);
			
			obj.put("app", app);
			
			JSONObject sdk = new JSONObject();
			sdk.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk.put("uid", GPApiFactory.getGPApi().getLoginUin());
			sdk.put("token", GPApiFactory.getGPApi().getLoginToken());
			sdk.put("name", GPApiFactory.getGPApi().getAccountName());
			
			obj.put("sdk",sdk);
			
			jsonStr = obj.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return Base64.encode(jsonStr.getBytes());
	}
	
	private IGPUserObsv mUserObsv = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult gpuserResult) {
			// Only codes 0 and 1 are handled; any other code sends neither a success nor a failure
			// callback to MZSDK.
			switch (gpuserResult.mErrCode) {
				// 登录成功
				case 0: {
					Log.d(TAG, "登录回调:登录成功");
					Log.d(TAG, "可通过getLoginUin获取用户唯一uid");
					Log.d(TAG, "可通过getLoginToken获取用户的令牌");
					MZSDK.getInstance().onLoginSuccess(encodeLoginResult());
					break;
				}
				// 登录失败
				case 1: {
					Log.d(TAG, "登录回调:登录失败");
					MZSDK.getInstance().onLoginFail(5, "登录失败");
					break;
				}
			}
		}
	};

	
	private IGPExitObsv mExitObsv = new IGPExitObsv() {
		@Override
		public void onExitFinish(GPExitResult gpexitResult) {
			switch (gpexitResult.mResultCode) {
				// 调用退出游戏
				case 1: {
					Log.d(TAG, "退出回调:调用退出游戏，请执行退出逻辑");
					context.finish();
				    System.exit(0);
				    android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
				// 调用退出弹框失败
				case 6: {
					Log.d(TAG, "退出回调:调用退出弹框失败");
					break;
				}
				// 调用关闭退出弹框
				case 7: {
					Log.d(TAG, "退出回调:调用关闭退出弹框");
					break;
				}
			}
		}
	};
	
	// 上报用户数据回调
	private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
		@Override
		public void onUploadFinish(
				GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
			// The upload result is only logged and never reported back to MZSDK.
			if (gpUploadPlayerInfoResult.mResultCode == 0) {
				Log.d(TAG, "uploadplayer succ ");
			} else {
				Log.d(TAG, "uploadplayer fail");
			}
		}
	};


	/**
	 * If no user is logged in, the order is not placed; login starts instead, and the caller has
	 * to call pay again after logging in.
	 */
	public void pay(Activity context, PayParams data) {
		this.context = context; 

		// Saved before the login check so that showPayResult can copy product data even for the
		// latest request.
		payParams = data;

		if (!GPApiFactory.getGPApi().isLogin()) {
			// 未登录则先登录
			login();
		} else {
			Log.d(TAG, "start pay...");
			GPSDKGamePayment payParam = new GPSDKGamePayment();
            payParam.mItemName = data.getProductName(); //道具名称
            payParam.mPaymentDes = data.getProductDesc(); // 支付物品描述
            // The price is divided by 100 and rounded to two decimals to give yuan, e.g. 1999
            // gives "19.99" and 19.99f, while 1000 gives "10" and 10.0f.
            payParam.mItemPrice = Float.valueOf(format_d.format(data.getPrice()*1.0f / 100));//支付物品价格数(单位元)
            // A count of zero or less is sent as 1.
            payParam.mItemCount = data.getBuyNum() <= 0?1:data.getBuyNum();  //购买数量
            payParam.mCurrentActivity = getContext();  //当前activity
            payParam.mSerialNumber = data.getOrderID();     //商家订单号
            payParam.mItemId = data.getProductId();//商家商品ID
            // The order ID goes out both as the merchant serial number and as the pass-through
            // reserved field.
            payParam.mReserved = data.getOrderID();  // 透传参数
            payParam.mPlayerId = data.getRoleId(); //角色id
            payParam.mPlayerNickName = data.getRoleName(); //角色名
            payParam.mServerId = data.getServerId(); //服务器ID
            payParam.mServerName = data.getServerName(); //服务器名
            payParam.mRate = data.getRatio(); // 兑换rate

            Log.e(TAG, payParam.mReserved);
            
            GPApiFactory.getGPApi().buy(payParam, mPayObsv);
			Log.d(TAG, "end pay...");

		}

	}

	// 登陆接口
	public void login() {
		Log.d(TAG, "start login...");

		if (mIsInitSuc) {
			// Login runs with the application context; the result arrives in mUserObsv.
			GPApiFactory.getGPApi().login(getContext().getApplication(), mUserObsv);
		} else {
			Log.d(TAG, "请在初始化成功后再调用登录");
		}

		Log.d(TAG, "end login...");

	}
	
	// 上报用户数据接口
	public void submitExtraData(UserExtraData extraData) {
		Log.d(TAG, "submitExtraData = " + extraData.toString());
		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		gpsdkPlayerInfo.mGameLevel = extraData.getRoleLevel(); // 玩家角色等级
		gpsdkPlayerInfo.mPlayerId = extraData.getRoleID(); // 角色ID
		gpsdkPlayerInfo.mPlayerNickName = extraData.getRoleName(); // 角色名称
		gpsdkPlayerInfo.mServerId = extraData.getServerID()+""; // 服务器ID
		gpsdkPlayerInfo.mServerName = extraData.getServerName()+""; // 服务器名称
		gpsdkPlayerInfo.mBalance = extraData.getMoneyNum(); // 余额
		gpsdkPlayerInfo.mGameVipLevel = extraData.getVIP(); // vip等级
		gpsdkPlayerInfo.mPartyName = extraData.getPartyName(); // 帮派名称
		
		// 数据类型映射为渠道上报类型
		if(2==extraData.getDataType()){
			gpsdkPlayerInfo.mType = 102;
		}else if(3==extraData.getDataType()){
			gpsdkPlayerInfo.mType = 100;
		}else if(4==extraData.getDataType()){
			gpsdkPlayerInfo.mType = 101;
		}else if(5==extraData.getDataType()){
			gpsdkPlayerInfo.mType = 103;
		}
		
		
		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,mGPUploadPlayerInfoObsv);
	}
	
	public void logout() {
		GPApiFactory.getGPApi().logout();
	}

	public void exit() {
		GPApiFactory.getGPApi().exit(mExitObsv);
	}

	/**
	 * Same init gate as login, but it calls reLogin, and the result reaches the same mUserObsv.
	 */
	public void switchLogin() {
		if (mIsInitSuc) {
			GPApiFactory.getGPApi().reLogin(getContext().getApplication(),
					mUserObsv);
		} else {
			Log.d(TAG, "请在初始化成功后再调用登录");
		}

	}
	/**
	 * Returns MZSDK's current activity, not the context field; toasts, init, login and pay all use
	 * this one.
	 */
	private Activity getContext() {
		return MZSDK.getInstance().getContext();
	}

	private IGPPayObsv mPayObsv = new IGPPayObsv() {

		@Override
		public void onPayFinish(GPPayResult gpPayResult) {

			// A null result is dropped, so MZSDK gets no pay callback for it.
			if (null != gpPayResult) {
				showPayResult(gpPayResult);
			}
		}
		
	};
	
	/**
	 * Every failure is sent to MZSDK with code 11 and a message. Codes -1 (not logged in) and 9
	 * (login expired) also start a new login. Codes 3, 4, 6 and 7 only log and send no callback,
	 * so a user cancel (4) reports neither success nor failure.
	 */
	void showPayResult(GPPayResult mPayResult) {
		switch (mPayResult.mErrCode) {
			// 参数错误
			case -2: {
				Log.d(TAG, "支付回调:参数错误");
				MZSDK.getInstance().onPayFail(11, "参数错误");
				break;
			}

			// 无登陆
			case -1: {
				Log.d(TAG, "支付回调:无登陆");
				MZSDK.getInstance().onPayFail(11, "无登陆");
				login();
				break;
			}

			// 支付成功
			case 0: {
				PayResult payResult = new PayResult();
				// payParams is null only if pay was never called; MZSDK still receives an empty
				// PayResult.
				if(payParams!=null){
					payResult.setProductID(payParams.getProductId());
					payResult.setProductName(payParams.getProductName());
					payResult.setExtension(payParams.getExtension());
				}
				
				MZSDK.getInstance().onPaySuccess(payResult);
				break;
			}

			// 该订单已经完成
			case 3: {
				Log.d(TAG, "支付回调:该订单已经完成");
				break;
			}

			// 用户取消
			case 4: {
				Log.d(TAG, "支付回调:用户取消");
				break;
			}

			// 服务器错误
			case 5: {
				Log.d(TAG, "支付回调:服务器错误");
				MZSDK.getInstance().onPayFail(11, "服务器错误");
				break;
			}

			// 后台正在轮循购买
			case 6: {
				Log.d(TAG, "支付回调:后台正在轮循购买");
				break;
			}

			// 用户被限制
			case 1: {
				Log.d(TAG, "支付回调:用户被限制");
				MZSDK.getInstance().onPayFail(11, "用户被限制");
				break;
			}

			// 登录态失效
			case 9: {
				Log.d(TAG, "支付回调:登录态失效");
				MZSDK.getInstance().onPayFail(11, "登录态失效");
				login();
				break;
			}

			// 后台购买成功
			case 7: {
				Log.d(TAG, "支付回调:后台购买成功");
				break;
			}

			// 后台购买超时
			case 8: {
				Log.d(TAG, "支付回调:后台购买超时");
				MZSDK.getInstance().onPayFail(11, "后台购买超时");
				break;
			}
			
			// 余额不足
			case 2: {
				Log.d(TAG, "支付回调:余额不足");
				MZSDK.getInstance().onPayFail(11, "余额不足");
				break;
			}

			// 其他错误
			case 1000: {
				Log.d(TAG, "支付回调:其他错误");
				MZSDK.getInstance().onPayFail(11, "其他错误");
				break;
			}

			// 未知错误
			default: {
				Log.d(TAG, "支付回调:未知错误 "+mPayResult.toString());
				MZSDK.getInstance().onPayFail(11, "未知错误 "+mPayResult.toString());
				break;
			}
			}
	}
}
