/*
 * Click listener that opens MyResourceActivity through FunctionalActivity's own startActivity,
 * using activity.activity as the intent's context.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;

class OpenMyResourceListener implements OnClickListener{
	final FunctionalActivity activity;
	OpenMyResourceListener(FunctionalActivity activity){this.activity=activity;}
	
	@Override
	public void onClick(View v) {
        activity.startActivity(new Intent(activity.activity, MyResourceActivity.class));
	}
}
