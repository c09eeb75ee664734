/*
 * Opens the detail page for the tapped play record. The record is looked up by position in the
 * activity's records, so that list must match the displayed order.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.AdapterView;

/**
 * 打开视频
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayRecordsActivity activity;

	RecordItemClickListener(VideoPlayRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoDetailActivity.launch(activity, activity.records.get(position).id);
	}
}
