/*
 * Click handler for the reload text that forces a fresh load of version data, even when the shared
 * cache already holds entries.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GameVersionPanel owner;

    ReloadClickListener(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void onClick(final View v) {
        owner.reload(true);
    }
}
