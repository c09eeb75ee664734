/*
 * Handles download progress messages keyed by arg1: -1 shows an error toast, 1 records a finished
 * skin download, and any other value only redraws. After any message both list adapters are
 * refreshed so rows show the new download state.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadMessageHandler extends Handler {
    final SkinGroupListFragment fragment;

    DownloadMessageHandler(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case -1:
                ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.tips_download_error);
                break;
            case 1:
                // A finished download is only applied while the fragment is visible to the user;
                // otherwise the message just triggers the redraw below.
                if (fragment.userVisible) {
                    // message text is "id;title;name"
                    String filename = msg.obj != null ? msg.obj.toString() : "";
                    String[] skinArrays = filename.split(";");
                    Long skinId = null;
                    String fileName = null;
                    String skinName = null;
                    // Fields are positional: e.g. "42;Knight" gives id 42 and title Knight but no
                    // third field, so the title map is updated and no preset skin is applied.
                    if (skinArrays != null && skinArrays.length > 0) {
                        skinId = StringUtil.parseLongOrDefault(skinArrays[0], null);
                        if (skinArrays.length > 1) {
                            fileName = skinArrays[1];
                        }
                        if (skinArrays.length > 2) {
                            skinName = skinArrays[2];
                        }
                    }

                    // Each update needs a non-null id; the preset skin also needs the third field,
                    // and the title map needs the second.
                    if (skinId != null && skinName != null) {
                        fragment.skinDataManager.applyPresetSkin(skinId, skinName);
                    }
                    if (skinId != null && fileName != null) {
                        fragment.titleMap.put(skinId, fileName);
                    }

                    fragment.groupAdapter.setTitles(fragment.titleMap);

                    ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.after_download_use);
                }
                break;
            default:

                break;
        }

        if (fragment.groupAdapter != null) {
            fragment.groupAdapter.notifyDataSetChanged();
        }
        if (fragment.detailAdapter != null) {
            fragment.detailAdapter.notifyDataSetChanged();
        }
    }
}
