package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import com.zx.lib.ZxSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program: Robolectric launches AppActivity, and this class plays the host's Lua side,
 * calling ZxSDKHelper's entry points and printing what reaches Lua. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class).setup();
        OperateCenter.getInstance().setAccount(new User("123", "player", "signed in"));
        ZxSDKHelper.sdkDoLogin(1);
        ZxSDKHelper.sdkLoginOut(2);
        ZxSDKHelper.sdkGuangGaoShow("ad-1", 3, true, 3);
        // The logout is queued on the main looper by a worker thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            System.out.println("to Lua: " + item.msg);
        }
    }
}
