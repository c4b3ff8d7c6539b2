/*
 * Bridges Lua and Java calls to an SDK implementation, with all shared state held in static
 * fields. The constructor must run first: it stores the activity and handler and creates the
 * SDKImp, and most static entry points do nothing while msdkImp is null. Requests either call the
 * implementation directly on the caller's thread or post a Message to ZxSDKHandler. Lua function
 * handles saved by the request methods are called once by the matching result method, then
 * released and reset to -1.
 */
package com.zx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zx.sdk.SDKImp;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class ZxSDKHelper {
    /**
     * These statics are shared by every instance, and each constructor call overwrites them. The
     * most recently built helper therefore decides which activity, handler and implementation the
     * static methods use.
     */
    private static Activity mContext;
    private static ZxSDKHandler sHandler;

    //创建中转类
    public static interface ZxSDKImp {
        public void initSDK();
        public void sdkDoLogin();
        public void sdkCharge(String Order, String ServerURL, String CallbackParam, String ExtraParam,String OrderInfo,int payFunc);
        public void sdkExit();
        public void sdkLoginOut();
        public void sdkShowSprite();
        public void sdkHideSprite();
        public void sdkChangeAccount();
        public void sdkQuitApp();
        // need implement
        public void sdkOnStop();
        public void sdkOnPause();
        public void sdkOnDestroy();
        public void sdkOnResume();
        public void sdkExtraProcess(Intent intent);
        public void sdkonActivityResult(int requestCode, int resultCode, Intent data);
        public void sdkOnSaveInstanceState(Bundle outState);
        public void sdkonRestart();
        public void sdkonStart();
    };

    private static int mSdkType = 0;
    /**
     * initSDK fills these from manifest meta-data. They stay 0 before that, and Bundle.getInt also
     * returns 0 for a missing key.
     */
    public int platformId;
    public int channelId;

    private static ZxSDKImp msdkImp = null;
    /**
     * A single user record is created at class load, and getUserInfo returns this same object, so
     * changes made through it are seen by every caller.
     */
    private static SDKUserInfo mUserInfo = new SDKUserInfo();

    /**
     * Lua callback handles, where -1 means none pending. The login, logout, pay and ad callbacks
     * are each called once, released and reset to -1, so a repeated result for them is ignored.
     */
    private static int luaLoginFunc = -1;
    private static int luaPayFunc= -1;
    private static int luaLogoutFunc= -1;
    private static int luaWatchADFunc = -1;

    public ZxSDKHelper(Activity activity, ZxSDKHandler handler) {
        mContext = activity;
        sHandler = handler;
        // The implementation is created only here, so every forwarder that checks msdkImp stays
        // inactive until a helper has been constructed.
        msdkImp = new SDKImp(mContext,this);
    }

    public ZxSDKImp getSDKImp() {
        return msdkImp;
    }

    public void initSDK() {
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // NameNotFoundException is only logged. In that case channelId and platformId keep
            // their previous values, and initSDK still goes on to the implementation.
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            channelId = applicationInfo.metaData.getInt("channelId");
            System.out.println("[alive_java]" + channelId + " " );
            Log.d("[alive_java]" + channelId + " ","out");
            // The key is read as "platformlId", exactly as written here.
            platformId = applicationInfo.metaData.getInt("platformlId");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		
        Log.d("ZxSDK Helper.........", " init sdk ");
        // Unlike the show/hide and account methods, initialisation calls the implementation
        // directly on the caller's thread rather than posting HANDLER_DO_INITSDK.
        if (msdkImp != null) {
            msdkImp.initSDK();
        }
    }

    public static void sdkDoLogin(int _luaFunc) {
        Log.d("ZxSDK Helper.........", " sdk do login");
        // A new handle replaces any earlier one, so only the most recent caller receives the login
        // result.
        luaLoginFunc = _luaFunc;
        if (msdkImp != null) {
            msdkImp.sdkDoLogin();
        }
    }

    public static void sdkLoginOut(int _luaFunc) {
        Log.d("ZxSDK Helper.........", " sdk do sdkLoginOut");
        luaLogoutFunc = _luaFunc;
        if (msdkImp != null) {
            msdkImp.sdkLoginOut();
        }
    }

    public void sdkLoginSuccess(String info) {
        Log.d("sdkLoginSuccess........", "token received");
        // The info string reaches Lua unchanged. With no handle pending (-1), the result is
        // dropped.
        if ( -1 != luaLoginFunc) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLoginFunc,info);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLoginFunc);
            luaLoginFunc = -1;
        }
    }

    public void sdkLogoutSuccess() {
        Log.d("sdkLogoutSuccess ........","111111111");
        if ( -1 != luaLogoutFunc) {
            // Logout always reports the fixed string "0" to Lua.
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLogoutFunc,"0");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLogoutFunc);
            luaLogoutFunc = -1;
        }
    }

    /**
     * This is posted rather than called, so SDKImp.sdkShowSprite runs on the handler's thread. A
     * non-null msdkImp means the constructor that also assigned sHandler has run.
     */
    public static void sdkShowSprite() {
        if (msdkImp != null) {
            Message message=new Message();
            message.what=ZxSDKHandler.HANDLER_DO_SHOWSPRITE;
            message.obj = msdkImp;
            sHandler.sendMessage(message);
        }
    }

    public static void sdkHideSprite() {
        if (msdkImp != null) {
            Message message=new Message();
            message.what=ZxSDKHandler.HANDLER_DO_HIDESPRITE;
            message.obj = msdkImp;
            sHandler.sendMessage(message);
        }
    }

    /**
     * Calls the implementation directly on the caller's thread, not through the handler. The pay
     * callback is stored only when an implementation exists, releasing one still pending.
     */
    public static void sdkCharge(String  Order, String ServerURL , String CallbackParam, String ExtraParam,String productId,int payFunc) {
        Log.d("sdkcharge","111111111111");
        if (msdkImp != null) {
            Log.d("sdkCharge",CallbackParam);
            if ( -1 != luaPayFunc ) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
            }
            luaPayFunc = payFunc;
            msdkImp.sdkCharge(Order, ServerURL,CallbackParam,ExtraParam,productId,payFunc);
        }
    }

    public void sdkPaySuccess(String Info) {
        // Success is prefixed with "0|", so Info "abc" reaches Lua as "0|abc". sdkPayFail passes
        // its error text without a prefix.
        String nativeInfo = "0|" + Info;
        if ( -1 != luaPayFunc ) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc,nativeInfo);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
            luaPayFunc= -1;
        }
    }

    public void sdkPayFail(String error){
        if ( -1 != luaPayFunc ) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc,error);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
            luaPayFunc= -1;
        }
    }

    /**
     * Exit calls the implementation directly on the caller's thread; HANDLER_DO_SDKEXIT is not
     * used here.
     */
    public static void sdkExit() {
        if (msdkImp != null) {
            msdkImp.sdkExit();
        }
    }

    /**
     * This takes the same handler path as the other posted requests but records no Lua handle, so
     * logout is reported only to a handle set earlier by sdkLoginOut.
     */
    public static void skdLoginOut() {
        if (msdkImp != null) {
            Message message=new Message();
            message.what=ZxSDKHandler.HANDLER_DO_LOGINOUT;
            message.obj = msdkImp;
            sHandler.sendMessage(message);
        }
    }

    public static void sdkChangeAccount() {
        if (msdkImp != null) {
            Message message=new Message();
            message.what=ZxSDKHandler.HANDLER_DO_CHANGEACCOUNT;
            message.obj = msdkImp;
            sHandler.sendMessage(message);
        }
    }

    public static SDKUserInfo getUserInfo() {
        return mUserInfo;
    }

    //SDK quitapp
    public static void sdkQuitApp() {
        if (msdkImp != null) {
            Message message=new Message();
            message.what=ZxSDKHandler.HANDLER_DO_QUITAPP;
            message.obj = msdkImp;
            sHandler.sendMessage(message);
        }
    }

    //normal quitapp
    public static void normalQuitApp() {
        // This uses mContext without a null check, so it needs a constructed helper, and it must
        // run on a thread that can show dialogs.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("\u95c1\ue0ac\u62f7\u95b8\u6223\u6ae3\u9225\u6a3c\u62cb\u951f\ufffd");
        alertDialog.setMessage("\u95b9\ue1ba\u528e\u9225\u6a3c\ufffd\u89c4\u5cb8\u951f\u65a4\u62f7\u95b8\u6220\u5124\u9416\u5815\u5e4b\u8e47\u30e7\u5439");
        // The negative button's listener is empty, so pressing it only dismisses the dialog.
        alertDialog.setNegativeButton("\u95b8\u6b10\u7257\u7ec9\ufffd",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {

            }           
        });
        alertDialog.setPositiveButton("\u7efe\ue167\u5596\u9423\ufffd",new DialogInterface.OnClickListener(){
            @Override  
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button reaches native code, through nativeonSdkQuitApp.
                nativeonSdkQuitApp();
            }           
        });
        alertDialog.show();
    }


    public static void StartPay(String aProductID,String aZoneID,String aPrice,String aServerPayCalBackParam,int payFunc) {
        // The arguments are remapped: the product ID fills both Order and productId, the price
        // goes in the ServerURL slot, the callback parameter is kept, and the zone ID becomes
        // ExtraParam.
        sdkCharge(aProductID, aPrice, aServerPayCalBackParam, aZoneID, aProductID, payFunc);
    }

    public static void sdkGuangGaoShow(String gadids, int showtype, boolean isParticipate, int watchFunc) {
        Log.d("ZxSDK Helper.........", " sdk do sdkGuangGaoShow adid["+gadids + "] tpye ["+String.valueOf(showtype) +"]");
        // This replaces any pending ad handle. The cast requires the stored activity to be an
        // AppActivity, and a different Activity throws ClassCastException.
        luaWatchADFunc = watchFunc;
        ((AppActivity)mContext).loadAd(gadids,showtype,isParticipate) ;
    }


    // watch ad function
    public void sdkGuangGaoWatchFinish(int showType) {
        // This has the same effect as the static sdkGGFinish. Whichever runs first consumes the
        // handle, and a later call to either does nothing.
        if ( -1 != luaWatchADFunc ) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaWatchADFunc,String.valueOf(showType));
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaWatchADFunc);
            luaWatchADFunc = -1;
        }
    }
    /**
     * Passes the ad's show type to Lua as its decimal string, e.g. 2 becomes "2".
     */
    public static void sdkGGFinish(int showType) {
        if ( -1 != luaWatchADFunc) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaWatchADFunc,String.valueOf(showType));
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaWatchADFunc);
            luaWatchADFunc = -1;
        }
    }


    /**
     * These are JNI methods; each call throws UnsatisfiedLinkError unless a native library
     * providing it has been loaded.
     */
    public static native byte[] getSDKAppKey(int SDKType);
    public static native byte[] getSDKAppSecret(int SDKType);
    public static native int nativeSDKType();


    public static native void nativeonSdkQuitApp();
    public static native void nativeonInitSDKNotify(String UserName,int ErrorCode,int ErrorType);
    public static native void nativeonSDKOpenLogin();
    public static native void nativeonLoginSuccess(SDKUserInfo UserInfo);
    public static native void nativeonLoginFailedNotify(String UserName,int ErrorCode,int ErrorType);
    public static native void nativeonChargeNotify(String UserName,int ErrorCode,int ErrorType);
    public static native void nativeonSDKLoginoutNotify(String UserName,int ErrorCode,int ErrorType);

    //need implement 9
    public void sdkOnStop() {
        if (msdkImp != null) {
            msdkImp.sdkOnStop();
        }
    }
    public void sdkOnPause() {
        if (msdkImp != null) {
            msdkImp.sdkOnPause();
        }
    }
    public void sdkOnDestroy() {
        if (msdkImp != null) {
            msdkImp.sdkOnDestroy();
        }
    }
    public void sdkOnResume() {
        if (msdkImp != null) {
            msdkImp.sdkOnResume();
        }
    }
    public void sdkExtraProcess(Intent intent) {
        if (msdkImp != null) {
            msdkImp.sdkExtraProcess(intent);
        }
    }
    public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        if (msdkImp != null) {
            msdkImp.sdkonActivityResult(requestCode,resultCode,data);
        }
    }
    public void sdkOnSaveInstanceState(Bundle outState) {
        if (msdkImp != null) {
            msdkImp.sdkOnSaveInstanceState(outState);
        }
    }
    public void sdkonRestart() {
        if (msdkImp != null) {
            msdkImp.sdkonRestart();
        }
    }
    public void sdkonStart() {
        if (msdkImp != null) {
            msdkImp.sdkonStart();
        }
    }
}
