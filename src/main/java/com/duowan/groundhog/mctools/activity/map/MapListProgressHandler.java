package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * Download broadcasts for MapListFragment. arg1 is the status, 1 done and -1 failed; obj is
 * "id;mapName;version". A finished map's name joins worldNames so its row shows as downloaded.
 */
class MapListProgressHandler extends Handler {
    final MapListFragment owner;

    MapListProgressHandler(MapListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String[] parts = (msg.obj != null ? msg.obj.toString() : "").split(";");
        switch (msg.arg1) {
            case 1:
                if (parts.length > 1 && parts[1].length() > 0 && !"null".equals(parts[1])) {
                    owner.worldNames = owner.worldNames + parts[1] + ";";
                }
                ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.map_download_success);
                break;
            case -1:
                ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.map_download_fail);
                break;
            default:
                break;
        }
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
