/*
 * Handles a tap on an entry of the hot fragment's category ad grid. It finds the ad by position in
 * the fragment's category adapter. Only when the ad has a non-blank link does it log a statistics
 * event named after the ad, start a background task for the ad's id and pass the link to the
 * shared URL handler.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityHotFragment fragment;

    AdItemClickListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The cast assumes the category adapter holds AdInfo items; a null item is let through
        // here and stopped by the check below.
        AdInfo adInfo = (AdInfo) fragment.categoryAdapter.getItem(position);
        if (adInfo != null && !StringUtil.isBlank(adInfo.getOrgUrl())) {
            StatisticsUtil.onEvent(fragment.mainActivity, "community_hot_list_ad_txt_link/" + adInfo.getName(),
                    "community_top_ad_txt_link");
            ToolUtils.startBackgroundTask(fragment.mainActivity, 2, adInfo.getId(), 300, 1);
            AppHelper2.handleUrlClick(fragment.mainActivity, adInfo.getOrgUrl());
        }
    }
}
