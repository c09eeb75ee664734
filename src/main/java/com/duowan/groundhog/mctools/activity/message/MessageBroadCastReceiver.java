package com.duowan.groundhog.mctools.activity.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.google.gson.Gson;
import com.selbezo.model.persistence.MessageOfficialList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.model.persistence.MessageReplyList;
import com.selbezo.model.persistence.MessageSystemList;
import com.selbezo.persistence.MessageOfficialListDao;
import com.selbezo.persistence.MessagePrivateListDao;
import com.selbezo.persistence.MessageReplyListDao;
import com.selbezo.persistence.MessageSystemListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Turns the custom-message broadcast into a status-bar notification. If the message center is on
 * screen, it forwards a refresh broadcast instead.
 */
public class MessageBroadCastReceiver extends BroadcastReceiver {
	/**
	 * Shared static, set lazily on the first onReceive. Until then, cancelAllNotifications leaves
	 * the status bar untouched.
	 */
	public static  NotificationManager notificationManager;

	/**
	 * These fixed ids are negative so they stay apart from the positive message ids and sender ids
	 * also used as notification ids. They also key the per-type unread counts.
	 */
	public static int officialNotifyId = -1001;

	public static int systemNotifyId = -1002;

	public static int commentNotifyId = -1003;

	public static int otherNotifyId = -1004;

	/* 是否消息中心页面显示 */
	public static boolean isMessageCenterVisible = false;
	
    /**
     * 取消所有通知栏
     */
	public static void cancelAllNotifications(Context context) {		
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		
		// Runs even when no manager exists yet, so the stored push counters are always reset.
		MessageCenterUtils.clearPrefs(context);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			if (notificationManager == null) {
			    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			
			// A null action throws here and is swallowed by the outer catch.
			if (intent.getAction().equals("duowan_action_application_custom_message")) {
				
				String message = intent.getStringExtra("message");
				
				MyApplication application = (MyApplication) context.getApplicationContext();
				// Pushes that arrive while logged out are dropped without any notification.
				if (!application.isLoggedIn()) {
					return;
				}
				
				ResultPush result = null;
				ResultPush.Custom custom = null;
				try {
					// Two-stage parse: body.custom is itself a JSON string decoded into Custom. A
					// failure in either stage leaves null and drops the push below.
					Type type = new ResultPushTypeToken(this).getType();
					Gson gson = new Gson();
					result = gson.fromJson(message, type);					
					type = new CustomPushTypeToken2(this).getType();
					custom = gson.fromJson(result.body.custom, type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A receiveUserId of 0 or less means any user. A positive id must match the
				// logged-in user.
				if (custom != null && custom.receiveUserId > 0 && ((MyApplication) context.getApplicationContext()).getUserId() != custom.receiveUserId) {
					//非本用户的消息不显示
					return;
				}
				
				if (result == null || custom  == null ) {
					return;
				}
				
				int pushType = custom.type;
				
				//消息中心页面正在显示
				if (isMessageCenterVisible) {					
					// With the center visible, no notification is posted and no count changes. The
					// page reloads from the broadcast.
					Intent callintent = new Intent("duowan_action_umeng_custom_message");
					callintent.putExtra("type", pushType);
					callintent.putExtra("subType", custom.subType);
					context.sendBroadcast(callintent);
					return;
				}
				
				int notifyId = 0;
				String title = custom.title;
				String content = result.body.text;
				SharedPreferences preferences = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
				long userId = ((MyApplication)context.getApplicationContext()).getUserId();
				switch(pushType) {
				case 1://官方消息
					{
						//检查设置
					    if (preferences.getInt("MessagePushNotify", 1) == 0) {
						    return;
					    }
						
						// Skips a push whose message is already stored locally.
						List<MessageOfficialList> offLists = new MessageOfficialListDao(context).listByUser(userId);
						if (offLists != null && offLists.size() > 0) {
							boolean isSame = false;
							for (MessageOfficialList ml : offLists) {
								if (ml.messageId == custom.mcMsgId) {
									isSame = true;
									break;
								}
							}
							
							if (isSame) {
								return;
							}
						}
						
						MessageUpdateTimeCountsDao messageCountDao = new MessageUpdateTimeCountsDao(context);
						int count = MessageCenterUtils.getCounts(messageCountDao,userId,officialNotifyId);
						MessageCenterUtils.setCounts(messageCountDao, userId, officialNotifyId, ++count);
						
						// Each official message gets its own notification, keyed by its message
						// id.
						notifyId = custom.mcMsgId;
						title = "盒子君";
						content = custom.title;	
											
					}
					break;
				case 2://系统消息
					{
						//检查设置
					    if (preferences.getInt("SystemMessageNotify", 0) == 0) {
							return;
						}
						
						MessageSystemListDao sysListDao = new MessageSystemListDao(context);
						List<MessageSystemList> sysLists = sysListDao.listByUser(userId);
						if (sysLists != null && sysLists.size() > 0) {
							boolean isSame = false;
							for (MessageSystemList sl : sysLists) {
								if (sl.messageId == custom.mcMsgId) {
									isSame = true;
									break;
								}
							}
							
							if (isSame) {
								return;
							}
						}
						
						MessageUpdateTimeCountsDao messageCountDao = new MessageUpdateTimeCountsDao(context);
						int count = MessageCenterUtils.getCounts(messageCountDao,userId,systemNotifyId);
						MessageCenterUtils.setCounts(messageCountDao, userId, systemNotifyId, ++count);
						
						// One fixed id, so each system push replaces the last notification. The
						// text carries a running total: the third unseen push reads 3.
						notifyId = systemNotifyId;
						title = "系统消息通知";
						count = MessageCenterUtils.getPushPrivateNum(context,notifyId) + 1;
						content = String.format("您有%d条新的系统消息通知，请点击查看。", count);
						MessageCenterUtils.setPushPrivateNum(context, notifyId, count);
					}
					break;
				case 3://评论和回复
					{
						//检查设置
					    if (preferences.getInt("CommentReplyNotify", 0) == 0) {
						    return;
					    }
						
						MessageReplyListDao replyDao = new MessageReplyListDao(context);						
						// Replies of subtypes 1 and 71 are checked together. The 71 list is only
						// added when the subtype-1 list is not null.
						List<MessageReplyList> replyLists = replyDao.listByUserAndSubType(userId, 1);
						if (replyLists != null) {
						    List<MessageReplyList> replyLists2 = replyDao.listByUserAndSubType(userId, 71);
						    if (replyLists2 !=  null && replyLists2.size() > 0) {
						        replyLists.addAll(replyLists2);
						    }
						}
						if (replyLists != null && replyLists.size() > 0) {
							boolean isSame = false;
							for (MessageReplyList rl : replyLists) {
								if (rl.messageId == custom.mcMsgId) {
									isSame = true;
									break;
								}
							}
							
							if (isSame) {
								return;
							}
						}
						
						MessageUpdateTimeCountsDao messageCountDao = new MessageUpdateTimeCountsDao(context);
						int count = MessageCenterUtils.getCounts(messageCountDao,userId,commentNotifyId);
						MessageCenterUtils.setCounts(messageCountDao, userId, commentNotifyId, ++count);
						
						notifyId = commentNotifyId;
						title = "评论/帖子回复提醒";
						count = MessageCenterUtils.getPushPrivateNum(context,notifyId) + 1;
						content = String.format("您有%d条新的评论/帖子回复提醒，请点击查看。", count);
						MessageCenterUtils.setPushPrivateNum(context, notifyId, count);
					}
					break;
				case 4://私信
					{
						//检查设置
					    if (preferences.getInt("PrivateMessageNotify", 1) == 0) {
						    return;
					    }
						
						MessagePrivateListDao privateListDao = new MessagePrivateListDao(context);
						
						List<MessagePrivateList> privateLists = privateListDao.listByUsers(custom.sendUserId, userId);
						if (privateLists != null && privateLists.size() > 0) {								
							boolean isSame = false;
							for (MessagePrivateList pl : privateLists) {
								// Stored rows with messageId -1 never count as duplicates.
								if (pl.messageId != -1 && pl.messageId == custom.mcMsgId) {
									isSame = true;
									break;
								}
							}
							
							if (isSame) {
								return;
							}
						}	
						
						MessageUpdateTimeCountsDao messageCountDao = new MessageUpdateTimeCountsDao(context);
						// Private unread counts are keyed by the negated sender id.
						int count = MessageCenterUtils.getCounts(messageCountDao,userId,-(int)custom.sendUserId);
						MessageCenterUtils.setCounts(messageCountDao, userId, -(int)custom.sendUserId, ++count);
						
						count = MessageCenterUtils.getPushPrivateNum(context,custom.sendUserId) + 1;
						// Prefixes the running per-sender total, e.g. "[2条]" before the text on
						// the second unseen message.
						content = "["+count+"条]"+ content;
						MessageCenterUtils.setPushPrivateNum(context, custom.sendUserId, count);
						
						title = custom.sendUserNickName;
						// One notification per sender, so newer messages from the same sender
						// replace the older one.
						notifyId = (int) custom.sendUserId;
					}
					break;
				// Unknown types still notify, under id 0 with the payload's own title and text.
				default:
					break;
				}
				
				Intent deleteIntent = new Intent(context,NotifyMessageBroadCastReceiver.class);
				deleteIntent.setAction("mctools_action_message_notify_delete");
				deleteIntent.putExtra("message", message);
				// Both intents use request code 0 with FLAG_UPDATE_CURRENT, so all notifications
				// share one PendingIntent per action. Its message extra is always the most
				// recently posted one.
				PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			    Intent clickIntent = new Intent(context, NotifyMessageBroadCastReceiver.class);
				clickIntent.setAction("mctools_action_message_notify_click_custom");
				clickIntent.putExtra("message", message);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				Notification notify = new NotificationCompat.Builder(context).setWhen(System.currentTimeMillis())
				.setContentText(content).setContentTitle(title).setSmallIcon(R.drawable.message_broad_cast_receiver_icon)
				.setContentIntent(pendingIntent).setDeleteIntent(deletePendingIntent).setTicker("您有一条盒子消息").setAutoCancel(true)
				.setOngoing(false).setDefaults(Notification.DEFAULT_SOUND).setPriority(Notification.PRIORITY_MAX).build();
				
				notificationManager.notify(notifyId, notify);
				
				// Sent after posting so listeners can refresh. Unlike the visible-center path, no
				// subType is included.
				Intent callintent = new Intent("duowan_action_umeng_custom_message");
				callintent.putExtra("type", pushType);
				context.sendBroadcast(callintent);
			}
			
		} catch (Exception e) {			
			// Every failure, parsing or database, ends here and only logs.
			Log.e("MessageBroadCast", e.toString());
		}
	}
}
