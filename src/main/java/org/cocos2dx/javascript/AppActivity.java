/*
 * In onCreate the bridge is built and given this activity only after super.onCreate, so every
 * later callback finds sdk set. Each other override calls super first and then the bridge. The
 * exception is the back key, which never calls super, so the default finish doesn't run.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.service.PortraitSDK;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts the SDK bridge and hands the activity's events on to it.
 */
public class AppActivity extends Cocos2dxActivity {

    private PortraitSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new bridge is made on each onCreate. The static init flag the bridge keeps (the tests
        // reset it by reflection) carries over to a recreated activity.
        sdk = new PortraitSDK();
        sdk.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK's exit flow decides whether the game ends.
        sdk.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
