/*
 * Handles taps on the ad grid. The tapped ad is looked up in the fragment's adAdapter. When it has
 * a link, the tap is logged, a background task is started with the ad's id, and the link is
 * opened.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdItemClickListener implements AdapterView.OnItemClickListener {

    final AddonManagerFragment fragment;

    AdItemClickListener(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AdInfo info = (AdInfo) this.fragment.adAdapter.getItem(position);
        // A null entry or a blank original URL makes the tap do nothing, so such ads are not
        // logged either.
        if (info != null && !StringUtil.isBlank(info.getOrgUrl())) {
            StatisticsUtil.onEvent(this.fragment.activity, "addon_hot_list_ad_txt_link/" + info.getName(), "addon_hot_list_ad_txt_link");
            ToolUtils.startBackgroundTask(this.fragment.activity, 2, info.getId(), 300, 1);
            AppHelper2.handleUrlClick(this.fragment.activity, info.getOrgUrl());
        }
    }
}
