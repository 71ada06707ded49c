/*
 * Runs one scripted session: Robolectric creates and starts ExampleActivity, which inits and
 * starts a login, then the run reports a role, pays for an order, switches account and logs out,
 * printing each result through the activity's listener.
 */
package com.evletix.mzsdk.example;

import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.chacha.CHACHASDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: a game session under Robolectric (mvn -q test -Dtest=ExampleRun). It does not exit,
 * which would end the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void play() {
		// Routes android.util.Log output, such as MZSDK's config error, to the console.
		ShadowLog.stream = System.out;
		ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();

		UserExtraData role = new UserExtraData();
		role.setDataType(3);
		role.setRoleID("1001");
		role.setRoleName("Hero");
		role.setServerID(1);
		game.user.submitExtraData(role);

		PayParams order = new PayParams();
		order.setProductId("gems60");
		order.setProductName("60 gems");
		order.setPrice(600);
		order.setBuyNum(1);
		order.setOrderID("order-1");
		CHACHASDK.getInstance().pay(game, order);

		game.user.switchLogin();
		game.user.logout();
	}
}
