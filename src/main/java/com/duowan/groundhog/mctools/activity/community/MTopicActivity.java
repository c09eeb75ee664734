/*
 * Screen listing topics in a pull-to-refresh list that loads 20 items per page. loadTopics sends
 * the request for the current page to a TopicListCallback, which is handed this activity; page,
 * hasMore, topics and the adapter are package-visible fields shared with that callback and the
 * adapter. A pull refresh clears the list and reloads page 1, while load-more asks for the current
 * page only while hasMore holds. Tapping a row opens that topic's detail screen.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MTopicActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener,
        OnRefreshListener, LoadMoreCallback {

    Context context;
    PullToRefreshListView refreshView;
    PullToRefreshListView.MyListView listView;
    TopicListAdapter adapter;
    private LinearLayout emptyLayout;
    private Button actionButton;
    int contentWidth;
    List<MTopic> topics = new ArrayList<MTopic>();
    int page = 1;
    private int pageSize = 20;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.fragmnet_more_activity));
        setContentView(R.layout.mtopic_list);
        context = this;
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = refreshView.getrefreshableView();

        adapter = new TopicListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        refreshView.setOnRefreshListener(this);
        emptyLayout=(LinearLayout)findViewById(R.id.public_comm_nodata_layout);
        actionButton=(Button) findViewById(R.id.enter_tank_btn);
        actionButton.setOnClickListener(new MTopicClickListener(this));
        // Screen width minus 16 dp, in pixels: a 1080 px wide screen at density 3 gives 1080 - 48
        // = 1032.
        contentWidth = (int) (DensityUtil.getScreenWidth(context) - 16.0F * DensityUtil.getDensity(context));
        loadTopics();

        StatisticsUtil.onEvent(context, "m_mTopic_list_onclick", (String) null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter maps the list position to a topic and can return null, in which case the tap
        // is ignored.
        MTopic item = adapter.getTopic(position);
        if (item != null) {
            Intent intent = new Intent(context, MTopicDetailActivity.class);
            // Passed under the key that the detail screen reads as its topic id.
            intent.putExtra("articleGroupId", item.id);
            startActivity(intent);
        }
    }

    public void loadTopics() {
        // Without a network the list is swapped for the empty layout instead of sending a request.
        if(NetToolUtil.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            ApiHolder.getApi().getTopics(page, pageSize, new TopicListCallback(this));
        }else{
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadTopics();
        } else {
            // Stops the load-more footer at once, since no request will finish it.
            listView.onLoadMoreComplete();
            ToastUtil.showShortRes(context.getApplicationContext(), R.string.noMoreData);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        // Clearing the list and redrawing it before the request means old topics are not shown
        // while page 1 loads.
        topics.clear();
        adapter.notifyDataSetChanged();
        loadTopics();
    }
}
