/*
 * Screen for the player's position and the world spawn point. Its fields show the player's
 * coordinates as ints and the spawn coordinates. One button moves the player to spawn and another
 * sets spawn to the player's location. Both then refresh the fields and save the player position
 * parsed back from them. The confirm button is handled by a separate listener.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.util.Vector3f;
import com.selbezo.util.ToastUtil;

/**
 * 修改玩家重生点
 */
public class ModifyRebornPositionActivity extends BaseActionBarActivity implements View.OnClickListener {

    EditText spawnXInput;
    EditText spawnYInput;
    EditText spawnZInput;
    ModifyRebornPositionActivity activity;

    /**
     * Writes the spawn coordinates onto the vector returned by the player's getLocation; a failure
     * shows an invalid-spawn toast.
     */
    private void useSpawnPosition() {
        try {

            Level level = AppUtil.level;
            if (level != null) {
                Vector3f position = level.getPlayer().getLocation();
                position.setX(level.getSpawnX());
                position.setY(level.getSpawnY());
                position.setZ(level.getSpawnZ());
            }
        } catch (Exception e) {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.bc_invalid_spawn);
            e.printStackTrace();
        }
    }

    /**
     * Float.intValue truncates toward zero, so a player at 12.7, 64.0, -3.5 sets spawn to 12, 64,
     * -3. Without a level it does nothing.
     */
    private void saveSpawnPosition() {
        Level level = AppUtil.level;
        if (level == null) return;
        Vector3f position = AppUtil.level.getPlayer().getLocation();
        level.setSpawnX(new Float(position.getX()).intValue());
        level.setSpawnY(new Float(position.getY()).intValue());
        level.setSpawnZ(new Float(position.getZ()).intValue());
    }

    /**
     * Player fields are filled with the coordinates cast to int. The spawn fields are looked up
     * only here, so spawnXInput and the others stay null until a level is present. Exceptions are
     * ignored.
     */
    private void refreshFields() {
        try {
            Level level = AppUtil.level;
            if (level != null) {
                // input the playerpos and spawnpos values
                Vector3f position = AppUtil.level.getPlayer().getLocation();
                ((EditText) findViewById(R.id.editreborn_playerXEdit)).setText(String.valueOf((int) position.getX()));
                ((EditText) findViewById(R.id.editreborn_playerYEdit)).setText(String.valueOf((int) position.getY()));
                ((EditText) findViewById(R.id.editreborn_playerZEdit)).setText(String.valueOf((int) position.getZ()));
                spawnXInput = (EditText) findViewById(R.id.editreborn_spawnXEdit);
                spawnXInput.setText(String.valueOf(level.getSpawnX()));
                spawnYInput = (EditText) findViewById(R.id.editreborn_spawnYEdit);
                spawnYInput.setText(String.valueOf(level.getSpawnY()));
                spawnZInput = (EditText) findViewById(R.id.editreborn_spawnZEdit);
                spawnZInput.setText(String.valueOf(level.getSpawnZ()));
            }

        } catch (Exception e) {

        }
    }

    public void refreshIfLoaded() {
        if (AppUtil.level != null) {
            refreshFields();
        }
    }

    /**
     * Parses all three player fields; a parse failure or a missing level shows an invalid-data
     * toast and nothing is saved.
     */
    public void applyPlayerPosition() {

        try {
            final float newX = Float.parseFloat(((EditText) findViewById(R.id.editreborn_playerXEdit)).getText().toString());
            final float newY = Float.parseFloat(((EditText) findViewById(R.id.editreborn_playerYEdit)).getText().toString());
            final float newZ = Float.parseFloat(((EditText) findViewById(R.id.editreborn_playerZEdit)).getText().toString());

            // A Y of 128 or more also turns on invulnerability before the move.
            if (newY >= 128)
                AppUtil.level.getPlayer().getAbilities().setInvulnerable(true);

            AppUtil.level.getPlayer().setLocation(new Vector3f(newX, newY, newZ));
            AppUtil.saveLevelData(this);
        } catch (Exception e) {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.bc_invalid_data);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both cases refresh the fields before applying, because applyPlayerPosition reads its
        // values from them; the saved player position is therefore whole numbers, so a player at
        // 12.7 is saved at 12.0.
        case R.id.editreborn_spawnApply:
            useSpawnPosition();
            refreshFields();
            applyPlayerPosition();
            break;
        case R.id.editreborn_spawnSet:
            saveSpawnPosition();
            refreshFields();
            applyPlayerPosition();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_reborn_position);
        this.setActionBarTitle(getResources().getString(R.string.bc_editpos_title));
        activity = this;
        // Confirm goes to RebornPositionConfirmListener, while the two spawn buttons go to
        // onClick.
        findViewById(R.id.editreborn_confirm).setOnClickListener(new RebornPositionConfirmListener(this));
        ((Button) findViewById(R.id.editreborn_spawnApply)).setOnClickListener(this);
        ((Button) findViewById(R.id.editreborn_spawnSet)).setOnClickListener(this);
        // The fields stay empty when no level is loaded.
        refreshIfLoaded();
    }

}
