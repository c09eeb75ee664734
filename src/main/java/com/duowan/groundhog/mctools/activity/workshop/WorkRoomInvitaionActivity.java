/*
 * Screen for inviting users into a studio, with a custom search field in the action bar. It has
 * two modes. The member list is fetched by page with fetchInvitationUsers and stops when
 * hasMoreMembers is false. Keyword search is fetched by searchPage with searchUsers and stops when
 * hasMore is false. inSearchMode decides which one loadData runs. inviteMember shows a progress
 * dialog and passes the user id to InviteResultCallback. The retry hook simply runs loadData
 * again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkRoomInvitaionActivity extends BaseActionBarActivity implements RetryCallback {
    Activity activity;
    EditText searchInput;
    TextView emptyView;
    InviteUserAdapter adapter;
    LoadMoreListview listView;
    private DialogHelper progressDialog;
    /**
     * Boxed Long read from the studioId extra with 0 as the default, so it is not null after
     * onCreate.
     */
    private Long studioId;
    boolean inSearchMode;
    private int memberType;
    List<UserItem> searchResults = new ArrayList();
    List<UserInfo> userList = new ArrayList();
    int page = 1;
    int searchPage = 1;
    boolean hasMoreMembers = true;
    boolean hasMore = true;
    Set<Long> invitedUserIds = new HashSet();

    private void hideKeyboard() {
        // getCurrentFocus is null when no view has focus; flag 2 is HIDE_NOT_ALWAYS, so a keyboard
        // the user opened explicitly stays up.
        if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }

    }

    @Override
    public void invoke() {
        this.loadData();
    }

    public void inviteMember(long userId) {
        this.showProgress("\u9080\u8bf7\u4e2d...");
        ApiClient.getInstance().inviteMember(this.studioId.longValue(), userId, new InviteResultCallback(this, userId));
    }

    public void showProgress(String msg) {
        if(this.progressDialog == null) {
            // Created on first use and reused for every later message.
            this.progressDialog = new DialogHelper(this.activity);
        }

        this.progressDialog.showMessage(msg);
    }

    public void loadData() {
        // Search mode leaves list and empty-view visibility alone here; member mode shows the list
        // and hides the empty text before the hasMoreMembers check, even when no request follows.
        if(this.inSearchMode) {
            if(!this.hasMore) {
                ToastUtil.showShortRes(this.getApplicationContext(), R.string.no_more_data);
                return;
            }

            this.searchMembers();
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            if(!this.hasMoreMembers) {
                ToastUtil.showShortRes(this.getApplicationContext(), R.string.no_more_data);
                return;
            }

            ApiClient.getInstance().fetchInvitationUsers(this.studioId.longValue(), this.page, new InvitationUserListCallback(this));
        }

    }

    public void dismissProgress() {
        if(this.progressDialog != null) {
            this.progressDialog.dismissDialog();
        }

    }

    public void setupSearchBar() {
        ActionBar ab = this.getSupportActionBar();
        View inflatedView = LayoutInflater.from(this).inflate(R.layout.search_users_title_bar, null);
        // -1 and -1 are MATCH_PARENT for width and height, so the custom view fills the action
        // bar.
        android.support.v7.app.ActionBar.LayoutParams layout = new android.support.v7.app.ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        this.searchInput = (EditText)inflatedView.findViewById(R.id.keyword);
        this.searchInput.setHint("\u76d2\u5b50\u7528\u6237ID\u6216\u540d\u79f0");
        View refreshBtn = inflatedView.findViewById(R.id.refresh_leftmenu);
        ab.setCustomView(inflatedView, layout);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        inflatedView.findViewById(R.id.onlineCountTxt).setVisibility(View.GONE);
        inflatedView.findViewById(R.id.btnLeftMenu).setOnClickListener(new ClearOrFinishClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void searchMembers() {
        String keyword = this.searchInput.getText().toString();
        // A blank keyword never reaches the server; only a toast is shown.
        if(StringUtil.isBlank(keyword)) {
            ToastUtil.showShort(this.activity.getApplicationContext(), "搜索条件不能为空");
        } else {
            // The keyboard is hidden before the search request is sent.
            this.hideKeyboard();
            ApiClient.getInstance().searchUsers(keyword, this.searchPage, new InviteUserCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_work_room_invitaion);
        this.activity = this;
        this.studioId = Long.valueOf(this.getIntent().getLongExtra("studioId", 0L));
        this.memberType = this.getIntent().getIntExtra("memberType", -1);
        this.listView = (LoadMoreListview)this.findViewById(R.id.listviewMembers);
        this.emptyView = (TextView)this.findViewById(R.id.empty_txt);
        this.adapter = new InviteUserAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Must run before loadData, because searchMembers reads searchInput.
        this.setupSearchBar();
        this.showLoading();
        this.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is left.
        this.hideKeyboard();
    }

}
