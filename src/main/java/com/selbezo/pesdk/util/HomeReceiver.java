package com.selbezo.pesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and tells the handler when the user pressed home or opened
 * the recent apps, i.e. left the game.
 */
public class HomeReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private final Handler handler;

    public HomeReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
