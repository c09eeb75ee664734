/*
 * Handles a tap on the server detail's download button. When the companion online-play package is
 * installed, it opens that app on the current server. Otherwise it shows an install confirmation
 * dialog and passes the user's choice to an InstallPromptCallback that holds this listener. Each
 * branch reports its own statistics event before acting.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.online.net.download.SelbeZoOnlineLauncher;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;

class DetailClickListener implements View.OnClickListener {
    final ServerDetailFragment fragment;

    DetailClickListener(ServerDetailFragment serverDetailFragment) {
        this.fragment = serverDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (McInstallInfoUtil.isAppInstalled(fragment.activity, "com.duowan.selbezo.mconline")) {
            StatisticsUtil.reportEvent((Context) fragment.activity, "online_mconlinebox", (String) null);
            // serverEntity is never null here, because bindServer attaches this listener only
            // after it has a bound entity.
            SelbeZoOnlineLauncher.openServerDetail(fragment.activity, fragment.serverEntity.id);
            return;
        }

        StatisticsUtil.reportEvent((Context) fragment.activity, "online_download", (String) null);
        // The callback reaches the fragment through this listener's fragment field, so both must
        // keep pointing at the same live fragment.
        DialogFactory.showInstallConfirmDialog(fragment.activity, fragment.activity.getResources().getString(R.string.online_append), new InstallPromptCallback(this));
    }
}
