/*
 * Click handler for hot-ad grid cells. It looks up the tapped ad in the fragment's grid adapter
 * and acts only when the ad has a non-blank original URL. It then records a statistics event,
 * starts a background task with the ad's id and opens the URL through AppHelper2.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class HotAdItemClickListener implements AdapterView.OnItemClickListener
{
    final MapReflashFragment owner;
    HotAdItemClickListener(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        AdInfo adInfo = (AdInfo)owner.gridAdapter.getItem(position);
        if(adInfo != null && !StringUtil.isBlank(adInfo.getOrgUrl()))
        {
            // the event id joins the fixed key and the ad name with '/', so an ad named "Castle"
            // logs "map_hot_list_ad_txt_link/Castle"
            StatisticsUtil.onEvent(owner.activity, (new StringBuilder("map_hot_list_ad_txt_link")).append("/").append(adInfo.getName()).toString(), "map_hot_list_ad_txt_link");
            ToolUtils.startBackgroundTask(owner.activity, 2, adInfo.getId(), 300, 1);
            AppHelper2.handleUrlClick(owner.activity, adInfo.getOrgUrl());
        }
    }
}
