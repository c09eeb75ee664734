/*
 * Handler for the second registration screen. Message 1 collects the device id, the MAC address
 * and the device model, then calls ApiClient.login with 11, the YY uid and the user id.
 * QuickLoginResultCallback receives the result, and other messages are ignored.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;

class RegisterNextHandler extends Handler {
    final RegisterNextActivity activity;

    RegisterNextHandler(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MyApplication app = MyApplication.getInstance();
                // getDeviceId needs the phone-state permission and may return null; the value is
                // sent under the imei key.
                String deviceId = ((TelephonyManager) app.getSystemService("phone")).getDeviceId();
                String macAddress = AppHelper.getMacAddress(app);
                new Build();
                String myModel = Build.MODEL;
                // Arguments are key, value pairs, and deviceType is always sent as 1 from here.
                ApiClient.getInstance().login(11, new QuickLoginResultCallback(this, app), new Object[]{"yyuid", this.activity.yyUid, "yyid", this.activity.userId, "imei", deviceId, "mac", macAddress, "deviceInfo", myModel, "deviceType", "1"});
                break;
            default:
                break;
        }
    }
}
