/*
 * Updates the reader's clock and network labels when it receives a message with what equal to 1;
 * other messages are ignored.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.selbezo.util.NetToolUtil;

class StatusHandler extends Handler {
    final CaricatureReadActivity activity;

    StatusHandler(CaricatureReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (DateFormat.is24HourFormat(activity)) {
                // In 24-hour mode the time is taken in the fixed Asia/Hong_Kong zone rather than
                // the device zone.
                Time t = new Time("Asia/Hong_Kong");
                t.setToNow(); // 取得系统时间。
                String timeHM = t.format("%H:%M");
                activity.timeText.setText(timeHM);
            } else {
                // In 12-hour mode the current time is formatted in the default zone as "hh:mm",
                // without an AM/PM marker.
                CharSequence timeHMS = DateFormat.format("hh:mm", System.currentTimeMillis());
                activity.timeText.setText(timeHMS);
            }
            // The label reads "WIFI" only on a Wi-Fi connection and is blank otherwise.
            if (NetToolUtil.isWifiConnected(activity)) {
                activity.networkText.setText("WIFI");
            } else {
                activity.networkText.setText("");
            }
            break;
        default:
            break;
        }

    }
}
