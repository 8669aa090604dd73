/*
 * Connects a QuickSDK-based channel SDK to the app's plugin system and its Lua script layer. A
 * static initializer registers a PluginManager handler. On application create, that handler sets
 * landscape mode and installs notifiers for init, logout, account switch, exit, login and payment,
 * and it forwards activity lifecycle calls to the SDK. The script-facing static methods post SDK
 * calls to the UI thread. Results return as LuaJ callbacks, keyed by the stored loginHandler and
 * payHandler ids, or as dispatched events. A LoginState value shared by the notifiers and login()
 * holds back a login requested before init succeeds, then replays it once init succeeds.
 */
package kernel.plugins.elang;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.List;

import kernel.AppContext;
import kernel.LuaJ;
import kernel.PluginManager;
import kernel.ShortCut;

import org.json.JSONException;
import org.json.JSONObject;

public class Elang {
    private static final String TAG = "Elang";
    /**
     * Written both by the SDK notifiers and by login(); it stays NONE until the first init success
     * or the first login request.
     */
    private static LoginState loginState = LoginState.NONE;
    /**
     * Read by the logout notifier to choose between telling the script to reload and the plain
     * logout branch; logout() sets it false, and that branch sets it back to true in its finally
     * block.
     */
    private static boolean switchAccount = true;
    static {
        // Registration happens once, when the Elang class is initialized, because it runs inside a
        // static block.
        PluginManager.registerPlugin(new PluginManager.Handler() {
            // Holds the channel type joined to the user's UID by an underscore, so channel type 9
            // and UID "abc" give "9_abc".
            private String mUid;

            @Override
            public void onCreate(Application app) {
                //设置为横屏
                QuickSDK.getInstance().setIsLandScape(true);
                {
                    // Each setter returns the object the next setter is called on, so all six
                    // notifiers are installed in this one chained statement.
                    QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"SDK初始化成功");
                            //SDK初始化成功
                            AppContext.registerFeature("Elang", true);
                            // ANTI_ERROR here means login() was called before init finished. The
                            // state must become INITED before login() is replayed, or login()
                            // would take its ANTI_ERROR branch and return again without starting
                            // the SDK login.
                            if (loginState == LoginState.ANTI_ERROR) {
                                loginState = LoginState.INITED;
                                login(loginHandler);
                            } else {
                                loginState = LoginState.INITED;
                            }
                        }

                        @Override
                        public void onFailed(String error, String message) {
                            //SDK初始化失败
                            Log.d(TAG,"SDK初始化失败:"+error);
                            // A failed init is retried by running onInit again on the UI thread,
                            // which asks for permissions again and calls the SDK init again; the
                            // shown code puts no limit on retries.
                            final AppContext context = (AppContext) AppContext.getContext();
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onInit(context);
                                }
                            });
                        }
                    }).setLogoutNotifier(new LogoutNotifier() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"注销成功");
                            // Init has succeeded before any logout, so the next login starts at once.
                            loginState = LoginState.INITED;
                            //注销成功
                            if(switchAccount){
                                // With the flag still true, the script gets a "switchSuccess"
                                // event with "reload" and the flag is left unchanged.
                                LuaJ.dispatchEvent("switchSuccess", "reload");
                            }else {
                                JSONObject resultJson = new JSONObject();
                                try {
                                    resultJson.put("status", 0);
                                    resultJson.put("action", "logout");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }finally {
                                    // Setting the flag back in finally means only the logout
                                    // started by one logout() call takes this branch, and later
                                    // logouts default to the reload event.
                                    switchAccount = true;
                                }
                            }
                        }

                        @Override
                        public void onFailed(String message, String detail) {
                            //注销失败
                            Log.d(TAG,"注销失败");
                        }
                    }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            //切换账号成功
                            mUid = null;
                            // mUid was just cleared, so the value always ends up as the channel
                            // type, an underscore and the new UID.
                            if(TextUtils.isEmpty(mUid)){
                                mUid = Extend.getInstance().getChannelType()+"_"+userInfo.getUID();
                            }else if(!mUid.equals(Extend.getInstance().getChannelType()+"_"+userInfo.getUID())){
                                mUid = Extend.getInstance().getChannelType()+"_"+userInfo.getUID();
                            }
                            // logout() clears switchAccount, so when the logout notifier fires it
                            // takes its non-reload branch; the reload event for the switch is sent
                            // here instead.
                            logout();
                            LuaJ.dispatchEvent("switchSuccess", "reload");
                        }

                        @Override
                        public void onFailed(String message, String detail) {
                            //切换账号失败
                            Log.i(TAG, "onLoginFailed, reason=" + message);
                        }

                        @Override
                        public void onCancel() {
                            //切换账号取消
                        }
                    }).setExitNotifier(new ExitNotifier() {
                        @Override
                        public void onSuccess() {
                            // Once the SDK confirms the exit, the process is ended through
                            // exitApplication with the Application as its context.
                            exitApplication(app);
                        }

                        @Override
                        public void onFailed(String message, String detail) {

                        }
                    }).setLoginNotifier(new LoginNotifier() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            //用户Token
                            String token = userInfo.getToken();
                            Log.d(TAG,"登陆成功:");
                            Log.i(TAG, "onLoginSuccess");
                            JSONObject resultJson = new JSONObject();
                            // LOGINED is set before the token is checked, so onFinish goes through
                            // exit() even when no token came back.
                            loginState = LoginState.LOGINED;
                            try {
                                resultJson.put("status", 0);
                                resultJson.put("action", "login");
                                // The script's login handler is called only when a token is
                                // present; with a null token this notifier sends nothing back.
                                if(token!=null) {
                                    resultJson.put("token", token);
                                    resultJson.put("uid", userInfo.getUID());
                                    resultJson.put("useName",userInfo.getUserName());
                                    resultJson.put("city", Extend.getInstance().getChannelType());
                                    // ShortCut.getLoginParams turns the collected fields into the
                                    // string handed to the script; "city" carries the channel
                                    // type.
                                    String paramsJson = ShortCut.getLoginParams(resultJson);
                                    LuaJ.invokeOnce(loginHandler, paramsJson);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG,"取消登陆");
                        }

                        @Override
                        public void onFailed(String error, String message) {
                            //登陆失败，error错误码，message错误信息

                            Log.d(TAG,"登陆失败:"+error);

                            // Back to INITED: init has succeeded, so the next login() starts at once.
                            loginState = LoginState.INITED;
                            JSONObject resultJson = new JSONObject();
                            try {
                                resultJson.put("status", -1);
                                resultJson.put("action", "login");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Failures report status -1 to whichever handler was passed to the
                            // latest login() call.
                            LuaJ.invokeOnce(loginHandler, resultJson.toString());
                        }
                    }).setPayNotifier(new PayNotifier() {
                        @Override
                        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                            Log.d(TAG,"sdkOrderID:"+sdkOrderID);
                            // payHandler belongs to the most recent pay() call, so overlapping
                            // payments all report to that caller, and the cpOrderID tells them
                            // apart. Status 0 means success here, while failure and cancel both
                            // report -1.
                            OnPayResult(0,cpOrderID,payHandler);

                        }

                        @Override
                        public void onFailed(String cpOrderID, String error, String message) {
                            OnPayResult(-1,cpOrderID,payHandler);

                        }

                        @Override
                        public void onCancel(String cpOrderID) {
                            OnPayResult(-1,cpOrderID,payHandler);

                        }


                    });
                }
            }

            @Override
            public void onInit(final Activity activity) {
                // SDK init runs only inside the permission callback, so it waits until the
                // permission request has been handled.
                AppContext.requestPermissionsWithCallback(new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new Runnable() {
                            @Override
                            public void run() {
                                // The channel code and key are read through AppContext.getMetaData
                                // under the keys ELANG_CODE and ELANG_KEY.
                                String code = AppContext.getMetaData("ELANG_CODE");
                                String key = AppContext.getMetaData("ELANG_KEY");
                                Log.i(TAG, "init Elang sdk, code = " + code);
                                // The SDK's onCreate is called before init, on the same activity
                                // that init then receives.
                                Sdk.getInstance().onCreate(activity);
                                Sdk.getInstance().init(activity, code,key);
                                ((AppContext) activity).setActivityResultCallback(new AppContext.ActivityResultCallback() {
                                    @Override
                                    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
                                        Sdk.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
                                        return false;
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onStart(final Activity activity) {
                Sdk.getInstance().onStart(activity);
            }

            @Override
            public void onFinish(Activity activity) {
                // A logged-in user goes through exit(), which may show a dialog and end the
                // process later; otherwise the SDK is destroyed and the process ends at once.
                if (loginState == LoginState.LOGINED) {
                    exit();
                } else {
                    Sdk.getInstance().onDestroy(activity);
                    exitApplication(activity);
                }
            }

            @Override
            public void onPause(Activity activity) {
                Sdk.getInstance().onPause(activity);
            }

            @Override
            public void onResume(Activity activity) {
                Sdk.getInstance().onResume(activity);
            }

            @Override
            public void onStop(Activity activity) {
                Sdk.getInstance().onStop(activity);
            }

            @Override
            public void onRestart(Activity activity) {
                Sdk.getInstance().onRestart(activity);
            }
        });
    }


    /**
     * NONE: before init. INITED: ready to log in. LOGINING: an SDK login was started. LOGINED:
     * login succeeded. ANTI_ERROR: a login request is waiting for init to succeed.
     */
    private enum LoginState {
        NONE, INITED, LOGINING, LOGINED, ANTI_ERROR
    }

    public static void exitApplication(Context context) {
        // On API 21 and above, every app task is finished and removed so the app leaves the
        // recent-tasks list; the process is then killed, and System.exit follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }




    /**
     * Script callback id for login results; it stays -1 until login() is first called, and each
     * call overwrites it.
     */
    public static int loginHandler = -1;

    /**
     * NONE and ANTI_ERROR defer until init succeeds; every other state, including LOGINING and
     * LOGINED, falls through and starts a new SDK login. The latest caller's handler gets the result.
     */
    public static void login(int handler) {
        if (loginState == LoginState.INITED) {
            loginHandler = handler;
        } else if (loginState == LoginState.NONE) {
            loginHandler = handler;
            loginState = LoginState.ANTI_ERROR;
            return;
        } else if(loginState == LoginState.ANTI_ERROR){
            Log.w(TAG,"login: 出错");
            loginHandler = handler;
            return;
        } else {
            loginHandler = handler;
        }
        // The state changes before the SDK call is posted, so a callback that fires later sees
        // LOGINING rather than the old state.
        loginState = LoginState.LOGINING;
        final AppContext context = (AppContext) AppContext.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(context);
            }
        });

    }


    public static void logout() {
        // Cleared before the SDK logout is posted, so the logout notifier takes its non-reload
        // branch when it fires.
        switchAccount = false;
        final AppContext context = (AppContext) AppContext.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(context);

            }
        });

    }

    public static void exit(){
        final AppContext context = (AppContext) AppContext.getContext();
        // When the SDK shows its own exit dialog, the exit notifier's success ends the process.
        // Otherwise this method shows its own confirm dialog: confirming calls the SDK exit and
        // then ends the process directly, and the negative button only dismisses the dialog.
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(context);
        }else{
            new AlertDialog.Builder(context).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(context);
                            exitApplication(context);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }


    /**
     * Builds a result with the given status (0 or -1) and action "pay". The handler is called only
     * when cpOrderId is non-null; an empty string counts as non-null, so it is still reported.
     */
    public static void OnPayResult(int status, String cpOrderId,int handler) {

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("status", status);
            resultJson.put("action", "pay");
            if (cpOrderId != null) {
                resultJson.put("orderId", cpOrderId);
                LuaJ.invokeOnce(handler, resultJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static int payHandler = -1;
    public static void pay(final String billInfo, final String roleInfo, int handler) {
        final AppContext context = (AppContext) AppContext.getContext();
        // Stored before the UI-thread post, so the PayNotifier callbacks report to this handler.
        // The catch block below uses the handler parameter directly instead.
        payHandler = handler;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                        JSONObject orderJson = new JSONObject(billInfo);
                        OrderInfo orderInfo = new OrderInfo();
                        // Price and itemCount are read as strings and then parsed, so "6.00"
                        // becomes 6.0 and "1" becomes 1.
                        orderInfo.setAmount(Double.parseDouble(orderJson.getString("price")));
                        Log.d(TAG,"测试测试测试"+Double.parseDouble(orderJson.getString("price")));
                        orderInfo.setCpOrderID(orderJson.getString("orderId"));
                        orderInfo.setCount(Integer.parseInt(orderJson.getString("itemCount")));
                        // The CP order id is also passed as the extras params, so the same id is
                        // carried in both fields.
                        orderInfo.setExtrasParams(orderJson.getString("orderId"));
                        orderInfo.setGoodsID(orderJson.getString("pid"));
                        orderInfo.setGoodsName(orderJson.getString("subject"));
                        orderInfo.setGoodsDesc(orderJson.getString("subject"));
                        Log.d(TAG,"orderInfo:"+orderJson.toString());
                        // Every role field is read with getString, so a missing key throws
                        // JSONException and the payment is reported as failed without reaching the
                        // SDK.
                        JSONObject userJson = new JSONObject(roleInfo);
                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(userJson.getString("serverId"));
                        gameRoleInfo.setServerName(userJson.getString("serverName"));
                        gameRoleInfo.setGameRoleName(userJson.getString("roleName"));
                        gameRoleInfo.setGameRoleID(userJson.getString("roleId"));
                        gameRoleInfo.setVipLevel(userJson.getString("vip"));
                        gameRoleInfo.setGameBalance(userJson.getString("currency"));
                        gameRoleInfo.setGameUserLevel(userJson.getString("roleLevel"));
                        gameRoleInfo.setGameRolePower(userJson.getString("power"));
                        gameRoleInfo.setPartyName(userJson.getString("area"));
                        gameRoleInfo.setRoleCreateTime(userJson.getString("roleTime"));
                        Payment.getInstance().pay(context, orderInfo, gameRoleInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An order that can't be read fails at once, with no order id to send back.
                    OnPayResult(-1, "", handler);
                }
            }
        });


    }




    /**
     * Posts the role report to the UI thread, reading the same role keys as pay() except "area".
     */
    public static void setRoleInfo(final String json, final boolean isCreateRole, final boolean isLvUp) {
        final AppContext context = (AppContext) AppContext.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here, including a missing key, is printed and swallowed, and
                    // nothing is reported back to the script.
                    JSONObject userJson = new JSONObject(json);
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo .setServerID(userJson.getString("serverId"));//设置用户所在的游戏服务器id
                    gameRoleInfo .setServerName(userJson.getString("serverName"));//设置用户所在的游戏服务器名称
                    gameRoleInfo .setGameRoleName(userJson.getString("roleName"));//设置用户游戏内的名称
                    gameRoleInfo .setGameRoleID(userJson.getString("roleId"));//设置用户游戏内的id
                    gameRoleInfo .setVipLevel(userJson.getString("vip"));//设置用户vip等级
                    gameRoleInfo .setGameBalance(userJson.getString("currency"));//设置用户游戏币余额
                    gameRoleInfo .setGameUserLevel(userJson.getString("roleLevel"));//设置用户游戏内等级
                    gameRoleInfo .setGameRolePower(userJson.getString("power"));//设置用户游戏战斗力
                    // The party name is a fixed string rather than a value from the JSON.
                    gameRoleInfo .setPartyName("无帮派");// 设置用户所在公会
                    gameRoleInfo .setRoleCreateTime(userJson.getString("roleTime"));//设置用户创建时间
                    // isCreateRole is passed on to the SDK, while isLvUp is not read in this
                    // method.
                    User.getInstance().setGameRoleInfo(context, gameRoleInfo, isCreateRole);//isCreateRole为true表示创建角色
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    public static void chatMonitor(String level){

    }


}
