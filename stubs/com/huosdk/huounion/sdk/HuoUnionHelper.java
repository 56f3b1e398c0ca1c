/*
 * Stand-in for the game-union SDK's entry point (sign-in and billing service, not rebuilt): init
 * keeps the activity and the callback and answers success; exit asks for the default exit UI,
 * whose confirm dialog answers 1 (end the game) or 0 (stay); the activity events are logged.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.Arrays;

public class HuoUnionHelper {

    private static final String TAG = "HuoUnionSDK";
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();
    private Activity activity;
    private IHuoUnionSDKCallback callback;

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        this.activity = activity;
        this.callback = callback;
        Log.d(TAG, "init debug=" + debug);
        callback.onInitResult(1, "init success");
    }

    public void exitGame() {
        callback.onExitGameResult(-1);
    }

    public void showDefaultExitUI() {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameResult(1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameResult(0);
                    }
                })
                .show();
    }

    public void killGame(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode + " permissions="
                + Arrays.toString(permissions) + " grantResults=" + Arrays.toString(grantResults));
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }
}
