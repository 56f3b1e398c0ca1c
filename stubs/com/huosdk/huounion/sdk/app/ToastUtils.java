/*
 * Stand-in for the game-union SDK's toast helper: shows the text as a short toast.
 */
package com.huosdk.huounion.sdk.app;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
