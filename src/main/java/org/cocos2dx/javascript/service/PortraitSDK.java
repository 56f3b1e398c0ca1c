/*
 * Bridges the Cocos2d-x JavaScript game and the HuoUnion SDK. init stores this instance in the
 * static inst, checks the network and starts SDK initialization, and the SDK then reports back
 * through the IHuoUnionSDKCallback overrides here. The static port_* methods and upLoadRole are
 * the entry points the game calls. Results go back to the game as JavaScript run through
 * evalString, such as the initSuccess, loginSuccess and logout events. The static sdkIsInitialized
 * flag gates login and stops a second initialization, and init must run before the static methods
 * that use inst.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.app.ToastUtils;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.huosdk.huounion.sdk.util.PhoneUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PortraitSDK extends SDKClass implements IHuoUnionSDKCallback{


    private static final String TAG = "PortraitSDK";
    /**
     * Set in init and read by the static entry points; it is null until init has run.
     */
    private static PortraitSDK inst;
    /**
     * Static so that the static entry points can read it; it is assigned only in onInitResult.
     */
    private static boolean sdkIsInitialized = false;
    private static int statusBarHeight;
    private AlertDialog dialog;
    private boolean isLogin;
    private UserToken userToken;

    /**
     * Any dialog left from an earlier call is cancelled first, so repeated checks never stack
     * dialogs; because this builds an AlertDialog, it must run on the UI thread.
     */
    private void checkNetwork() {
        if(sdkIsInitialized)return;
        if(dialog != null) dialog.cancel();
        boolean isNetAvailable = PhoneUtil.isNetworkAvailable();
        if (!isNetAvailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setMessage("网络未连接,请设置网络");
            builder.setPositiveButton("已打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    boolean isNetAvailable = PhoneUtil.isNetworkAvailable();
                    // If the network is still down after the user confirms, the same dialog is
                    // built and shown again.
                    if (!isNetAvailable) {
                        checkNetwork();
                    } else {
                        if(!sdkIsInitialized) sdkInit();
                    }
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitGame();
                }
            });
            dialog = builder.create();
            dialog.show();
        } else {
            if(!sdkIsInitialized) sdkInit();
        }
    }

    private void checkNetwork2() {
        if(sdkIsInitialized)return;
        boolean isNetAvailable = PhoneUtil.isNetworkAvailable();
        if (isNetAvailable) {
            if(!sdkIsInitialized) sdkInit();
        } else {
            // Unlike checkNetwork, an offline result first shows a short toast and then moves on
            // to checkNetwork's blocking dialog.
            Toast.makeText(getContext(), "网络差，请检查网络。", Toast.LENGTH_SHORT).show();
            checkNetwork();
        }
    }

    /**
     * Blocks the calling thread; an interrupt ends the wait early and is only printed.
     */
    private void delay(int ms){
        try {
            Thread.sleep(ms);//毫秒
        }
        catch(InterruptedException e){e.printStackTrace();}
    }
    private void exitGame() {
        try {
            // Finishes the activity and then kills this process, so nothing keeps running after
            // the exit.
            getActivity().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询 sdk 是否初始化好，需要登录就调用，
     * @return bool
     */
    public static boolean get_sdkIsInitialized(){
        return sdkIsInitialized;
    }

    public static int get_status_bar_height(){
        // Besides returning the height cached in init, each call also pushes window.isPro to the
        // game; it needs inst, so init must have run first.
        inst.setHotUpdateType();
        return statusBarHeight;
    }

    /**
     * 退出游戏
     */
    public static void port_exit() {
        HuoUnionHelper.getInstance().exitGame();
    }

    public static void port_user_hide_float() {
        HuoUnionUser.getInstance().hideFloatButton();
    }

    /**
     * 登录
     */
    public static void port_user_login() {
        Log.d(TAG, "登录功能");
        // Before initialization, login only restarts the network check and SDK init; the SDK login
        // itself is not started from here afterwards.
        if(!sdkIsInitialized){
            if(inst!=null){
                // JS calls in on the game thread; the no-network dialog must be shown on the UI thread.
                inst.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inst.checkNetwork();
                    }
                });
            }
            Log.d(TAG, "未初始化，不能调用登录功能，调用初始化");
            return;
        }
        HuoUnionUser.getInstance().login();
    }

    /**
     * 退出登录
     */
    public static void port_user_logout( ) {
        Log.d(TAG, "退出登录");
        HuoUnionUser.getInstance().logout();
    }

    public static void port_user_pay(String data) {
        try {
            // Required keys are cpOrderId, productPrice, productName, ext, productCount and
            // productId. A missing key or malformed JSON throws JSONException, which is only
            // printed, so no order is sent. productDesc is optional and falls back to productName.
            JSONObject jData = new JSONObject(data);
            Order order = new Order();
            order.setCpOrderId(jData.getString("cpOrderId"));
            order.setCurrency("CNY");
            order.setProductPrice(jData.getInt("productPrice"));
            order.setProductName(jData.getString("productName"));
            order.setExt(jData.getString("ext"));
            order.setProductCnt(jData.getInt("productCount"));
            order.setIsStandard(1);
            order.setProductDesc(jData.has("productDesc")?jData.getString("productDesc"): jData.getString("productName"));
            order.setProductId(jData.getString("productId"));
            HuoUnionPay.getInstance().pay(order);
            Log.d(TAG, "游戏发起支付");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void port_user_show_float() {
        HuoUnionUser.getInstance().showFloatButton();
    }
    /**
     * 切换账号
     */
    public static void port_user_switch() {
        Log.d(TAG, "切换账号功能");
        HuoUnionUser.getInstance().switchLogin();
    }


    private void setGameConfigParam() {

        // Sets globals for the game: gameID and managerUrl become empty, gamePackageID comes from
        // the HuoUnion_APPID manifest meta-data, verID from Cfg_Ver, and wss is set to false.
        evalString("window.gameID=''");
        evalString("window.managerUrl=''");
        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),  PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent, so a missing entry yields
            // gamePackageID '0'.
            int HuoUnion_APPID = appInfo.metaData.getInt("HuoUnion_APPID");
            Log.d("Tag", " HuoUnion_APPID : " + HuoUnion_APPID);
            evalString("window.gamePackageID='" + HuoUnion_APPID +"'");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),  PackageManager.GET_META_DATA);
            // A missing Cfg_Ver reads as null, which is concatenated into the script as the text
            // null.
            String Cfg_Ver = appInfo.metaData.getString("Cfg_Ver");
            Log.d("Tag", " Cfg_Ver : " + Cfg_Ver);
            evalString("window.verID='" + Cfg_Ver +"'");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        evalString("window.wss=false");

    }

    private void setHotUpdateType() {

        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),  PackageManager.GET_META_DATA);
            // getBoolean returns false when Is_Pro is absent, so the game then sees
            // window.isPro=false.
            boolean  Is_Pro = appInfo.metaData.getBoolean("Is_Pro");
            Log.d("Tag", " Is_Pro : " + Is_Pro);
            evalString("window.isPro=" + Is_Pro);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On login, loginSuccess is emitted with the member ID and user token as two string arguments;
     * userToken must already be set, which onLoginSuccess does just before calling this.
     */
    private void triggerBtnStatus(boolean isLogin) {
        if (isLogin) {
            String data = "cc.director.emit('loginSuccess', '" + userToken.cp_mem_id + "','" + userToken.cp_user_token + "')";
            evalString(data);
            Log.d(TAG, "登录成功" + data);
        } else {
            evalString("cc.director.emit('logout')");
            Log.d(TAG, "退出登录");
        }
    }

    public static void upLoadRole(String data) {
        try {
            JSONObject jData = new JSONObject(data);
            HuoUnionUserInfo huoUnionUserInfo = new HuoUnionUserInfo();
            // event, serverId, roleLevel and roleVip are read as ints, so the JSON must hold
            // numbers for them; serverId and event are then sent as strings.
            int event = jData.getInt("event");
            huoUnionUserInfo.setEvent(Integer.toString(event));
            huoUnionUserInfo.setServerId(Integer.toString(jData.getInt("serverId")));
            huoUnionUserInfo.setServerName(jData.getString("serverName"));
            // The online time is the current time in whole seconds since the epoch.
            long second = System.currentTimeMillis() / 1000;
            huoUnionUserInfo.setOnlineTime(second);
            huoUnionUserInfo.setRoleId(jData.getString("roleId"));
            huoUnionUserInfo.setRoleName(jData.getString("roleName"));
            huoUnionUserInfo.setRoleLevel(jData.getInt("roleLevel"));
            huoUnionUserInfo.setRoleVip(jData.getInt("roleVip"));
            // The role event is submitted before the switch, so an event outside 1 to 6 is still
            // submitted and only skips the log line.
            HuoUnionUser.getInstance().submitRoleEvent(huoUnionUserInfo);
            String eventDes = "";
            switch (event) {

                case 1:
                    eventDes = "角色登录";
                    break;
                case 2:
                    eventDes = "创建角色";
                    break;
                case 3:
                    eventDes = "角色升級";
                    break;
                case 4:
                    eventDes = "角色退出";
                    break;
                case 5:
                    eventDes = "其他";
                    break;
                case 6:
                    eventDes = "删除角色";
                    break;
                default:
                    return;
            }
            Log.d(TAG, eventDes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the script to the GL thread, where Cocos2dxJavascriptJavaBridge runs it; getContext
     * must be the AppActivity.
     */
    public void evalString(final String str) {
        ((AppActivity) getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }

    public Activity getActivity() {
        return ((Activity) getContext());
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status_bar_height dimension and returns 0 when that identifier is
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // inst is set before checkNetwork so the static entry points can reach this instance, and
        // the bar height is cached for get_status_bar_height.
        inst = this;
        statusBarHeight = getStatusBarHeight(context);
        // Sleeps 200 ms on the calling thread before the network check starts.
        delay(200);
        checkNetwork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    public void onExitGameResult(int i) {
        Log.d(TAG, "onExistResult is " + i);

        // Result 0 does nothing, 1 kills the game through the SDK, and -1 shows the SDK's default
        // exit UI; any other code is ignored.
        switch (i) {
            case 0:
                break;
            case 1:
                HuoUnionHelper.getInstance().killGame(getActivity());
                break;
            case -1:
                HuoUnionHelper.getInstance().showDefaultExitUI();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitResult(int resultCode, String description) {
        // Repeat callbacks that arrive after a success are ignored.
        if(sdkIsInitialized)return;
        String message = "onResult code is " + resultCode + " msg is " + description;
        Log.d(TAG, message);

        // Only result code 1 counts as success.
        sdkIsInitialized = resultCode == 1;

        if (sdkIsInitialized) {
            evalString("cc.director.emit('initSuccess')");
        } else {
            // On failure the network check runs again and calls sdkInit when online, so
            // initialization keeps retrying until it succeeds or the user chooses to exit.
            delay(200);
            checkNetwork();
        }
    }

    @Override
    public void onLoginFail(int resultCode, String description) {
        String message = "onLoginResult code is " + resultCode + " msg is " + description;
        Log.d(TAG, message);
        // Clears the login state, shows the SDK's description for code -1, and then calls
        // port_user_login, so a failed login leads straight into another attempt.
        isLogin = false;
        userToken = null;
        if(resultCode==-1){
            Toast.makeText(getContext(),description,Toast.LENGTH_SHORT).show();
        }
        port_user_login();
    }

    @Override
    public void onLoginSuccess(UserToken token) {
        isLogin = true;
        userToken = token;
        // The config globals are posted to the game before the loginSuccess event that
        // triggerBtnStatus emits.
        setGameConfigParam();
        // 实名认证信息
        StringBuilder stringBuilder = new StringBuilder("\n实名认证信息：");
        if (token.authInfo != null && token.authInfo.isAuthentication) {
            stringBuilder.append(" 已认证 \n");
            stringBuilder.append("  姓名：");
            stringBuilder.append(token.authInfo.realname);
            stringBuilder.append("  身份证号：");
            stringBuilder.append(token.authInfo.idNumber);
        } else {
            stringBuilder.append(" 未认证 \n");
        }
        triggerBtnStatus(isLogin);
    }

    @Override
    public void onLogoutFinished(int resultCode) {
        Log.d(TAG, "onLogoutFinished");
        // The token is cleared before triggerBtnStatus runs; with isLogin false it emits only
        // logout and does not read the token.
        isLogin = false;
        userToken = null;
        triggerBtnStatus(isLogin);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPayFail(int resultCode, String description) {
        String message = "支付失败";
        ToastUtils.show(message + ":" + resultCode);
        message = "onPayResult code is " + resultCode + " msg is " + description;
        Log.d(TAG, message);
        // Every failure shows its code, and code -1 also shows the description.
        if(resultCode==-1){
            ToastUtils.show(description);
        }
    }

    @Override
    public void onPaySuccess() {
        String message = "订单成功生成";
        Log.d(TAG, "onPaySuccess");
        ToastUtils.show(message);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart");
        HuoUnionHelper.getInstance().onRestart();
    }

    public void sdkInit() {
        // The guard stops repeated network checks from initializing twice; this instance is passed
        // as the callback, so results arrive in onInitResult and the other overrides.
        if(sdkIsInitialized) return;
        Log.d(TAG, "sdkInit");
        HuoUnionHelper.getInstance().init(getActivity(), this, false);
    }


    @Override
    public void submitRoleEventResult(int resultCode, String description) {
        String message = "submitRoleEventResult code=" + resultCode + "  msg=" + description;

        Log.d(TAG, message);
    }
}
