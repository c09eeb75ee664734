/*
 * Carries the url and definition chosen before the dialog appeared, so the play button plays
 * exactly that choice through the owning fragment's playVideo.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.DialogInterface;

class VideoPlayDialogListener implements
android.content.DialogInterface.OnClickListener {
	 final String vid; 
	final String definition;
	final VideoPlayClickListener parent;
	VideoPlayDialogListener(VideoPlayClickListener parent,String vid,String definition){
		 this.vid = vid; 
		 this.definition=definition;
		 this.parent=parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.playVideo(vid, definition);

	}
}
