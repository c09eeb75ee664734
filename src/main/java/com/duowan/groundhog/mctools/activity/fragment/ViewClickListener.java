/*
 * Click handler shared by the download-version entry, the player-count row and the black-screen
 * repair row of GameToolsFragment. Download and repair open their activities and log an event. The
 * player-count row opens a version-list dialog whose choice comes back through
 * PlayerCountCallback. Views with any other id do nothing.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.fix.BlackScreenRepairActivity;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.selbezo.util.StatisticsUtil;

class ViewClickListener implements View.OnClickListener {
    final GameToolsFragment fragment;

    ViewClickListener(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_tool_download_version:
                fragment.activity.startActivity(new Intent(fragment.activity, DownloadGameActivity.class));
                StatisticsUtil.onEvent(fragment.activity, "resources_switch_version", null);
                break;
            case R.id.tools_player_count_layout:
                // No event is logged for this row, and the label changes only when the dialog
                // returns a value.
                DialogFactory.showVersionListDialog(fragment.activity, new PlayerCountCallback(this));
                break;
            case R.id.black_screen_repair_layout:
                fragment.startActivity(new Intent(fragment.activity, BlackScreenRepairActivity.class));
                // After the repair branch, control falls into default, which just ends the switch.
                StatisticsUtil.onEvent(fragment.activity, "click_BlackScreenRepairActivity", null);
            default:
                break;
        }
    }
}
