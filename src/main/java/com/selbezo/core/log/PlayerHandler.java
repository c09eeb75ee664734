package com.selbezo.core.log;

import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the crash notice on its own looper thread while the crash log is being written.
 */
class PlayerHandler extends Thread {
    final PushManager manager;

    PlayerHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(manager.context, "程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
