/*
 * The base class for a sign-in and payment SDK module. Subclasses supply the login state, the init
 * flag and the actions (login, logout, pay, exit). This class supplies the native callbacks into
 * the game library, a logout path that clears state before notifying, and logging defaults for the
 * game hooks and the activity lifecycle hooks that ActivityApp and SdkCommon forward. The native
 * methods resolve only after ActivityApp has loaded the "game" library.
 */
package lorlevex.projectbf.trunk;

import android.content.Intent;
import android.util.Log;

/**
 * The hooks that a sign-in and payment SDK module offers the game. The results go to the game's
 * native library, which ActivityApp loads.
 */
public abstract class SdkModule
{
    /**
     * Tests read this module's log lines under this exact tag, so changing it breaks their
     * lookups.
     */
    private static final String TAG = "cocos2d-x Android------>";
    /**
     * Never written in this class; only subclasses can fill it.
     */
    protected String sdkPayInfo;
    /**
     * Set only through setLoginType, with no range check, and read only by subclasses.
     */
    protected int loginType;

    public abstract int getSrcType();
    public abstract String getSdkRoleUID();
    public abstract void setRoleZoneName(String roleZoneName);
    public abstract void setSdkRoleUID(String sRoleUID);
    public abstract String getSdkNickName();
    public abstract void setSdkNickName(String sdkNickName);
    public abstract boolean isLogined();
    public abstract void setLogined(boolean bLogin);
    public abstract boolean isbSdkInitialized();
    public abstract void setbSdkInitialized(boolean bSdkInitialized);
    public abstract boolean init();
    public abstract void goLogin();
    public abstract void goLoginOut();
    public abstract void goPay();
    public abstract void pay(String sdkPayInfo);
    public abstract void onSdkExit();
    /**
     * The contract ActivityApp relies on: return true when the key was handled, false to let the
     * activity take its default back action.
     */
    public abstract boolean onBackClicked();
    public abstract void ExitGame();

    /** Hands the result of the SDK's init to the game. */
    public native void notifySdkInitResult(boolean bSdkInitialized);

    /** Hands the login to the game as "userid,token". */
    public native void onLoginSuccess(String sdkLoginInfo);

    /**
     * Private, so the game hears of a logout only through LoginOut, after the state has been
     * cleared.
     */
    private native void notifyLoginOut(String msg);

    public void LoginOut(String msg)
    {
        // Cleared first, so any game callback that checks isLogined while handling the notice
        // already sees false.
        setLogined(false);
        notifyLoginOut(msg);
    }

    public String getProjectID()
    {
        // Needs ActivityApp.onCreate to have run; before that getContext is null and this throws
        // NullPointerException.
        return ActivityApp.getContext().getString(R.string.project_id);
    }

    public void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }

    /**
     * The defaults below only log; a subclass overrides them to do real work.
     */
    public void onEnterGame()
    {
        Log.d(TAG, "onEnterGame");
    }

    public void openAccountCenter()
    {
        Log.d(TAG, "openAccountCenter");
    }

    public void onStart()
    {
        Log.d(TAG, "SdkModule.onStart");
    }

    public void onRestart()
    {
        Log.d(TAG, "SdkModule.onRestart");
    }

    public void onResume()
    {
        Log.d(TAG, "SdkModule.onResume");
    }

    public void onPause()
    {
        Log.d(TAG, "SdkModule.onPause");
    }

    public void onStop()
    {
        Log.d(TAG, "SdkModule.onStop");
    }

    public void onDestroy()
    {
        Log.d(TAG, "SdkModule.onDestroy");
    }

    public void onNewIntent(Intent intent)
    {
        Log.d(TAG, "SdkModule.onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "SdkModule.onActivityResult");
    }
}
