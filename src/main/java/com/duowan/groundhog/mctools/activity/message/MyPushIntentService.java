/*
 * Umeng message service that turns each incoming push intent into a PushNotificationTask run on
 * the main thread. onCreate puts the NotificationManager in a static field, so other classes can
 * reach it once the service has been created.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.umeng.message.UmengMessageService;

public class MyPushIntentService extends UmengMessageService {
	public static  NotificationManager notificationManager;
	final static String tag=MyPushIntentService.class.getName();
	public static int messageNotifyId =-1001;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onMessage(Context context, Intent intent) {
		try{	        
	        // Errors while posting are logged, not rethrown.
	        Handler handler = new Handler(getMainLooper());
			handler.post(new PushNotificationTask(this, intent, context));
	    } catch (Exception e){
	    	Log.e(tag, e.getMessage());
	    }
	}

	
}
