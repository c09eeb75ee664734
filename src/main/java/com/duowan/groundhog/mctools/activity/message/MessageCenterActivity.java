package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.setting.PrivacySettings;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessagePrivateEntity;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessageOfficialList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessageOfficialListDao;
import com.selbezo.persistence.MessagePrivateListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list screen. Row 0 is pinned to official messages and row 1 to comment replies, followed
 * by paged conversation rows from the center table.
 */
public class MessageCenterActivity extends BaseActionBarActivity implements View.OnClickListener, ActivityHost, OnRefreshListener, LoadMoreCallback {

	Context context;

	ActivityStateHelper loadStatus;

	PullToRefreshListView listView;

	MessageListAdapter2 messageAdapter;

	ArrayList<MessageItem> items = new ArrayList<MessageItem>();
	
	private MyListView innerListView;

	MessageUpdateTimeCountsDao messageCountDao;

	MessageCenterListDao messageCenterDao;

	/* 未读官方消息 */
	int officialUnreadCount;

	/* 未读系统通知消息 */
	int systemUnreadCount;

	/* 未读评论回复消息 */
	int commentUnreadCount;

	long userId;

	private long totalMessageCount;

	/**
	 * Counts rows read from the center table, including the type 1 and 3 rows that are skipped on
	 * display.
	 */
	private long loadedCount = 0;


	private void loadPrivateMessages(long friendId) {
		ApiClient.getMessageApi().getPrivateMessages(friendId, new PrivateMessageCallback(this, friendId));
	}
	/**
	 * Stores fetched private messages for friendId, records the server timestamp as that friend's
	 * update time, and zeroes the friend's unread count.
	 */
	final void savePrivateMessages(MessageListPrivateResult result,long friendId) {
		if (result == null) {
			return;
		}

		MessagePrivateListDao privateListDao = new MessagePrivateListDao(MessageCenterActivity.this);

		List<MessagePrivateEntity> items = result.items;

		if (items != null && items.size() > 0) {


			// Each saved row gets a local time 200 ms after the previous one, so three items get
			// t, t+200 and t+400, keeping their order.
			long time = System.currentTimeMillis();

			for (MessagePrivateEntity item : items) {
				MessagePrivateList list = new MessagePrivateList();
				list.avatarUrl = item.sendUser.avatarUrl;
				list.content = item.message.content;
				list.nickName = item.sendUser.nickName;
				list.sendDate = time;
				list.createTime = item.message.sendDate;
				list.userId = friendId;

				// messageType 1 marks messages the local user sent; 0 marks received ones.
				if (item.sendUser.userId == this.userId) {
					list.messageType = 1;
				} else {
					list.messageType = 0;
				}

				list.nativeUserId = this.userId;
				list.messageId = item.message.id;
				privateListDao.save(list);

				time += 200;
			}
			
		}

		//存储更新时间
		MessageCenterUtils.setUpdateTime(messageCountDao, userId, friendId, result.timestamp);

		MessageCenterListDao listDao = new MessageCenterListDao(context);
        MessageCenterList list = listDao.findByUser(userId,friendId);
        if (list != null) {
            list.counts = 0;
            listDao.save(list);
        }
	}


	private BroadcastReceiver messageReceiver = new MessageActionReceiver(this);

	 /**
	  * A full reload rebuilds both pinned rows, saving placeholder rows if none are stored. A
	  * load-more only appends the next page.
	  */
	 void reloadMessages(boolean isLoadMoreEvent) { 
		 // Unread counts here are keyed 1, 2 and 3 by message type.
		 officialUnreadCount = MessageCenterUtils.getCounts(messageCountDao,userId,1);
		 systemUnreadCount = MessageCenterUtils.getCounts(messageCountDao,userId,2);
		 commentUnreadCount = MessageCenterUtils.getCounts(messageCountDao,userId,3);	
		 totalMessageCount = messageCenterDao.countByUser(userId);
		
		 if (!isLoadMoreEvent) {	
			items.clear();
			
			loadedCount = 0;
			
			long count = messageCenterDao.countByType(userId, 1);
			if (count == 0) {
				
				MessageCenterList list = new MessageCenterList();				
				list.content = getResources().getString(R.string.message_center_activity_text);
				list.counts = 0;
				list.nickName = "盒子君";
				// sendDate -1 marks a placeholder with no real message.
				list.sendDate = -1;
				list.type = 1;
				list.userId = -1;
				list.nativeUserId = ((MyApplication) getApplicationContext()).getUserId();
				messageCenterDao.save(list);
				MessageItem item = new MessageItem(this);
				item.content = list.content;
				item.counts = list.counts;
				item.title = list.nickName;
				item.time = list.sendDate;
				item.type = list.type;
				item.extraText = list.signature;
				item.id = list.userId;
				
				items.add(0, item);
				
			} else {
				MessageCenterList list = messageCenterDao.findByType(userId, 1);
				if (list != null) {
					MessageItem item = new MessageItem(this);
					item.content = list.content;
					item.counts = list.counts;
					item.title = list.nickName;
					item.time = list.sendDate;
					item.type = list.type;
					item.extraText = list.signature;
					item.id = list.userId;
					
					items.add(0, item);
				}
			}
			
			count = messageCenterDao.countByType(userId, 3);
			if (count == 0) {
				
				MessageCenterList list = new MessageCenterList();				
				list.content = getResources().getString(R.string.message_center_activity_text);
				list.counts = 0;
				list.nickName = "评论/帖子回复";
				list.sendDate = -1;
				list.type = 3;
				list.userId = -1;
				list.nativeUserId = ((MyApplication) getApplicationContext()).getUserId();
				messageCenterDao.save(list);
				MessageItem item = new MessageItem(this);
				item.content = list.content;
				item.counts = list.counts;
				item.title = list.nickName;
				item.time = list.sendDate;
				item.type = list.type;
				item.extraText = list.signature;
				item.id = list.userId;
				
				// After clear() the list holds at most the official row, so the comment row always
				// lands right after it.
				if (items.size() > 1) {
					items.add(1, item);
				} else {
					items.add(item);
				}
			} else {
				MessageCenterList list = messageCenterDao.findByType(userId, 3);
				if (list != null) {
					MessageItem item = new MessageItem(this);
					item.content = list.content;
					item.counts = list.counts;
					item.title = list.nickName;
					item.time = list.sendDate;
					item.type = list.type;
					item.extraText = list.signature;
					item.id = list.userId;
					
					if (items.size() > 1) {
						items.add(1, item);
					} else {
						items.add(item);
					}
				}
			}

		}

		innerListView.onLoadMoreComplete();

		// Page size is 20. With 45 rows total and 40 loaded, only the remaining 5 are read.
		long needLoadCount = 0;
		long restCount = totalMessageCount - loadedCount;
		long defaultLoadCount = 20;// 默认拉取的数目为20
		if (defaultLoadCount + loadedCount < totalMessageCount) {
			needLoadCount = defaultLoadCount;
		} else {
			needLoadCount = restCount;
		}
	
		if (needLoadCount > 0) {
			List<MessageCenterList> privateLists = messageCenterDao.listPage(userId, loadedCount, needLoadCount);
			if (privateLists != null) {
			    for (MessageCenterList list : privateLists) {							
					MessageItem item = new MessageItem(this);
					item.imageUrl = list.avatarUrl;
					item.content = list.content;
					item.counts = list.counts;
					item.title = list.nickName;
					item.time = list.sendDate;	
					item.type = list.type;
					item.extraText = list.signature;
					item.id = list.userId;
					
					// Pinned types are skipped but still counted in loadedCount, so a page can
					// show fewer than 20 rows.
					if (item.type == 1 || item.type == 3) {
						continue;
					}
					items.add(item);					
				}
			}
		}
				
		messageAdapter.notifyDataSetChanged();

		if (needLoadCount > 0) {
			loadedCount += needLoadCount;
		}
	 }

	private void syncPrivacySettings() {
		long userId = MyApplication.getInstance().getUserId();
		ApiClient.getSettingsApi().syncPrivacySettings(userId, new SettingsCallback(MessageCenterActivity.this));
	}

	final void loadMessageByType(final int type) {
		long endTime = System.currentTimeMillis();
		long startTime = 0;
		if (type == 2) {
			// Type 2 reads update-time key 2; every other type reads key 3.
			startTime = MessageCenterUtils.getUpdateTime(messageCountDao, userId, 2L);
		} else {
			startTime = MessageCenterUtils.getUpdateTime(messageCountDao, userId, 3L);
		}
		
		ApiClient.getMessageApi().getMessagesByType(startTime, endTime, type, new SystemReplyCallback(MessageCenterActivity.this,type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_layout: {
			StatisticsUtil.onEvent(context, "click_message_center_system",null);
			Intent intent = new Intent(context, SystemMessageActivity.class);
			startActivity(intent);
			// Opening system messages clears their unread count and the red point.
			systemUnreadCount = 0;
			MessageCenterUtils.setCounts(messageCountDao, userId, 2, systemUnreadCount);
			updateRedPoint();
		}
			break;
		case R.id.message_setting_layout: {
			StatisticsUtil.onEvent(context, "click_message_center_settings",null);
			Intent intent = new Intent(this, PrivacySettings.class);
			startActivity(intent);
		}
		// The settings case falls into the empty default.
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_activity);
		setActionBarTitle(getResources().getString(R.string.message_center_activity_text_2));
		showMessageButton(this);
		showMessageSettingButton(this);

		context = this;
		
		//取消所有通知栏消息
		if (MessageBroadCastReceiver.notificationManager != null) {
		   // Entering the center clears every push notification and their stored counters.
		   MessageBroadCastReceiver.cancelAllNotifications(this);
		}

		messageCountDao = new MessageUpdateTimeCountsDao(MessageCenterActivity.this);

		messageCenterDao = new MessageCenterListDao(context);

		userId = ((MyApplication) getApplicationContext()).getUserId();

		loadStatus = new ActivityStateHelper(this);

		listView = (PullToRefreshListView) findViewById(R.id.messagelist);
		listView.setOnRefreshListener(this);
		innerListView = listView.getrefreshableView();
		innerListView.setOnLoadMoreListener(this);

		messageAdapter = new MessageListAdapter2(this);
		innerListView.setAdapter(messageAdapter);
		innerListView.setOnItemLongClickListener(new CenterLongClickListener(this));
		innerListView.setOnItemClickListener(new CenterItemClickListener(this));
		loadStatus.setRetryListener();

		reloadMessages(false);
		if (listView != null) {
			listView.onRefreshComplete();
		}

		// Writes back the official unread count that reloadMessages just read.
		MessageCenterUtils.setCounts(messageCountDao, userId, 1, officialUnreadCount);

		long lastSuccessSyncTime = LauncherUtil.getPrefs(MODE_PRIVATE).getLong(
				"syncInterval_privacy_settings", 0);
		// Privacy settings are re-synced only if the stored last sync is over 10 minutes (600,000
		// ms) old.
		if (System.currentTimeMillis() - lastSuccessSyncTime > 10 * 60 * 1000) {
			syncPrivacySettings();
		}
				
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public View findViewById2(int resId) {
		return findViewById(resId);
	}

	@Override
	public void hideProgress() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void showProgress(int position) {
		// The friend's messages are requested before the center row is deleted. The list row is
		// then removed locally.
		MessageItem item = items.get(position);
		loadPrivateMessages(item.id);
		MessageCenterList list = messageCenterDao.findByUser(userId, item.id);
		if (list != null) {
			messageCenterDao.deleteById(list.id.intValue());
		}
		items.remove(position);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * The red point reflects only unread system messages.
	 */
	final void updateRedPoint() {
		if (systemUnreadCount > 0) {
			showMessageRedPoint();
		} else {
			hideMessageRedPoint();
		}
	}

	final void loadOfficialMessages() {
		long startTime = System.currentTimeMillis();
		long startTimeOfficial = MessageCenterUtils.getUpdateTime(messageCountDao, userId,1L);
		ApiClient.getMessageApi().getOfficialMessages(startTimeOfficial, startTime, new CenterNotifyCallback(MessageCenterActivity.this));
	}

	final void loadNoticeMessages() {
		long startTime = System.currentTimeMillis();

		long startTimeNotice = MessageCenterUtils.getUpdateTime(messageCountDao, userId, 4L);

		ApiClient.getMessageApi().getPrivateMessageList(startTimeNotice, startTime,new PrivateListCallback(this));
	}

	/**
	 * Starts four independent requests. Without a network it only shows the retry view.
	 */
	private void refreshAll() {

		if (NetToolUtil.isNetworkAvailable(context)) {
			loadStatus.hideRetry();	
			loadOfficialMessages();
			loadMessageByType(2);
		    loadMessageByType(3);
		    loadNoticeMessages();
		} else {
			loadStatus.showRetry();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the flag set in onResume, so the receiver goes back to posting notifications.
		MessageBroadCastReceiver.isMessageCenterVisible = false;
	}

	@Override
	public void onLoadMore() {		
		// Stops once every row in the center table has been read.
		if (loadedCount < totalMessageCount) {
			reloadMessages(true);
		} else {
			innerListView.onLoadMoreComplete();
			ToastUtil.showShortDirect(this, "没有更多内容了");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {	
		refreshAll();
	}

	@Override
	protected void onResume() {
		super.onResume();		
		reloadMessages(false);		
		updateRedPoint();
		
		//如果没有未读官方消息数，则显示最新一条官方消息
		if (officialUnreadCount == 0) {
			// With no unread official messages, row 0 shows the title of the first stored official
			// message.
			MessageOfficialListDao officialDao = new MessageOfficialListDao(this);
			List<MessageOfficialList> listOffcial = officialDao.listByUser(userId);
			if (listOffcial != null && listOffcial.size() > 0 && items.size() > 0) {
				MessageOfficialList officialList = listOffcial.get(0);
				MessageItem item = items.get(0);
				if (item.type ==  1) {
				    item.content = officialList.title;	
				    messageAdapter.notifyDataSetChanged();
				}
			}
		}


		// While set, MessageBroadCastReceiver forwards pushes here instead of notifying.
		MessageBroadCastReceiver.isMessageCenterVisible = true;
		
		//清楚"未读数目"标志
		MessageCenterUtils.clearCounts(messageCountDao,userId, 0);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
				
		IntentFilter filter = new IntentFilter();
		filter.addAction("duowan_action_umeng_custom_message");
		// Registered in onStart and unregistered in onStop, so updates arrive only while visible.
		registerReceiver(messageReceiver, filter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (messageReceiver != null) {
		    unregisterReceiver(messageReceiver);
		}
	}

	final void refreshUi() {

		// Callbacks can arrive off the UI thread, so the list refresh is posted to it.
		MessageCenterActivity.this.runOnUiThread(new RefreshRunnable2(MessageCenterActivity.this));
	}
}
