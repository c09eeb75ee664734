/*
 * Receives the end-of-load message and redraws with refreshList(false), which hides the loading
 * view and always shows the footer.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
    final GameVersionPanel owner;

    ReloadHandler(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void handleMessage(final Message msg) {
        owner.refreshList(false);
    }
}
