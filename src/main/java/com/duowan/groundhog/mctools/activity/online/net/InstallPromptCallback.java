/*
 * Acts on the choice made in the install dialog that DetailClickListener opens. The first
 * parameter selects the route: "0" shows a market chooser for the companion package. Any other
 * value reports a direct-download event and calls SelbeZoOnlineLauncher.launchOrDownload.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.online.net.download.SelbeZoOnlineLauncher;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;

class InstallPromptCallback implements Task {
    final DetailClickListener clickListener;

    InstallPromptCallback(DetailClickListener detailClickListener) {
        this.clickListener = detailClickListener;
    }

    @Override
    public void execute(Object... params) {
        if (params != null) {
            try {
                // An empty params array or a null first element throws here. The catch below
                // handles it, so nothing else happens.
                if (params[0].toString().equals("0")) {
                    StatisticsUtil.reportEvent((Context) clickListener.fragment.activity, "resource_mcboxonline_market_download", (String) null);
                    DialogFactory.showMarketChooserDialog(clickListener.fragment.activity, "安装我的世界联机盒子", "com.duowan.selbezo.mconline", "我的世界联机盒子");
                } else {
                    StatisticsUtil.reportEvent((Context) clickListener.fragment.activity, "resource_mcboxonline_download", (String) null);
                    SelbeZoOnlineLauncher.launchOrDownload(clickListener.fragment.activity, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
