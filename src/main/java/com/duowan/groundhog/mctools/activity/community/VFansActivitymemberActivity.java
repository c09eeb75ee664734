/*
 * Shows a circle's active members for the week, one page at a time. onCreate reads groupId from
 * the intent and requests page 1 with a loading spinner. Each load-more event from the list calls
 * invoke, which moves pageIndex forward and requests the next page of 20 only while hasMore is
 * true. Responses go to VFansMemberListCallback, which receives this activity; members and adapter
 * hold the shown list.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.community.VfansMemberItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/** 本周活跃成员 */
public class VFansActivitymemberActivity extends BaseActionBarActivity implements RetryCallback {
    Context context;
    LoadMoreListview listView;
    long groupId;
    /**
     * 1-based page number; only page 1 shows the full-screen spinner.
     */
    int pageIndex = 1;
    /**
     * Starts false, so invoke loads no further page until hasMore has been set true.
     */
    boolean hasMore;
    List<VfansMemberItem> members = new ArrayList<VfansMemberItem>();
    BaseAdapter adapter = new VFansRankAdapter(this);
    private View loadingView;
    private ImageView loadingIcon;

    private void loadMembers() {
        if (pageIndex == 1) {
            showLoading();
        }
        // Page size is 20.
        ApiClient.api().getActiveMembers(groupId, pageIndex, 20, new VFansMemberListCallback(this));
    }

    @Override
    public void invoke() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            // When nothing more can load, onLoadComplete ends the list's load-more state and a
            // toast says why.
            if (hasMore) {
                pageIndex++;
                loadMembers();
            } else {
                listView.onLoadComplete();
                ToastUtil.showShortDirect(this, "没有更多了");
            }
        } else {
            listView.onLoadComplete();
            ToastUtil.showResDirect(this.getApplicationContext(), R.string.net_work_notconnect);
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers calls made before showLoading has looked up the views.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.vfan_activity_member);
        setActionBarTitle("本周活跃成员");

        groupId = getIntent().getLongExtra("groupId", -1);
        listView = (LoadMoreListview) findViewById(R.id.list_root_lly);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(adapter);
        loadMembers();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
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
            // A linear interpolator makes the rotate animation spin at a steady speed.
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingIcon.startAnimation(operatingAnim);
        }
    }
}
