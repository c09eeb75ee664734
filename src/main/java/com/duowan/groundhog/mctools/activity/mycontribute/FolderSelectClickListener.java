/*
 * On any click of the view it is attached to, asks the FolderSelectNativeActivity to return its
 * selected path.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class FolderSelectClickListener implements View.OnClickListener {
	final FolderSelectNativeActivity activity;

	FolderSelectClickListener(FolderSelectNativeActivity folderSelectActivity) {
		activity = folderSelectActivity;

	}

	@Override
	public void onClick(View v) {
		activity.returnSelectedPath();
	}
}
