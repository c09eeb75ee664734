/*
 * Wipes stored login data on a worker thread: it empties the "userinfo" and "user_cookie"
 * preference files, then deletes the profile entry under external storage. The steps run in that
 * order inside run(), and no result is reported back.
 */
package com.duowan.groundhog.mctools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

class ClearUserInfoThread extends Thread {
    final MyApplication app;

    ClearUserInfoThread(MyApplication a) {
        app = a;
    }

    public void run() {
        SharedPreferences userInfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (userInfo != null) {
            SharedPreferences.Editor userInfoEditor = userInfo.edit();
            userInfoEditor.clear();
            userInfoEditor.commit();
        }
        SharedPreferences cookieInfo = app.getSharedPreferences("user_cookie", Context.MODE_PRIVATE);
        if (cookieInfo != null) {
            SharedPreferences.Editor cookieEditor = cookieInfo.edit();
            cookieEditor.clear();
            cookieEditor.commit();
        }
        // The path is relative to the external storage root; File.delete() removes only a file or
        // an empty directory, and its boolean result is ignored.
        File profile = new File(Environment.getExternalStorageDirectory(), "mctools/user/profile");
        if (profile != null && profile.exists()) {
            profile.delete();
        }
    }
}
