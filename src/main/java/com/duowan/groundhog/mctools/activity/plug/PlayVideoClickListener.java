/*
 * Starts playback of the plugin's first video item when clicked. It picks one of that item's URLs
 * at random and plays it at once on WiFi; otherwise it asks first with a dialog whose confirm
 * button hands the same URL and definition to PlayConfirmListener.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.AlertDialog;
import android.view.View;

import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.util.NetToolUtil;

class PlayVideoClickListener implements View.OnClickListener
    {
    	final PluginDetailFragment activity;
    	PlayVideoClickListener(PluginDetailFragment activity){
    		this.activity = activity;
    	}
    	@Override
    	public void onClick(View v)
    	{
    		// resourcesVideos itself must be non-null; only its item list is checked.
    		if (activity.resourceDetail.resourcesVideos.items != null && activity.resourceDetail.resourcesVideos.items.size() > 0)
    		{
    			JsToJavaResponse.ClearItem item = activity.resourceDetail.resourcesVideos.items.get(0);
    			if (item.getUrls() != null && item.getUrls().size() > 0)
    			{
    				// Math.random() is below 1, so the index stays in range: with 3 URLs, 0.7 * 3
    				// truncates to index 2.
    				final String url = item.getUrls().get((int)(Math.random()*item.getUrls().size()));
    				final String definition = item.getDefinition();
    				if(!NetToolUtil.isWifi(activity.activity)){
    					AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity); 
					    builder.setTitle("提示");
					    builder.setMessage("你当前不是WiFi网络,是否要继续播放?");
					    builder.setNegativeButton("取消", null);
					    builder.setPositiveButton("播放", new PlayConfirmListener(this, url, definition)).show();
    				}else{
    					activity.playVideo(url, definition);
    				}
    				
    			}
    		}
    	}
    }
