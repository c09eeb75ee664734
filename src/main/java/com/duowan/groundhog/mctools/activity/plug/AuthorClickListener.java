/*
 * Opens the uploader's home page with the user id as the "userId" extra; the detail must have a
 * user object, unlike the download path, which falls back to -1.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class AuthorClickListener implements View.OnClickListener
    {
    	final PluginDetailFragment activity;
    	AuthorClickListener(PluginDetailFragment activity){
    		this.activity = activity;
    	}
    	@Override
    	public void onClick(View v)
    	{
    		Intent intent = new Intent(activity.activity, UserHomePageActivity.class);
    		intent.putExtra("userId", activity.resourceDetail.getUserSimple().getUserId());
    		activity.startActivity(intent);
    	}
    }
