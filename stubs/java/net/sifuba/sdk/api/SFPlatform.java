/*
 * Stand-in for the SF sign-in and payment SDK (net.sifuba.sdk.api), which no registry serves. It
 * signs in a guest account, answers every payment unpaid, confirms its own exit step and logs the
 * rest under the tag "SFPlatform".
 */
package net.sifuba.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class SFPlatform {
    private static final String TAG = "SFPlatform";
    private static final String GUEST_ID = "guest-" + UUID.randomUUID().toString().substring(0, 8);
    private static IEventHandler handler;

    public static void onCreate() { Log.d(TAG, "onCreate"); }

    public static boolean init(Activity activity, SDKConfig config, IEventHandler eventHandler) {
        Log.d(TAG, "init " + config);
        handler = eventHandler;
        return true;
    }

    public static void login(Activity activity) {
        Bundle data = new Bundle();
        data.putSerializable("key_user", new UserInfo(GUEST_ID, UUID.randomUUID().toString()));
        handler.handleEvent(1, data);
    }

    public static void pay(Activity activity, PayParams params) {
        Log.d(TAG, "pay " + params);
        Bundle data = new Bundle();
        data.putString("key_msg", "order " + params.getOrderId() + " unpaid");
        handler.handleEvent(4, data);
    }

    public static void onGameEvent(int event, Bundle data) { Log.d(TAG, "onGameEvent " + event + " " + data); }

    public static void exit(Activity activity, Bundle data, IExitGameListener listener) {
        Log.d(TAG, "exit " + data);
        listener.onExit(2);
    }

    public static void release() {
        Log.d(TAG, "release");
        handler = null;
    }

    public static void onStart() { Log.d(TAG, "onStart"); }
    public static void onRestart() { Log.d(TAG, "onRestart"); }
    public static void onResume() { Log.d(TAG, "onResume"); }
    public static void onPause() { Log.d(TAG, "onPause"); }
    public static void onStop() { Log.d(TAG, "onStop"); }
    public static void onDestroy() { Log.d(TAG, "onDestroy"); }
    public static void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
