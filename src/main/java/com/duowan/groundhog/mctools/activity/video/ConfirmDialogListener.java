/*
 * Dialog button listener that starts the fragment's download service whichever button is pressed,
 * since the which argument is ignored.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.DialogInterface;

/**
 * 确认对话框监听
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final VideoInfoFragment fragment;

	ConfirmDialogListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startDownloadService();
	}
}
