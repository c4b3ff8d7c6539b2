/*
 * Connects the game's ZxSDKHelper interface to the 4399 OperateCenter SDK. initSDK configures and
 * initializes the OperateCenter instance, registers listeners that restart the app or report a
 * logout to the helper, and builds the handler that performs logout. Login, recharge and exit
 * requests run on the UI thread and report SDK results back through mSDKHelper's success and
 * failure callbacks. initSDK must run before any other call, because mOpeCenter and m_handler are
 * assigned only there.
 */
package com.zx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.zx.lib.ZxSDKHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.AppActivity;

public class SDKImp implements ZxSDKHelper.ZxSDKImp

{
	/**
	 * Created in initSDK and bound to the looper of the thread that runs it; sdkLoginOut sends it
	 * a message with arg1 0 to trigger logout.
	 */
	Handler m_handler;
	
    public static final String LOG_TAG = "4399 SDK"; 
    String testUid;
    
	private Activity mContext = null;
	private ZxSDKHelper mSDKHelper = null;
    
    /**
     * mHasShowSprite marks the sprite as shown; mNeedShowSprite remembers that pause or stop hid
     * it, so resume can show it again.
     */
    private boolean mHasShowSprite = false;
    private boolean mNeedShowSprite = false;
    private String mToken = "";
    
    public SDKImp(Activity context, ZxSDKHelper SDKHelper)
    {
    	super();
    	mContext = context;
    	mSDKHelper = SDKHelper;
    	
    }
    
	@Override
	public void initSDK() {
		Log.d("alive log","4399 : initSDK start");
		// Every later SDK method dereferences mOpeCenter, so they all depend on this assignment.
		mOpeCenter = OperateCenter.getInstance();
		OperateCenterConfig config = new OperateCenterConfig.Builder(mContext)
													.setDebugEnabled(false)
													.setOrientation(0)
													.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
													.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
													.setSupportExcess(false)
													.setGameKey("YOUR_GAME_KEY").build();
		mOpeCenter.setConfig(config);
		mOpeCenter.init(mContext, new OperateCenter.OnInitGloabListener() {

			@Override
			public void onInitFinished(boolean initSuccess, User user) {
				Log.d(LOG_TAG, "onInitFinished  ");
			}

			@Override
			public void onUserAccountLogout(boolean isQuit) { // 退出时 进行相关善后操作
				// A logout from the user center (isQuit true) restarts the whole application; any
				// other logout is only reported to the helper.
				String tip = isQuit ? "从用户中心退出":"不是从用户中心退出";
				showToast(tip);
				
				if (isQuit) {
					AppActivity.restartApplication();
				} else {
					mSDKHelper.sdkLogoutSuccess();
				}
			}

			@Override
			public void onSwitchUserAccountFinished(boolean isQuit, User user) { // 切换
				String tip = isQuit ? "从用户中心切换用户":"不是从用户中心切换用户";
				Log.d(LOG_TAG, "Switch Account: " + user.toString());
				showToast(user.toString() + "(" + tip + ")");
				
				// A switch from the user center also restarts the app; otherwise the switch is
				// treated like a logout, and the helper is told the old session ended.
				if (isQuit) {
					AppActivity.restartApplication();
                }else {
                	mSDKHelper.sdkLogoutSuccess();
		        }
			}
		});
		
		 m_handler = new Handler(){
	            @Override
	            public void handleMessage(Message msg) {
	            	// Only arg1 0 is handled; any other value is ignored.
	            	switch (msg.arg1){
	            	case 0:
	            		mOpeCenter.logout();   // 用户注销登录
	            		break;
	            	}
	            }
		 };
	}
    OperateCenter mOpeCenter;
    
	@Override
	public void sdkChangeAccount() {
		
	}

	@Override
	public void sdkDoLogin() {
		SDKImp.this.mOpeCenter.isLogin();
		// The login UI is started on the UI thread, since the game may call this from another
		// thread.
		mContext.runOnUiThread(new Runnable() {
		    public void run() {
				Log.d("sdkDoLogin-----"," start");
				SDKImp.this.mOpeCenter.login(mContext, new OperateCenter.OnLoginFinishedListener() {  //login
					
					@Override
					public void onLoginFinished(boolean success, int resultCode, User user) {   //返回值成功，错误code，user 用户信息
						Log.d("sdkDoLogin-----"," finish  +++++++++++++");
						Log.d("sdkDoLogin-----"," finish "+String.valueOf(resultCode)+"  "+user);
						if (success) {
							showToast("登录成功" + user);
							 String uid = "";
	                         String title = "";
	                         String loginInfo="";
	                         try {
	                            // The state is URL-encoded, so a '|' inside it cannot break the
	                            // fields. For example, uid 123, state "a b" and nick "N" give
	                            // "123|a+b|N"; the nick is not encoded.
	                            title =  URLEncoder.encode(user.getState(),"UTF-8");
	                         } catch (UnsupportedEncodingException e) {
	                            title = "error";
	                         }
	                         uid = uid + user.getUid();
	                         loginInfo=uid+"|"+title+"|"+user.getNick();
							mSDKHelper.sdkLoginSuccess(loginInfo);
						} else {
							// A failed login also goes through sdkLoginSuccess, with an empty
							// string, so the receiver must treat "" as failure.
							mSDKHelper.sdkLoginSuccess("");
						}
					}
				});
		    }
		});
	}

	@Override
	public void sdkExtraProcess(Intent mIntent) {
		
	}

	@Override
	public void sdkHideSprite() {
		mHasShowSprite = false;
	}

	@Override
	public void sdkCharge(final String name, final String price, final String cpOrder,final String extraParam, String productId,int payFunc) {
		Log.d("sdkcharge", "2222222222");
		String info = name + " | " + price + " | " + cpOrder + " | " + productId;
		Log.d("sdkCharge", "pay................" + info);
		mContext.runOnUiThread(new Runnable() {
		    public void run() {
		        // The price must be a whole-number string, such as "6"; "6.00" or "" makes
		        // parseInt throw on the UI thread.
		        int  money = Integer.parseInt(price);    //money为支付的金额
				SDKImp.this.mOpeCenter.recharge(mContext, money, cpOrder, name, new OperateCenter.OnRechargeFinishedListener() {  //支付使用
					@Override
					public void onRechargeFinished(boolean success, int resultCode,
							String resultMsg) {
						Log.d("sdkCharge", "pay.... result = " + OperateCenter.getResultMsg(resultCode));
						if (success) {	
							showToast("请求游戏服，获取充值结果 " + resultCode);
							// Success passes an empty string, while failure passes the numeric
							// result code as text.
							mSDKHelper.sdkPaySuccess("");
						} else {
							showToast("充值失败逻辑  " + resultCode);
							mSDKHelper.sdkPayFail(String.valueOf(resultCode));
						}
					}
				});
		    }
		});
	}

	@Override
	public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void sdkExit() {
		mContext.runOnUiThread(new Runnable() {
		    public void run() {
		    	// The SDK decides whether to quit; the process is killed only when it reports
		    	// true.
		    	SDKImp.this.mOpeCenter.shouldQuitGame(mContext, new OperateCenter.OnQuitGameListener() {
					
					@Override
					public void onQuitGame(boolean flag) {
						if (flag) {//flag为true时退出游戏
							android.os.Process.killProcess(android.os.Process.myPid());		//真正退出游戏的代码	
						}
					}
				});
		    }
		});
	}

	@Override
	public void sdkLoginOut() {
		try {
		      // The message is posted from a new thread, but the handler runs logout on its own
		      // looper thread.
		      Thread thread = new Thread(new Runnable() {
			        public void run() {
			          Message localMessage = SDKImp.this.m_handler.obtainMessage();
			          localMessage.arg1 = 0;
			          SDKImp.this.m_handler.sendMessage(localMessage);
			        }
		      });
		      thread.start();
	    } catch (Exception e) {
		      e.printStackTrace();
	    }
	}

	@Override
	public void sdkQuitApp() {
		// The app quits through the helper rather than through the SDK's quit flow.
		ZxSDKHelper.normalQuitApp();
	}
	
	@Override
	public void sdkOnPause() {
		// Hiding clears mHasShowSprite, so a second pause before resume does not reset the flags.
		if (mHasShowSprite) {
			mNeedShowSprite = true;
			sdkHideSprite();
		}
	}
	
	@Override
	public void sdkOnResume() {
        if (mNeedShowSprite) {
            mNeedShowSprite = false;
            sdkShowSprite();
        }
    }
	@Override
	public void sdkOnStop() { 
        // This behaves the same as pause, so stop followed by resume restores the sprite.
        if (mHasShowSprite) {
            mNeedShowSprite = true;
            sdkHideSprite();
        }
    }
	@Override
	public void sdkOnDestroy() {
	}

	@Override
	public void sdkonRestart() {
	}

	@Override
	public void sdkonStart() {
	}

	@Override
	public void sdkShowSprite() {
	}

	@Override
	public void sdkOnSaveInstanceState(Bundle outState) {
	}
	
	 /** 
     * 获取正则匹配的部分 
     * @param reg 正则表达式 
     * @param string 待匹配的字符串 
     * @return 正则匹配的部分 
     */  
    public static String getMatcher(String reg, String string) {  
        // Returns capture group 1 of the last match, or "" if nothing matches. The pattern needs
        // at least one group, or group(1) throws. For example, "id=(\\d+)" on "id=1&id=22" gives
        // "22".
        String result = "";  
        Pattern pattern = Pattern.compile(reg);  
        Matcher matcher = pattern.matcher(string);  
        while (matcher.find()) {  
            result = matcher.group(1);  
        }  
        return result;  
    }
    
    private void showToast(final String msg) {

	}
	
}
