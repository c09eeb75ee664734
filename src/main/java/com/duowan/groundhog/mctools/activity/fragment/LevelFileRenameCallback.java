/*
 * Handed to AppUtil.saveLevelData by LevelNameConfirmCallback. With any non-null args it renames
 * the world folder to the new level name, updates the shown name and the stored location, and
 * shows the success toast. Null args only show the failure toast.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.world.AppUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.Task;

import java.io.File;

class LevelFileRenameCallback implements Task {
	final LevelNameConfirmCallback outer;
	final String levelName;
	LevelFileRenameCallback(LevelNameConfirmCallback outer,String levelName){
		this.outer=outer;
		this.levelName=levelName;
	}
    @Override
    public void execute(Object... args) {
        if(args != null ){
            String levelPath = PrefsStore.getWorldLocation(outer.outer.activity.activity);
            File dir = new File(levelPath);
            if(dir.exists()){
                dir.getName();
                // The new path replaces the last segment of the stored location, so a/worlds/old
                // with the name New gives a/worlds/New.
                String newFilePath = levelPath.substring(0,levelPath.lastIndexOf("/"))+"/"+levelName;
                boolean renamed = dir.renameTo(new File(newFilePath));
                // The displayed name changes whether or not the folder rename succeeded.
                outer.outer.activity.worldNameText.setText(levelName);
                // The world dir and the stored location both move to the new path so later loads
                // find the folder; a folder that was not renamed stays where it is.
                if(renamed){
                    AppUtil.setWorldFolder(new File(newFilePath));
                    PrefsStore.setWorldLocation(outer.outer.activity.activity, newFilePath);
                }
            }
            ToastUtil.showResDirect(outer.outer.activity.getApplicationContext(), R.string.world_rename_success_notice);
        }else{
            ToastUtil.showResDirect(outer.outer.activity.getApplicationContext(),R.string.map_function_notice_message);
        }
    }
}
