/*
 * Handles taps in the fragment's ad grid by fetching the tapped AdInfo from gridAdapter at the
 * clicked position. For an ad with a non-blank original URL it logs a statistics event, starts a
 * background task with the ad id, and then opens that URL.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final ResourceListFragment fragment;

    AdItemClickListener(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        AdInfo mcAd = (AdInfo) fragment.gridAdapter.getItem(i);
        // A null ad or a blank URL makes the tap do nothing.
        if (mcAd != null && !StringUtil.isBlank(mcAd.getOrgUrl())) {

            // The event name is the fixed prefix plus the ad name, so an ad named Foo gives
            // plugin_hot_list_ad_txt_link/Foo.
            StatisticsUtil.onEvent(fragment.activity,((new StringBuilder("plugin_hot_list_ad_txt_link/")).append(mcAd.getName()).toString()),"plugin_hot_list_ad_txt_link");
            ToolUtils.startBackgroundTask(fragment.activity, 2, mcAd.getId(), 300, 1);
            AppHelper2.handleUrlClick(fragment.activity, mcAd.getOrgUrl());
        }
    }
}
