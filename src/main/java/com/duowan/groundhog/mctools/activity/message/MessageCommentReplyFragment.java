/*
 * Lists the signed-in user's reply messages page by page from a local database, which is filled
 * from the server. A pull-to-refresh or a matching broadcast calls requestLatest.
 * ReplyListCallback and ReplyListSaveTask then store new rows off the UI thread and post
 * RefreshDoneTask, which rebuilds replyItems through loadReplies. Rows can be opened, answered
 * through the inline panel, or deleted, either singly through showProgress or in bulk in edit
 * mode. Each delete removes the local row, asks the server to drop the message and adjusts the
 * message-center summary. onActivityCreated must run first, because it sets the context, DAOs and
 * views that the other methods use.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessageReplyList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessageReplyListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageCommentReplyFragment extends LoadingFragment implements OnClickListener, ActivityHost, OnRefreshListener, LoadMoreCallback {


    /**
     * This is the inline reply input. inputPanel and defaultBar take turns being visible: the
     * panel while replying and the bar otherwise.
     */
    EditText replyInput;
    View inputPanel;
    View defaultBar;

    /**
     * 列表数据
     */
    ArrayList<ReplyItem> replyItems = new ArrayList<ReplyItem>();
    private MessageListAdapter adapter;

    /**
     * 是否是编辑模式
     */
    boolean editMode = false;
    /**
     * 选中的消息id列表,保存消息id
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * 暂时无数据的时候显示 （没有回复的消息）
     */
    private TextView emptyView;
    private TextView editButton, selectAllButton, cancelButton, selectedCountView;
    private View deleteButton;

    PullToRefreshListView refreshListView;
    private PullToRefreshListView.MyListView listView;
    InputMethodManager inputMethodManager;
    Context context;
    MessageReplyListDao replyDao;
    MessageUpdateTimeCountsDao messageSyncDao;
    long userId;
    ActivityStateHelper statusHelper;
    //广播接收者
    private BroadcastReceiver messageReceiver = new ReplyBroadcastReceiver(this);

    /**
     * 删除远端数据
     */
    private void deleteRemote(String messageIds) {
        // Each call reads the session cookies, token and user id fresh from the application
        // object. messageIds is either one id or the comma-separated list built by deleteSelected.
        Map<String, String> cookieMap = ((MyApplication) context.getApplicationContext()).getCookieMap();
        String netToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getMessageApi().deleteMessages(cookieMap, netToken, userId, messageIds, new EmptyJsonCallback(this));
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Sends the typed text as a reply to pendingReplyId, on the object given by
        // pendingObjectId and pendingObjectType. onClick checks that none of the three is -1
        // before calling this.
        Map<String, String> cookieMap = ((MyApplication) context.getApplicationContext()).getCookieMap();
        String netToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getCommentApi().submitReply(
                cookieMap,
                netToken,
                userId,
                pendingReplyId,
                String.valueOf(pendingObjectId),
                pendingObjectType,
                replyInput.getText().toString(),
                new CommentSubmitCallback(this));
    }

    /**
     * Removes the row at index progress everywhere: the database row, the in-memory list, the
     * server message and the message-center summary. An index at or past the list size is ignored.
     * The method is synchronized on the fragment.
     */
    @Override
    public synchronized void showProgress(int progress) {
        if (replyItems != null && replyItems.size() > progress) {
            ReplyItem reply = replyItems.get(progress);
            MessageReplyList messageReplyList = replyDao.findByMessageId(reply.messageId);
            if (messageReplyList != null) {
                replyDao.deleteById(messageReplyList.id);
            }
            replyItems.remove(progress);
            adapter.notifyDataSetChanged();
            // The server delete is sent even when no local row matched the message id.
            deleteRemote(String.valueOf(reply.messageId));
            //删除消息中心的对应记录
            if (messageReplyList != null) {
                removeMessageCenterEntry(messageReplyList.content);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set first, because the DAOs, the user id lookup, the receiver
        // registration and most later methods read it.
        context = getActivity();
        if (MessageBroadCastReceiver.notificationManager != null) {
            // Opening the screen clears pending notifications, but only once the notification
            // manager exists.
            MessageBroadCastReceiver.cancelAllNotifications(context);
        }
        replyDao = new MessageReplyListDao(context);
        messageSyncDao = new MessageUpdateTimeCountsDao(context);
        userId = ((MyApplication) context.getApplicationContext()).getUserId();
        statusHelper = new ActivityStateHelper(this);
        statusHelper.setRetryListener();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initViews has to run before loadReplies, which uses listView, emptyView and adapter.
        initViews();
        MessageCenterUtils.clearCounts(messageSyncDao, userId, MessageBroadCastReceiver.commentNotifyId);
        // Stored rows are shown at once, before any network fetch.
        loadReplies(false);
        if (refreshListView != null) {
            refreshListView.setRefreshing();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("duowan_action_umeng_custom_message");
        // The receiver is registered here and unregistered in onDestroy, both through the same
        // context.
        context.registerReceiver(messageReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_replay, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            context.unregisterReceiver(messageReceiver);
        }
        // The static flag is set on every resume and cleared only here.
        MessageBroadCastReceiver.isMessageCenterVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageBroadCastReceiver.isMessageCenterVisible = true;
    }

    private void removeMessageCenterEntry(String replyContent) {
        // The message-center DAO is created lazily on first use.
        if (messageCenterDao == null)
            messageCenterDao = new MessageCenterListDao(context);
        // Looks up the user's summary entry of type 3. If its text ends with the deleted reply's
        // content, that text is replaced with the just_reply string and saved.
        MessageCenterList messageEntry = messageCenterDao.findByType(userId, 3);
        if (messageEntry != null && messageEntry.content.endsWith(replyContent)) {
            messageEntry.content = getResources().getString(R.string.just_reply);
            messageCenterDao.save(messageEntry);
        }
    }

    private MessageCenterListDao messageCenterDao;

    /**
     * 消息拉取
     */
    void loadReplies(boolean isLoadMore) {
        // totalCount is recounted from the database on each call, so paging reflects rows added by
        // a sync or removed by deletes.
        totalCount = replyDao.countBySubType(userId, 71);
        // A fresh load restarts at offset 0 with an empty list; a load-more appends to the
        // existing list.
        if (!isLoadMore) {
            replyItems.clear();
            loadedCount = 0;
        }
        // Ends any load-more indicator before querying.
        listView.onLoadMoreComplete();

        final long pageSize = 20;
        long curCount = pageSize;
        // A page is 20 rows, cut short at the end. For example, with totalCount 45 and loadedCount
        // 40, 40+20 >= 45 gives curCount 5, and loadedCount then becomes 45, so the next
        // onLoadMore reports there is nothing more.
        if (loadedCount + pageSize >= totalCount) {
            curCount = totalCount - loadedCount;
        }

        if (curCount > 0) {
            List<MessageReplyList> dbItems = replyDao.listPageBySubType(userId,
                    71, loadedCount, curCount);
            // An empty query shows emptyView and leaves loadedCount unchanged.
            if (dbItems == null || dbItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                boolean isNew = false;
                ReplyItem replyItem;
                for (MessageReplyList dbItem : dbItems) {
                    replyItem = new ReplyItem(MessageCommentReplyFragment.this);
                    replyItem.avatarUrl = dbItem.avatarUrl;
                    replyItem.sendDate = dbItem.sendDate;
                    replyItem.nickName = dbItem.nickName;
                    replyItem.content = dbItem.content;
                    replyItem.messageId = dbItem.messageId;
                    replyItem.replyContent = dbItem.replyContent;
                    replyItem.contextObjectId = dbItem.contextObjectId;
                    replyItem.contextObjectType = dbItem.contextObjectType;
                    replyItem.objectId = dbItem.objectId;
                    replyItem.userId = dbItem.userId;
                    replyItem.senderUserId = dbItem.senderUserId;
                    replyItem.commentSubjectType = dbItem.commentSubjectType;
                    replyItem.contextObjectSubType = dbItem.contextObjectSubType;
                    replyItem.floorCount = dbItem.floorCount;
                    replyItem.ext = dbItem.ext;
                    replyItem.ext2 = dbItem.ext2;

                    // createTime -1 marks a row written by ReplyListSaveTask and not yet
                    // displayed. It is highlighted once, then reset to 0 and saved, so later loads
                    // show it plain.
                    if (dbItem.createTime == -1) {
                        replyItem.highlighted = true;
                        dbItem.createTime = 0;
                        replyDao.save(dbItem);
                        isNew = true;
                    }

                    replyItems.add(replyItem);
                }

                // New rows while this page is not visible to the user show a red point on tab 0 of
                // the host; otherwise tab 0 is selected. The cast requires the host to be a
                // MessageCommentAllReplyActivity.
                if (isNew && !getUserVisibleHint()) {
                    ((MessageCommentAllReplyActivity) getActivity()).showRedPoint(0);
                } else {
                    ((MessageCommentAllReplyActivity) getActivity()).selectTab(0);
                }
                adapter.notifyDataSetChanged();
                loadedCount += curCount;
            }
        }
    }

    /**
     * This is the target of the inline reply, where -1 means none. onClick refuses to send while
     * any of the three values is -1. Both onClick and CommentSubmitCallback reset pendingReplyId
     * after sending.
     */
    long pendingReplyId = -1;
    private int pendingObjectType = -1;
    private long pendingObjectId = -1;

    void checkCanComment(final ReplyItem replyItem) {
        // The post is the reply's contextObjectId and the person answered is its sender.
        // CanCommentCallback keeps both and opens the editor if the server allows it.
        final long postId = replyItem.contextObjectId;
        final long replyUserId = replyItem.senderUserId;
        ApiClient.getPostApi().checkPostCanComment(postId, replyUserId, new CanCommentCallback(this, postId, replyItem, replyUserId));
    }

    private void selectAll(boolean select) {
        // selectedIds is rebuilt from scratch, so it holds no duplicates. Selecting all adds every
        // row's messageId; deselecting leaves it empty.
        selectedIds.clear();
        if (select) {
            for (ReplyItem replyItem : replyItems) {
                replyItem.selected = true;
                selectedIds.add(replyItem.messageId);
            }
        } else {
            for (ReplyItem replyItem : replyItems) {
                replyItem.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
        selectedCountView.setText("(" + selectedIds.size() + ")");
    }

    void toggleSelected(ReplyItem reply) {
        reply.selected = !reply.selected;
        if (reply.selected) {
            selectedIds.add(reply.messageId);
        } else {
            // The Integer cast makes remove delete the id by value; an int argument would call
            // remove(int index) instead.
            selectedIds.remove((Integer) reply.messageId);
        }
        selectedCountView.setText("(" + selectedIds.size() + ")");
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // Every lookup goes through getView(), so this must run after onCreateView has returned
        // the inflated layout.
        inputPanel = getView().findViewById(R.id.inputPanel);
        defaultBar = getView().findViewById(R.id.bar_default);
        ((TextView) getView().findViewById(R.id.btn_send_reply)).setOnClickListener(this);
        replyInput = (EditText) getView().findViewById(R.id.input);
        replyInput.addTextChangedListener(new MaxLengthTextWatcher(this));
        emptyView = (TextView) getView().findViewById(R.id.empty_view);

        editButton = (TextView) getView().findViewById(R.id.btn_edit);
        selectAllButton = (TextView) getView().findViewById(R.id.btn_select);
        cancelButton = (TextView) getView().findViewById(R.id.btn_cancel);
        selectedCountView = (TextView) getView().findViewById(R.id.tv_select_count);
        deleteButton = getView().findViewById(R.id.btn_delete);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.refreshable_view);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getrefreshableView();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new ReplyLongClickListener(this));
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnTouchListener(new HideInputTouchListener(this));
    }

    private void enterEditMode() {
        // ReplyItemClickListener reads editMode, so taps toggle selection instead of opening the
        // post. The adapter is notified so that rows redraw.
        editMode = true;
        selectAllButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void exitEditMode() {
        // Leaving edit mode drops all selections, both the id list and each row's selected flag,
        // and resets the count label.
        editMode = false;
        selectedIds.clear();
        for (ReplyItem replyItem : replyItems) {
            replyItem.selected = false;
        }
        selectedCountView.setText("(" + selectedIds.size() + ")");
        selectAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void refreshIfOnline() {
        //检测网络状态
        if (NetToolUtil.isNetworkAvailable(context)) {
            statusHelper.hideRetry();
            requestLatest();
        } else {
            //检测网络失败
            statusHelper.showRetry();
        }
    }

    /**
     * 删除
     */
    private void deleteSelected() {
        int count = selectedIds.size();
        // Nothing happens when no row is selected.
        if (count != 0) {
            StringBuilder ids = new StringBuilder();
            MessageReplyList messageReplyList;
            // Ids are joined with commas and sent in one server request; for example, selectedIds
            // [12, 7, 30] gives "12,7,30".
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    ids.append(selectedIds.get(i));
                } else {
                    ids.append("," + String.valueOf(selectedIds.get(i)));
                }
            }
            deleteRemote(ids.toString());

            // Local rows are then deleted one by one, and each deleted row's content is checked
            // against the message-center summary.
            for (Integer id : selectedIds) {
                messageReplyList = replyDao.findByMessageId(id);
                if (messageReplyList != null) {
                    replyDao.deleteById(messageReplyList.id);
                    removeMessageCenterEntry(messageReplyList.content);
                }
            }
            // The list is rebuilt from the database from offset 0, rather than having rows removed
            // in place.
            replyItems.clear();
            loadReplies(false);
        }
    }

    /**
     * 从服务器端拉取最新消息列表
     */
    final void requestLatest() {
        // Asks for replies between the last stored update time for type 5 and now.
        // ReplyListCallback stores the server's timestamp as the start for the next call.
        long endTime = System.currentTimeMillis();
        long updateType = 5;
        long beginTime = MessageCenterUtils.getUpdateTime(messageSyncDao, userId, updateType);
        int updateSubType = 71;
        ApiClient.getMessageApi().getReplyMessages(beginTime, endTime, updateSubType, new ReplyListCallback(this));
    }

    /**
     * 获取完最新的评论列表
     */
    final void onSyncFinished() {
        // This is called from ReplyListSaveTask's worker thread, so the UI work is posted with
        // runOnUiThread. A detached fragment gets nothing.
        if (isAdded()) {
            getActivity().runOnUiThread(new RefreshDoneTask(this));
        }

    }

    @Override
    public void onLoadMore() {
        // When every row is already loaded, it only ends the indicator and tells the user there is
        // no more content.
        if (loadedCount < totalCount) {
            loadReplies(true);
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(getActivity(), "没有更多内容了");
        }
    }

    /**
     * Paging state for loadReplies: the rows shown so far and the total in the database.
     */
    private long loadedCount = 0;
    private long totalCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                enterEditMode();
                break;
            case R.id.btn_select:
                if (replyItems.size() != 0) {
                    // Select-all acts as a toggle. Unless every row is already selected, it
                    // selects all; for example, 3 of 5 selected becomes all five, while all 5
                    // selected are cleared. The label switches to match.
                    if (selectedIds.size() == 0 || selectedIds.size() != replyItems.size()) {
                        selectAll(true);
                        selectAllButton.setText("取消全选");
                    } else {
                        selectAll(false);
                        selectAllButton.setText("全选");
                    }
                }
                break;
            case R.id.btn_cancel:
                exitEditMode();
                break;
            case R.id.btn_delete:
                // deleteSelected reads selectedIds before exitEditMode clears it, so this order
                // matters.
                deleteSelected();
                exitEditMode();
                break;
            case R.id.btn_send_reply:
                String text = replyInput.getText().toString();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Sending needs non-blank text and a StringUtil.getDoubleWidthLength of at least
                // 6. Each failed check only shows a toast and keeps the panel open.
                if (text.trim().length() < 1) {
                    ToastUtil.showShortDirect(
                            context,
                            context.getResources().getString(
                                    R.string.input_topic_reply));
                } else if (StringUtil.getDoubleWidthLength(text) < 6) {
                    ToastUtil.showShortDirect(
                            context,
                            context.getResources().getString(
                                    R.string.input_topic_text_is_less_than_three_words));
                } else {
                    // With no reply target set, the panel is closed without sending.
                    if (pendingObjectType == -1 || pendingReplyId == -1 || pendingObjectId == -1) {
                        defaultBar.setVisibility(View.VISIBLE);
                        inputPanel.setVisibility(View.GONE);
                        return;
                    }
                    // The reply is sent, the keyboard hidden and the panel closed right away.
                    // CommentSubmitCallback clears the text when the server confirms.
                    submitComment();
                    imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
                    pendingReplyId = -1;
                    defaultBar.setVisibility(View.VISIBLE);
                    inputPanel.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshIfOnline();
    }

    @Override
    public void hideProgress() {
        if (refreshListView != null)
            refreshListView.setRefreshing();
    }

    @Override
    public View findViewById2(int resId) {
        return getView().findViewById(resId);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page selects tab 0 on the host, which must be a
        // MessageCommentAllReplyActivity.
        if (isVisibleToUser) {
            ((MessageCommentAllReplyActivity) getActivity()).selectTab(0);
        }
    }

}
