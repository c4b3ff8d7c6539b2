package cn.m4399.operate;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the 4399 operate SDK's sign-in and billing service. It has no UI and no server:
 * login signs in the account that the driver (the example or a test) gave with setAccount, and
 * fails when none was given; recharge answers unpaid, unless a test has called payNextRecharge;
 * the player always confirms quitting. The driver fires the user-center events (switch account,
 * logout from the center) through getInitListener().
 */
public class OperateCenter {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_ACCOUNT = 1;
    public static final int RESULT_UNPAID = 2;

    private static final String TAG = "OperateCenter";
    private static OperateCenter sInstance;

    private OnInitGloabListener mInitListener;
    private User mAccount;
    private User mUser;
    private boolean mPayNext;

    public interface OnInitGloabListener {
        void onInitFinished(boolean initSuccess, User user);

        void onUserAccountLogout(boolean isQuit);

        void onSwitchUserAccountFinished(boolean isQuit, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String resultMsg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean flag);
    }

    public static synchronized OperateCenter getInstance() {
        if (sInstance == null) {
            sInstance = new OperateCenter();
        }
        return sInstance;
    }

    public static String getResultMsg(int resultCode) {
        switch (resultCode) {
            case RESULT_SUCCESS:
                return "success";
            case RESULT_NO_ACCOUNT:
                return "no account to sign in";
            case RESULT_UNPAID:
                return "not paid";
            default:
                return "unknown result " + resultCode;
        }
    }

    public void setConfig(OperateCenterConfig config) {
    }

    public void init(Context context, OnInitGloabListener listener) {
        mInitListener = listener;
        listener.onInitFinished(true, mUser);
    }

    public boolean isLogin() {
        return mUser != null;
    }

    public void login(Context context, OnLoginFinishedListener listener) {
        mUser = mAccount;
        listener.onLoginFinished(mUser != null, mUser != null ? RESULT_SUCCESS : RESULT_NO_ACCOUNT, mUser);
    }

    public void logout() {
        mUser = null;
        mInitListener.onUserAccountLogout(false);
    }

    public void recharge(Context context, int money, String cpOrder, String name, OnRechargeFinishedListener listener) {
        Log.d(TAG, "recharge " + money + " for " + name + ", order " + cpOrder);
        boolean paid = mPayNext;
        mPayNext = false;
        int resultCode = paid ? RESULT_SUCCESS : RESULT_UNPAID;
        listener.onRechargeFinished(paid, resultCode, getResultMsg(resultCode));
    }

    public void shouldQuitGame(Context context, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    /** The driver's: the account that the next login signs in, or null for none. */
    public void setAccount(User account) {
        mAccount = account;
    }

    /** The driver's: the listener that init was given, to fire the user-center events. */
    public OnInitGloabListener getInitListener() {
        return mInitListener;
    }

    /** For tests only: the next recharge is paid. */
    public void payNextRecharge() {
        mPayNext = true;
    }
}
