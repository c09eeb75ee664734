/*
 * Shows a user's reply messages as a paged, pull-to-refresh list, with local storage as the source
 * the list is always rebuilt from. A refresh asks the server for replies since the last stored
 * update time and saves them on a background executor. It then reloads the list on the UI thread
 * in pages of 20 through the subclass hooks for count, page loading, subtype and adapter refresh.
 * An edit mode keeps the selection in both each ReplyItem.selected flag and selectedIds, and
 * deletes chosen replies locally, on the server and from the message-center preview.
 * onActivityCreated must set hostContext, the stores and userId before initViews and the first
 * loadData, which read them.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.loginentity.UserInfoList;
import com.selbezo.model.entity.loginentity.UserMiniInfo;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessageReplyList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessageReplyListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 回复列表 base类：刷新列表、加载更多、删除回复
 */
public abstract class BaseCommentReplyFragment extends BaseLoadingFragment implements View.OnClickListener, MessageListView,
        PullToRefreshBase.OnRefreshListener, PullToRefreshListView.OnLoadMoreListener {

    protected View        topView;
    protected EditText    commentEdit;
    /**
     * Re-read from getReplyCount at the start of every loadData; it is the upper bound for paging,
     * together with loadedCount.
     */
    protected long        totalCount;
    /**
     * Set only by enterEditMode and exitEditMode; subclasses can read it when drawing rows.
     */
    protected boolean     editMode;
    protected TextView    deleteButton;
    protected TextView    selectAllButton;
    protected TextView    cancelButton;

    protected TextView emptyTipsView;

    protected InputMethodManager inputMethodManager;
    protected TextView         okText;
    protected View             okLayout;

    protected Context       hostContext;
    protected PullToRefreshListView.MyListView    listView;
    /**
     * Rebuilt from local store rows by loadData; cleared on a non-append load and appended to on
     * load-more.
     */
    protected ArrayList<ReplyItem> items         = new ArrayList<ReplyItem>();
    protected MessageStatusHelper  adapter;
    protected long                 userId;

    protected MessageCenterListDao  centerListStore;
    protected MessageReplyListDao   replyStore;
    protected MessageUpdateTimeCountsDao centerStore;

    protected PullToRefreshListView         refreshListView;
    /**
     * Message ids of the checked items, kept in step with ReplyItem.selected; its size is what the
     * "(n)" counter shows.
     */
    protected ArrayList<Integer> selectedIds  = new ArrayList<Integer>();
    protected long               selectedReplyId = -1;
    protected int                selectedType    = -1;
    protected long               selectedObjectId = -1;
    /**
     * Rows requested so far in the current listing; reset to 0 on a fresh load and compared with
     * totalCount by onLoadMore.
     */
    protected long               loadedCount = 0;
    protected View               inputBottomView;

    /**
     * Needs the inflated root view, so it runs from onActivityCreated after onCreateView.
     * Returning true from the long-click listener consumes the event, so no normal item click
     * follows the delete menu.
     */
    private void initViews() {
        inputBottomView = getView().findViewById(R.id.c_input_bottom);
        topView = getView().findViewById(R.id.top);
        TextView sendBtn = (TextView) getView().findViewById(R.id.msg_send);
        sendBtn.setOnClickListener(this);
        commentEdit = (EditText) getView().findViewById(R.id.comment_edittext);
        commentEdit.addTextChangedListener(new TextLengthWatcher());
        emptyTipsView = ((TextView) getView().findViewById(R.id.no_data_tips));
        deleteButton = (TextView) getView().findViewById(R.id.del);
        selectAllButton = (TextView) getView().findViewById(R.id.all);
        cancelButton = (TextView) getView().findViewById(R.id.cancel);
        okText = (TextView) getView().findViewById(R.id.ok_tv);
        okLayout = getView().findViewById(R.id.ok_layout);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okLayout.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) this.getView()
                .findViewById(R.id.all_reply_list);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getrefreshableView();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.showDeleteMenu(view, position);
                return true;
            }
        });
    }

    /**
     * Finds views relative to this fragment's root, so code that only holds the MessageListView
     * interface can reach views in this layout.
     */
    @Override
    public View viewById(int id) {
        return this.getView().findViewById(id);
    }

    /**
     * loadData passes the number of rows still wanted for this page; a null or empty result makes
     * loadData show the empty-data tip.
     */
    protected abstract List<MessageReplyList> loadReplies(long pageSize);

    /**
     * Does nothing until initViews has assigned refreshListView.
     */
    @Override
    public void retryLoad() {
        if (refreshListView != null) {
            refreshListView.startRefreshing();
        }
    }

    protected void showKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Flips the flag and mirrors it into selectedIds. Wrapping the id in an Integer makes remove
     * match by value; remove(int) would instead treat the id as a list index.
     */
    protected void toggleItemSelected(ReplyItem item) {
        item.selected = !item.selected;

        if (item.selected) {
            selectedIds.add(item.messageId);
        } else {
            selectedIds.remove(new Integer(item.messageId));
        }

        okText.setText("(" + selectedIds.size() + ")");
        notifyDataChanged();
    }

    /**
     * replyId is either one id or a comma-joined list built by deleteSelected. Both result
     * callbacks are empty, so the caller never learns whether the server delete worked. isCanceled
     * drops the callback once the fragment is detached.
     */
    protected void deleteReplies(String replyId) {
        Map<String, String> map = ((MyApplication) this.hostContext.getApplicationContext()).getAuthParams();
        String authToken = ((MyApplication) this.hostContext.getApplicationContext()).getAuthToken();
        long userId = ((MyApplication) this.hostContext.getApplicationContext()).getUserId();
        ServiceLocator.getMessageApi().deleteMessage(map, authToken, userId, replyId, new ResultCallback<JSONObject>() {

            @Override
            public void onApiSuccess(JSONObject result) {
            }

            @Override
            public boolean isCanceled() {
                return !isAdded();
            }

            @Override
            public void onApiFailure(int code, String message) {
            }
        });
    }

    /**
     * Clears selectedIds first, so selecting all twice in a row does not add every id twice.
     */
    protected void selectAll(boolean select) {
        selectedIds.clear();

        if (select) {
            for (ReplyItem item : items) {
                item.selected = true;
                selectedIds.add(item.messageId);
            }
        } else {
            for (ReplyItem item : items) {
                item.selected = false;
            }
        }

        notifyDataChanged();
        okText.setText("(" + selectedIds.size() + ")");
    }

    protected abstract int getSubType();

    /**
     * A position past the end is ignored. The row is removed from the local store and from items,
     * and the list is redrawn before the server delete is sent. The message-center preview is then
     * checked against the deleted text.
     */
    @Override
    public synchronized void deleteItem(int position) {
        if (items == null || items.size() <= position) {
            return;
        }

        final ReplyItem item = items.get(position);
        final MessageReplyList reply = replyStore.findByMessageId(item.messageId);

        if (item != null) {
            replyStore.deleteById(reply.id);
        }

        items.remove(position);
        notifyDataChanged();
        deleteReplies(String.valueOf(item.messageId));
        clearCenterEntry(reply.content);
    }

    /**
     * The center DAO is created on first use. Only the type-3 center entry is touched. If its
     * preview ends with the deleted reply's text, it is replaced by the no-new-data tip. Example:
     * preview "Tom: nice map" and deleted content "nice map" causes a reset.
     */
    protected void clearCenterEntry(String content) {
        if (centerListStore == null) {
            centerListStore = new MessageCenterListDao(hostContext);
        }

        MessageCenterList centerData = centerListStore.findByType(userId, 3);
        if (centerData != null && centerData.content.endsWith(content)) {
            centerData.content = this.getResources().getString(R.string.message_center_no_new_data_tips);
            centerListStore.save(centerData);
        }
    }

    /**
     * append false starts over from the first page; append true continues from loadedCount. The
     * pending load-more footer is closed before any rows are read.
     */
    protected void loadData(boolean append) {
        totalCount = getReplyCount();

        if (!append) {
            items.clear();
            loadedCount = 0;
        }

        listView.onLoadMoreComplete();
        long loadCount = 20;

        // Caps the page at what is left. Example: totalCount 45 and loadedCount 40 gives 40+20 >=
        // 45, so loadCount becomes 5, and afterwards loadedCount is 45, so onLoadMore reports that
        // there is nothing more.
        if ((loadedCount + 20) >= totalCount) {
            loadCount = totalCount - loadedCount;
        }

        // When nothing is left, nothing happens: the rows and the empty tip stay as they were.
        if (loadCount > 0) {
            List<MessageReplyList> data = loadReplies(loadCount);

            if (data == null || data.size() == 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
            } else {
                emptyTipsView.setVisibility(View.GONE);
                List<Long> senderIds = new ArrayList<Long>();
                boolean needSync = false;
                for (MessageReplyList s : data) {
                    ReplyItem item = new ReplyItem();
                    item.avatarUrl = s.avatarUrl;
                    item.content = s.content;;
                    item.nickName = s.nickName;
                    item.sendDate = s.sendDate;
                    item.messageId = s.messageId;
                    item.replyContent = s.replyContent;
                    item.contextObjectId = s.contextObjectId;
                    item.contextObjectType = s.contextObjectType;
                    item.objectId = s.objectId;
                    item.userId = s.userId;
                    item.senderUserId = s.senderUserId;
                    
                    senderIds.add(s.senderUserId);
                    item.commentSubjectType = s.commentSubjectType;
                    item.contextObjectSubType = s.contextObjectSubType;
                    item.floorCount = s.floorCount;
                    item.ext = s.ext;
                    item.ext2 = s.ext2;
                    
                    // createTime == -1 marks a reply freshly fetched from the server
                    if (s.createTime == -1l) {
                        // The row is written back with createTime 0, so the flag is raised only on
                        // the first load after fetchRemoteReplies stored it.
                        item.needsSync = true;
                        s.createTime = 0;
                        needSync = true;
                        replyStore.save(s);
                    }

                    items.add(item);
                }

                // Assumes the host activity is MessageCommentAllReplyActivity. When new rows
                // arrived while this page is not the one the user sees, the red point is shown;
                // otherwise the tab is selected, both with the subclass display count.
                if (needSync && !getUserVisibleHint()) {
                    ((MessageCommentAllReplyActivity) getActivity()).showRedPoint(getDisplayCount());
                } else {
                    ((MessageCommentAllReplyActivity) getActivity()).selectTab(getDisplayCount());
                }

                notifyDataChanged();
                // Advances by the requested count, not by data.size(), so paging follows
                // getReplyCount.
                loadedCount += loadCount;
                
                // All senders on this page go in one batch request; a sender who appears several
                // times is listed several times.
                if(senderIds != null && senderIds.size() > 0){
                	ServiceLocator.getUserApi().fetchUserInfos(senderIds, new ResultCallback<UserInfoList>() {

						@Override
						public boolean isCanceled() {
							return !isAdded();
						}

						@Override
						public void onApiSuccess(UserInfoList result) {
							// Only applies results while attached and while items is non-empty.
							// Each returned user is matched against every item with that sender
							// id, and hasPermission becomes true when the user's permission code
							// string is non-empty.
							if(isAdded() && items != null && items.size() >= 1 && result != null
									&& result.userSimpleList != null && result.userSimpleList.size() != 0){
								for(UserMiniInfo u : result.userSimpleList){
									for(ReplyItem item : items){
										if(u.userId == item.senderUserId){
											item.hasPermission = TextUtils.isEmpty(u.permItemCodeStr) ? false : true;
										}
									}
								}
								notifyDataChanged();
							}
						}

						@Override
						public void onApiFailure(int code, String message) {
							
						}
					});
                }
            }
        }
    }

    protected abstract long getReplyCount();

    protected abstract int getDisplayCount();

    protected abstract void notifyDataChanged();

    /**
     * With no selection this returns before any request or reload.
     */
    protected void deleteSelected() {
        final int length = selectedIds.size();

        if (length == 0) {
            return;
        }

        StringBuilder idString = new StringBuilder();
        // Joins ids with commas and no trailing separator. Example: selectedIds [3, 7, 12] becomes
        // "3,7,12" for a single server call.
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                idString.append(selectedIds.get(i));
            } else {
                idString.append("," + String.valueOf(selectedIds.get(i)));
            }
        }
        deleteReplies(idString.toString());

        // Each id is unboxed and looked up in the local store; ids with no stored row are skipped,
        // and so is their center-entry check.
        for (int id : selectedIds) {
            MessageReplyList reply = replyStore.findByMessageId(id);

            if (reply != null) {
                replyStore.deleteById(reply.id);
                clearCenterEntry(reply.content);
            }
        }

        // The whole list is rebuilt from the store from the first page, so removed rows vanish and
        // paging restarts.
        items.clear();
        loadData(false);
    }

    /**
     * Called from the executor thread in fetchRemoteReplies. isAdded is checked both before
     * posting and inside the Runnable, because the fragment can detach between the two.
     */
    protected void reloadOnUiThread() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (isAdded()) {
                        adapter.hideLoading();
                        refreshListView.onRefreshComplete();
                        loadData(false);
                    }
                }
            });
        }
    }

    /**
     * onTextChanged runs before afterTextChanged, so currentText already holds the new text when
     * the length check runs. The toast fires only when the length equals exactly 300.
     */
    protected class TextLengthWatcher implements TextWatcher {
        private CharSequence currentText;

        @Override
        public void afterTextChanged(Editable s) {
            if (currentText.toString().length() == 300) {
                ToastUtil.showToast(hostContext, hostContext.getResources().getString(R.string.contribute_edittext_warning));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s;
        }
    }

    @Override
    public Context getContext() {
        return hostContext;
    }

    /**
     * Without a network the error view is shown and no request is made; with one, the error is
     * hidden before fetching.
     */
    protected void refreshFromNetwork() {
        if (NetToolUtil.isNetworkAvailable(hostContext)) {
            adapter.hideError();
            fetchRemoteReplies();
        } else {
            adapter.showError();
        }
    }

    /**
     * Swaps the delete button for the select-all, cancel and confirm controls, then redraws so
     * rows can show their selection state.
     */
    protected void enterEditMode() {
        editMode = true;
        selectAllButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        okLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        notifyDataChanged();
    }

    /**
     * Drops every selection in both the flags and selectedIds and resets the counter to "(0)"
     * before restoring the normal controls.
     */
    protected void exitEditMode() {
        editMode = false;
        selectedIds.clear();

        for (ReplyItem item : items) {
            item.selected = false;
        }

        okText.setText("(" + selectedIds.size() + ")");
        selectAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        okLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        notifyDataChanged();
    }

    /**
     * Asks for replies between the stored update time under key 5 and now. Each reply is saved
     * with createTime -1, so the next loadData flags it as new. Saving runs on the app executor to
     * keep storage writes off the UI thread. The server timestamp becomes the next window start
     * right away, without waiting for those saves.
     */
    protected void fetchRemoteReplies() {
        long currentTime = System.currentTimeMillis();
        long deviationTime = MessageCenterUtils.getUpdateTime(centerStore, userId, 5l);
        ServiceLocator.getMessageApi().getReplies(deviationTime, currentTime, getSubType(),
                new ResultCallback<MessageListReplyResult>() {

                    @Override
                    public boolean isCanceled() {
                        return !isAdded();
                    }

                    @Override
                    public void onApiSuccess(final MessageListReplyResult result) {
                        if (!isAdded()) {
                            return;
                        }

                        final List<MessageListReplyResult.MessageReplyItems> replyItems = result.items;
                        if (replyItems != null && replyItems.size() > 0) {
                            AppEngine.getInstance().getExecutor().execute(new Runnable() {

                                @Override
                                public void run() {
                                    // Counts only replies that have both a sender and a message,
                                    // so the extra reload fires after the 100th stored reply, and
                                    // the loop's closing reload still follows.
                                    int refreshCount = 1;

                                    for (MessageListReplyResult.MessageReplyItems item : replyItems) {
                                        if (item.sendUser != null && item.message != null) {
                                            MessageReplyList store = new MessageReplyList();
                                            store.avatarUrl = item.sendUser.avatarUrl;
                                            store.content = item.message.content;
                                            store.nickName = item.sendUser.nickName;
                                            store.sendDate = item.message.sendDate;
                                            store.replyContent = item.message.context;
                                            store.messageId = item.message.id;
                                            store.senderUserId = item.sendUser.userId;
                                            store.contextObjectId = item.message.contextObjectId;
                                            store.contextObjectType = item.message.contextObjectType;
                                            store.objectId = item.message.objectId;
                                            store.userId = userId;
                                            store.commentSubjectType = item.message.commentSubjectType;
                                            store.contextObjectSubType = item.message.contextObjectSubType;
                                            store.floorCount = item.message.floorCount;
                                            store.ext = item.message.ext;
                                            store.ext2 = item.message.ext2;
                                            store.subType = getSubType();
                                            store.createTime = -1;
                                            replyStore.save(store);

                                            // refresh the list once early when many replies arrive
                                            if (refreshCount == 100) {
                                                reloadOnUiThread();
                                            }

                                            refreshCount++;
                                        }
                                    }

                                    reloadOnUiThread();
                                }
                            });
                        } else {
                            // With no new replies there is nothing to save, so the loading and
                            // pull indicators are stopped directly on this thread.
                            adapter.hideLoading();
                            refreshListView.onRefreshComplete();
                        }

                        MessageCenterUtils.setUpdateTime(centerStore, userId, 5l, result.timestamp);
                    }

                    @Override
                    public void onApiFailure(int errorCode, String errorMsg) {
                        if (isAdded()) {
                            adapter.hideLoading();
                            refreshListView.onRefreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Held for later store, toast and receiver calls, so they do not need getActivity again.
        hostContext = getActivity();

        // Opening the list cancels pending message notifications.
        if (MessageBroadCastReceiver.notificationManager != null) {
            MessageBroadCastReceiver.cancelAllNotifications(hostContext);
        }

        adapter = new MessageStatusHelper(this);
        replyStore = new MessageReplyListDao(hostContext);
        centerStore = new MessageUpdateTimeCountsDao(hostContext);
        userId = ((MyApplication) hostContext.getApplicationContext()).getUserId();
        adapter.bindRetryButton();
        inputMethodManager = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The returned time is discarded here; fetchRemoteReplies reads it again when it builds
        // its request.
        MessageCenterUtils.getUpdateTime(centerStore, userId, 5l);

        initViews();

        // Shows stored rows first; startRefreshing then starts the pull-to-refresh indicator.
        loadData(false);

        if (refreshListView != null) {
            refreshListView.startRefreshing();
        }

        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on hostContext here, and onDestroy unregisters it from the
        // same context.
        intentFilter.addAction("duowan_action_umeng_custom_message");
        hostContext.registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Clicks from the send button reach the default branch and do nothing here.
        switch (v.getId()) {
        case R.id.cancel:
            exitEditMode();
            break;
        case R.id.del:
            enterEditMode();
            break;
        case R.id.all:
            if (items.size() == 0) {
                break;
            } else if (selectedIds.size() == 0 || selectedIds.size() != items.size()) {
                selectAll(true);
                selectAllButton.setText("取消全选");
            } else {
                selectAll(false);
                selectAllButton.setText("全选");
            }

            break;
        case R.id.ok_layout:
            // deleteSelected must run first, because exitEditMode clears selectedIds.
            deleteSelected();
            exitEditMode();
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        View returnView = inflater.inflate(R.layout.activity_message_comment_all_reply, null);
        return returnView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (messageReceiver != null) {
            hostContext.unregisterReceiver(messageReceiver);
        }

        // Paired with onResume, which sets this flag to true.
        MessageBroadCastReceiver.isMessageCenterVisible = false;
    }

    /**
     * Loads one more page while rows remain; otherwise it closes the footer and shows a
     * no-more-content toast.
     */
    @Override
    public void onLoadMore() {
        if (loadedCount < totalCount) {
            loadData(true);
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showToast(getActivity(), "没有更多内容了");
        }
    }

    @Override
    public void onRefresh() {
        refreshFromNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageBroadCastReceiver.isMessageCenterVisible = true;
    }

    /**
     * Only broadcasts with type 3 and this fragment's subtype start a fetch; the -1 defaults never
     * match type 3.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("duowan_action_umeng_custom_message")) {
                int type = intent.getIntExtra("type", -1);
                int subType = intent.getIntExtra("subType", -1);

                if (type == 3 && subType == getSubType()) {
                    fetchRemoteReplies();
                }
            }
        }
    };
    
    /**
     * Per-row view model copied from a stored MessageReplyList by loadData. needsSync, selected
     * and hasPermission live only in memory and are set by loading, selection and the sender-info
     * request.
     */
    protected class ReplyItem {
        public String nickName;
        public String avatarUrl;
        public String replyContent;
        public String content;
        public long sendDate;
        public long contextObjectId;
        public long objectId;
        public int messageId;
        public int contextObjectType;
        public long userId;
        public long senderUserId;
        public int commentSubjectType;
        public int contextObjectSubType;
        public int floorCount;
        public int ext;
        public String ext2;
        public boolean needsSync;
        public boolean selected;
        public boolean hasPermission;
    }
}
