/*
 * Handles all five switches of GameToolsFragment, telling them apart by identity against the
 * fragment's fields. Each branch stores the new state and logs a usage event. Some branches also
 * act on the game: turning safe mode on only opens the confirmation dialog, the floating window
 * runs a version check before enabling scripts, and the UI switch rewrites the GUI scale option.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class SwitchChangeListener implements WiperCheckedListener {
    final GameToolsFragment fragment;

    SwitchChangeListener(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(WiperSwitch switchView, boolean isChecked) {
        try {
            if (switchView == fragment.memCleanSwitch) {
                // Written straight to the launcher's preferences under the same key that
                // refreshSettings reads.
                LauncherUtil.getPrefs(0).edit()
                        .putBoolean("isEnableMemClean2", isChecked).apply();
                StatisticsUtil.onEvent(fragment.activity, "tool_memory_optimization", null);
            } else if (switchView == fragment.safeModeSwitch) {
                // Turning safe mode on saves nothing here. ResetSafeModeTask stores it after the
                // user confirms, and cancelling resets the switch. Turning safe mode off is saved
                // at once.
                if (isChecked) {
                    fragment.showSafeModeDialog();
                } else {
                    PrefsStore.setSafeMode(fragment.activity, false);
                }
                StatisticsUtil.onEvent(fragment.activity, "tool_safe", null);
            } else if (fragment.mcFloatSwitch == switchView) {
                // Stored before the check, so ScriptToggleCallback can roll the on state back when
                // the answer is not "1".
                PrefsStore.setFloatingWindowStatus(fragment.activity, isChecked);

                if (isChecked) {
                    DialogFactory.checkMcVersionForFeature(fragment.activity, true, null,
                            new ScriptToggleCallback(this));
                } else {
                    // Turning the floating window off clears the stored enabled-script list.
                    PrefsStore.clearEnabledScripts();
                }
                StatisticsUtil.onEvent(fragment.activity, "tool_mcfloat", null);
            } else if (fragment.win10UiSwitch == switchView) {
                PrefsStore.setBlankFlag(fragment.activity, isChecked);
                // Relies on McInstallInfoUtil.options being loaded; if it is not, the exception is
                // caught below after the flag has already been stored.
                Options options = McInstallInfoUtil.options;
                if (isChecked) {
                    ToastUtil.showResWithDuration(fragment.activity.getApplicationContext(),
                            R.string.fix_ui_tips, Toast.LENGTH_SHORT);
                    // GUI scale is 1 when the switch is on and 0 when it is off, written back
                    // through OptionsUtil in both cases.
                    options.setGfx_guiscale(1);
                    OptionsUtil.getInstance().writeOptions(options);
                } else {
                    options.setGfx_guiscale(0);
                    OptionsUtil.getInstance().writeOptions(options);
                }
                StatisticsUtil.onEvent(fragment.activity, "tool_win10ui", null);
            }else if(fragment.skinTrySwitch == switchView){
                PrefsStore.setUnlockOfficalSkin(fragment.activity,isChecked);
                // The tip toast appears only when the skin switch is turned on.
                if(isChecked){
                    ToastUtil.showResWithDuration(fragment.activity.getApplicationContext(),
                            R.string.setting_official_skin_tips, Toast.LENGTH_SHORT);
                }
                StatisticsUtil.onEvent(fragment.activity, "tool_skin_try", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
