package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.duowan.groundhog.mctools.activity.MainActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

class PushMessageRunnable implements Runnable {
    final MIPushMessageActivity activity;
    final Intent intent;

    PushMessageRunnable(MIPushMessageActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        String jsonPushMessage = intent.getStringExtra("body");
        try {
            UMessage pushMessage = new UMessage(new JSONObject(jsonPushMessage));
            if (pushMessage.display_type.equals("notification")) {
                if ("go_activity".equals(pushMessage.after_open)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.duowan.groundhog.mctools", pushMessage.activity);
                    if (pushMessage.extra != null) {
                        for (Map.Entry<String, String> entry : pushMessage.extra.entrySet()) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } else if ("go_url".equals(pushMessage.after_open)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(pushMessage.url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } else {
                    Intent intent = new Intent(activity.context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            } else if (pushMessage.display_type.equals("custom")) {
                Intent action = new Intent("duowan_action_application_custom_message");
                action.putExtra("message", jsonPushMessage);
                activity.sendBroadcast(action);
            }
        } catch (Exception e) {
            Log.e(MIPushMessageActivity.tag, e.getMessage());
        }
        activity.finish();
    }
}
