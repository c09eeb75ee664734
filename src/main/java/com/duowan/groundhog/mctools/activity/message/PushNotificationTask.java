package com.duowan.groundhog.mctools.activity.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.duowan.groundhog.mctools.R;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Handles one push delivered to MyPushIntentService, on the main thread. A custom message goes on
 * as the application broadcast that MessageBroadCastReceiver turns into a notification; a
 * notification message is posted under messageNotifyId, its click and dismissal going to
 * NotifyMessageBroadCastReceiver.
 */
class PushNotificationTask implements Runnable {
    final MyPushIntentService service;
    final Intent intent;
    final Context context;

    PushNotificationTask(MyPushIntentService service, Intent intent, Context context) {
        this.service = service;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String message = intent.getStringExtra("body");
        try {
            UMessage msg = new UMessage(new JSONObject(message));
            if ("custom".equals(msg.display_type)) {
                Intent action = new Intent("duowan_action_application_custom_message");
                action.putExtra("message", message);
                context.sendBroadcast(action);
            } else if ("notification".equals(msg.display_type)) {
                Intent clickIntent = new Intent(context, NotifyMessageBroadCastReceiver.class);
                clickIntent.setAction("mctools_action_message_notify_click");
                clickIntent.putExtra("message", message);
                Intent deleteIntent = new Intent(context, NotifyMessageBroadCastReceiver.class);
                deleteIntent.setAction("mctools_action_message_notify_delete");
                deleteIntent.putExtra("message", message);
                Notification notify = new NotificationCompat.Builder(context).setWhen(System.currentTimeMillis())
                        .setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                        .setSmallIcon(R.drawable.message_broad_cast_receiver_icon).setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();
                MyPushIntentService.notificationManager.notify(MyPushIntentService.messageNotifyId, notify);
            }
        } catch (Exception e) {
            Log.e(MyPushIntentService.tag, String.valueOf(e.getMessage()));
        }
    }
}
