/*
 * Task callback that shows the apply_ok message as a short toast; any arguments it receives are
 * ignored.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.Task;

class LevelToastCallback implements Task {
    final ModifyPlayerLevelActivity activity;

    LevelToastCallback(ModifyPlayerLevelActivity activity) {
        this.activity = activity;
    }

    public void execute(Object... args) {
        String toast = activity.activity.getResources().getString(R.string.apply_ok);

        Toast.makeText(activity.activity, toast, Toast.LENGTH_SHORT).show();
    }
}
