/*
 * Defines integer result codes in three blocks: program codes counting up from 0, login codes from
 * 1000 and charge codes from 2000. Within a block, each code is the previous one plus one.
 */
package com.zx.lib;

public class SDKErrorCode {
    // program
    public static int SDK_ERROR_SDK = 0;
    /**
     * Static fields initialise in textual order, so each derived value is ready when the next one
     * reads it: INIT is 1, UPDATE_CANCEL 2, SHOWHELLO 3 and QUITLOGIN 4.
     */
    public static int SDK_ERROR_INIT = SDK_ERROR_SDK+1;
    public static int SDK_ERROR_UPDATE_CANCEL = SDK_ERROR_INIT+1;
    public static int SDK_ERROR_SHOWHELLO = SDK_ERROR_UPDATE_CANCEL+1;
    public static int SDK_ERROR_QUITLOGIN = SDK_ERROR_SHOWHELLO+1;

    // login
    public static int SDK_ERROR_LOGIN = 1000;
    /**
     * Login codes continue from 1000: SUCCESS is 1001, FAIL 1002, FORCE_RELOGIN 1003,
     * FAIL_GETUSERINFO 1004 and CLOSE_LOGIN 1005.
     */
    public static int SDK_ERROR_LOGIN_SUCCESS = SDK_ERROR_LOGIN+1;
    public static int SDK_ERROR_LOGIN_FAIL = SDK_ERROR_LOGIN_SUCCESS+1;
    public static int SDK_ERROR_FORCE_RELOGIN = SDK_ERROR_LOGIN_FAIL+1;
    public static int SDK_ERROR_FAIL_GETUSERINFO = SDK_ERROR_FORCE_RELOGIN+1;
    public static int SDK_ERROR_CLOSE_LOGIN = SDK_ERROR_FAIL_GETUSERINFO+1;    

    // charge
    public static int SDK_ERROR_CHARGE = 2000;
    /**
     * Charge codes continue from 2000: SUCCESS is 2001, FAIL 2002, OVER 2003, NEEDLOGIN 2004 and
     * CLOSE 2005.
     */
    public static int SDK_ERROR_CHARGE_SUCCESS = SDK_ERROR_CHARGE + 1;
    public static int SDK_ERROR_CHARGE_FAIL = SDK_ERROR_CHARGE_SUCCESS + 1;
    public static int SDK_ERROR_CHARGE_OVER = SDK_ERROR_CHARGE_FAIL + 1;
    public static int SDK_ERROR_CHARGE_NEEDLOGIN = SDK_ERROR_CHARGE_OVER + 1;
    public static int SDK_ERROR_CHARGE_CLOSE = SDK_ERROR_CHARGE_NEEDLOGIN + 1;  

    public SDKErrorCode() {}  
}
