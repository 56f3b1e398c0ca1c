/*
 * Stand-in for the Cocos2d-x engine's Java-to-JS bridge (no JS engine): each script that the
 * JS side would run is logged under the tag "JS", so a run or a test can read what JS receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Nothing is evaluated here, unlike the engine's native evalString, so no JS callback or side
 * effect ever runs.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
