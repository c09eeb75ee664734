/*
 * Handles a tap on an ad in the main screen's category grid. The ad at the tapped position is read
 * from the activity's category adapter. Only when that ad exists and has a non-blank link does the
 * listener record a statistics event named after the ad, start a background task with the ad's id,
 * and open the link.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final WorkRoomMainActivity activity;

    AdItemClickListener(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AdInfo adInfo = (AdInfo) activity.categoryAdapter.getItem(position);
        // Ads with a blank link are ignored, so nothing is recorded for them.
        if (adInfo != null && !StringUtil.isBlank(adInfo.getOrgUrl())) {
            StatisticsUtil.recordEvent(activity.context, "workroom_ad_txt_link/" + adInfo.getName(), "workroom_ad_txt_link");
            ToolUtils.startBackgroundTask(activity.context, 2, adInfo.getId(), 300, 1);
            AppHelper2.handleUrlClick(activity.context, adInfo.getOrgUrl());
        }
    }
}
