/*
 * Receives push messages through the Umeng notification-click activity, shows its own layout, and
 * hands each message intent to a PushMessageRunnable run on the main thread.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.duowan.groundhog.mctools.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MIPushMessageActivity extends UmengNotifyClickActivity{
	static String tag=MIPushMessageActivity.class.getName();

	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mi_push_message_activity);
		context=this;
		

	}
	
	@Override
	public void onMessage(Intent intent) {
	    super.onMessage(intent);
	    try{	        
	        // A Handler bound to the main looper makes the runnable run on the UI thread, whatever
	        // thread onMessage is called on.
	        Handler handler = new Handler(getMainLooper());
			handler.post(new PushMessageRunnable(this, intent));
	    } catch (Exception e){
	    	Log.e(tag, e.getMessage());
	    }
	}
}
