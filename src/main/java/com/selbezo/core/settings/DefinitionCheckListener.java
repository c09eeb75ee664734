/*
 * Waits for a package-install broadcast and, once the installed package's data string contains
 * "com.android.vending", deletes mctools/GooglePlay.apk from external storage if it exists, then
 * unregisters this receiver.
 */
package com.selbezo.core.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

final class DefinitionCheckListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only install events are handled; any other action is ignored.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 对新安装的包名进行处理
            if (intent.getDataString().contains("com.android.vending")) {
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/mctools/GooglePlay.apk");
                if (file.exists()) {
                    file.delete();
                }
                // Unregistering here makes the cleanup run once; later installs are no longer
                // received by this instance.
                if (context != null) {
                    context.unregisterReceiver(this);
                }
            }
        }
    }
}
