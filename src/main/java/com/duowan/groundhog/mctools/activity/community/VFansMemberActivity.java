/*
 * Shows one kind of member list for a circle, picked by the memberType extra: 1 lists admins in a
 * single request, 2 lists the blacklist in pages of 20 with load-more. The activity is its own
 * ResultCallback: onApiSuccess passes the result to handleMembers, which replaces the list on page
 * 1 and appends later pages, while onApiFailure ends the loading state and shows the message. Both
 * paths finish with updateEmptyView, whose text follows memberType.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/** 圈成员列表 */
public class VFansMemberActivity extends BaseActionBarActivity implements RetryCallback, ResultCallback {

    private ImageView loadingIcon;
    private LoadMoreListview listView;
    private View loadingView;
    private View emptyView;
    private TextView emptyText;
    UserListAdapter adapter;
    /** 要显示的成员类型 0成员 1管理员 2黑名单 */
    int memberType;
    /** 圈子id */
    private long forumId;

    /**
     * Set to 1 before the first load; only the blacklist request sends it.
     */
    int pageIndex;
    boolean hasMore;
    View errorView;
    List<UserInfo> members = new ArrayList<UserInfo>();

    final void loadMembers() {
        // Offline, this only shows a toast; the caller has already checked the network before
        // showing the spinner.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResDirect(this.getApplicationContext(), R.string.net_work_notconnect);
            return;
        }

        // Admins come in one unpaged call; the blacklist request sends pageIndex and a page size
        // of 20, and both report back to this activity.
        if (memberType == 1) {
            ApiClient.api().getVfansAdmins(forumId, this);
        } else if (memberType == 2) {
            ApiClient.api().getVfansBlacklist(forumId, pageIndex, 20, this);
        }
    }

    private void updateEmptyView() {
        // The text depends on memberType. Example: memberType 2 gives "还没有黑名单哦~".
        if (members.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText("还没有" + (memberType == 1 ? "管理员" : memberType == 2 ? "黑名单" : "圈子成员") + "哦~");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered as the load-more listener only for the blacklist, so paging happens only there.
     */
    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (hasMore) {
                pageIndex++;
                loadMembers();
            } else {
                listView.onLoadComplete();
                ToastUtil.showShortDirect(this, "没有更多了");
            }
        } else {
            listView.onLoadComplete();
            ToastUtil.showResDirect(VFansMemberActivity.this.getApplicationContext(), R.string.net_work_notconnect);
        }
    }

    /**
     * Returns early if the activity is closing, so views are not touched after it closes.
     */
    public void handleMembers(UserInfoItems rs) {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        if (rs != null && rs.items != null) {
            // hasMore is true when a full page came back. Example: 20 items lets another page
            // load, while 7 items ends paging.
            this.hasMore = rs.items.size() >= 20;
            // Page 1 clears the list first, so a fresh load replaces entries instead of
            // duplicating them.
            if (pageIndex == 1) {
                members.clear();
            }
            members.addAll(rs.items);
            adapter.notifyDataSetChanged();
        } else {
            // A null result ends paging but keeps the items already shown.
            this.hasMore = false;
        }
        listView.onLoadComplete();
        updateEmptyView();
    }

    @Override
    public void hideLoading() {
        // Hides only when the spinner is showing, so repeated calls do nothing.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (isFinishing()) {
            return;
        }
        // The members already loaded are kept; the spinner and the load-more state end, and the
        // server message is shown.
        hideLoading();
        listView.onLoadComplete();
        updateEmptyView();
        ToastUtil.showShortDirect(this, message);
    }

    @Override
    public void onApiSuccess(Object data) {
        // The cast expects both the admin and the blacklist calls to deliver UserInfoItems.
        handleMembers((UserInfoItems) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras give forumId 0 and memberType 0.
        forumId = intent.getLongExtra("forumId", 0);
        memberType = intent.getIntExtra("memberType", 0);
        setContentView(R.layout.activity_vfans_members_view);

        if (memberType == 0) {
            setActionBarTitle("成员列表");
        } else if (memberType == 1) {
            setActionBarTitle("管理员列表");
        } else if (memberType == 2) {
            setActionBarTitle("黑名单列表");
        }

        emptyView = findViewById(R.id.empty_layout);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        errorView = findViewById(R.id.error_view);
        // The retry button's listener receives this activity.
        errorView.findViewById(R.id.try_again).setOnClickListener(new RetryClickListener4(this));
        listView = (LoadMoreListview) findViewById(R.id.list_root_lly);
        adapter = new UserListAdapter(this);
        listView.setAdapter(adapter);
        // Only the blacklist is paged, so no other list gets a load-more listener.
        if(memberType==2){
            listView.setOnLoadMoreListener(this);
        }

        // Offline at start, the error view shows and no request is made; online, the paging state
        // is reset before the first load.
        if (NetToolUtil.isNetworkAvailable(this)) {
            pageIndex = 1;
            hasMore = true;
            showLoading();
            loadMembers();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void showLoading() {
        // The views are looked up on the first show and reused afterwards.
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading_layout);
            loadingIcon = (ImageView) findViewById(R.id.loading_indicator_img);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingIcon.startAnimation(operatingAnim);
        }
    }
}
