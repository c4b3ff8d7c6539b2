/*
 * Robolectric tests that launch AppActivity and drive ZxSDKHelper's static entry points, reading
 * what reaches Lua from the log lines under the Cocos2dxLuaJavaBridge tag. Before each test, start
 * builds a fresh activity and takes the OperateCenter singleton, whose account and pay settings
 * steer what login and recharge report. Some results are posted from a worker thread to the main
 * looper, so idleUntil pumps the looper until they arrive. spyOnSdkImp swaps the helper's static
 * SDKImp for a Mockito spy so calls made through the helper can be verified.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import com.zx.lib.ZxSDKHandler;
import com.zx.lib.ZxSDKHelper;
import com.zx.sdk.SDKImp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private OperateCenter center;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has built mSDKHelper and run initSDK
        // before each test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        center = OperateCenter.getInstance();
    }

    /** What reached Lua, as the bridge stand-in logged it. */
    private static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    /**
     * ShadowLog keeps each android.util.Log call; this returns one tag's messages in the order
     * they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until done, for work that a worker thread posts to it. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Stops after 500 rounds of 10 ms, about five seconds, without failing; the caller's
        // assertion then reports the miss.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // idle() runs only what is already queued, and the sleep gives the worker thread time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static SDKImp spyOnSdkImp() throws Exception {
        // msdkImp is private and static, so reflection reads it; replacing it with the spy routes
        // later helper calls through the spy.
        Field field = ZxSDKHelper.class.getDeclaredField("msdkImp");
        field.setAccessible(true);
        SDKImp imp = spy((SDKImp) field.get(null));
        field.set(null, imp);
        return imp;
    }

    @Test
    public void startReadsManifestIdsAndInitsOperateCenter() {
        // Values the helper set during onCreate; the single line under SDKImp's tag comes from the
        // init callback.
        assertEquals(4399, activity.mSDKHelper.channelId);
        assertEquals(1, activity.mSDKHelper.platformId);
        assertEquals(List.of("onInitFinished  "), logs(SDKImp.LOG_TAG));
    }

    @Test
    public void loginGivesUidEncodedStateAndNick() {
        center.setAccount(new User("123", "n", "a b"));
        ZxSDKHelper.sdkDoLogin(7);
        // The reply is uid|state|nick with the state encoded, the space in "a b" becoming "+", and
        // the callback is released after its one call.
        assertEquals(List.of("call 7: 123|a+b|n", "release 7"), lua());
    }

    @Test
    public void failedLoginGivesEmptyString() {
        center.setAccount(null);
        ZxSDKHelper.sdkDoLogin(8);
        // With no account the login fails and Lua gets an empty string, yet the callback is still
        // released.
        assertEquals(List.of("call 8: ", "release 8"), lua());
    }

    @Test
    public void logoutReachesLuaThroughSdkImpHandler() throws Exception {
        ZxSDKHelper.sdkLoginOut(9);
        // The logout reply is posted from a worker thread, so the main looper is pumped until a
        // line reaches Lua.
        idleUntil(() -> !lua().isEmpty());
        assertEquals(List.of("call 9: 0", "release 9"), lua());
    }

    @Test
    public void skdLoginOutPostsTheSameLogout() throws Exception {
        center.setAccount(new User("1", "n", "s"));
        ZxSDKHelper.sdkDoLogin(10);
        // skdLoginOut takes no Lua callback, so the only visible effect is the center going from
        // signed in to signed out.
        ZxSDKHelper.skdLoginOut();
        idleUntil(() -> !center.isLogin());
        assertFalse(center.isLogin());
    }

    @Test
    public void userCenterLogoutOrSwitchRestartsTheApp() {
        // Both events carry isQuit true, and each queues one launch intent for AppActivity, read
        // in turn below; ShadowProcess records the kill instead of ending the test JVM.
        center.getInitListener().onUserAccountLogout(true);
        center.getInitListener().onSwitchUserAccountFinished(true, new User("2", "m", "s"));
        for (int i = 0; i < 2; i++) {
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void switchNotFromCenterTellsLuaLogoutOnce() throws Exception {
        // The logout that sdkLoginOut queues waits on the main looper, so the switch comes first.
        ZxSDKHelper.sdkLoginOut(11);
        center.getInitListener().onSwitchUserAccountFinished(false, new User("2", "m", "s"));
        // The switch alone has already given callback 11 its logout reply and released it, before
        // the queued logout runs.
        assertEquals(List.of("call 11: 0", "release 11"), lua());
        // Once the queued logout runs, sdkLogoutSuccess has been logged twice, yet Lua's lines
        // stay the same because callback 11 was already released.
        idleUntil(() -> logs("sdkLogoutSuccess ........").size() == 2);
        assertEquals(2, logs("sdkLogoutSuccess ........").size());
        assertEquals(List.of("call 11: 0", "release 11"), lua());
    }

    @Test
    public void payUnpaidGivesResultCodeAndPaidGivesZero() {
        ZxSDKHelper.sdkCharge("gem", "6", "cp-1", "zone", "p1", 12);
        center.payNextRecharge();
        ZxSDKHelper.sdkCharge("gem", "6", "cp-2", "zone", "p1", 13);
        // An unpaid recharge sends only its result code; payNextRecharge makes just the next
        // recharge paid, which sends "0|".
        assertEquals(List.of("call 12: " + OperateCenter.RESULT_UNPAID, "release 12", "call 13: 0|", "release 13"), lua());
    }

    @Test
    public void startPayAndHandlerChargeReachRecharge() {
        // StartPay's first argument becomes the recharge name and its third the amount, as the
        // first recharge log line shows.
        ZxSDKHelper.StartPay("p1", "zone", "6", "cp-3", 14);
        Message message = new Message();
        message.what = ZxSDKHandler.HANDLER_DO_CHARGE;
        message.obj = activity.mSDKHelper.getSDKImp();
        Bundle order = new Bundle();
        // The handler takes the name from Order, the amount from ServerURL and the order id from
        // Callback.
        order.putString("Order", "gem");
        order.putString("ServerURL", "30");
        order.putString("Callback", "cp-4");
        message.setData(order);
        // handleMessage is called directly, so this charge runs at once without the looper.
        new ZxSDKHandler(activity).handleMessage(message);
        assertEquals(List.of("recharge 6 for p1, order cp-3", "recharge 30 for gem, order cp-4"), logs("OperateCenter"));
        // The message carries no pay handle: only StartPay's callback hears a result.
        assertEquals(List.of("call 14: " + OperateCenter.RESULT_UNPAID, "release 14"), lua());
    }

    @Test
    public void callbacksAreCalledOnceAndLaterResultsIgnored() {
        center.setAccount(new User("1", "n", "s"));
        ZxSDKHelper.sdkDoLogin(16);
        center.payNextRecharge();
        ZxSDKHelper.sdkCharge("gem", "6", "cp", "zone", "p1", 17);
        ZxSDKHelper helper = activity.mSDKHelper;
        // Login and charge have each released their callback, so these repeated results add no Lua
        // lines.
        helper.sdkLoginSuccess("again");
        helper.sdkPaySuccess("again");
        helper.sdkPayFail("again");
        helper.sdkLogoutSuccess();
        assertEquals(List.of("call 16: 1|s|n", "release 16", "call 17: 0|", "release 17"), lua());
    }

    @Test
    public void exitEndsTheProcessWhenConfirmed() {
        // The quit check answers true at once, so sdkExit ends the process before returning.
        ZxSDKHelper.sdkExit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quitAppDialogPositiveReachesNativeNegativeOnlyCloses() {
        ZxSDKHelper.sdkQuitApp();
        // The dialog is built on the main looper, so it must be idled before getLatestAlertDialog
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(), logs("cocos2dlua"));

        ZxSDKHelper.sdkQuitApp();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button reaches the native quit call, which logs its name under
        // cocos2dlua.
        assertEquals(List.of("nativeonSdkQuitApp"), logs("cocos2dlua"));
    }

    @Test
    public void adFinishGivesLuaTheShowType() {
        // AdPlayer finishes through runOnUiThread, which runs at once on the main thread, so
        // callback 15 gets show type 3 without idling.
        ZxSDKHelper.sdkGuangGaoShow("ad-1,ad-2", 3, true, 15);
        // A later finish, by either path, finds the handle released and reaches Lua no more.
        activity.mSDKHelper.sdkGuangGaoWatchFinish(4);
        ZxSDKHelper.sdkGGFinish(5);
        assertEquals(List.of("call 15: 3", "release 15"), lua());
    }

    @Test
    public void spriteAndAccountCallsPostThroughHandlerToSdkImp() throws Exception {
        SDKImp imp = spyOnSdkImp();
        ZxSDKHelper.sdkShowSprite();
        ZxSDKHelper.sdkHideSprite();
        ZxSDKHelper.sdkChangeAccount();
        // The helper posts these through its handler, so nothing reaches the spy until the main
        // looper is idled.
        verify(imp, never()).sdkShowSprite();
        shadowOf(Looper.getMainLooper()).idle();
        verify(imp).sdkShowSprite();
        verify(imp).sdkHideSprite();
        verify(imp).sdkChangeAccount();
    }

    @Test
    public void lifecycleReachesSdkImpThroughHelper() throws Exception {
        SDKImp imp = spyOnSdkImp();
        Intent intent = new Intent();
        Bundle state = new Bundle();
        controller.newIntent(intent).pause().saveInstanceState(state).stop().restart().start().resume();
        // Callable here because the test shares AppActivity's package and onActivityResult is
        // protected.
        activity.onActivityResult(1, Activity.RESULT_OK, intent);
        controller.pause().stop().destroy();
        verify(imp).sdkExtraProcess(intent);
        // setup() and the closing pause, stop and destroy add further calls to several of these,
        // so only their presence is checked.
        verify(imp, atLeastOnce()).sdkOnPause();
        verify(imp).sdkOnSaveInstanceState(state);
        verify(imp, atLeastOnce()).sdkOnStop();
        verify(imp, atLeastOnce()).sdkonRestart();
        verify(imp, atLeastOnce()).sdkonStart();
        verify(imp, atLeastOnce()).sdkOnResume();
        verify(imp).sdkonActivityResult(1, Activity.RESULT_OK, intent);
        verify(imp).sdkOnDestroy();
    }

    @Test
    public void handlerRunsEachCodeOnSdkImpAndDropsUnknown() {
        SDKImp imp = mock(SDKImp.class);
        ZxSDKHandler handler = new ZxSDKHandler(activity);
        // Relies on the codes being consecutive; the one past HANDLER_DO_CUSTOMACTION checks that
        // an unknown code touches nothing.
        for (int what = ZxSDKHandler.HANDLER_DO_INITSDK; what <= ZxSDKHandler.HANDLER_DO_CUSTOMACTION + 1; what++) {
            Message message = new Message();
            message.what = what;
            message.obj = imp;
            handler.handleMessage(message);
        }
        verify(imp).initSDK();
        verify(imp).sdkDoLogin();
        verify(imp).sdkLoginOut();
        verify(imp).sdkShowSprite();
        verify(imp).sdkHideSprite();
        // A charge message with no data reaches sdkCharge with nulls and -1.
        verify(imp).sdkCharge(null, null, null, null, null, -1);
        verify(imp).sdkExit();
        verify(imp).sdkChangeAccount();
        verify(imp).sdkQuitApp();
        verifyNoMoreInteractions(imp);
    }

    @Test
    public void getMatcherKeepsGroupOneOfTheLastMatch() {
        // With two matches the last one's group is kept; with none the result is an empty string.
        assertEquals("2", SDKImp.getMatcher("id=(\\d)", "id=1&id=2"));
        assertEquals("", SDKImp.getMatcher("id=(\\d)", "none"));
    }
}
