/*
 * Receives the edit dialog's result, with args[0] as the new level name and args[1] as the dialog.
 * An unchanged name just closes the dialog, and a name with special characters is rejected with a
 * toast. Otherwise levelname.txt and the level's name are updated, and the level is saved with
 * LevelFileRenameCallback so the folder follows the name.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Dialog;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.world.AppUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;

class LevelNameConfirmCallback implements Task{
	final FunctionalClickListener outer;

	LevelNameConfirmCallback(FunctionalClickListener outer){
		this.outer=outer;
	}

    @Override
    public void execute(Object... args) {
        if(args != null && args.length == 2){
            String levelName= args[0].toString();
            try {
                // The match uses endsWith, so a name that the shown name ends with, such as
                // "World" for "My World", also counts as unchanged.
                if(outer.activity.worldNameText.getText().toString().endsWith(levelName)){
                ((Dialog)args[1]).dismiss();
                    return;
                }
                // Rejecting returns before the dismiss at the end, which leaves the dialog open
                // for another try.
                if(StringUtil.containsSpecialChars(levelName)){
                        ToastUtil.showShortDirect(outer.activity.activity, outer.activity.activity.getResources().getString(R.string.string_renmae_map_notice)+"[$,\'%&_*+\\-?=!:|\\/(){\\}]");
                    return;
                }

                File levelDat = new File(AppUtil.worldFolder.getAbsoluteFile(),"levelname.txt");
                // levelname.txt is only overwritten when it already exists as a file; it is never
                // created here.
                if(levelDat.isFile() && levelDat.exists()){
                    FileUtil.writeFile(levelDat, levelName, false);
                }

                if(AppUtil.level != null){
                    AppUtil.level.setLevelName(levelName);
                    // 修改存档文件夹名称为存档显示
                    AppUtil.saveLevelData(outer.activity.activity,new LevelFileRenameCallback(this,levelName));
                }
            } catch (Exception e) {
                ToastUtil.showResDirect(outer.activity.getApplicationContext(),R.string.map_function_notice_message);
                e.printStackTrace();
            }
        }

        ((Dialog)args[1]).dismiss();
    }
}
