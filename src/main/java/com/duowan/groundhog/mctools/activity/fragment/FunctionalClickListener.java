/*
 * Dispatches taps on FunctionalActivity's map tool panel by view id. Most actions need a loaded
 * level. The game-mode and time tiles flip a flag on the activity, restyle their tile, write the
 * new value into AppUtil.level and save it. The item, animal and spawn-point tiles log an event
 * and open an editor screen. The world button opens the world dialog, and the level-name tile
 * opens an edit dialog whose result goes to LevelNameConfirmCallback, which renames and saves the
 * level.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.bagitems.BagItemsEditActivity;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.modify.ModifyAnimalActivity;
import com.duowan.groundhog.mctools.activity.modify.ModifyRebornPositionActivity;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

/**
 * 游戏地图功能列表
 *
 */
 class FunctionalClickListener implements OnClickListener{
	/**
	 * Host screen whose fields (tile views, gameType, isDay) are read and written here directly,
	 * so this listener and the activity share that state.
	 */
	final FunctionalActivity activity;
	FunctionalClickListener(FunctionalActivity activity){this.activity=activity;}
	
    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        switch (viewid) {
            case R.id.btn_function_changeworld:
                activity.showWorldDialog();
                break;
            case R.id.game_mode_layout:
                // 更改游戏模式 0为生存 1为创造
            	if(!activity.isLevelLoaded()) {
    				// Without a loaded level the tap only shows a toast and changes nothing.
    				ToastUtil.showResDirect(activity.getApplicationContext(), R.string.map_renmae_plase_location);
    				break;
    			}
            	activity.gameModeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_tpo));
                // gameType toggles between 0 and 1, and the tile's icon, background and label
                // follow the new value.
                if (activity.gameType==0) {
                	activity.gameModeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_dut));
                	activity.gameType=1;
                	activity.gameModeIcon.setBackgroundResource(R.drawable.icon_mc);
                	activity.gameModeContainer.setBackgroundResource(R.drawable.bg_mc_item_big_sel);
                	activity.gameModeText.setText(activity.getResources().getString(R.string.gameTypeCrea));
                }else {
                	activity.gameModeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_dut));
                	activity.gameModeIcon.setBackgroundResource(R.drawable.icon_mc_normal);
                	activity.gameModeContainer.setBackgroundResource(R.drawable.bg_mc_item_big);
                	 activity.gameType = 0;
                	activity.gameModeText.setText(activity.getResources().getString(R.string.gameTypeSur));
                }
                // The new mode goes into the level, and into the player and its abilities when a
                // player exists, before a single save; refreshStatus runs only after the save.
                try {
                    if(AppUtil.level!= null){
                         AppUtil.level.setGameType(activity.gameType);
                         if(AppUtil.level.getPlayer()!=null){
                             AppUtil.level.getPlayer().setPlayerGameMode(activity.gameType);
                             AppUtil.level.getPlayer().getAbilities().initForGameType(activity.gameType);
                         }
                         AppUtil.saveLevelData(activity.activity);
                         activity.refreshStatus();
                    }
                } catch (Exception e) {
                    // A failure shows a toast and prints the trace; the tile and gameType keep the
                    // new value.
                    ToastUtil.showResDirect(activity.getApplicationContext(),R.string.map_function_notice_message);
                    e.printStackTrace();
                }

                break;
            case R.id.modifyTime:
                // 更改游戏时间 昼/夜
            	if(!activity.isLevelLoaded()) {
    				ToastUtil.showResDirect(activity.getApplicationContext(), R.string.map_renmae_plase_location);
    				break;
    			}
            	activity.timeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_tpo));
                // isDay flips and the tile restyles; the level's time is then set in a way chosen
                // by the install version.
                if (activity.isDay) {
                	activity.isDay=false;
                    activity.timeText.setText(activity.getResources().getString(R.string.qubinow));
                    activity.timeIcon.setBackgroundResource(R.drawable.btn_night);
                    activity.timeText.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.timeSubText.setTextColor(activity.getResources().getColor(R.color.black));
                    activity.timeContainer.setBackgroundResource(R.drawable.bg_mc_item_big_right1);
                    activity.timeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_dut));
                    // Newer installs get a fixed time: 18000 when switching to night, 23000 when
                    // switching to day.
                    if(McInstallInfoUtil.isNewerThan16()){
                        AppUtil.level.setTime(18000L);
                    }else{
                        // Older installs round the current time down to a multiple of 19200, then
                        // add 11040; for example 40000 gives 38400 + 11040 = 49440.
                        AppUtil.level.setTime((AppUtil.level.getTime()/19200)*19200 + 11040);
                    }
                } else {
                	activity.isDay=true;
                    activity.timeText.setText(activity.getResources().getString(R.string.shangwuMap));
                    activity.timeIcon.setBackgroundResource(R.drawable.btn_sun);
                    activity.timeText.setTextColor(activity.getResources().getColor(R.color.green));
                    activity.timeSubText.setTextColor(activity.getResources().getColor(R.color.green));
                    activity.timeContainer.setBackgroundResource(R.drawable.bg_mc_item_big_right);
                    activity.timeContainer.setAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.anim_dut));
                    if(McInstallInfoUtil.isNewerThan16()){
                        AppUtil.level.setTime(23000L);
                    }else{
                        // Switching to day only rounds down to a multiple of 19200, so 40000
                        // becomes 38400.
                        AppUtil.level.setTime((AppUtil.level.getTime()/19200)*19200);
                    }
                }
                // One save covers both directions.
                AppUtil.saveLevelData(activity.activity);
                break;

           
            case R.id.item_pkg:
                // The event is logged before the level check, so taps without a level are counted
                // too.
                StatisticsUtil.onEvent(activity.activity, "tool_item_pkg",null);
                if(!activity.isLevelLoaded()){
                    Toast.makeText(activity.activity, "请先选择地图", Toast.LENGTH_SHORT).show();
                    // Returning here has the same effect as break, as nothing follows the switch.
                    return;
                }
                Intent intentBagItemsEditActivity = new Intent(activity.activity, BagItemsEditActivity.class);
                activity.startActivity(intentBagItemsEditActivity);
                break;
            case R.id.item_animals:
                StatisticsUtil.onEvent(activity.activity, "tool_animal",null);
                if(!activity.isLevelLoaded()){
                    Toast.makeText(activity.activity, "请先选择地图", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentModifyAnimalActivity = new Intent(activity.activity, ModifyAnimalActivity.class);
                activity.startActivity(intentModifyAnimalActivity);
                break;
            case R.id.item_reborn_position:
                StatisticsUtil.onEvent(activity.activity, "tool_spawn_points",null);
                if(!activity.isLevelLoaded()){
                    Toast.makeText(activity.activity, "请先选择地图", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentModifyRebornPositionActivity = new Intent(activity.activity, ModifyRebornPositionActivity.class);
                activity.startActivity(intentModifyRebornPositionActivity);
                break;
            case R.id.item_level_name:
                StatisticsUtil.onEvent(activity.activity, "tool_map_name",null);
                // This tile checks AppUtil.level directly, because the dialog is filled with its
                // current name.
                if (AppUtil.level == null) {
                    ToastUtil.showShortDirect(activity.activity, "请重新选择地图");
                    break;
                }
                // The edit dialog starts with the level's current name; the callback receives the
                // entered text and the dialog.
                DialogFactory.showDefaultEditDialog(activity.activity,AppUtil.level.getLevelName(),new LevelNameConfirmCallback(this));
                break;
        }

    }
	
}
