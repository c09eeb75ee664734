/*
 * Routes taps on the game-tools buttons of a GameToolsFragment. It does nothing at all unless
 * McInstallInfoUtil reports the game installed. The start button kills the running game before
 * starting the game flow. The change-map button opens FunctionalActivity for a result with the
 * selected world, and the map-manager button opens MapManagerActivity.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;

class ActionClickListener implements View.OnClickListener {
    final GameToolsFragment fragment;

    ActionClickListener(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (McInstallInfoUtil.isInstallMc(fragment.activity)) {
            // Start-game returns early, so none of the checks below run for it.
            if (v.getId() == R.id.start_game_button) {
                McInstallInfoUtil.killMc(fragment.activity);
                ToolUtils.startGameFlow(fragment.activity, false,true);
                return;
            }
            if (v.getId() == R.id.game_tool_change_map) {
                StatisticsUtil.onEvent(fragment.activity, "tool_map_change", null);
                Intent intent = new Intent(fragment.activity, FunctionalActivity.class);
                intent.putExtra("worldItem", fragment.selectedWorld);
                // Started through the activity with request code 666, which is the same code
                // GameToolsFragment.onActivityResult checks before it reads the worldItem extra.
                fragment.activity.startActivityForResult(intent, 666);
            } else if (v.getId() == R.id.game_tool_map_manager) {
                fragment.startActivity(new Intent(fragment.activity, MapManagerActivity.class));
            }
        }
    }
}
