/*
 * Plays the resource's first video when its play control is clicked, choosing one of that video's
 * urls at random. On WiFi it plays at once; on other networks it shows a confirmation dialog whose
 * play button passes the same url and definition to VideoPlayDialogListener. It returns silently
 * when there is no video or no url.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.AlertDialog;
import android.view.View;

import com.selbezo.model.entity.JsToJavaResponse.ClearItem;
import com.selbezo.util.NetToolUtil;

class VideoPlayClickListener implements View.OnClickListener {
	final MapResourceFragment owner;

	VideoPlayClickListener(MapResourceFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.resourceDetail.resourcesVideos.items == null
				|| owner.resourceDetail.resourcesVideos.items.size() <= 0) {
			return;
		}
		ClearItem videoInfo = owner.resourceDetail.resourcesVideos.items
				.get(0);
		if (videoInfo.getUrls() == null || videoInfo.getUrls().size() <= 0) {
			return;
		}
		// pick one of the available urls at random
		final String vid = videoInfo.getUrls()
				.get((int) (Math.random() * videoInfo.getUrls().size()));
		final String definition = videoInfo.getDefinition();
		if (!NetToolUtil.isWifiConnected(owner.activity)) {
			android.app.AlertDialog.Builder alert = new AlertDialog.Builder(owner.activity);
			alert.setTitle("提示");
			alert.setMessage("你当前不是WiFi网络,是否要继续播放?");
			alert.setNegativeButton("取消", null);
			// The cancel button has a null listener, so it only dismisses the dialog.
			alert.setPositiveButton("播放", new VideoPlayDialogListener(this,vid,definition)).show();
			return;
		}
		owner.playVideo(vid, definition);
	}


}
