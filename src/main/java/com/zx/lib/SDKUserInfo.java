/*
 * Holds one user's account data as mutable fields behind plain setters and getters, with no
 * validation or copying. A new instance starts with empty strings, an ID of "0" and a false sex
 * flag.
 */
package com.zx.lib;

public class SDKUserInfo {
    private String mUserName = "";
    private String mNickName = "";
    /**
     * The ID is a String that starts at "0" rather than empty, so reading it before any setter
     * runs yields "0".
     */
    private String mID = "0";
    private boolean mSex = false; //true: nan ; false : nv
    private String mToken = "";  
    private String mSecretToken = "";  
    private String mSdkName = "";         

    public SDKUserInfo() {

    }

    /**
     * Each setter stores the reference it is given, so a null passed in is kept and later returned
     * by the matching getter.
     */
    public void setUserName(String param) {
        mUserName = param;
    }
    public String getUserName() {
        return mUserName;
    }

    /**
     * The setter is named setUserNick while its getter is getNickName; both read and write
     * mNickName.
     */
    public void setUserNick(String param) {
        mNickName = param;
    }
    public String getNickName() {
        return mNickName;
    }

    public void setUserID(String param) {
        mID = param;
    }  
    public String getUserID() {
        return mID;
    }

    public void setUserSex(boolean param) {
        mSex = param;
    }
    public boolean getUserSex() {
        return mSex;
    }

    public void setUserToken(String param) {
        mToken = param;
    }
    public String getUserToken() {
        return mToken;
    }

    public void setUserSecretToken(String param) {
        mSecretToken = param;
    }
    public String getUserSecretToken() {
        return mSecretToken;
    }

    public void setSDKName(String param) {
        mSdkName = param;
    }  
    public String getSDKName() {
        return mSdkName;
    }

}
