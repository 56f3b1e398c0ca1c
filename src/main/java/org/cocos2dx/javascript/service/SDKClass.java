/*
 * Subclasses read the context with getContext, which gives null until init has run; a later init
 * replaces it. Each bridge must handle all five activity events.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the SDK bridges: it keeps the context given to init, and names the activity events
 * that a bridge receives.
 */
public abstract class SDKClass {

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed();

    public abstract void onNewIntent(Intent intent);

    public abstract void onRestart();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
