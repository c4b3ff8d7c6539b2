/*
 * Carries SDK requests onto the thread this Handler is bound to. Each message's what field selects
 * one of ten action codes, and its obj must hold the SDKImp to call. Most actions call a single
 * SDKImp method. The charge and custom actions also read named values from the message's data
 * Bundle.
 */
package com.zx.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zx.sdk.SDKImp;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

public class ZxSDKHandler extends Handler {
    private AppActivity mActivity=null;
    /**
     * Action codes run consecutively from 0: INITSDK 0, LOGIN 1, LOGINOUT 2, SHOWSPRITE 3,
     * HIDESPRITE 4, CHARGE 5, SDKEXIT 6, CHANGEACCOUNT 7, QUITAPP 8 and CUSTOMACTION 9.
     */
    public final static int HANDLER_DO_INITSDK = 0;
    public final static int HANDLER_DO_LOGIN = HANDLER_DO_INITSDK+1;
    public final static int HANDLER_DO_LOGINOUT = HANDLER_DO_LOGIN+1;
    public final static int HANDLER_DO_SHOWSPRITE = HANDLER_DO_LOGINOUT+1;    
    public final static int HANDLER_DO_HIDESPRITE = HANDLER_DO_SHOWSPRITE+1;
    public final static int HANDLER_DO_CHARGE = HANDLER_DO_HIDESPRITE+1;
    public final static int HANDLER_DO_SDKEXIT = HANDLER_DO_CHARGE+1;
    public final static int HANDLER_DO_CHANGEACCOUNT = HANDLER_DO_SDKEXIT+1;
    public final static int HANDLER_DO_QUITAPP = HANDLER_DO_CHANGEACCOUNT+1;
    public final static int HANDLER_DO_CUSTOMACTION = HANDLER_DO_QUITAPP+1;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper, so the
     * object must be built on a thread that has one, and every handleMessage call runs on that
     * thread.
     */
    public ZxSDKHandler(AppActivity mAppActivity) {
        this.mActivity = mAppActivity ;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value outside 0 to 9 reaches the default branch and the message is dropped
        // without any effect.
        switch (msg.what) {
            case HANDLER_DO_INITSDK:
                this.sdkDoInit(msg);
                break;
            case HANDLER_DO_LOGIN:
                this.sdkDoLogin(msg);
                break;
            case HANDLER_DO_LOGINOUT:
                this.sdkDoLoginOut(msg);
                break;
            case HANDLER_DO_SHOWSPRITE:
                this.sdkDoShowSprite(msg);
                break;
            case HANDLER_DO_HIDESPRITE:
                this.sdkDoHideSprite(msg);
                break;
            case HANDLER_DO_CHARGE:
                this.sdkDoCharge(msg);
                break;
            case HANDLER_DO_SDKEXIT:
                this.sdkDoExit(msg);
                break;
            case HANDLER_DO_CHANGEACCOUNT:
                this.sdkDoChangeAccount(msg);
                break;
            case HANDLER_DO_QUITAPP:
                this.sdkDoQuitApp(msg);
                break;
            case HANDLER_DO_CUSTOMACTION:
                this.sdkDoCustomAction(msg);
                break;
            default:
                break;
        }
    }

    private void sdkDoInit(Message msg) {
        // Each handler method casts msg.obj to SDKImp: any other object throws ClassCastException,
        // and a null obj throws NullPointerException on the call.
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.initSDK();
    }

    private void sdkDoLogin(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkDoLogin();
    }

    private void sdkDoLoginOut(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkLoginOut();
    }    

    private void sdkDoShowSprite(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkShowSprite();
    }

    private void sdkDoHideSprite(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkHideSprite();
    }

    private void sdkDoCharge(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        // The keys must match exactly: "Order", "ServerURL", "Callback" and "Extra".
        // Bundle.getString returns null for a missing key, and that null is passed on.
        Bundle mBundle = msg.getData();
        String order = mBundle.getString("Order");
        String serverURL = mBundle.getString("ServerURL");
        String callbackParam = mBundle.getString("Callback");
        String extraParam = mBundle.getString("Extra");
        // Passes null as the product id and -1 as the callback handle, the value ZxSDKHelper uses
        // for no pending Lua function.
        mSDKImp.sdkCharge(order, serverURL, callbackParam, extraParam, null, -1);
    }  

    private void sdkDoExit(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkExit();
    }

    //change new Account by SDK
    private void sdkDoChangeAccount(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkChangeAccount();
    }  

    //doquit by SDK
    private void sdkDoQuitApp(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        mSDKImp.sdkQuitApp();
    }

    private void sdkDoCustomAction(Message msg) {
        SDKImp mSDKImp = (SDKImp) msg.obj;
        Bundle mBundle = msg.getData();
        // Bundle.getInt returns 0 when "CustomType" is absent.
        int nActionType = mBundle.getInt("CustomType");
        // getSerializable returns null when "ExtraData" is absent; a stored value that is not a
        // HashMap throws ClassCastException at this cast.
        HashMap extraMap = (HashMap)mBundle.getSerializable("ExtraData");
    }

}
