/*
 * Deletes the file at mctools/user/profile under external storage on its own thread, if the file
 * exists; the result of the delete is ignored.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Environment;

import java.io.File;

class ProfileFileDeleteThread extends Thread {
    final LoginActivity activity;

    ProfileFileDeleteThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/profile");
        if (file.exists()) {
            file.delete();
        }
    }
}
