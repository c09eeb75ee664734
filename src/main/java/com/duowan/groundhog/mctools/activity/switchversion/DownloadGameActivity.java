/*
 * Screen hosting a GameVersionPanel built on the window's decor view, always with the header. On
 * the googleplay channel the panel is read-only and starts no automatic load; other channels load
 * the version list right away.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.NetToolUtil;

public class DownloadGameActivity extends BaseActionBarActivity {

    GameVersionPanel versionPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_game);

        setActionBarTitle(getResources().getString(R.string.downloadgame));

        if (NetToolUtil.channel!=null&&NetToolUtil.channel.equals("googleplay")) {
            versionPanel=new GameVersionPanel(DownloadGameActivity.this,getWindow().getDecorView(),true,true);
        }else {
            versionPanel=new GameVersionPanel(DownloadGameActivity.this,getWindow().getDecorView(),true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the label and button reflect any install or removal done while
        // the screen was hidden; the header views it writes to exist because both constructors get
        // true for the header.
        versionPanel.refreshInstalledVersion();
    }
}
