/*
 * Connects the game's SDK layer to SFPlatform. init() builds an SDKConfig and registers one event
 * handler that turns login results into the base class's login callbacks, then reports the init
 * outcome through notifySdkInitResult. Login, payment and game-info submission then forward to
 * SFPlatform, with payment and game info read from JSON strings. The role name and level captured
 * during pay() are reused later by ExitGame(). ctxAll is set only inside init(), so getSrcType,
 * goLogin, pay and ExitGame depend on init() having run first.
 */
package lorlevex.projectbf.trunk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

import net.sifuba.sdk.api.IEventHandler;
import net.sifuba.sdk.api.IExitGameListener;
import net.sifuba.sdk.api.PayParams;
import net.sifuba.sdk.api.SDKConfig;
import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.json.JSONObject;

public class SdkModuleSF extends SdkModule
{
    private static final String TAG = "cocos2d-x Android------>";
    /**
     * Activity captured by init() and cast to Activity for every SFPlatform call that needs one;
     * it stays null until init() runs.
     */
    private Context ctxAll;
    /**
     * Role name and level from the last pay() call. ExitGame hands them to SFPlatform.exit, so
     * before any payment they are the empty name and level 1.
     */
    private String roleName = "";
    private int roleLevel = 1;

    private boolean bSdkInitialized = false;// 是否初始化
    private boolean bLogined = false;

    private int appId = 0;
    private String appkey = "YOUR_APP_KEY";
    
    private String sdkNickName = "";
    private String roleZoneName = "";
    private String sdkRoleUID = "";

    /**
     * Logs the package name but returns the fixed 66 whatever the package is.
     */
    @Override
    public int getSrcType()
    {
        String s = ctxAll.getPackageName();
        Log.i("cocos2d-x Android----->", "包名是： " + s);
        int id = 66;
        Log.i("cocos2d-x Android----->", "id是： " + id);
        return id;
    }

    @Override
    public String getSdkRoleUID()
    {
        return sdkRoleUID;
    }
    @Override
    public void setRoleZoneName(String roleZoneName)
    {
        this.roleZoneName = roleZoneName;
    }

    @Override
    public void setSdkRoleUID(String sRoleUID)
    {
        this.sdkRoleUID = sRoleUID;
    }

    @Override
    public String getSdkNickName()
    {
        return sdkNickName;
    }

    @Override
    public void setSdkNickName(String sdkNickName)
    {
        this.sdkNickName = sdkNickName;
    }
    
    @Override
    public boolean isLogined()
    {
        Log.e(TAG, "isLogin:" + bLogined);
        return bLogined;
    }

    @Override
    public void setLogined(boolean bLogin)
    {
        Log.e(TAG, "setLogined=" + bLogin);
        bLogined = bLogin;
    }

    @Override
    public boolean isbSdkInitialized()
    {
        Log.e(TAG, "是否初始化:" + bSdkInitialized);
        return bSdkInitialized;
    }

    @Override
    public void setbSdkInitialized(boolean bSdkInitialized)
    {
        this.bSdkInitialized = bSdkInitialized;
    }

    /**
     * SFPlatform.onCreate is called before SFPlatform.init. The boolean that init returns becomes
     * bSdkInitialized, is passed to notifySdkInitResult and is returned to the caller.
     */
    @Override
    public boolean init()
    {
        Log.e(TAG,"进入初始化");
        ctxAll = ActivityApp.getCurrentInstance();
        SFPlatform.onCreate();
        SDKConfig config = new SDKConfig();
        config.setAppId(appId);
        config.setAppKey(appkey);
        config.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The handler receives every SDK event for as long as the module lives. Only codes 1 and 2
        // change state; the other codes are only logged.
        bSdkInitialized = SFPlatform.init((Activity)ctxAll, config,new IEventHandler()
        {
            @Override
            public void handleEvent(int eventCode, Bundle data)
            {
                switch (eventCode)
                {
                case 1: // 登录成功
                    // The user object is read from the key_user extra. If the SDK left it out,
                    // getSerializable returns null and getUserId throws inside the handler.
                    UserInfo loginUserInfo = (UserInfo) data.getSerializable("key_user");
                    String userid = loginUserInfo.getUserId();
                    String token = loginUserInfo.getToken();
                    // Login info is userid and token joined by a comma. For example, user 42 with
                    // token abc gives "42,abc".
                    String sdkLoginInfo = userid+","+token;
                    // The flag is set before onLoginSuccess, so any code reached from that
                    // callback already sees isLogined() as true.
                    setLogined(true);
                    onLoginSuccess(sdkLoginInfo);
                    Log.d(TAG, "登录成功. userid=" + userid + ", token=" + token);
                    break;
                case 2: // 登录失败
                    setLogined(false);
                    Log.d(TAG, "登录失败:code=" + eventCode + ";msg=" + data.getSerializable("key_msg"));
                    break;

                case 3: // 支付成功
                    String orderid = data.getString("key_out_order_id");
                    String msg1 = data.getString("key_msg");
                    Log.d(TAG, "支付成功，orderid=" + orderid + ";msg=" + msg1);
                    break;

                case 4: // 支付失败
                    String msg2 = data.getString("key_msg");
                    Log.d(TAG, "支付失败");
                    Log.d(TAG, "支付失败:msg=" + msg2);
                    break;

                case 5:
                    Log.d(TAG, "返回游戏主界面（退出所有SDK界面，CP如果有需要，可以刷新下游戏数据）");
                    break;

                case 6:
                    Log.d(TAG, "账号切换");
                    break;

                case 7:
                    Log.d(TAG, "重启游戏");
                    break;

                default:
                    break;
                }
            }
        });
        Log.e(TAG, "初始化结果：" + bSdkInitialized);
        setbSdkInitialized(bSdkInitialized);
        notifySdkInitResult(bSdkInitialized);
        return isbSdkInitialized();
    }

    @Override
    public void goLogin()
    {
        Log.i("cocos2d-x Android----->", "执行了SDK登录方法");
        // Login is posted to the current activity's UI thread. goLogin returns before login
        // finishes, and the result comes back later through the init handler as event 1 or 2.
        ActivityApp.getCurrentInstance().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.e(TAG, "开始调用登录");
                SFPlatform.login((Activity)ctxAll);
                Log.e(TAG, "调用登录结束");
            }
        });
    }
    
    @Override
    public void goLoginOut()
    {
        Log.e(TAG, "调用注销");
        // Logout is handled by the base LoginOut call alone; no SFPlatform call is made here.
        LoginOut("注销成功");
    }
    
    @Override
    public void goPay()
    {     
        
    }

    @Override
    public void onEnterGame()
    {
        super.onEnterGame();
    }
    
    /**
     * Reads JSON with rolename, rolelevel, serverid and type. Only type 1 is forwarded, as
     * SFPlatform.onGameEvent(1, bundle); for example,
     * {"rolename":"A","rolelevel":5,"serverid":3,"type":1} sends roleName=A, roleLevel=5,
     * serverId=3. A missing key or a value that cannot be read as a number throws, and the
     * exception is caught and logged, so nothing is sent.
     */
    public void setGameInfo(String strGameInfo){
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
        


    /**
     * Expects JSON with amount, level, name, roleID, payId and serverid. Any missing key or bad
     * number lands in the catch, which only prints the stack trace, so no payment starts and the
     * caller gets no signal.
     */
    @Override
    public void pay(String sdkPayInfo)
    {
        Log.i(TAG, "调起支付");
        // 支付
        this.sdkPayInfo = sdkPayInfo;
        String amount;
        int level;
        String name;
        String roleID;
        String sequenceID;
        String serverid;
        String extInfo;
        try
        {
            JSONObject jsonPayInfo = new JSONObject(sdkPayInfo);
            amount = jsonPayInfo.getString("amount");
            level = jsonPayInfo.getInt("level");
            name = jsonPayInfo.getString("name");
            roleID = jsonPayInfo.getString("roleID");
            sequenceID = jsonPayInfo.getString("payId");
            serverid = jsonPayInfo.getString("serverid");
            // Both ext fields carry payId,roleID,amount. For example, payId 3, role r1 and amount
            // 600 give "3,r1,600".
            extInfo = sequenceID + "," + roleID + "," + amount;// 格式为：
                                                             // 计费点Idx,id,价格
            roleName = name;
            roleLevel = level;           
            PayParams payParams = new PayParams();
            // 订单号不能为空，且不能重复
            String orderid = UUID.randomUUID().toString();
            Log.d(TAG, "生成订单号，orderid=" + orderid);

            // The amount must parse as an int. A value such as "6.00" throws
            // NumberFormatException, and the payment is skipped.
            payParams.setPrice(Integer.parseInt(amount));
            Log.e(TAG, "amount="+amount);
            payParams.setOrderId(orderid);
            payParams.setRoleName(name);
            Log.e(TAG, "roleName="+name);
            payParams.setExt1(extInfo);
            payParams.setExt2(extInfo);
            payParams.setRoleId(roleID);
            Log.e(TAG, "roleId="+roleID);
            payParams.setServerId(serverid);
            Log.e(TAG, "serverid="+serverid);
            
            // The payment outcome reaches the init handler as event 3 or 4, which only logs it.
            SFPlatform.pay((Activity) ctxAll, payParams);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Asks the user to confirm. On OK it sends the home intent and then ends the process with
     * System.exit(0), without calling SFPlatform; Cancel only closes the dialog.
     */
    @Override
    public void onSdkExit()
    {
        Log.e(TAG, "调用退出");
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityApp.getContext());
        builder.setMessage("是否要退出游戏");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the home intent start from the application-level context returned
                // by getContext().
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityApp.getContext().startActivity(i);
                System.exit(0);
            }
        });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
            });  
       builder.create().show();
    }

    /**
     * Back always opens the local exit dialog and returns true, so the press is reported as
     * handled.
     */
    @Override
    public boolean onBackClicked()
    {
        onSdkExit();
        return true;
    }
    
    /**
     * On confirmation, unlike onSdkExit, this hands off to SFPlatform.exit with the stored role
     * name and level. The activity is finished only when the SDK reports state 2, so any other
     * state leaves the game running.
     */
    @Override
    public void ExitGame()
    {
        Log.e(TAG, "调用退出");
        // The bundle takes the role values at the moment ExitGame is called, not when the user
        // clicks. It is final so the click listener can capture it.
        final Bundle data = new Bundle();
        
        data.putString("roleName", roleName);
        data.putInt("roleLevel", roleLevel);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityApp.getContext());
        builder.setMessage("是否要退出游戏");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                SFPlatform.exit((Activity)ctxAll, data,new IExitGameListener()
                {
                    @Override
                    public void onExit(int state)
                    {
                        // 2：确认退出
                        if (state == 2)
                        {
                            Log.d(TAG, "退出游戏.");
                            SFPlatform.release();
                            ((Activity)ctxAll).finish();
                        }
                    }
                });
            }
        });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
            });  
       builder.create().show();

    }

    /**
     * The lifecycle hooks below forward each activity callback to SFPlatform after the base class
     * runs. onResume forwards without calling the base class.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Log.e(TAG, "onStart");
        SFPlatform.onStart();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Log.e(TAG, "onRestart");
        SFPlatform.onRestart();
    }

    @Override
    public void onResume()
    {
        Log.e(TAG, "onResume");
        SFPlatform.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.e(TAG, "onPause");
        SFPlatform.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.e(TAG, "onStop");
        SFPlatform.onStop();
    }

    /**
     * After SFPlatform.onDestroy the process kills itself, so nothing else in this process runs
     * after onDestroy.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        SFPlatform.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        SFPlatform.onNewIntent(intent);
    }

    /**
     * Every request code is forwarded, so SFPlatform receives all activity results, not only its
     * own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult");
        SFPlatform.onActivityResult(requestCode, resultCode, data);
    }    
}
