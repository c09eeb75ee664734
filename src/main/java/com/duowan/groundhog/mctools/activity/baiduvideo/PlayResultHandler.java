/*
 * Turns integer message codes into the next playback step. -1 opens VideoPlayerActivity with the
 * stored video fields, and 200 toasts that the library download started and closes the dialog.
 * Codes 0 to 100 go to VideoPlayingActivity.readyHandler's confirm dialog as progress, and any
 * other code is toasted as a download result name before the failure dialog is reopened.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.VideoPlayerActivity;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

final class PlayResultHandler extends Handler {
	final Context context;
	final String vid ;
	final String uri ;
	final String title;
	final int definition;
	final List items;
	PlayResultHandler(Context context, String vid ,String uri,String title ,int definition,List items) {
		this.context = context;
		this.vid  = vid;
		this.uri = uri ;
		this.title = title;
		this.definition = definition;
		this.items = items;
	}

	@Override
	public void handleMessage(Message msg) {
		int state = msg.what;
		switch (state) {
		case -1:
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("vid",  vid);
			intent.putExtra("uri", uri);
			intent.putExtra("title", title);
			intent.putExtra("definition", definition);
			// items must be a List that also implements Serializable, or this cast throws
			// ClassCastException.
			intent.putExtra("items", (Serializable)items);
			context.startActivity(intent);
			break;
		case 200:
			ToastUtil.showResDirect(context.getApplicationContext(), R.string.download_video_library_strat);
			VideoPlayingActivity.readyHandler.dismissDialog();
			break;
		default:
			if (state >= 0&&state <=100) {
				VideoPlayingActivity.readyHandler.showConfirmDialog(context, state);
			}else{
				ToastUtil.showShortDirect(context.getApplicationContext(), VideoReadyHandler.DownloadResultType.getName(state));
				// Dismissing first makes the next call build a new dialog, and only at build time
				// does -2 select the failure text; getName turns 201, 202 and 500 into names and
				// any other code, such as -3, into "error".
				VideoPlayingActivity.readyHandler.dismissDialog();
				VideoPlayingActivity.readyHandler.showConfirmDialog(context,-2);
			}
			break;
		}
	}
}
