/*
 * Positive-button handler for the mobile-data warning dialog: it plays the URL and definition
 * captured when the dialog was built, through the fragment's playVideo.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.DialogInterface;

class PlayConfirmListener implements DialogInterface.OnClickListener {
	final PlayVideoClickListener activity;
	final String url;
	final String definition;
	PlayConfirmListener(PlayVideoClickListener activity, String url, String definition){
		this.activity = activity;
		this.url = url;
		this.definition = definition;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
		activity.activity.playVideo(url, definition);
	    }
}
