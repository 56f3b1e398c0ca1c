package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the SDK bridges: it keeps the context given to init, and names the activity events
 * that a bridge receives.
 */
public abstract class SDKClass {

    private Context mainActive;

    public void init(Context context) {
        mainActive = context;
    }

    public Context getContext() {
        return mainActive;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed();

    public abstract void onNewIntent(Intent intent);

    public abstract void onRestart();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
