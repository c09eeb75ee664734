/*
 * Broadcast receiver for package-added broadcasts. When the broadcast's data names
 * com.android.vending, it deletes mctools/GooglePlay.apk from external storage and then
 * unregisters itself from the given context.
 */
package com.selbezo.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Receives PACKAGE_ADDED broadcast after Google Play installation; cleans up downloaded APK.
 */
final class GooglePlayInstallReceiver extends BroadcastReceiver {
    GooglePlayInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        File f;
        // The data string is the added package's URI. Any other action or package is ignored, and
        // the receiver stays registered.
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")
                && intent.getDataString().contains("com.android.vending")) {
            String playPath = Environment.getExternalStorageDirectory() + "/mctools/GooglePlay.apk";
            f = new File(playPath);
            if (f.exists()) {
                f.delete();
            }
            if (context != null) {
                context.unregisterReceiver(this);
            }
        }
    }
}
