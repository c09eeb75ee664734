/*
 * Background thread that reads the device UUID and asks ApiClient for this device's IP info. It
 * passes an IspQueryCallback, which later reads this thread's activity and textView to show the
 * result.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.selbezo.app.api.ApiClient;
import com.selbezo.util.DeviceUuidFactory;
import com.selbezo.util.StringUtil;

import java.util.UUID;

final class IspQueryThread extends Thread {
    final Activity activity;
    final TextView textView;

    IspQueryThread(Activity activity,TextView textView){
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        try {
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this.activity);
            UUID deviceId = deviceUuidFactory.getDeviceUuid();
            String deviceID = deviceId.toString();
            // A blank id string is replaced by the current time in milliseconds, so the query
            // always carries some identifier.
            if(StringUtil.isBlank(deviceID)){
                deviceID = String.valueOf(System.currentTimeMillis());
            }
            Log.d("device","device uuid :" + deviceID);
            ApiClient.getInstance().queryIpInfo(deviceID,new IspQueryCallback(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
