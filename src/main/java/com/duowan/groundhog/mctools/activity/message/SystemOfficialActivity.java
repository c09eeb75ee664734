/*
 * Lists a user's official messages from the local database, refreshes them from the server on
 * pull, and lets the user delete them one at a time or in bulk. Alongside the list, it keeps a
 * message-center summary entry (key -1L) pointing at the newest official message, and it removes
 * that entry when no messages are left. onCreate builds the DAOs and an ActivityStateHelper, wires
 * the views, clears the stored counts, registers a receiver, shows the stored rows and starts a
 * refresh. Deletion here changes only the local database, and each removal updates the summary
 * entry.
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
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessageOfficialList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessageOfficialListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemOfficialActivity extends BaseActionBarActivity implements View.OnClickListener, ActivityHost, OnRefreshListener {

    /**
     * Set in onCreate and returned by getContext, which ActivityStateHelper reads when it is
     * built.
     */
    Context context;
    PullToRefreshListView listView;
    private PullToRefreshListView.MyListView refreshableView;
    private OfficialAdapter adapter;
    /**
     * Read from the application once in onCreate.
     */
    Map<String, ?> params;
    String token;
    long userId;
    MessageOfficialListDao officialDao;
    MessageUpdateTimeCountsDao countDao;


    ActivityStateHelper stateHelper;


    /**
     * Set by showEditMode and cleared by hideEditMode.
     */
    boolean editMode;
    /**
     * Holds messageId values, not list positions, so removing one needs Integer.valueOf.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Rebuilt by loadMessages. Its first item is what the summary entry reflects after
     * loadMessages or showProgress.
     */
    ArrayList<OfficialMessageItem> messages = new ArrayList<OfficialMessageItem>();
    private TextView editButton;
    private TextView selectAllButton;
    private TextView cancelButton;
    private TextView countView;
    private View deleteButton;
    private TextView emptyView;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new OfficialMessageReceiver(this);

    /**
     * Same layout as the system screen: the content, then each non-blank link text as a
     * LinkClickableSpan2 followed by three spaces. For example, content "Hi" with links A and B
     * shows "HiA   B   ".
     */
    void renderLinks(TextView contentView, String content, String linkStr) {
        Gson gson = new Gson();
        List<MessageNotifyMsgEntity.Links> links = gson.fromJson(linkStr, new LinksTypeToken(this).getType());

        contentView.setText(content);

        for (MessageNotifyMsgEntity.Links link : links) {
            String text = link.text;
            if (!StringUtil.isBlank(text)) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new LinkClickableSpan2(this, link), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setHighlightColor(Color.TRANSPARENT);

                contentView.append(spannableString);
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.append("   ");
            }
        }
    }


    // keeps the message center entry in step with the newest official message, or drops it when none is left
    private void saveLatestMessage(OfficialMessageItem item) {
        MessageCenterListDao centerDao = new MessageCenterListDao(this);
        // Looks up this user's entry with key -1L and never creates one. A non-null item resets
        // the entry's counts to 0 and copies the item's title and sendDate; null deletes the
        // entry.
        MessageCenterList ee = centerDao.findByUser(userId, -1L);
        if (ee != null) {
            if (item != null) {
                MessageCenterList center = ee;
                center.counts = 0;
                center.content = item.title;
                center.sendDate = item.sendDate;
                centerDao.save(center);
            } else {
                centerDao.deleteById(ee.id.intValue());
            }
        }
    }


    /**
     * Clearing first keeps selectedIds free of duplicates when everything is selected again.
     */
    private void selectAll(boolean select) {
        selectedIds.clear();
        if (select) {
            for (OfficialMessageItem item : messages) {
                item.selected = true;
                selectedIds.add(item.messageId);
            }
        } else {
            for (OfficialMessageItem item : messages) {
                item.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
        countView.setText("(" + selectedIds.size() + ")");
    }


    /**
     * Flips the item's flag, keeps selectedIds in step and shows the count in brackets. For
     * example, two selections followed by one clear shows (1).
     */
    void toggleSelection(OfficialMessageItem item) {
        item.selected = !item.selected;
        if (item.selected) {
            selectedIds.add(item.messageId);
        } else {
            selectedIds.remove(Integer.valueOf(item.messageId));
        }
        countView.setText("(" + selectedIds.size() + ")");
        adapter.notifyDataSetChanged();
    }


    /**
     * Unlike the system screen, rows get only a long-click listener and no plain click listener.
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
        adapter = new OfficialAdapter(this);
        refreshableView.setAdapter(adapter);
        refreshableView.setOnItemLongClickListener(new OfficialMessageLongClickListener(this));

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
        for (OfficialMessageItem item : messages) {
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
        // With no connection according to NetToolUtil.hasNetwork, the retry view is shown and nothing is
        // requested.
        if (NetToolUtil.hasNetwork(context)) {
            stateHelper.hideRetry();
            requestMessages();
        } else {
            stateHelper.showRetry();
        }

    }


    /**
     * Rebuilds messages from the rows stored for userId, shows the empty view when there are none
     * and updates the summary entry either way.
     */
    void loadMessages() {
        this.messages.clear();

        List<MessageOfficialList> dbitems = officialDao.listByUser(userId);
        if (dbitems != null && dbitems.size() != 0) {
            emptyView.setVisibility(View.GONE);
            // i marks the first row, so only the first item in listByUser's order updates the
            // summary. For example, rows [A, B, C] save A.
            int i = 1;
            for (MessageOfficialList dbitem : dbitems) {
                OfficialMessageItem item = new OfficialMessageItem(this);
                item.avatarUrl = dbitem.avatarUrl;
                item.content = dbitem.content;
                item.nickName = dbitem.nickName;
                item.sendDate = dbitem.sendDate;
                item.title = dbitem.title;
                item.imageUrl = dbitem.imageUrl;
                item.messageId = dbitem.messageId;
                item.linkList = dbitem.linkList;
                item.userId = dbitem.userId;
                // a createTime of -1 marks a message that has not been shown yet
                if (dbitem.createTime == -1) {
                    // The marker is cleared in the stored row at once, so a message is highlighted
                    // only on the first load that sees it.
                    item.highlighted = true;
                    dbitem.createTime = 0;
                    officialDao.save(dbitem);
                }
                this.messages.add(item);
                if (i == 1) {
                    saveLatestMessage(item);
                    i = 0;
                }

            }
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // With no rows left, the summary entry is deleted.
            saveLatestMessage(null);
        }
    }


    /**
     * Asks for messages between the update time that countDao returns for this user under key 7L
     * and the current time.
     */
    void requestMessages() {
        long systemTime = System.currentTimeMillis();
        ApiClient.getInstance().getOfficialMessageList(MessageCenterUtils.getUpdateTime(countDao, userId, 7L), systemTime, new OfficialListCallback(this));
    }


    /**
     * Removes only the local rows for the selected ids; no server request is made here.
     * loadMessages then points the summary at the new first row.
     */
    private void deleteSelected() {
        int size = selectedIds.size();
        if (size == 0) return;

        for (Integer id : selectedIds) {
            MessageOfficialList e = officialDao.findByMessageId(id);
            if (e != null) {
                officialDao.deleteById(e.id.intValue());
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
     * Removes the message at position from the database and the list, then points the summary at
     * the new head, or deletes it when the list is empty. For example, removing the only message
     * deletes the entry.
     */
    @Override
    public void showProgress(int position) {
        OfficialMessageItem current = messages.get(position);
        MessageOfficialList e = officialDao.findByMessageId(current.messageId);
        if (e != null) {
            officialDao.deleteById(e.id.intValue());
        }
        messages.remove(position);
        adapter.notifyDataSetChanged();
        if (this.messages.size() == 0) {
            saveLatestMessage(null);
        } else {
            saveLatestMessage(this.messages.get(0));
        }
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
                    // clears them; otherwise it selects all. The button label changes to match.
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
        setContentView(R.layout.activity_official_message);
        setActionBarTitle(getResources().getString(R.string.core_official_message));
        // Assigned before ActivityStateHelper is built, because the helper reads the context
        // through getContext.
        context = this;
        if (MessageBroadCastReceiver.notificationManager != null) {
            MessageBroadCastReceiver.cancelAllNotifications(context);
        }
        officialDao = new MessageOfficialListDao(this);
        countDao = new MessageUpdateTimeCountsDao(this);
        params = ((MyApplication) (this.getApplicationContext())).getCookieParams();
        token = ((MyApplication) (this.getApplicationContext())).getToken();
        userId = ((MyApplication) (this.getApplicationContext())).getUserId();
        stateHelper = new ActivityStateHelper(this);
        // refresh_layout can be found before initViews because setContentView has already run.
        stateHelper.setRetryListener();

        initViews();
        // Clears the stored counts for this user under the official notification id when the
        // screen opens.
        MessageCenterUtils.clearCounts(countDao, userId, MessageBroadCastReceiver.officialNotifyId);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duowan_action_umeng_custom_message");
        registerReceiver(receiver, intentFilter);
        // Stored messages are shown, and the summary entry synced, before the refresh starts.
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
