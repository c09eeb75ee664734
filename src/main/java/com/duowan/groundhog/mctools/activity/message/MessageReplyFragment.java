/*
 * Shows the replies stored locally for the current user in a paged pull-to-refresh list. Replies
 * can be deleted one at a time, or in an edit mode with multi-select, and a reply can be answered
 * from a panel with an emoticon pager. Setup happens in onActivityCreated, which creates the DAOs,
 * wires the views through initViews, loads the first local page and registers MessageReceiver.
 * Remote fetches go through ApiClient, and updateListAfterRefresh reloads the list from the local
 * store on the UI thread. The helper classes in this package keep a reference to the fragment and
 * read and write its package-private fields directly.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageReplyFragment extends LoadingFragment implements
        View.OnClickListener, ActivityHost, OnRefreshListener, LoadMoreCallback

{
    private PullToRefreshListView.MyListView innerListView;

    /**
     * The host activity, set in onActivityCreated; it is null before then, so nothing that uses it
     * can run earlier.
     */
    Context context;

    /**
     * Read from the application in onActivityCreated and used as the key for local queries;
     * deleteReplies and the send path read the id from the application again instead.
     */
    long userId;

    MessageReplyListDao messageReplyDao;

    /**
     * Created on first use by removeCenterMessage.
     */
    private MessageCenterListDao messageCenterDao;

    MessageUpdateTimeCountsDao messageDao;

    /**
     * Created in onActivityCreated; item long presses and the retry and loading states go through
     * it.
     */
    ActivityStateHelper loadingHelper;

    InputMethodManager inputMethodManager;

    private TextView emptyView;

    PullToRefreshListView refreshListView;

    EditText commentInput;

    /**
     * True while rows are being selected for deletion; ItemClickListener checks it to choose
     * between toggling the selection and opening the reply.
     */
    boolean editMode;

    private TextView editButton;

    private TextView selectAllButton;

    private TextView cancelButton;

    private View deleteButton;

    View replyPanel;

    private TextView selectedCountText;

    View emoticonButton;

    ViewPager emoticonPager;

    private EmoticonPagerAdapter emoticonAdapter;

    View bottomBar;

    ReplyListAdapter replyAdapter;

    /**
     * Backing list for replyAdapter. loadReplies rebuilds it from the local store, and the
     * callbacks also edit it, each calling notifyDataSetChanged afterwards.
     */
    ArrayList<ReplyItem> replyList = new ArrayList<ReplyItem>();

    /**
     * Message ids of the selected rows, kept in step with each ReplyItem's selected flag and
     * cleared when edit mode ends.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * Together with loadedCount, drives paging: each call to loadReplies reads at most 20 rows,
     * starting at offset loadedCount, until totalCount is reached.
     */
    private long totalCount;

    private long loadedCount = 0;

    /**
     * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new MessageReceiver(this);

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (messageReceiver != null)
        {
            context.unregisterReceiver(messageReceiver);
        }
        // The visibility flag is set in onResume and cleared only here, not when the fragment
        // pauses.
        MessageBroadCastReceiver.isMessageCenterVisible = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MessageBroadCastReceiver.isMessageCenterVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_message_reply, null);
    }

    /**
     * Shows the keyboard for the given field, using the input service from the field's own
     * context; a null field is ignored.
     */
    public void showKeyboard(EditText editText)
    {
        if (editText != null)
        {
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Opening a reply first asks the server whether the comment still exists;
     * CommentCheckCallback2 then either opens the target or removes the reply everywhere.
     */
    void openReplyTarget(final ReplyItem replyItem)
    {
        CommentCheckCallback2 callback = new CommentCheckCallback2(this, replyItem);
        ApiClient.getCommentApi().checkComment(replyItem.objectId, callback);

    }

    /**
     * Keeps the message-center preview from showing a deleted reply. The center entry of type 3
     * for this user is loaded, and if its text ends with the deleted content, it is replaced by
     * the default reply text and saved. An entry whose text ends differently is left alone.
     */
    void removeCenterMessage(String content)
    {
        if (messageCenterDao == null)
        {
            messageCenterDao = new MessageCenterListDao(context);
        }
        MessageCenterList messageCenterList = messageCenterDao.findByType(
                userId, 3);
        if (messageCenterList != null
                && messageCenterList.content.endsWith(content))
        {
            messageCenterList.content = getResources().getString(
                    R.string.default_reply_msg);
            messageCenterDao.save(messageCenterList);
        }
    }

    /**
     * These three values identify the reply target; -1 means unset, and the send button submits
     * only when all three are set.
     */
    int replyTargetType = -1;

    long replyTargetId = -1;

    long replyFloorId = -1;

    /**
     * Needs getView, so it runs from onActivityCreated after the layout has been inflated.
     */
    private void initViews()
    {
        replyPanel = getView().findViewById(R.id.relpy_panel);
        bottomBar = getView().findViewById(R.id.relpy_bottom_bar);
        ((TextView) getView().findViewById(R.id.btn_send_comment)).setOnClickListener(this);
        commentInput = (EditText) getView().findViewById(R.id.reply_content);
        commentInput.addTextChangedListener(new CharLimitWatcher(this));
        emptyView = (TextView) getView().findViewById(
                R.id.list_msg_reply_empty_tv);
        editButton = (TextView) getView().findViewById(R.id.btn_edit_mode);
        selectAllButton = (TextView) getView().findViewById(
                R.id.btn_select_all);
        cancelButton = (TextView) getView().findViewById(
                R.id.btn_cancel_edit);
        selectedCountText = (TextView) getView().findViewById(
                R.id.txtSelectedCount);
        deleteButton = getView().findViewById(R.id.btnDeleteComment);

        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) getView()
                .findViewById(R.id.lists);
        refreshListView
                .setOnRefreshListener(this);
        // The inner list gets the load-more, item-click, long-click and touch listeners, while the
        // outer view handles pull-to-refresh.
        innerListView = refreshListView.getrefreshableView();
        refreshListView
        .setOnRefreshListener(this);

        replyAdapter = new ReplyListAdapter(this);
        innerListView.setOnLoadMoreListener(this);
        innerListView.setAdapter(replyAdapter);
        innerListView
                .setOnItemLongClickListener(new ItemLongClickListener(this));
        innerListView
                .setOnItemClickListener(new ItemClickListener(this));

        innerListView.setOnTouchListener(new ListTouchListener(this));

        // Tapping the input closes the emoticon pager, so the keyboard and the pager are not both
        // open.
        commentInput.setOnClickListener(new EmoticonHideListener(this));

        {
            emoticonButton = getView().findViewById(R.id.emoticon_btn);
            emoticonButton.setOnClickListener(new EmoticonButtonListener(this));
            emoticonPager = (ViewPager) getView().findViewById(R.id.pager);
            // Emoticon taps and backspace-style deletes from the pager reach the input through
            // EmoticonSelectListener.
            emoticonAdapter = new EmoticonPagerAdapter(getChildFragmentManager(), new EmoticonSelectListener(this));
            emoticonPager.setAdapter(emoticonAdapter);
        }

    }

    /**
     * Hides the keyboard only when some view has focus and a window token; any exception is
     * printed and ignored, so the click handler that called it carries on.
     */
    final void hideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null
                    && getActivity().getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the select-all, cancel and delete buttons in place of the edit button, then redraws
     * the rows for the new mode.
     */
    private void enterEditMode() {
        editMode = true;
        selectAllButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Clears both the id list and every row's flag so the two stay consistent, which resets the
     * count text to "(0)".
     */
    private void exitEditMode() {
        editMode = false;
        selectedIds.clear();

        for (ReplyItem replyItem : replyList) {
            replyItem.selected = false;
        }

        selectedCountText.setText("(" + selectedIds.size() + ")");
        selectAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting all puts every row's id into selectedIds; deselecting leaves it empty, so the
     * count text shows either the list size or 0.
     */
    private void setAllSelected(boolean selected) {
        selectedIds.clear();

        if (selected) {
            for (ReplyItem replyItem : replyList) {
                replyItem.selected = true;
                selectedIds.add(replyItem.messageId);
            }
        } else {
            Iterator<ReplyItem> itr = replyList.iterator();
            while (itr.hasNext()) {
                itr.next().selected = false;
            }
        }

        replyAdapter.notifyDataSetChanged();
        selectedCountText.setText("(" + selectedIds.size() + ")");
    }

    void toggleSelection(ReplyItem replyItem) {
        replyItem.selected = !replyItem.selected;

        if (replyItem.selected) {
            selectedIds.add(replyItem.messageId);
        } else {
            // The cast to Integer calls remove(Object), which deletes the matching id; without it,
            // remove(int) would treat the id as a list index.
            selectedIds.remove((Integer) replyItem.messageId);
        }

        selectedCountText.setText("(" + selectedIds.size() + ")");
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * When offline, it shows the retry view instead of fetching; when online, it hides the retry
     * view and pulls replies from the server.
     */
    private void checkNetworkAndRefresh()
    {
        if (!NetToolUtil.isNetworkAvailable(context))
        {
            loadingHelper.showRetry();
        }
        else
        {
            loadingHelper.hideRetry();
            fetchRemoteReplies();
        }
    }

    /**
     * 删除评论接口
     * 
     * @param replyIds ，多个评论ID用逗号分割
     */
    void deleteReplies(String replyIds) {
        // The request carries the application's cookie parameters, token and user id.
        // JsonResponseCallback ignores the response, so callers update the list and local store
        // themselves.
        JsonResponseCallback callback = new JsonResponseCallback(
                MessageReplyFragment.this);
        MyApplication application = ((MyApplication) context
                .getApplicationContext());
        Map<String, String> params = application.getCookieParams();
        String token = application.getToken();
        long userId = application.getUserId();
        ApiClient.getMessageApi().deleteReplyMessages(params, token, userId, replyIds, callback);
    }
    /**
     * 删除选中的回复
     */
    private void deleteSelected()
    {
        int size = selectedIds.size();
        // With nothing selected, no request is sent.
        if (size == 0) {
            return;
        }

        StringBuilder idBuilder = new StringBuilder();

        // Ids are joined with commas, so [7, 12, 30] becomes "7,12,30", the form deleteReplies
        // takes.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                idBuilder.append(selectedIds.get(i));
            } else {
                idBuilder.append("," + String.valueOf(selectedIds.get(i)));
            }
        }

        deleteReplies(idBuilder.toString());

        // Each selected reply is also removed from the local store and from the message-center
        // preview; ids with no local row are skipped.
        for (Integer replyId : selectedIds) {
            MessageReplyList messageReplyList = messageReplyDao.findByMessageId(replyId.intValue());
            if (messageReplyList != null) {
                messageReplyDao.deleteById(messageReplyList.id.intValue());
                removeCenterMessage(messageReplyList.content);
            }
        }

        // After deletion, the list is rebuilt from the first local page rather than having rows
        // removed one by one, which also resets loadedCount.
        replyList.clear();
        loadReplies(false);
    }

    final void fetchRemoteReplies()
    {
        long updateTime = System.currentTimeMillis();
        // The request covers the span from the stored update time for this user up to now;
        // ReplyListCallback2 handles the result.
        ApiClient.getMessageApi().getReplyMessages(
                MessageCenterUtils.getUpdateTime(messageDao, userId, 5L),
                updateTime, 1, new ReplyListCallback2(MessageReplyFragment.this));

    }

    /**
     * Safe to call from any thread, because the reload is posted to the UI thread; it is skipped
     * if the fragment is no longer added.
     */
    final void updateListAfterRefresh(){
        if (isAdded())
        {
            getActivity().runOnUiThread(new RefreshRunnable(MessageReplyFragment.this));
        }
  }
    @Override
    public Context getContext() {
        // Returns the stored activity, which is null until onActivityCreated.
        return context;
    }

    @Override
    public View findViewById2(int id) {
        return getView().findViewById(id);
    }

    /**
     * Removes the reply at the given index from the local row, the shown list, the server and,
     * when a local row existed, the message-center preview. The index must be valid in replyList.
     */
    @Override
    public void showProgress(int index) {
        ReplyItem replyItem = replyList.get(index);
        MessageReplyList messageReplyList = messageReplyDao.findByMessageId(replyItem.messageId);

        if (messageReplyList != null) {
            messageReplyDao.deleteById(messageReplyList.id.intValue());
        }

        replyList.remove(index);
        replyAdapter.notifyDataSetChanged();
        deleteReplies(String.valueOf(replyItem.messageId));
        if (messageReplyList != null) {
            removeCenterMessage(messageReplyList.content);
        }
    }

    @Override
    public void hideProgress() {
        // Puts the list into its refreshing state, if the list view exists.
        if (refreshListView != null) {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The order matters: initViews, loadReplies and the DAOs need the context set first, and
        // the receiver is registered last and unregistered in onDestroy.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        
        // Pending notifications are cleared when this screen opens.
        if (MessageBroadCastReceiver.notificationManager != null)
        {
            MessageBroadCastReceiver.cancelAllNotifications(context);
        }
        messageReplyDao = new MessageReplyListDao(context);
        messageDao = new MessageUpdateTimeCountsDao(context);
        userId = ((MyApplication) context.getApplicationContext()).getUserId();
        loadingHelper = new ActivityStateHelper(this);
        loadingHelper.setRetryListener();
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();

        // Resets the stored unread count for comment notifications for this user.
        MessageCenterUtils.clearCounts(messageDao, userId,
                MessageBroadCastReceiver.commentNotifyId);
        loadReplies(false);
        if (refreshListView != null)
        {
            refreshListView.setRefreshing();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("duowan_action_umeng_custom_message");
        context.registerReceiver(messageReceiver, intentFilter);
    }

    void loadReplies(boolean hasMoreContent)
    {
        // Loads one page of up to 20 replies from the local store. Passing false starts over from
        // offset 0; passing true appends the next page.
        totalCount = messageReplyDao.countBySubTypes(userId, 1, 0);
        if (!hasMoreContent)
        {
            replyList.clear();
            loadedCount = 0;
        }
        innerListView.onLoadMoreComplete();
        long pageNum = 0;
        // Example: with 45 stored and 40 loaded, 40 + 20 is not below 45, so 5 rows are read; with
        // 0 loaded, 20 rows are read.
        if (loadedCount + 20 < totalCount)
        {
            pageNum = 20;
        }
        else
        {
            pageNum = totalCount - loadedCount;
        }
        // When nothing is left to read, it returns early without touching the empty view or the
        // tab.
        if (pageNum <= 0)
        {
            return;
        }
        List<MessageReplyList> data = messageReplyDao.listPageBySubTypes(
                userId, 0, 1, loadedCount,
                pageNum);
        boolean needFix = false;
        if (data != null && data.size() != 0)
        {
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            // An empty page shows the empty view and returns before the adapter is notified.
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        for (MessageReplyList messageReply : data)
        {
            ReplyItem replyView = new ReplyItem(this);
            replyView.avatarUrl = messageReply.avatarUrl;
            replyView.content = messageReply.content;
            replyView.nickName = messageReply.nickName;
            replyView.sendDate = messageReply.sendDate;
            replyView.messageId = messageReply.messageId;
            replyView.replyContent = messageReply.replyContent;
            replyView.contextObjectId = messageReply.contextObjectId;
            replyView.contextObjectType = messageReply.contextObjectType;
            replyView.objectId = messageReply.objectId;
            replyView.userId = messageReply.userId;
            replyView.senderUserId = messageReply.senderUserId;
            replyView.commentSubjectType = messageReply.commentSubjectType;
            replyView.contextObjectSubType = messageReply.contextObjectSubType;
            replyView.floorCount = messageReply.floorCount;
            replyView.ext = messageReply.ext;
            replyView.ext2 = messageReply.ext2;
            // A createTime of -1 flags the row. It is highlighted on this load only, because the
            // row is saved with 0 and later loads show it plain.
            if (messageReply.createTime == -1)
            {
                needFix = true;
                replyView.highlighted = true;
                messageReply.createTime = 0;
                messageReplyDao.save(messageReply);
            }
            replyList.add(replyView);
        }
        // Flag the tab only while it is not visible to the user
        if (needFix && !getUserVisibleHint())
        {
            ((MessageCommentAllReplyActivity) this.getActivity()).showRedPoint(1);
        }
        else
        {
            ((MessageCommentAllReplyActivity) this.getActivity()).selectTab(1);
        }
        replyAdapter.notifyDataSetChanged();
        // The offset advances by the page size, so the next onLoadMore reads the following rows.
        loadedCount += pageNum;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_edit_mode:
                enterEditMode();
                break;
            case R.id.btn_select_all:
                if (replyList.size() != 0) {
                    // Select-all toggles: with 5 rows and 0 or 3 selected, it selects all and
                    // relabels the button; only when all 5 are selected does it clear them.
                    if (selectedIds.size() == 0
                            || selectedIds.size() != replyList.size()) {
                        setAllSelected(true);
                        selectAllButton.setText("取消全选");
                    } else {
                        setAllSelected(false);
                        selectAllButton.setText("全选");
                    }
                }
                break;
            case R.id.btn_cancel_edit:
                exitEditMode();
                break;
            case R.id.btnDeleteComment:
                // Deleting reloads the list, and exitEditMode then clears the selection and
                // restores the buttons.
                deleteSelected();
                exitEditMode();
                break;
            case R.id.btn_send_comment:
                String message = commentInput.getText().toString();
                // Blank or whitespace-only input is rejected with a toast.
                if (message.trim().length() < 1)
                {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.send_failed_contains_null));
                    break;
                }
                // Text that StringUtil.getDoubleWidthLength measures at under 6 is rejected with a
                // toast.
                if (StringUtil.getDoubleWidthLength(message)<6)
                {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.comment_content_min_limit));
                    break;
                }
                // Without a complete reply target, nothing is sent and the panel simply collapses.
                if (replyTargetType == -1 || replyTargetId == -1
                        || replyFloorId == -1)
                {
                    bottomBar.setVisibility(View.VISIBLE);
                    replyPanel.setVisibility(View.GONE);
                    break;

                }
                Map<String, String> params = ((MyApplication) context
                        .getApplicationContext()).getCookieParams();
                String token = ((MyApplication) context
                        .getApplicationContext()).getToken();
                long userId = ((MyApplication) context
                        .getApplicationContext()).getUserId();

                CommentSubmitCallback2 callback = new CommentSubmitCallback2(MessageReplyFragment.this);

                // The raw text is sent, not the trimmed text; CommentSubmitCallback2 handles the
                // result and clears the input on success.
                ApiClient.getCommentApi().submitComment(params, token, userId, replyTargetId,
                        String.valueOf(replyFloorId), replyTargetType,
                        commentInput.getText().toString(), callback);
                ((InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                commentInput.getWindowToken(), 0);
                emoticonPager.setVisibility(View.GONE);
                emoticonButton.setSelected(false);
                ((ImageView) emoticonButton).setImageResource(R.drawable.chat_btn_emoticon);
                // Only replyTargetId is reset; the type and floor keep their last values.
                replyTargetId = -1;
                bottomBar.setVisibility(View.VISIBLE);
                replyPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Once all stored rows are shown, the load-more footer is closed and a toast says there is
        // nothing more.
        if (loadedCount < totalCount)
        {
            loadReplies(true);
        } else {
            innerListView.onLoadMoreComplete();
            ToastUtil.showShortDirect(getActivity(), "没有更多内容了");
        }
    }
    
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the network check before fetching.
        checkNetworkAndRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the emoticon packs are initialised and the host
        // activity, which must be a MessageCommentAllReplyActivity, selects tab 1.
        if (isVisibleToUser)
        {
            EmoticonManager.initPacks();
            ((MessageCommentAllReplyActivity) this.getActivity()).selectTab(1);
        }
    }

}
