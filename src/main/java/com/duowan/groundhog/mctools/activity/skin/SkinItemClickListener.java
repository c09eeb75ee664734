package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.StoragePaths;

import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * The buttons and menu entries of MySkinListActivity: go to the skin market, add a skin from a
 * file, or go back to the game's default skin. The other menu entries just close the menu (a skin
 * is deleted by a long press on it).
 */
class SkinItemClickListener implements View.OnClickListener {
    final MySkinListActivity activity;

    SkinItemClickListener(MySkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        activity.showOrHide(false);
        if (id == R.id.goto_market) {
            activity.startActivity(new Intent(activity, SkinManagerActivity.class));
        } else if (id == R.id.add_skin || id == R.id.other_import || id == R.id.import_skin || id == R.id.add_local_skin) {
            activity.startActivityForResult(new Intent(activity, SkinImportActivity.class), MySkinListActivity.REQUEST_CODE_ADD_LOCAL);
        } else if (id == R.id.detail_set_skin_default) {
            StoragePaths.setSkin("", activity);
            Utils.getPrefs(0).edit().putBoolean("zz_skin_enable", false).commit();
            activity.skinEnabled = false;
            activity.currentSkinPath = null;
            activity.refreshSkinList();
        }
    }
}
