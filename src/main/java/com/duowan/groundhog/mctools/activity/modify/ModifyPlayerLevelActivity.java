/*
 * Shows and edits the player's level in the loaded world. The text field and seek bar start at the
 * saved level, or at 0 when no world is loaded, and their listeners keep the two in step. Confirm
 * writes the seek bar's value to the player and saves the level data.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.core.world.AppUtil;

/**
 * 修正玩家等级
 */
public class ModifyPlayerLevelActivity extends BaseActionBarActivity implements View.OnClickListener {

    EditText levelInput;
    SeekBar levelSeekBar;
    private Button confirmButton;
    Activity activity;

    TextWatcher textWatcher = new LevelTextWatcher(this);

    SeekBar.OnSeekBarChangeListener seekBarListener = new LevelSeekBarListener(this);

    /**
     * 初始化玩家等级
     */
    private void initLevel() {
        int level = 0;
        if (isGameLoaded()) {
            level = AppUtil.level.getPlayer().getPlayerLevel();

        }
        // Values are set before the listeners are attached, so filling the fields does not fire
        // the text watcher or the seek bar listener.
        levelInput.setText(Integer.toString(level));
        levelSeekBar.setProgress(level);

        levelInput.addTextChangedListener(textWatcher);
        levelSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * A world counts as loaded only when both the folder and the level are set.
     */
    private boolean isGameLoaded() {
        return AppUtil.worldFolder != null && AppUtil.level != null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // The seek bar progress, not the typed text, is what gets saved; with no world loaded
            // the click does nothing.
            int progress = levelSeekBar.getProgress();

            if (isGameLoaded()) {
                AppUtil.level.getPlayer().setPlayerLevel(progress);

                AppUtil.saveLevelData(this, new LevelToastCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_modify_player_level);

        setActionBarTitle(getResources().getString(R.string.bc_editlevel_view_title));
        activity = this;

        this.levelInput = (EditText) this.findViewById(R.id.editlevel_levelText);
        this.levelSeekBar = (SeekBar) findViewById(R.id.editlevel_levelSeekBar);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        initLevel();
    }

}
