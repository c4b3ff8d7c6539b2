package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity that loads the engine's native
 * library (stubs/cocos2dlua.c), as the engine's activity does.
 */
public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2dlua");
    }
}
