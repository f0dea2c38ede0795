/*
 * Robolectric tests that start ActivityApp and check, through the static Util helpers, what
 * reaches Android. They cover version and package names, the stored device id, fixed ids, the
 * intents for update, install and restart, shortcut creation, the back-key prompt and lifecycle
 * forwarding. Each test gets a new activity from the field initializer, so ActivityApp's shared
 * instance points at it. SDK-side effects are read from the "SFPlatform" log of the stub SDK.
 */
package lorlevex.projectbf.trunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppTest {
	/**
	 * setup() runs create, start and resume, so the SDK init has already happened when any test
	 * method begins.
	 */
	private final ActivityController<ActivityApp> controller = Robolectric
			.buildActivity(ActivityApp.class).setup();
	private final ActivityApp app = controller.get();

	@Test
	public void versionIsTheManifestsAndZerosForAnUnknownPackage() {
		assertEquals("1.0.0", Util.getVersion());
		// Once the package is gone, the version lookup fails and Util is expected to fall back to
		// "0.0.0".
		shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
		assertEquals("0.0.0", Util.getVersion());
	}

	@Test
	public void productNameIsThePackageName() {
		assertEquals("lorlevex.projectbf.trunk", Util.getProductName());
	}

	@Test
	public void projectIdComesFromTheResources() {
		assertEquals(app.getString(R.string.project_id), Util.getProjectID());
	}

	@Test
	public void deviceIdStaysAcrossCallsAndRestarts() {
		String id = Util.getDevID();
		// Throws IllegalArgumentException unless the id has UUID form, so this line acts as an
		// assertion.
		UUID.fromString(id);
		assertEquals(id, Util.getDevID());
		// A second activity replaces the shared instance; the id must still match, so it has to
		// come from stored preferences.
		Robolectric.buildActivity(ActivityApp.class).setup();
		assertEquals(id, Util.getDevID());
	}

	@Test
	public void fixedIds() {
		assertEquals("0", Util.getMacAddress());
		assertEquals(66, Util.getSrcType());
		assertEquals(66, SdkCommon.getSdkManager().getSrcType());
	}

	@Test
	public void updateOpensTheAddress() {
		Util.update("http://localhost/game.apk");
		// getNextStartedActivity removes and returns the oldest recorded start, or null once none
		// remain.
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/game.apk", view.getDataString());
	}

	@Test
	public void installStartsTheInstallerAndCatchesABadPath() {
		Util.installPackage("/sdcard/game.apk");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("file:///sdcard/game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The NUL character makes the canonical-path step throw. The test expects no start, so the
		// failure must be caught inside Util rather than reaching the test.
		Util.installPackage("bad\0.apk");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void rebootStartsTheAppAgainAndEndsTheProcess() {
		Util.rebootApp();
		assertEquals(ActivityApp.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// ShadowProcess only records the kill; the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void shortcutIsCreatedOnTheFirstRunOnly() {
		Util.createShortCut();
		// The second call must not broadcast again; after filtering by the install-shortcut
		// action, exactly one intent should be left.
		Util.createShortCut();
		List<Intent> shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.stream().filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				.collect(Collectors.toList());
		assertEquals(1, shortcuts.size());
		assertEquals(app.getString(R.string.app_name),
				shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcuts.get(0)
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("lorlevex.projectbf.trunk:drawable/icon", icon.resourceName);
	}

	@Test
	public void backKeyPromptsAndCancelKeepsTheGame() {
		app.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The click only posts the dismissal to the main looper, and idle() runs it before the
		// checks.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(app.isFinishing());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// The controller is already resumed by setup, so the sequence begins with pause and every
		// other callback follows in a valid order.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		// onActivityResult is protected; the test can call it because it is in the same package.
		app.onActivityResult(1, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		String sdk = SdkModuleTest.logs("SFPlatform");
		for (String call : new String[] { "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onNewIntent", "onActivityResult", "onDestroy" }) {
			assertTrue(call, sdk.contains(call));
		}
		// The test expects the process to have been killed by the time destroy finishes.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
