/*
 * Runs the OpenUdbSdk password login for LoginActivity on its own thread when started. It first
 * writes and flushes an analytics log line, then passes the activity's account, password, appIds
 * and timestamps. The result is delivered to activity.yyUdbListener.
 */
package com.duowan.groundhog.mctools.activity.login;

import com.selbezo.core.log.Analytics;
import com.yy.android.udbopensdk.OpenUdbSdk;

class LoginWithPasswordThread extends Thread {

    final LoginActivity activity;

    LoginWithPasswordThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.getInstance().writeLog("login", "LoginWithPassword by yy udb");
        Analytics.getInstance().flush();
        OpenUdbSdk.INSTANCE.LoginWithPassword(activity.account, activity.password, activity.appIds, activity.timestamps, null, activity.yyUdbListener);
    }

}
