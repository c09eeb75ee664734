/*
 * Applies a switch toggle from the functional activity to the currently loaded level and then
 * saves the level data. The fly and invulnerable switches edit the player's abilities, and the
 * third-person switch edits the game options. With no level loaded, it only shows a toast; any
 * exception is printed and swallowed.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.entity.Player;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.util.ToastUtil;

class FunctionalSwitchListener implements WiperCheckedListener {
    final FunctionalActivity activity;

    FunctionalSwitchListener(FunctionalActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onCheckedChanged(WiperSwitch wiperswitch, boolean flag) {
        try {
            Level level = AppUtil.level;
            if (level == null) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.no_world_selected);
                return;
            }
            Player player = level.getPlayer();
            // The switch instance is compared by identity to find which control fired.
            if (wiperswitch == activity.flySwitch) {
                player.getAbilities().setMayFly(flag);
                // Turning off permission to fly also ends any flight in progress, so the player is
                // not left flying without the ability.
                if (!flag) {
                    player.getAbilities().setFlying(false);
                }
            } else if (wiperswitch == activity.thirdPersonSwitch) {
                Options options = OptionsUtil.getInstance().getOptions();
                if (options != null) {
                    // The options keep third person as an int: 1 for on, 0 for off.
                    if (flag) {
                        options.setGame_thirdperson(1);
                    } else {
                        options.setGame_thirdperson(0);
                    }
                }
                OptionsUtil.getInstance().writeOptions(options);
            } else if (activity.invulnerableSwitch == wiperswitch) {
                player.getAbilities().setInvulnerable(flag);
            }
            // Runs for every switch, including third person, whose change was already written to
            // the options.
            AppUtil.saveLevelData(activity.activity);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
