/*
 * Shows short toasts through one static Toast that is created on the first call and afterwards
 * only given new text, so a new message replaces the current one instead of queueing another. Both
 * overloads behave the same.
 */
package com.melvator.boxgamenative.util;

import android.content.Context;
import android.widget.Toast;

/**
 *  吐司辅助类，复用同一个Toast
 */
public class ToastUtils {
    /**
     * Built with the first non-null context; later contexts serve only the null check.
     */
    private static Toast mToast;
    
    /**
     * 吐司正常显示
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        
        // Failures while creating or showing are printed and swallowed, so callers never see them.
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 设置toast
     * duration未使用，始终短时显示
     */
    public static void showToast(Context context, String sCacheStr, int duration) {
        if (context == null) {
            return;
        }
        
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, sCacheStr, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(sCacheStr);
            }
            
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
