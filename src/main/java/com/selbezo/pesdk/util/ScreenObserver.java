/*
 * Reports screen on, screen off and unlock events to one listener. requestScreenStateUpdate stores
 * the listener, registers a receiver for the three screen broadcasts, then reports the current
 * state at once by calling PowerManager.isScreenOn through reflection. stopScreenStateUpdate
 * unregisters that receiver. hadLocked turns true whenever the screen is seen off and is not
 * cleared here.
 */
package com.selbezo.pesdk.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.Method;

public class ScreenObserver {
	private static String logTag="ScreenObserver";
	public boolean hadLocked=false;
	private ScreenStateListener listener;
	private Context context;
	private ScreenBroadcastReceiver screenReceiver;//广播接收者

	//管理屏幕的锁
	public interface ScreenStateListener {// 返回给调用者屏幕状态信息
		public void onScreenOn();
		public void onScreenOff();
		public void onUserPresent();
	}

	public ScreenObserver(Context context) {
		this.context = context;
		screenReceiver = new ScreenBroadcastReceiver();
		//封装了PowerManager.isScreenOn()方法调用
		try {
            // The lookup runs in every constructor but fills a static field; if it fails the field
            // stays null and isScreenOn reports false.
            screenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (Exception e) {
            Log.d(logTag, "API < 7," + e);
        }
	}

	/** 屏幕状态的监听 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		registerScreenReceiver();// 启动监听,监听屏幕状态的改变
		notifyCurrentScreenState();// 获取当前的屏幕状态,可能是亮屏也可能是灭屏
	}

	/** 获取当前的屏幕状态,可能是亮屏也可能是灭屏 */
	private void notifyCurrentScreenState(){
		PowerManager pManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (isScreenOn(pManager)) {
			if (listener != null) {
				listener.onScreenOn();
			}
		}else{
			hadLocked=true;
			if (listener != null) {
				listener.onScreenOff();
			}
		}
	}
	
	/** 查询屏幕是否锁定 */
	public static final boolean isScreenLocked(Context c) {
	    android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
	    return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	/** 屏幕状态的监听注销 */
	public void stopScreenStateUpdate() {
		// The receiver must have been registered by requestScreenStateUpdate first; Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		context.unregisterReceiver(screenReceiver);
	}
	

	/** 屏幕状态变化的广播监听注册 */
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(screenReceiver, filter);
	}

	/** 屏幕状态变化的广播的执行操作 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				// The receiver is registered only after the listener is stored, so listener holds
				// whatever was passed to requestScreenStateUpdate.
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				//屏幕灭执行的操作
				hadLocked=true;
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				listener.onUserPresent();
			}
		}
	}
	
	private static Method screenOnMethod;
	private static boolean isScreenOn(PowerManager pManager) {
		boolean ret = false;
		try {
			// Any failure, including a null screenOnMethod, is swallowed and leaves ret false, so
			// the screen counts as off and hadLocked becomes true.
			ret = (Boolean) screenOnMethod.invoke(pManager);
		} catch (Exception e) {}
		return ret;
	}
	
}
