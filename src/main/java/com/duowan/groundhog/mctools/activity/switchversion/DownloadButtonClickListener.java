package com.duowan.groundhog.mctools.activity.switchversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selbezo.app.util.GameUtils;

/**
 * The header button uninstalls the installed game, after keeping its version in the cache.
 */
class DownloadButtonClickListener implements View.OnClickListener {
    final GameVersionPanel owner;

    DownloadButtonClickListener(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void onClick(final View v) {
        GameUtils.refreshMcVersionCache();
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:com.mojang.minecraftpe"));
        owner.activity.startActivity(intent);
    }
}
