/*
 * Reacts to a choice passed as the first element of the argument array, logging a statistics event
 * for either branch before acting.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.online.net.download.SelbeZoOnlineLauncher;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;

/**
 * Task callback that either opens a market chooser or starts SelbeZoOnlineLauncher, depending on the
 * first argument.
 */
class MarketDownloadCallback implements Task {
    final NetServerListFragment owner;

    MarketDownloadCallback(NetServerListFragment netserverlistfragment1) {
        owner = netserverlistfragment1;
    }

    @Override
    public void execute(Object aobj[]) {
        // A null array does nothing; an empty one throws on aobj[0] and is caught below. Only the
        // exact text "0" takes the market-chooser branch, anything else runs launchOrDownload.
        if (aobj != null) {
            try {
                if (aobj[0].toString().equals("0")) {
                    StatisticsUtil.onEvent((Context) owner.activity, "resource_mcboxonline_market_download", null);
                    DialogFactory.showMarketChooserDialog(owner.activity, "\u5B89\u88C5\u6211\u7684\u4E16\u754C\u8054\u673A\u76D2\u5B50",
                        "com.duowan.selbezo.mconline", "\u6211\u7684\u4E16\u754C\u8054\u673A\u76D2\u5B50");
                    return;
                }
                StatisticsUtil.onEvent((Context) owner.activity, "resource_mcboxonline_download", null);
                SelbeZoOnlineLauncher.launchOrDownload(owner.activity, true, false);
            } catch (Exception e) {

                // Failures while logging or launching are only printed, so the caller gets no
                // signal.
                e.printStackTrace();
            }
        }
    }



}
