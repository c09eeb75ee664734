/*
 * Runs the OpenUdbSdk password login for UserBindYYActivity when started as a thread. It uses the
 * activity's account, password, appIds and timeStamps, and the result is delivered to
 * activity.loginListener.
 */
package com.duowan.groundhog.mctools.activity.login;

import com.yy.android.udbopensdk.OpenUdbSdk;

class UserBindYYLoginThread extends Thread {
    final UserBindYYActivity activity;

    UserBindYYLoginThread(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OpenUdbSdk.INSTANCE.LoginWithPassword(activity.account, activity.password, activity.appIds, activity.timeStamps, null, activity.loginListener);
    }
}
