/*
 * Handles the broadcasts sent when a push notification is dismissed or tapped. The raw payload in
 * the "message" extra is parsed into a UMessage, and the dismissal or click is reported to the
 * push SDK's tracker. Taps on standard notifications are routed by after_open to a named activity,
 * a URL or the main screen. Taps on custom messages decode the payload again with Gson to reach
 * the nested Custom object, whose type picks a main-screen action. Every intent started here
 * carries FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.groundhog.mctools.activity.MainActivity;
import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessageBroadCastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        String message = intent.getStringExtra("message");
        UMessage msg = null;
        try {
            // A payload that is not valid JSON ends handling here, before any tracking, so nothing
            // is reported or opened.
            msg = new UMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Intent openIntent = null;
        if("mctools_action_message_notify_delete".equals(action))
        {
            UTrack.getInstance(context).trackMsgDismissed(msg);
        }else if("mctools_action_message_notify_click".equals(action))
        {
            UTrack.getInstance(context).trackMsgClick(msg);

            // Only payloads whose display_type is notification open anything; other display types
            // are tracked as clicks and stop here.
            if(msg.display_type.equals("notification")){
                if("go_activity".equals(msg.after_open)){
                    openIntent = new Intent();
                    // The target is resolved by class name inside the fixed package, and each
                    // entry of the extra map is copied across as a string extra.
                    openIntent.setClassName("com.duowan.groundhog.mctools",msg.activity);
                    if(msg.extra!=null) {
                        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                            openIntent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                }  else if("go_url".equals(msg.after_open)){
                    openIntent = new Intent();
                    openIntent.setAction("android.intent.action.VIEW");
                    Uri   content_url   =   Uri.parse(msg.url);
                    openIntent.setData(content_url);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                }  else{
                    openIntent = new Intent(context, MainActivity.class);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(openIntent);
            }

        }else if("mctools_action_message_notify_click_custom".equals(action)){
            UTrack.getInstance(context).trackMsgClick(msg);

            ResultPush.Custom custom = null;
            try {
                // The same JSON string is decoded twice: first the whole payload into ResultPush,
                // then body.custom, which holds JSON text of its own, into Custom. A failure in
                // either step leaves custom null and ends handling at the check below.
                Type type = new ResultPushTypeToken2(this).getType();
                Gson gson = new Gson();
                ResultPush resultPush = gson.fromJson(message, type);
                Type customType = new CustomPushTypeToken(this).getType();
                custom = gson.fromJson(resultPush.body.custom, customType);
            }catch(Exception e){
                e.printStackTrace();
            }

            if (custom == null) {
                return;
            }
            // Types 1 to 4 each open the main screen with their own action string, and only type 4
            // also passes the sender's id and nickname. Any other type leaves openIntent null, so
            // nothing is started.
            switch (custom.type) {
                case 1://公告
                    openIntent = new Intent(context, MainActivity.class);
                    openIntent.setAction("action_status_bar_click_notify");
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    break;
                case 2://系统
                    openIntent = new Intent(context, MainActivity.class);
                    openIntent.setAction("action_status_bar_click_system");
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    break;
                case 4://私聊
                    openIntent = new Intent(context, MainActivity.class);
                    openIntent.setAction("action_status_bar_click_private");
                    openIntent.putExtra("sendUserId", custom.sendUserId);
                    openIntent.putExtra("nickName", custom.sendUserNickName);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    break;
                case 3://回复
                    openIntent = new Intent(context, MainActivity.class);
                    openIntent.setAction("action_status_bar_click_reply");
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                default:
            }
            if (openIntent != null) {
                context.startActivity(openIntent);
            }
        }
    }
}
