/*
 * Opens a version's selector-0 address in an outside viewer through an ACTION_VIEW intent and
 * records a statistics event under the version's count key plus "_browser". A null address shows
 * the invalid-address toast and launches nothing.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class UrlClickListener implements View.OnClickListener {

    final VersionListAdapter owner;
    final String url;
    final MCDownloadInfos infos;

    UrlClickListener(VersionListAdapter adapter, String url, MCDownloadInfos mcdownloadinfos) {
        owner = adapter;
        this.url = url;
        infos = mcdownloadinfos;
    }

    public void onClick(View view) {
        try {
            if (url == null) {
                ToastUtil.showResDirect(owner.owner.activity.getApplicationContext(),
                        R.string.download_address_invail);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                owner.owner.activity.startActivity(intent);
                StatisticsUtil.onEvent(owner.owner.activity,
                        owner.owner.buildDownloadCountKey(infos) + "_browser", null);
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
