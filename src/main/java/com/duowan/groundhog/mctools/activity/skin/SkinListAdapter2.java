package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.duowan.groundhog.mctools.skin.SkinManager;

import net.zhuoweizhang.mcpelauncher.Utils;

import java.io.File;

/**
 * My skins, one title a row; the skin in use is marked. A tap puts the skin on the player, a long
 * press deletes it (its file and its record).
 */
class SkinListAdapter2 extends BaseAdapter {
    final MySkinListActivity activity;

    SkinListAdapter2(MySkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.skinList.size();
    }

    @Override
    public McResources getItem(int position) {
        return activity.skinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setPadding(30, 30, 30, 30);
        final McResources skin = getItem(position);
        final String fileName = SkinManager.getInstance().getSkinFileName(skin);
        boolean using = activity.skinEnabled && activity.currentSkinPath != null
                && activity.currentSkinPath.endsWith(File.separator + fileName);
        row.setText(skin.getTitle());
        row.setTextColor(using ? Color.GREEN : Color.BLACK);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getPrefs(0).edit().putBoolean("zz_skin_enable", true).commit();
                activity.skinEnabled = true;
                activity.setSkin(fileName);
                activity.refreshSkinList();
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new File(activity.skinStoreDir, fileName).delete();
                // A skin added from a file comes from LocalSkin.toMCResources, base type 102.
                if (Integer.valueOf(102).equals(skin.getBaseTypeId())) {
                    activity.localSkinDao.delete(skin.getId());
                } else {
                    activity.resourceDao.deleteById(skin.getId());
                }
                activity.refreshSkinList();
                return true;
            }
        });
        return row;
    }
}
