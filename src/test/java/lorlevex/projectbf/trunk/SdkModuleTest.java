/*
 * Robolectric tests of the game's calls into Util, with the stub SFPlatform standing in for the
 * SDK. Results are read from ShadowLog under three tags: "SFPlatform" for what reached the SDK,
 * "game" for what reached the native side, and the module's tag for its own messages. Each test
 * starts its own ActivityApp in a field initializer. Login results pass through the main looper,
 * so helpers idle it before checking.
 */
package lorlevex.projectbf.trunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import net.sifuba.sdk.api.IEventHandler;
import net.sifuba.sdk.api.SFPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls into Util, with ActivityApp started; "game" is the game's native stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkModuleTest {
	/**
	 * Must match SdkModule's TAG character for character, or the log lookups come back empty.
	 */
	private static final String MODULE = "cocos2d-x Android------>";
	/**
	 * The %s slot is the amount. With "6" the order reaches the SDK as price=6; with "6.00" it
	 * never reaches the SDK.
	 */
	private static final String PAY = "{\"amount\":\"%s\",\"level\":3,\"name\":\"Ann\",\"roleID\":\"r88\",\"payId\":\"5\",\"serverid\":\"s1\"}";
	private final ActivityApp app = Robolectric.buildActivity(ActivityApp.class).setup().get();

	static String logs(String tag) {
		// Joining with newlines lets endsWith and matches check the whole history for a tag.
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	private static void login() {
		Util.goLogin();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitializesTheSdkAndTellsTheGame() {
		assertTrue(logs("SFPlatform").contains("init appId=0"));
		assertTrue(logs("game").contains("init true"));
		assertTrue(Util.init());
	}

	@Test
	public void loginHandsUseridAndTokenToTheGameAndEvent2LeavesItLoggedOut() throws Exception {
		login();
		assertTrue(SdkCommon.getSdkManager().isLogined());
		// (?s) lets .* cross lines. The last line must be "login", the user id, a comma and a
		// 36-character token, e.g. "login guest-1a2b3c4d," followed by a UUID.
		assertTrue(logs("game").matches("(?s).*\nlogin guest-\\w+,[-0-9a-f]{36}$"));
		// The stub keeps the handler in a private static field. Reading it by reflection lets the
		// test fire event code 2 directly.
		Field handler = SFPlatform.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((IEventHandler) handler.get(null)).handleEvent(2, new Bundle());
		assertFalse(SdkCommon.getSdkManager().isLogined());
	}

	@Test
	public void logoutTellsTheGame() {
		login();
		Util.goLogout();
		assertFalse(SdkCommon.getSdkManager().isLogined());
		assertTrue(logs("game").endsWith("logout 注销成功"));
	}

	@Test
	public void payHandsTheOrderToTheSdkAndLogsTheAnswer() {
		Util.onPay(String.format(PAY, "6"));
		String pay = logs("SFPlatform");
		assertTrue(pay, pay.contains("price=6;"));
		// ext1 and ext2 are expected as payId, roleID and amount joined by commas: "5", "r88" and
		// "6" give "5,r88,6".
		assertTrue(pay, pay.contains(";roleName=Ann;roleId=r88;serverId=s1;ext1=5,r88,6;ext2=5,r88,6"));
		// The stub answers every payment with event 4 and the message "order <id> unpaid", which
		// the module logs after its failure prefix.
		assertTrue(logs(MODULE).contains("支付失败:msg=order "));
	}

	@Test
	public void payWithAFractionalAmountStopsBeforeTheSdk() {
		Util.onPay(String.format(PAY, "6.00"));
		assertFalse(logs("SFPlatform").contains("pay "));
	}

	@Test
	public void gameInfoOfType1AloneReachesTheSdk() {
		Util.setGameInfo("{\"rolename\":\"Ann\",\"rolelevel\":3,\"serverid\":7,\"type\":2}");
		Util.setGameInfo("{\"rolename\":\"Ann\",\"rolelevel\":3}");
		// Neither the type 2 event nor the one missing serverid and type may reach the SDK.
		assertFalse(logs("SFPlatform").contains("onGameEvent"));
		// This tag has fewer dashes than MODULE, so it is looked up separately.
		assertTrue(logs("cocos2d-x Android---->").contains("提交扩展数据异常"));
		Util.setGameInfo("{\"rolename\":\"Ann\",\"rolelevel\":3,\"serverid\":7,\"type\":1}");
		String event = logs("SFPlatform");
		assertTrue(event, event.contains("onGameEvent 1 Bundle[{"));
		for (String value : new String[] { "roleName=Ann", "roleLevel=3", "serverId=7" }) {
			assertTrue(event, event.contains(value));
		}
	}

	@Test
	public void enterGameAndAccountCenterReachTheModule() {
		Util.onEnterGame();
		Util.onAccountCenter();
		assertTrue(logs(MODULE).endsWith("onEnterGame\nopenAccountCenter"));
	}

	@Test
	public void loginTypeIsKept() {
		Util.setLoginType(3);
		assertEquals(3, SdkCommon.getSdkManager().loginType);
	}

	@Test
	public void exitGameConfirmedReleasesTheSdkAndFinishes() {
		SdkCommon.getSdkManager().ExitGame();
		// The stub's exit calls onExit(2) at once, so the confirmation dialog is already showing
		// when the test clicks its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// release must be the last SDK log line, and the activity must then be finishing.
		assertTrue(logs("SFPlatform").endsWith("release"));
		assertTrue(app.isFinishing());
	}
}
