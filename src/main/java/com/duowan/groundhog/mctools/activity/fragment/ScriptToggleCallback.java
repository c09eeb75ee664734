/*
 * Result callback of the version check started when the floating-window switch is turned on. Any
 * answer other than "1" turns the feature back off, both in the preference and on the switch. A
 * "1" pushes the currently enabled scripts to the launcher as a set.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.util.Task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ScriptToggleCallback implements Task {
    final SwitchChangeListener listener;

    ScriptToggleCallback(SwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... object) {
        // A null result counts as a refusal too.
        if (object == null || !object[0].toString().equals("1")) {
            PrefsStore.setFloatingWindowStatus(listener.fragment.activity, false);
            listener.fragment.mcFloatSwitch.setChecked(false);
            return;
        }
        List<String> enableSlist = StoragePaths.getEnabledScripts(listener.fragment.activity);
        // Nothing is saved when no scripts are enabled, which leaves the launcher's stored set as
        // it was.
        if (enableSlist != null && enableSlist.size() > 0) {
            Set<String> set = new HashSet<>();
            set.addAll(enableSlist);
            LauncherManager.getInstance().getLauncherFunc().saveEnabledScripts(set);
        }
    }
}
