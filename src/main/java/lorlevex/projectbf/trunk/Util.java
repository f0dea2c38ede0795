/*
 * Static helpers that reach Android and SDK services: version, package name, device id, and the
 * update, install and reboot steps on the ActivityApp instance. Login, logout, pay, account center
 * and enter-game are delegated to SdkCommon. A first-run flag kept in SharedPreferences makes the
 * home-screen shortcut get created once per install. Every method relies on
 * ActivityApp.getContext() returning a live context, and update, install and reboot cast that
 * context to ActivityApp.
 */
package lorlevex.projectbf.trunk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;

import net.sifuba.sdk.api.SFPlatform;

import org.json.JSONObject;

public class Util {
	private static final String TAG = "cocos2d-x Android---->";
	/**
	 * Mirrors the value stored in preferences. It is true once a shortcut has been created on this
	 * install, and it is shared by every caller.
	 */
	public static boolean firstTimeInstall = false;
	/**
	 * Lock object that serialises the preference read and write of the first-run flag.
	 */
	private static final Integer sync = Integer.valueOf(1);

	/**
	 * Always returns "0"; no hardware address is read.
	 */
	public static String getMacAddress() {
		return "0";
	}

	public static String getVersion() {
		Log.d(TAG, "getVersion");
		PackageManager packageManager = ActivityApp.getContext()
				.getPackageManager();

		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					ActivityApp.getContext().getPackageName(), 0);
			Log.d(TAG, "version " + packInfo.versionName);

			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Fallback version used when the package lookup fails.
			return "0.0.0";
		}
	}

	public static String getProductName() {
		Log.d(TAG,
				"getProductName:" + ActivityApp.getContext().getPackageName());
		return ActivityApp.getContext().getPackageName();
	}

	public static String getProjectID() {
		Log.d(TAG,
				"getProjectID:"
						+ SdkCommon.getSdkManager().getProjectID());
		return SdkCommon.getSdkManager().getProjectID();
	}

	public static void update(String path) {
		Log.d(TAG, "update");
		((ActivityApp) ActivityApp.getContext()).toUpdate(path);
	}

	public static String getDevID() {
		// A new DeviceUuidFactory is built on each call and is asked twice, once for the log and
		// once for the result.
		DeviceUuidFactory data = new DeviceUuidFactory(ActivityApp.getContext());
		Log.d(TAG, "getDevID:" + data.getDeviceUuid().toString());
		return data.getDeviceUuid().toString();
	}

	// **************SDK相关***************
	
	public static void goLogin() {
		Log.d(TAG, "goLogin");
		SdkCommon.login();
	}

	public static void goLogout() {
		Log.d(TAG, "goLogout");
		SdkCommon.loginOut();
	}

	public static void onPay(String sdkPayInfo) {//传支付信息给SDK
		Log.d(TAG, "onPay");
		SdkCommon.pay(sdkPayInfo);
	}

	public static void installPackage(String path) {
		try {
			((ActivityApp) ActivityApp.getContext()).installApk(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void rebootApp() {
		((ActivityApp) ActivityApp.getContext()).reboot();
	}

	public static void onAccountCenter() {
		Log.d(TAG, "onAccountCenter");
		SdkCommon.openAccountCenter();
	}

	public static void onEnterGame() {
		Log.d(TAG, "onEnterGame");
		SdkCommon.enterGame();
	}

	public static void setLoginType(int loginType) {
		Log.d(TAG, "setLoginType");
		SdkCommon.getSdkManager().setLoginType(loginType);
	}

	/**
	 * Initializes nothing; it only reports whether the SDK manager has already been initialized.
	 */
	public static boolean init() {
		Log.e(TAG, "init");
		return SdkCommon.getSdkManager().isbSdkInitialized();
	}

	// 是否是第一次安装
	private static void saveConfig() {
		synchronized (sync) {
			try {
				SharedPreferences params = ActivityApp.getContext()
						.getSharedPreferences("userconfing", Context.MODE_PRIVATE);

				SharedPreferences.Editor spe = params.edit();

				spe.putBoolean("firstTimeInstall", firstTimeInstall);

				// commit() writes synchronously, before the shortcut is broadcast. Any exception
				// is only logged.
				spe.commit();
			} catch (Exception e) {
				Log.e(TAG, "saveConfig failed: " + e.getMessage());
			}
		}
	}

	private static void loadConfig() {
		synchronized (sync) {
			firstTimeInstall = ActivityApp.getContext()
					.getSharedPreferences("userconfing", Context.MODE_PRIVATE)
					.getBoolean("firstTimeInstall", false);
		}
	}

	/**
	 * The flag is loaded first, so a value saved on an earlier run wins. On the first run the flag
	 * is set and saved as true before the broadcast, so later calls skip shortcut creation.
	 */
	public static void createShortCut() {
		loadConfig();
		if (!firstTimeInstall) {// 首次运行时创建快捷方式
			firstTimeInstall = true;
			saveConfig();
			createShortCutInternal();
		}
	}

	private static void createShortCutInternal() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate=true lets the launcher add the shortcut even if one exists; the saved flag is
		// what stops repeats.
		shortcut.putExtra("duplicate", true);

		Resources res = ActivityApp.getContext().getResources();
		// The name and icon are looked up by resource name at runtime: the string app_name and the
		// drawable icon in the app's own package.
		int appname_id = res.getIdentifier("app_name", "string", ActivityApp
				.getContext().getPackageName());
		String app_name = ActivityApp.getContext().getString(appname_id);
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, app_name);
		// 快捷方式的图标
		int icon_id = res.getIdentifier("icon", "drawable", ActivityApp
				.getContext().getPackageName());
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				ActivityApp.getContext(), icon_id);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcut.putExtra(
				Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(ActivityApp.getContext(), ActivityApp.class));
		ActivityApp.getContext().sendBroadcast(shortcut);
	}

	/**
	 * Returns the same constant 66 as SdkModuleSF.getSrcType, without needing the SDK module.
	 */
	public static int getSrcType() {
		Log.d(TAG, "getSrcType");
		return 66;
	}
	
	/**
	 * Uses the same parsing as SdkModuleSF.setGameInfo. Only type 1 reaches
	 * SFPlatform.onGameEvent, and malformed JSON is caught and logged.
	 */
	public static void setGameInfo(String strGameInfo){
	    try {
	        Log.e(TAG, "提交扩展数据");
	        JSONObject obj = new JSONObject(strGameInfo);
	        
	        Bundle param = new Bundle();
	        param.putString("roleName", obj.getString("rolename"));
	        param.putInt("roleLevel", obj.getInt("rolelevel"));
	        param.putInt("serverId", obj.getInt("serverid" ));
	        
	        Log.e(TAG, "提交扩展数据："+"roleName="+obj.getString("rolename")+";roleLevel="+obj.getInt("rolelevel")+";serverid="+obj.getInt("serverid" ));
	        
	        int i = obj.getInt("type");
	        
	        switch (i){
	        case 1:
	            Log.e(TAG, "进入游戏");
	            SFPlatform.onGameEvent(1, param);
	            
	            break;
	        default:
	            break;
	        }
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	        Log.e(TAG, "提交扩展数据异常:"+e.getMessage());
	    }
	    
	    
	}
}
