/*
 * Hosts the engine activity and hands each lifecycle callback to a ZxSDKHelper built in onCreate,
 * always after calling the superclass. onCreate also stores the instance in a static field so the
 * static restartApplication can reach it. loadAd shows ads through AdPlayer and reports the finish
 * back to the helper with the show type. Every other override dereferences mSDKHelper, so they all
 * rely on onCreate having run first.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import adnetwork.AdPlayer;

import com.zx.lib.ZxSDKHandler;
import com.zx.lib.ZxSDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android launches: it sets up the SDK bridge and forwards its lifecycle to it.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set only in onCreate and never cleared, so restartApplication must only be called after an
     * activity has been created.
     */
    private static AppActivity sActivity = null;
    ZxSDKHelper mSDKHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        // The handler and the helper both get this activity; the helper must exist before initSDK
        // and before any other override runs.
        mSDKHelper = new ZxSDKHelper(this, new ZxSDKHandler(this));
        mSDKHelper.initSDK();
    }

    // Relaunches the app through its launch intent and ends this process.
    public static void restartApplication() {
        Intent intent = sActivity.getPackageManager().getLaunchIntentForPackage(sActivity.getPackageName());
        // NEW_TASK lets the intent start a task from a static context and CLEAR_TOP drops
        // activities above the launched one; the process is killed right after, so the new launch
        // is what remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * showtype is final so the anonymous listener can capture it and hand it to sdkGGFinish when
     * AdPlayer reports the ad finished.
     */
    public void loadAd(String gadids, final int showtype, boolean isParticipate) {
        AdPlayer.show(this, gadids, new AdPlayer.Listener() {
            @Override
            public void onAdFinished() {
                ZxSDKHelper.sdkGGFinish(showtype);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSDKHelper.sdkOnStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSDKHelper.sdkOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSDKHelper.sdkOnDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSDKHelper.sdkOnResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSDKHelper.sdkExtraProcess(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSDKHelper.sdkonActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSDKHelper.sdkOnSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSDKHelper.sdkonRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSDKHelper.sdkonStart();
    }
}
