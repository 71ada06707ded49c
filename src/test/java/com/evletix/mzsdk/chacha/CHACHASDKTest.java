/*
 * Drives the channel plug-in through MZSDK and checks both sides. The listener methods turn each
 * callback into one line in events, while the GPApi put into GPApiFactory keeps what the plug-in
 * handed it and answers with codes that a test sets. setUp clears the static singletons first, so
 * no test inherits init, login or listener state. Each test builds a CHACHAUser, as that alone
 * runs initialization.
 */
package com.evletix.mzsdk.chacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Base64;

import com.evletix.mzsdk.IMZSDKListener;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.UserExtraData;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job as a game joins it; this class is the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CHACHASDKTest implements IMZSDKListener {

	private final List<String> events = new ArrayList<>();
	private GPApi api;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Order matters: both singletons are cleared and a fresh GPApi is installed before init,
		// so nothing made in an earlier test is reused.
		reset(CHACHASDK.class, "instance", null);
		reset(MZSDK.class, "instance", null);
		api = new GPApi();
		reset(GPApiFactory.class, "api", api);
		events.clear();
		// setup() runs create, start and resume, but a plain Activity forwards none of them to
		// MZSDK.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MZSDK.getInstance().setSDKListener(this);
		MZSDK.getInstance().init(activity);
	}

	/**
	 * Renaming any static field reset here makes setUp throw NoSuchFieldException.
	 */
	private static void reset(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private String last() {
		return events.get(events.size() - 1);
	}

	/**
	 * Strips the "login " prefix, then decodes Base64 and parses JSON; DEFAULT decoding also reads
	 * text without line breaks.
	 */
	private JSONObject loginData(int index) throws Exception {
		String data = events.get(index).substring("login ".length());
		return new JSONObject(new String(Base64.decode(data, Base64.DEFAULT)));
	}

	private static PayParams order() {
		PayParams order = new PayParams();
		order.setProductId("p1");
		order.setProductName("Gem");
		order.setPrice(1999);
		order.setOrderID("o1");
		order.setExtension("ext");
		return order;
	}

	@Test
	public void initReportsSuccessWithTheConfiguredChannelKeys() {
		// 10001 and chacha-app-key are the channel's keys, apart from the MZ appid 2001 and key
		// read in the login test.
		new CHACHAUser(activity);
		assertEquals(List.of("initSuccess"), events);
		assertEquals("10001", api.appId);
		assertEquals("chacha-app-key", api.appKey);
	}

	@Test
	public void initErrorsRetryThreeTimesThenFail() throws Exception {
		// Answers 1 and 2 must end alike, in code 2. setUp reruns on each pass, but ShadowToast
		// keeps counting: 2 passes of 4 toasts make 8.
		for (int answer : new int[] {1, 2}) {
			setUp();
			api.initAnswer = answer;
			new CHACHAUser(activity);
			assertEquals(List.of("initFail 2 初始化失败，请检查网络"), events);
		}
		// Each pass: three retry toasts, then the failure's.
		assertEquals(8, ShadowToast.shownToastCount());
	}

	@Test
	public void loginIsRefusedBeforeInitSuccessAndReportsFailure() {
		// Answer 3 reports neither outcome, and login and switchLogin must then stay silent and
		// sign nothing in.
		api.initAnswer = 3;
		CHACHAUser user = new CHACHAUser(activity);
		user.login();
		user.switchLogin();
		assertEquals(List.of(), events);
		assertFalse(api.isLogin());

		// A second user's successful init lets the first user's login run, so init state is not
		// per user; login answer 1 must become loginFail 5.
		api.initAnswer = null;
		api.loginAnswer = 1;
		new CHACHAUser(activity);
		user.login();
		assertEquals(List.of("initSuccess", "loginFail 5 登录失败"), events);
	}

	@Test
	public void loginSendsTheAppAndAccountAsBase64Json() throws Exception {
		new CHACHAUser(activity).login();
		// Index 1 skips initSuccess; zmuid must equal the stored install id, which does not change
		// between calls.
		JSONObject app = loginData(1).getJSONObject("app");
		JSONObject sdk = loginData(1).getJSONObject("sdk");
		assertEquals(2001, app.getInt("appid"));
		assertEquals("mz-app-key", app.getString("appkey"));
		assertEquals(88, app.getInt("sdkid"));
		assertEquals(MZSDK.getInstance().getPhoneUtils().makeZmUid(), app.getString("zmuid"));
		assertEquals(1, sdk.getInt("channlesdkver"));
		assertEquals(api.getLoginUin(), sdk.getString("uid"));
		assertEquals(api.getLoginToken(), sdk.getString("token"));
		assertEquals(api.getAccountName(), sdk.getString("name"));
	}

	@Test
	public void switchLoginReportsTheNewAccount() throws Exception {
		CHACHAUser user = new CHACHAUser(activity);
		user.login();
		String first = api.getLoginUin();
		user.switchLogin();
		// initSuccess and two login lines; the stub raises the uin on each sign-in, so the new uid
		// differs.
		assertEquals(3, events.size());
		assertNotEquals(first, api.getLoginUin());
		assertEquals(api.getLoginUin(), loginData(2).getJSONObject("sdk").getString("uid"));
	}

	@Test
	public void logoutIsReportedAsASwitchWhenTheManifestAsksForIt() throws Exception {
		CHACHAUser user = new CHACHAUser(activity);
		user.logout();
		assertEquals("logout", last());

		PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("ZMSCREORIEN", "1");
		// installPackage replaces the package info, and getMetaData reads it on each call, so the
		// next logout sees ZMSCREORIEN 1 and becomes onSwitchAccount with "succ".
		shadowOf(activity.getPackageManager()).installPackage(info);
		user.logout();
		assertEquals("switch succ", last());
	}

	@Test
	public void submitExtraDataHandsOnTheRoleWithTheChannelType() {
		CHACHAUser user = new CHACHAUser(activity);
		UserExtraData role = new UserExtraData();
		role.setRoleID("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("12");
		role.setServerID(7);
		role.setServerName("S7");
		role.setMoneyNum(50);
		role.setVIP("3");
		role.setPartyName("Guild");
		// Game data type and expected channel type, e.g. 3 becomes 100.
		int[][] types = {{2, 102}, {3, 100}, {4, 101}, {5, 103}};
		for (int[] type : types) {
			role.setDataType(type[0]);
			user.submitExtraData(role);
			assertEquals(type[1], api.playerInfo.mType);
		}
		GPSDKPlayerInfo info = api.playerInfo;
		assertEquals("12", info.mGameLevel);
		assertEquals("r1", info.mPlayerId);
		assertEquals("Hero", info.mPlayerNickName);
		assertEquals("7", info.mServerId);
		assertEquals("S7", info.mServerName);
		assertEquals(50, info.mBalance);
		assertEquals("3", info.mGameVipLevel);
		assertEquals("Guild", info.mPartyName);
	}

	@Test
	public void payHandsOnTheOrderAndReportsTheAnswer() {
		// The German locale prints decimals with a comma, so 1999 fen must still become 19.99
		// whatever the locale.
		Locale.setDefault(Locale.GERMANY);
		new CHACHAUser(activity).login();
		CHACHASDK.getInstance().pay(activity, order());
		GPSDKGamePayment payment = api.payment;
		assertEquals(19.99f, payment.mItemPrice, 0);
		assertEquals(1, payment.mItemCount);
		assertEquals("o1", payment.mSerialNumber);
		assertEquals("o1", payment.mReserved);
		// The stub's default buy answer, 2, must come back as payFail 11.
		assertEquals("payFail 11 余额不足", last());

		api.buyAnswer = 0;
		CHACHASDK.getInstance().pay(activity, order());
		assertEquals("paid p1 Gem ext", last());
	}

	@Test
	public void payLogsInFirstAndAgainWhenTheLoginIsLost() {
		new CHACHAUser(activity);
		// Not logged in: pay must sign in first and never reach buy.
		CHACHASDK.getInstance().pay(activity, order());
		assertTrue(api.isLogin());
		assertNull(api.payment);

		// Buy answers -1 and 9 must each give payFail 11 with its own message, then a new login
		// event.
		int[] codes = {-1, 9};
		String[] messages = {"无登陆", "登录态失效"};
		for (int i = 0; i < codes.length; i++) {
			events.clear();
			api.buyAnswer = codes[i];
			CHACHASDK.getInstance().pay(activity, order());
			assertEquals("payFail 11 " + messages[i], events.get(0));
			assertTrue(events.get(1).startsWith("login "));
		}
	}

	@Test
	public void payCodesInProgressSendNothingAndUnknownCodesFail() {
		new CHACHAUser(activity).login();
		events.clear();
		// Answers 3, 4, 6 and 7 must send no callback; an unknown answer such as 42 gives payFail
		// 11 with a fixed message prefix.
		for (int code : new int[] {3, 4, 6, 7}) {
			api.buyAnswer = code;
			CHACHASDK.getInstance().pay(activity, order());
		}
		assertEquals(List.of(), events);

		api.buyAnswer = 42;
		CHACHASDK.getInstance().pay(activity, order());
		assertTrue(last().startsWith("payFail 11 未知错误 "));
	}

	@Test
	public void exitEndsTheGameOnlyWhenThePlayerChoseTo() {
		CHACHAUser user = new CHACHAUser(activity);
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM, so checkExit throws, carrying the status;
		// checkPermission allows everything else, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Answers 6 and 7 must leave the game running; answer 1 must finish the activity and
			// call System.exit(0).
			for (int answer : new int[] {6, 7}) {
				api.exitAnswer = answer;
				user.exit();
			}
			assertFalse(activity.isFinishing());

			api.exitAnswer = 1;
			assertEquals("exit 0", assertThrows(SecurityException.class, user::exit).getMessage());
			assertTrue(activity.isFinishing());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void lifecycleReachesTheChannelSdk() {
		new CHACHAUser(activity);
		MZSDK.getInstance().onResume();
		MZSDK.getInstance().onActivityResult(1, 2, null);
		// Building the user adds setLogOpen and onCreate, and the two MZSDK forwards add the rest.
		assertEquals(List.of("setLogOpen", "onCreate", "onResume", "onActivityResult"), api.calls);
	}

	@Test
	public void isSupportMethodAnswersForTheFiveUserJobs() {
		CHACHAUser user = new CHACHAUser(activity);
		for (String method : new String[] {"login", "logout", "submitExtraData", "exit", "switchLogin"}) {
			assertTrue(method, user.isSupportMethod(method));
		}
		assertFalse(user.isSupportMethod("pay"));
	}

	@Override
	public void onInitSuccess(InitResult result) {
		events.add("initSuccess");
	}

	@Override
	public void onInitFail(int code, String msg) {
		events.add("initFail " + code + " " + msg);
	}

	@Override
	public void onLoginSuccess(String data) {
		events.add("login " + data);
	}

	@Override
	public void onLoginFail(int code, String msg) {
		events.add("loginFail " + code + " " + msg);
	}

	@Override
	public void onSwitchAccount(String data) {
		events.add("switch " + data);
	}

	@Override
	public void onLogout() {
		events.add("logout");
	}

	@Override
	public void onPaySuccess(PayResult result) {
		events.add("paid " + result.getProductID() + " " + result.getProductName() + " " + result.getExtension());
	}

	@Override
	public void onPayFail(int code, String msg) {
		events.add("payFail " + code + " " + msg);
	}
}
