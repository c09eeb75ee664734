/*
 * Handles the second tap area of a version row. The selector-1 link is read from the panel at
 * click time, not captured when the row is bound, so it reflects the entry's state when tapped.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.util.StatisticsUtil;

/**
 * Opens the link from GameVersionPanel.getDownloadUrl with selector 1 and logs a "_wangpan" event.
 */
class WangpanClickListener implements android.view.View.OnClickListener {
    final VersionListAdapter owner;
    final MCDownloadInfos infos;

    WangpanClickListener(VersionListAdapter versionlistadapter,
            MCDownloadInfos mcdownloadinfos) {
        owner = versionlistadapter;
        infos = mcdownloadinfos;
    }

    public void onClick(View view) {
        // The link is looked up twice, once for the blank check and once for the intent, with the
        // same entry and selector both times.
        if (!StringUtil.isBlank(owner.owner.getDownloadUrl(infos, 1))) {
            owner.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri
                    .parse(owner.owner.getDownloadUrl(infos, 1))));
            StatisticsUtil.onEvent(owner.owner.activity, owner.owner.buildDownloadCountKey(infos)+"_wangpan", null);
        } else {
            // A blank link falls back to refreshList with false.
            owner.owner.refreshList(false);
        }
    }
}
