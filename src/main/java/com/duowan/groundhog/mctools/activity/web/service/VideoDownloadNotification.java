/*
 * Shows one custom-layout notification per download URL and updates its text and progress bar as
 * the service reports state. addNotify builds the RemoteViews, assigns an id and stores both in a
 * static map keyed by URL. The set methods look up that entry, edit its view and repost it under
 * the same id. They do nothing for an unknown URL, except setNotifyWaiting, which creates the
 * entry first. The id counter and map are static and shared by all instances, while one builder
 * per instance is reused, so flags set by one call carry over to later posts.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;

import java.util.HashMap;

public class VideoDownloadNotification {
	/**
	 * Last id handed out. Ids start at 101, and clearAllNotify resets the counter.
	 */
	private static int mNotifyId = 100;
	private NotificationCompat.Builder mBuilder;
	public NotificationManager mNotificationManager;
	private Context mContext;
	private static HashMap<String, NotifyItem> mNotifyMap = new HashMap<String, NotifyItem>();

	public VideoDownloadNotification(Context context) {
		this.mContext = context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(mContext);
		// Every notification opens MainActivity through getDefalutIntent and uses maximum
		// priority.
		mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0)).setPriority(Notification.PRIORITY_MAX)
				.setSmallIcon(R.drawable.appicon_txu);
	}

	public void addNotify(String url, String title, int progress) {
		// A URL that is already mapped is left untouched, so a repeat call changes neither the
		// title nor the progress.
		if (!mNotifyMap.containsKey(url)) {
			RemoteViews view = new RemoteViews(mContext.getPackageName(), R.layout.view_notification);
			view.setImageViewResource(R.id.imageview, R.drawable.appicon_txu);
			view.setTextViewText(R.id.title, title);
			view.setTextViewText(R.id.text, "准备开始下载");
			// At 100 or more the bar is hidden rather than shown full.
			if (progress >= 100) {
				view.setProgressBar(R.id.progress, 0, 0, false);
				view.setViewVisibility(R.id.progress, View.INVISIBLE);
			} else {
				view.setProgressBar(R.id.progress, 100, progress, false);
				view.setViewVisibility(R.id.progress, View.VISIBLE);
			}
			// Pre-increment, so the first notification gets id 101, which the notify call below
			// reuses.
			NotifyItem item = new NotifyItem(++mNotifyId, progress, title, view);
			mNotifyMap.put(url, item);

			mBuilder.setContent(view).setContentIntent(getDefalutIntent(0)).setTicker("盒子视频下载").setAutoCancel(false).setOngoing(false);
			Notification notify = mBuilder.build();
			// contentView is assigned directly as well as through setContent, so the custom layout
			// is the one displayed.
			notify.contentView = view;
			mNotificationManager.notify(mNotifyId, notify);
		}
	}

	public void clearAllNotify() {
		mNotificationManager.cancelAll();
		mNotifyId = 100;
		mNotifyMap.clear();
	}

	public PendingIntent getDefalutIntent(int flags) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setAction("com.duowan.groundhog.mctools.videodownload");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The request code and flags are fixed, so every call yields the same pending intent,
		// which opens MainActivity with the download action.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, 0);
		return pendingIntent;
	}

	public void removeNotify(String url) {
		NotifyItem item = mNotifyMap.remove(url);
		if (item != null) {
			mNotificationManager.cancel(item.notifyId);
		}
	}

	public void setNotifyComplete(String url) {
		NotifyItem item = mNotifyMap.get(url);
		if (item != null) {
			item.view.setTextViewText(R.id.text, mContext.getResources().getString(R.string.txt_download_complete));
			item.view.setViewVisibility(R.id.progress, View.INVISIBLE);
			// Auto-cancel stays on the shared builder for later posts until addNotify sets it back
			// to false.
			mBuilder.setAutoCancel(true).setOngoing(false);
			Notification notify = mBuilder.build();
			notify.contentView = item.view;
			mNotificationManager.notify(item.notifyId, notify);
		}
	}

	/**
	 * Only the text changes; the progress bar keeps its last value.
	 */
	public void setNotifyPause(String url, int percent) {
		NotifyItem item = mNotifyMap.get(url);
		if (item != null) {
			item.view.setTextViewText(R.id.text, mContext.getResources().getString(R.string.txt_video_download_pause));
			Notification notify = mBuilder.build();
			notify.contentView = item.view;
			mNotificationManager.notify(item.notifyId, notify);
		}
	}

	public void setNotifyProgress(String url, int percent, String text) {
		NotifyItem item = mNotifyMap.get(url);
		if (item != null) {
			item.view.setTextViewText(R.id.text, text);
			item.view.setProgressBar(R.id.progress, 100, percent, false);
			item.view.setViewVisibility(R.id.progress, View.VISIBLE);
			Notification notify = mBuilder.build();
			notify.contentView = item.view;
			mNotificationManager.notify(item.notifyId, notify);
		}
	}

	/**
	 * A missing entry is created first. Its initial text is then replaced with the waiting text.
	 */
	public void setNotifyWaiting(String url, String title, int progress) {
		NotifyItem item = mNotifyMap.get(url);
		if (item == null) {
			addNotify(url, title, progress);
			item = mNotifyMap.get(url);
		}
		item.view.setTextViewText(R.id.text, mContext.getResources().getString(R.string.txt_wating_download));
		Notification notify = mBuilder.build();
		notify.contentView = item.view;
		mNotificationManager.notify(item.notifyId, notify);
	}

	/**
	 * Per-URL state. Later updates edit only the view and reuse the id; progress and title are
	 * recorded at creation.
	 */
	class NotifyItem {
		int notifyId;
		int progress;
		String title;
		RemoteViews view;

		public NotifyItem(int notifyId, int progress, String title, RemoteViews view) {
			this.notifyId = notifyId;
			this.progress = progress;
			this.title = title;
			this.view = view;
		}
	}
}
