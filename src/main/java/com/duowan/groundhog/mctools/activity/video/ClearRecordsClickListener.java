/*
 * On click, clears all play history, both the stored records and the in-memory played ids, then
 * drops the activity's record list and empties its adapter.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 清除记录
 */
class ClearRecordsClickListener implements View.OnClickListener {
	final VideoPlayRecordsActivity activity;

	ClearRecordsClickListener(VideoPlayRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlayRecordManager.getInstance().clearRecords();
		activity.records = null;
		activity.adapter.setVideos(null);
	}
}
