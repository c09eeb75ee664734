/*
 * Reports a call as a fast click when it comes within 500 ms of the previous call. The static
 * timestamp is shared by all callers and moves on every call.
 */
package com.duowan.groundhog.mctools.activity.login;

class RapidClickGuard {

    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;

        if(timeInterval > 500){
            lastClickTime = currentClickTime;
            return false;
        }else{
            lastClickTime = currentClickTime;
            return true;
        }
    }

}
