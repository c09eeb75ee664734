/*
 * Starts an in-app download of one game version when a row's download area is tapped. The panel's
 * downloadUrl field serves as a one-at-a-time lock: null means idle, and a non-null value is the
 * address being fetched. The click claims that field and starts DownloadRunnable, which clears it
 * once downloadAndInstall returns.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final VersionListAdapter owner;
    final String url;
    final int position;
    final MCDownloadInfos infos;

    DownloadClickListener(VersionListAdapter adapter, String url, int i, MCDownloadInfos mcdownloadinfos) {
        owner = adapter;
        this.url = url;
        position = i;
        infos = mcdownloadinfos;
    }

    public void onClick(View view) {
        try {
            if (owner.owner.downloadUrl == null) {
                owner.owner.downloadUrl = url;
                // Claiming the lock with a null url leaves the field null, so only the
                // invalid-address toast appears and no thread starts.
                if (owner.owner.downloadUrl == null) {
                    ToastUtil.showResDirect(owner.owner.activity.getApplicationContext(),
                            R.string.download_address_invail);
                } else {
                    (new Thread(new DownloadRunnable(this))).start();
                }
            } else {
                ToastUtil.showResDirect(owner.owner.activity.getApplicationContext(),
                        R.string.during_download);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
