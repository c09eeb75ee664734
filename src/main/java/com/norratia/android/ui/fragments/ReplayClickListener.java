/*
 * Starts ReplayActivity for the upload video. Its URI, and its voice URI when voice is on, go into
 * the "serialized" extra as a JSON string.
 */
package com.norratia.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.norratia.android.SdkConfig;
import com.norratia.android.server.model.intents.ReplayVideoPlayerIntentModel;
import com.norratia.android.ui.ReplayActivity;

final class ReplayClickListener implements View.OnClickListener
{
	private UploadFragment fragment;
	private Activity activity;

	ReplayClickListener(UploadFragment f, Activity a)
	{
		fragment = f;
		activity = a;
	}
	
	@Override
	public final void onClick(View v) 
	{
		Intent savedIntent = new Intent(activity, ReplayActivity.class);
		ReplayVideoPlayerIntentModel video = new ReplayVideoPlayerIntentModel();
		video.video_uri = fragment.videoInfo.getVideoUri();
		
		// Voice is sent only when the video has a voice track, SdkConfig allows voice overlay and
		// the box is checked; otherwise voice_uri stays unset.
		boolean voiceEnabled = fragment.videoInfo.hasVoice() && SdkConfig.isVoiceOverlayEnabled() && fragment.voiceCheckBox.isChecked();
        if (voiceEnabled) {
        	video.voice_uri = fragment.videoInfo.getVoiceUri();
        }
		
		savedIntent.putExtra("serialized", new Gson().toJson(video));
		activity.startActivityForResult(savedIntent, 0);
	}
}
