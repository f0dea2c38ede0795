/*
 * Starts the game: on create it records itself as the shared instance, loads the native "game"
 * library and initializes the SDK module held by SdkCommon. Every lifecycle callback runs the
 * framework's version first and then goes to the same module. The back key is handed to that
 * module, which can claim it. Three helpers start other activities: viewing an address, installing
 * a package file and restarting the app.
 */
package lorlevex.projectbf.trunk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

/**
 * The game's activity: it loads the game's native library, starts the SDK module and hands its
 * lifecycle on to it.
 */
public class ActivityApp extends Activity {
	/**
	 * Set in onCreate and never cleared, so the getters return null before the first onCreate and
	 * afterwards return the most recently created activity.
	 */
	private static ActivityApp instance;

	public static Context getContext() {
		return instance;
	}

	public static Activity getCurrentInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the SDK init, so any getContext or getCurrentInstance call made during
		// init already gets this activity.
		instance = this;
		// Must come before init, because calling a native method of SdkModule before its library
		// is loaded throws UnsatisfiedLinkError.
		System.loadLibrary("game");
		SdkCommon.getSdkManager().init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkCommon.getSdkManager().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkCommon.getSdkManager().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkCommon.getSdkManager().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkCommon.getSdkManager().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkCommon.getSdkManager().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkCommon.getSdkManager().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkCommon.getSdkManager().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkCommon.getSdkManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// True means the module handled the key, so the default back handling (finishing the
		// activity) is skipped.
		if (!SdkCommon.getSdkManager().onBackClicked()) {
			super.onBackPressed();
		}
	}

	public void toUpdate(String path) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
	}

	public void installApk(String path) throws IOException {
		// getCanonicalFile throws IOException on an invalid path, such as one containing a NUL
		// character, so nothing is started for it.
		File apk = new File(path).getCanonicalFile();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void reboot() {
		Intent intent = new Intent(this, ActivityApp.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Runs after startActivity has been requested; nothing after this line executes in this
		// process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
