/*
 * Drives ThirdPartSdkHelper.execute as the Lua side does and reads what reached Lua from the
 * bridge's log lines under Cocos2dxLuaJavaBridge.TAG. AppActivity is started first so that
 * Cocos2dxActivity.getContext returns an activity. Outcomes are steered through GameInterface's
 * static setters. Because those settings and the installed SDK are static, @After resets login to
 * status 1, music to on, billing to code 2 and the SDK to ThirdPartSdkHE. Each reply is a JSON
 * object holding the numeric action and a params object whose result is true, false or a message.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartSdkHelperTest {

	/**
	 * The product name here is the one echoed back in the failure and cancel texts.
	 */
	private static final String PAY = "{\"productName\":\"金币\",\"productId\":\"item_005\",\"orderId\":\"o1\"}";

	@Before
	public void startGame() {
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void restore() {
		GameInterface.setLoginResult(1, "stand-in-user");
		GameInterface.setMusicEnabled(true);
		GameInterface.setBillingResult(2, null);
		ThirdPartSdkHelper.setSdk(ThirdPartSdkHE.class);
	}

	/** Runs the action as the Lua scripts do and returns what reached onSdkExecuteFinish, in order. */
	private static List<String> execute(int action, String paramJson) {
		// Clearing first keeps lines from earlier actions out, so the list holds only this
		// action's replies.
		ShadowLog.clear();
		ThirdPartSdkHelper.execute(action, paramJson);
		// Runs anything the action posted to the main looper before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> reached = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
			reached.add(item.msg);
		}
		return reached;
	}

	private static void assertReachesLua(String expected, int action, String paramJson) {
		List<String> reached = execute(action, paramJson);
		// Exactly one line is expected; a second one would mean the callback fired twice.
		assertEquals(1, reached.size());
		assertEquals("onSdkExecuteFinish " + expected, reached.get(0));
	}

	@Test
	public void initSignsInOnlyWithStatusOneOrTwo() {
		GameInterface.setLoginResult(1, "u1");
		assertReachesLua("{\"action\":0,\"params\":{\"result\":\"true\",\"userId\":\"u1\"}}",
				ThirdPartSdk.ACTION_INIT, "{\"randomStr\":\"abc\"}");
		GameInterface.setLoginResult(2, "u2");
		assertReachesLua("{\"action\":0,\"params\":{\"result\":\"true\",\"userId\":\"u2\"}}",
				ThirdPartSdk.ACTION_INIT, "{\"randomStr\":\"abc\"}");
		// Statuses 1 and 2 both count as signed in and pass the user id on, while 3 gives false
		// with no user id.
		GameInterface.setLoginResult(3, "u3");
		assertReachesLua("{\"action\":0,\"params\":{\"result\":\"false\"}}",
				ThirdPartSdk.ACTION_INIT, "{\"randomStr\":\"abc\"}");
	}

	@Test
	public void payReportsTrueOnlyForAPaidBill() {
		// Under the default billing code 2, pay reports the failure text, not false.
		assertReachesLua("{\"action\":3,\"params\":{\"result\":\"购买道具：[金币] 失败！\"}}",
				ThirdPartSdk.ACTION_PAY, PAY);
		// Code 1 counts as paid only when obj is "0"; another value, such as "10", turns into a
		// message instead, here the SMS billing timeout.
		GameInterface.setBillingResult(1, "0");
		assertReachesLua("{\"action\":3,\"params\":{\"result\":\"true\"}}", ThirdPartSdk.ACTION_PAY, PAY);
		GameInterface.setBillingResult(1, "10");
		assertReachesLua("{\"action\":3,\"params\":{\"result\":\"短信计费超时\"}}", ThirdPartSdk.ACTION_PAY, PAY);
		// Code 3 gives the cancel text that names the product.
		GameInterface.setBillingResult(3, null);
		assertReachesLua("{\"action\":3,\"params\":{\"result\":\"购买道具：[金币] 取消！\"}}",
				ThirdPartSdk.ACTION_PAY, PAY);
	}

	@Test
	public void setMusicFollowsTheSdk() {
		assertReachesLua("{\"action\":7,\"params\":{\"result\":\"true\"}}", ThirdPartSdk.ACTION_SET_MUSIC, "{}");
		GameInterface.setMusicEnabled(false);
		assertReachesLua("{\"action\":7,\"params\":{\"result\":\"false\"}}", ThirdPartSdk.ACTION_SET_MUSIC, "{}");
	}

	@Test
	public void exitCancelledInTheDialogReportsFalse() {
		// Exit only opens the dialog, so nothing reaches Lua until a button is pressed.
		assertTrue(execute(ThirdPartSdk.ACTION_EXIT, "{}").isEmpty());
		ShadowLog.clear();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Delivers the reply that the cancel button produced.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onSdkExecuteFinish {\"action\":5,\"params\":{\"result\":\"false\"}}",
				ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).get(0).msg);
	}

	@Test
	public void loginLogoutEnterGameAndUserCenterReachNothing() {
		assertTrue(execute(ThirdPartSdk.ACTION_LOGIN, "{}").isEmpty());
		assertTrue(execute(ThirdPartSdk.ACTION_LOGOUT, "{}").isEmpty());
		assertTrue(execute(ThirdPartSdk.ACTION_ENTER_GAME, "{}").isEmpty());
		assertTrue(execute(ThirdPartSdk.ACTION_USER_CENTER, "{}").isEmpty());
	}

	@Test
	public void setSdkKeepsFallsBackOrReplaces() {
		ThirdPartSdk held = ThirdPartSdkHelper.getSdk();
		// A null class leaves the SDK already held in place.
		ThirdPartSdkHelper.setSdk(null);
		assertSame(held, ThirdPartSdkHelper.getSdk());

		// An interface cannot be instantiated, so setSdk falls back to FakeThirdPartSdk, which
		// answers pay with false.
		ThirdPartSdkHelper.setSdk(ThirdPartSdk.class);
		assertTrue(ThirdPartSdkHelper.getSdk() instanceof FakeThirdPartSdk);
		assertReachesLua("{\"action\":3,\"params\":{\"result\":\"false\"}}", ThirdPartSdk.ACTION_PAY, PAY);

		ThirdPartSdkHelper.setSdk(ThirdPartSdkHE.class);
		assertTrue(ThirdPartSdkHelper.getSdk() instanceof ThirdPartSdkHE);
		// setSdk makes a new instance each time, so this is not the ThirdPartSdkHE that was held
		// before.
		assertNotSame(held, ThirdPartSdkHelper.getSdk());
		assertReachesLua("{\"action\":7,\"params\":{\"result\":\"true\"}}", ThirdPartSdk.ACTION_SET_MUSIC, "{}");
	}
}
