package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

/**
 * The detail page's share and download buttons. The download button's tag, set by
 * updateDownloadButton, picks the action: 0 downloads, 1 opens the installed add-on's world
 * dialog, 2 (downloading or locked) does nothing.
 */
class ActionClickListener implements View.OnClickListener {
    final AddonDetailFragment fragment;

    ActionClickListener(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_share) {
            fragment.activity.share();
            return;
        }
        if (fragment.resourceDetail == null || v.getTag() == null) {
            return;
        }
        int state = (Integer) v.getTag();
        if (state == 0) {
            StatisticsUtil.reportEvent(fragment.activity, "addon_detail_download_onclick", null);
            if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
                AppHelper2.downloadResource(fragment.resourceDetail, fragment.resourceDetail.getUserSimple() != null ? fragment.resourceDetail.getUserSimple().getUserId() : -1L, "mctools/addon", fragment.activity);
            } else {
                ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.main_net_error);
            }
        } else if (state == 1 && fragment.addonItem != null) {
            if (fragment.addonItem.getAddonPackId() != null && fragment.addonItem.getAddonPackVersion() != null) {
                fragment.addonController.openAddon(fragment.addonItem);
                fragment.addonController.show();
            } else {
                ToastUtil.showShortRes(fragment.activity.getApplicationContext(), R.string.can_not_be_hit);
            }
        }
    }
}
