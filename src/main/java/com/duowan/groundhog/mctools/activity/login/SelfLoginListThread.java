/*
 * Reads the SDK's saved login accounts off the calling thread and posts the first one to the
 * activity handler as message 1, which fills the account field.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Message;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.AccountData;

import java.util.List;

class SelfLoginListThread extends Thread {
    final LoginActivity activity;

    SelfLoginListThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<AccountData> listData = OpenUdbSdk.INSTANCE.getSelfLoginList();
        // An empty list posts nothing.
        if (listData.size() > 0) {
            AccountData ac = listData.get(0);
            Message message = new Message();
            message.what = 1;
            message.obj = ac;
            activity.handler.sendMessage(message);

        }
    }
}
