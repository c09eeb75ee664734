/*
 * Lists a user's system messages from the local database, refreshes them from the server on pull,
 * and lets the user delete them one at a time or in bulk. onCreate builds the DAOs and an
 * ActivityStateHelper, wires the views, clears the stored counts, registers a broadcast receiver,
 * shows the stored rows and starts a refresh. requestMessages and deleteMessages pass their
 * results to SystemMessageListCallback and SystemMessageAckCallback. The messages list backs the
 * adapter, and in edit mode selectedIds mirrors the items whose selected flag is set, so both are
 * changed together before the adapter is notified.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.MessageNotifyMsgEntity;
import com.selbezo.model.persistence.MessageSystemList;
import com.selbezo.persistence.MessageSystemListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends BaseActionBarActivity implements View.OnClickListener, ActivityHost, OnRefreshListener {

    private PullToRefreshListView.MyListView refreshableView;
    Context context;
    PullToRefreshListView listView;
    private SystemMessageAdapter adapter;
    private TextView editButton, selectAllButton, cancelButton, countView;
    private View deleteButton;

    /**
     * Read from the application once in onCreate.
     */
    Map<String, ?> params;
    String token;
    long userId;
    MessageSystemListDao systemDao;
    MessageUpdateTimeCountsDao countDao;
    ActivityStateHelper stateHelper;

    /**
     * Set by showEditMode and cleared by hideEditMode.
     */
    boolean editMode;
    private TextView emptyView;
    /**
     * Rebuilt from the database by loadMessages, and shared by the adapter, the selection methods
     * and showProgress.
     */
    ArrayList<SystemMessageItem> messages = new ArrayList<SystemMessageItem>();
    /**
     * Holds message ids taken from messageType, not list positions.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new SystemMessageReceiver(this);


    /**
     * Sets the plain content, then appends each non-blank link text as a clickable span followed
     * by three spaces. For example, content "Hi" with links A and B shows "HiA   B   ", with A and
     * B clickable; links with blank text are skipped.
     */
    void renderLinks(TextView contentView, String content, String linkStr) {
        Gson gson = new Gson();
        List<MessageNotifyMsgEntity.Links> links = gson.fromJson(linkStr, new LinkListTypeToken(this).getType());

        contentView.setText(content);

        for (MessageNotifyMsgEntity.Links link : links) {
            String text = link.text;
            if (!StringUtil.isBlank(text)) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new LinkClickableSpan(this, link), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setHighlightColor(Color.TRANSPARENT);

                contentView.append(spannableString);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.append("   ");
            }
        }
    }


    /**
     * Flips the item's flag and keeps selectedIds in step, then shows the count in brackets. For
     * example, selecting two messages and then clearing one shows (1).
     */
    void toggleSelection(SystemMessageItem item) {
        item.selected = !item.selected;
        if (item.selected) {
            selectedIds.add(item.messageType);
        } else {
            // Integer.valueOf makes this remove by value; passing the int would remove by index
            // instead.
            selectedIds.remove(Integer.valueOf(item.messageType));
        }
        countView.setText("(" + selectedIds.size() + ")");
        adapter.notifyDataSetChanged();
    }


    /**
     * ids is a comma-separated id list. The credentials are read fresh from the application into
     * locals that shadow the fields.
     */
    private void deleteMessages(String ids) {
        Map<String, String> cookieParams = ((MyApplication) (context.getApplicationContext())).getCookieParams();
        String token = ((MyApplication) (context.getApplicationContext())).getToken();
        long userId = ((MyApplication) (context.getApplicationContext())).getUserId();
        ApiClient.getInstance().deleteSystemMessages(cookieParams, token, userId, ids, new SystemMessageAckCallback(this));
    }


    /**
     * Clearing first keeps selectedIds free of duplicates when everything is selected again.
     */
    private void selectAll(boolean select) {
        selectedIds.clear();
        if (select) {
            for (SystemMessageItem item : messages) {
                item.selected = true;
                selectedIds.add(item.messageType);
            }
        } else {
            for (SystemMessageItem item : messages) {
                item.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
        countView.setText("(" + selectedIds.size() + ")");
    }


    /**
     * The four edit-bar buttons all go to onClick, which tells them apart by view id.
     */
    private void initViews() {
        emptyView = (TextView) findViewById(R.id.empty_content);

        editButton = (TextView) findViewById(R.id.id_edit);
        selectAllButton = (TextView) findViewById(R.id.id_select_all);
        cancelButton = (TextView) findViewById(R.id.id_cancel);
        countView = (TextView) findViewById(R.id.id_count);
        deleteButton = findViewById(R.id.id_delete);

        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(this);
        refreshableView = listView.getrefreshableView();

        listView.setOnRefreshListener(this);
        adapter = new SystemMessageAdapter(this);
        refreshableView.setAdapter(adapter);

        // Rows get both a long-click and a plain click listener, each of which receives this
        // activity.
        refreshableView.setOnItemLongClickListener(new SystemMessageLongClickListener(this));

        refreshableView.setOnItemClickListener(new SystemMessageItemClickListener(this));
    }


    private void showEditMode() {
        editMode = true;
        selectAllButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }


    /**
     * Leaving edit mode drops every selection, so the next edit session starts at (0).
     */
    private void hideEditMode() {
        editMode = false;
        selectedIds.clear();
        for (SystemMessageItem item : messages) {
            item.selected = false;
        }
        countView.setText("(" + selectedIds.size() + ")");
        selectAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }


    private void refreshData() {
        // When NetToolUtil.hasNetwork(context) is false, no request is sent and the retry view is shown
        // instead.
        if (NetToolUtil.hasNetwork(context)) {
            stateHelper.hideRetry();
            requestMessages();
        } else {
            stateHelper.showRetry();
        }
    }


    /**
     * Rebuilds messages from the rows stored for userId and shows the empty view when there are
     * none. The adapter is notified only when rows exist.
     */
    void loadMessages() {
        messages.clear();

        List<MessageSystemList> dbitems = systemDao.listByUser(userId);
        if (dbitems != null && dbitems.size() != 0) {
            emptyView.setVisibility(View.GONE);
            for (MessageSystemList dbitem : dbitems) {
                SystemMessageItem item = new SystemMessageItem(this);
                item.avatarUrl = dbitem.avatarUrl;
                item.content = dbitem.content;
                item.nickName = dbitem.nickName;
                item.timeMillis = dbitem.sendDate;
                item.title = dbitem.title;
                item.messageType = dbitem.messageId;
                item.linksJson = dbitem.linkList;
                item.createTime = dbitem.userId;
                // a createTime of -1 marks a message that has not been shown yet
                if (dbitem.createTime == -1) {
                    // The marker is cleared in the stored row at once, so a message is highlighted
                    // only on the first load that sees it.
                    item.highlighted = true;
                    dbitem.createTime = 0;
                    systemDao.save(dbitem);
                }
                messages.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks for messages between the update time that countDao returns for this user under key 6L
     * and the current time.
     */
    void requestMessages() {
        long systemTime = System.currentTimeMillis();
        ApiClient.getInstance().getSystemMessages(MessageCenterUtils.getUpdateTime(countDao, userId, 6L), systemTime, new SystemMessageListCallback(this));
    }


    /**
     * Does nothing when nothing is selected. Otherwise it sends the ids to the server, removes the
     * matching local rows and reloads. The local rows are removed right after the request is made,
     * without this method checking its result.
     */
    private void deleteSelected() {
        int size = selectedIds.size();
        if (size == 0) return;

        StringBuilder sb = new StringBuilder();
        // Joins ids with commas and no spaces; for example, selectedIds [3, 7, 9] gives "3,7,9".
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                sb.append(selectedIds.get(i));
            } else {
                sb.append("," + String.valueOf(selectedIds.get(i)));
            }
        }

        deleteMessages(sb.toString());


        for (Integer id : selectedIds) {
            // A selected id with no stored row is skipped.
            MessageSystemList e = systemDao.findByMessageId(id);
            if (e != null) {
                systemDao.deleteById(e.id.intValue());
            }
        }

        loadMessages();
    }

    /**
     * Returns the activity once onCreate has assigned it, and null before that.
     */
    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public View findViewById2(int id) {
        return findViewById(id);
    }


    @Override
    public void hideProgress() {
        if (listView != null) {
            listView.setRefreshing();
        }
    }


    /**
     * Removes the message at position: it deletes the stored row, drops the item from the list,
     * then asks the server to delete it by its id. position must be a valid index into messages.
     */
    @Override
    public void showProgress(int position) {
        SystemMessageItem current = messages.get(position);
        MessageSystemList e = systemDao.findByMessageId(current.messageType);
        if (e != null) {
            systemDao.deleteById(e.id.intValue());
        }
        messages.remove(position);
        adapter.notifyDataSetChanged();
        deleteMessages(String.valueOf(current.messageType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_edit:
                showEditMode();
                break;
            case R.id.id_select_all:
                if (messages.size() != 0) {
                    // Select-all works as a toggle. When every message is already selected, it
                    // clears them; otherwise it selects all. For example, 3 of 5 selected becomes
                    // all 5 selected, and the button label changes to match.
                    if ((selectedIds.size() != 0) && (selectedIds.size() == messages.size())) {
                        selectAll(false);
                        selectAllButton.setText("全选");
                    } else {
                        selectAll(true);
                        selectAllButton.setText("取消全选");
                    }
                }
                break;
            case R.id.id_delete:
                // Deletion runs before hideEditMode, which clears selectedIds.
                deleteSelected();
                hideEditMode();
                break;
            case R.id.id_cancel:
                hideEditMode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        setActionBarTitle(getResources().getString(R.string.core_system_message));
        // context must be set before ActivityStateHelper is built, because the helper reads it
        // through getContext.
        context = this;
        // Pending notifications are cancelled only when the receiver's notification manager has
        // been created.
        if (MessageBroadCastReceiver.notificationManager != null) {
            MessageBroadCastReceiver.cancelAllNotifications(context);
        }
        systemDao = new MessageSystemListDao(this);
        countDao = new MessageUpdateTimeCountsDao(this);
        params = ((MyApplication) (this.getApplicationContext())).getCookieParams();
        token = ((MyApplication) (this.getApplicationContext())).getToken();
        userId = ((MyApplication) (this.getApplicationContext())).getUserId();

        stateHelper = new ActivityStateHelper(this);
        // refresh_layout can be found here, before initViews, because setContentView has already
        // run.
        stateHelper.setRetryListener();

        initViews();
        // Clears the stored counts for this user under the system notification id when the screen
        // opens.
        MessageCenterUtils.clearCounts(countDao, userId, MessageBroadCastReceiver.systemNotifyId);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duowan_action_umeng_custom_message");
        registerReceiver(receiver, intentFilter);
        // Stored messages are shown before the refresh starts, so the list is not blank while the
        // request runs.
        loadMessages();
        if (listView != null) {
            listView.setRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the message center as visible in a static flag; nothing in this class sets it
        // back.
        MessageBroadCastReceiver.isMessageCenterVisible = true;
    }


}
