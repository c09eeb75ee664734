/*
 * Shows a tipping leaderboard for one user passed in the intent: a header with that user's avatar
 * and name, up to seven tag labels with counts, a total tipper count, and a paged list of ranked
 * tippers. onCreate reads the user, initViews binds the views and the adapter, then refresh checks
 * the network and calls loadRank, which fetches 20 entries for the current page. The list's
 * load-more callback calls refresh again while hasMore holds. Each successful response appends to
 * users and notifies RankAdapter, which reads users and moneySwitch to draw each row.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.SelbeZoUtil;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.reward.RewardLevelResult;
import com.selbezo.model.entity.reward.RewardRankResult;
import com.selbezo.model.entity.reward.RewardRankUser;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏排行榜页面
 *
 */
public class RewardRankActivity extends BaseActionBarActivity implements LoadMoreListview.OnLoadMoreListener {
    /**
     * Reconnect panel with a retry button; refresh hides it, and shows it again only when offline
     * while page is still 1.
     */
    private View connectLayout = null;
    private BaseAdapter adapter;
    private View noDataView;

    private TextView tagLabel1;
    private TextView tagLabel2;
    private TextView tagLabel3;
    private TextView tagLabel4;
    private TextView tagLabel5;
    private TextView tagLabel6;
    private TextView tagLabel7;
    /**
     * initViews fills tagLabels and tagCounts with the seven label views and the seven count views
     * in order, so index i in both lists shows the name and count of tags.get(i).
     */
    private List<TextView> tagLabels = new ArrayList<TextView>();
    private List<TextView> tagCounts = new ArrayList<TextView>();
    /**
     * Tags from the last response that carried a non-empty list; they are kept until a later such
     * response replaces them.
     */
    private List<RewardLevelResult.MoneyLabel> tags;

    private TextView tagCount1;
    private TextView tagCount2;
    private TextView tagCount3;
    private TextView tagCount4;
    private TextView tagCount5;
    private TextView tagCount6;
    private TextView tagCount7;

    private ImageView avatarView;
    private TextView nameView;
    private TextView countView;

    private LoadMoreListview listView;
    /**
     * Rows drawn by RankAdapter, appended page by page; each rank number comes from the row's
     * position in this list.
     */
    private List<RewardRankUser> users = new ArrayList<RewardRankUser>();

    /**
     * Paging state: loadRank requests page with size 20, and only a response with a non-empty tag
     * list advances page and sets hasMore back to true.
     */
    private boolean hasMore = true;
    private int page = 1;
    /**
     * Copied from each successful response; when it equals 1, rows show the amount each user paid.
     */
    private int moneySwitch;
    /**
     * Leaderboard owner, read from the intent extra "user"; its userId is sent with every rank
     * request, and its avatar and nickname fill the header.
     */
    private UserInfo user;
    /**
     * Limits how often the no-more and no-network toasts appear when load-more fires repeatedly.
     */
    private ClickThrottle clickThrottle = new ClickThrottle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_rank_activity);
        setActionBarTitle("投币排行榜");
        // A failed read or cast is printed and leaves user null, so the header is not filled.
        try {
            user = (UserInfo) getIntent().getSerializableExtra("user");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initViews must run first because refresh uses connectLayout, adapter and listView.
        initViews();
        refresh();
    }

    private void initViews() {
        noDataView = findViewById(R.id.no_data);

        tagLabel1 = (TextView) findViewById(R.id.reward_rank_label1);
        tagLabel2 = (TextView) findViewById(R.id.reward_rank_label2);
        tagLabel3 = (TextView) findViewById(R.id.reward_rank_label3);
        tagLabel4 = (TextView) findViewById(R.id.reward_rank_label4);
        tagLabel5 = (TextView) findViewById(R.id.reward_rank_label5);
        tagLabel6 = (TextView) findViewById(R.id.reward_rank_label6);
        tagLabel7 = (TextView) findViewById(R.id.reward_rank_label7);

        tagLabels.add(tagLabel1);
        tagLabels.add(tagLabel2);
        tagLabels.add(tagLabel3);
        tagLabels.add(tagLabel4);
        tagLabels.add(tagLabel5);
        tagLabels.add(tagLabel6);
        tagLabels.add(tagLabel7);

        tagCount1 = (TextView) findViewById(R.id.reward_rank_label1_num);
        tagCount2 = (TextView) findViewById(R.id.reward_rank_label2_num);
        tagCount3 = (TextView) findViewById(R.id.reward_rank_label3_num);
        tagCount4 = (TextView) findViewById(R.id.reward_rank_label4_num);
        tagCount5 = (TextView) findViewById(R.id.reward_rank_label5_num);
        tagCount6 = (TextView) findViewById(R.id.reward_rank_label6_num);
        tagCount7 = (TextView) findViewById(R.id.reward_rank_label7_num);

        tagCounts.add(tagCount1);
        tagCounts.add(tagCount2);
        tagCounts.add(tagCount3);
        tagCounts.add(tagCount4);
        tagCounts.add(tagCount5);
        tagCounts.add(tagCount6);
        tagCounts.add(tagCount7);


        avatarView = (ImageView) findViewById(R.id.reward_rank_profile);
        nameView = (TextView) findViewById(R.id.reward_rank_name);
        countView = (TextView) findViewById(R.id.reward_rank_count);
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                ImageLoader.displayUrl(this, user.avatarUrl, avatarView);
            }
            if (!TextUtils.isEmpty(user.nickName)) {
                nameView.setText(user.nickName);
            }
        }
        connectLayout = findViewById(R.id.connect_layout);
        // Retry runs refresh with the current page rather than resetting it.
        findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        listView = (LoadMoreListview) findViewById(R.id.rank_list);

        listView.setOnLoadMoreListener(this);
        adapter = new RankAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Offline, the load-more state and the loading indicator are stopped and the existing rows are
     * redrawn, so the screen does not stay in a loading state. Online, the work is handed to
     * loadRank.
     */
    private void refresh() {
        connectLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(this)) {
            adapter.notifyDataSetChanged();
            listView.finishLoadMore();
            hideLoading();
            if (page == 1) {
                connectLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadRank();
        }
    }

    /**
     * Sends the cookie params, the owner's userId, the current page and a page size of 20; the
     * callback below handles the reply.
     */
    public void loadRank() {
        ApiClient.getInstance().getRewardRank(MyApplication.getInstance().getCookieParams(), user.userId, page, 20,
                new ResponseCallback<ApiResponse<RewardRankResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<RewardRankResult> response) {
                        // Replies that arrive after the activity has started finishing are
                        // ignored, and isCanceled reports the same condition to the client.
                        if (!isFinishing()) {
                            listView.finishLoadMore();
                            if (response != null && response.isSuccess() && response.getResult() != null) {
                                // hasMore starts as false for every successful response and turns
                                // true only when tags come back. For example, a response with 3
                                // tags on page 1 leaves hasMore true and page at 2.
                                hasMore = false;
                                moneySwitch = response.getResult().userMoneySwitch;
                                if (response.getResult().tags != null && response.getResult().tags.size() > 0) {
                                    hasMore = true;
                                    page++;
                                    tags = response.getResult().tags;
                                    showTags();
                                }
                                // orderCount is inserted with %d, so 42 gives 已有42人投币.
                                countView.setText(String.format("已有%d人投币", response.getResult().orderCount));
                                if (page == 1) {
                                    users.clear();
                                }
                                // An empty user list shows the no-data view only when page is 1,
                                // so an empty later page keeps the rows already loaded on screen.
                                if (response.getResult().users != null && response.getResult().users.size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    users.addAll(response.getResult().users);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (page == 1) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        if (!isFinishing()) {
                            listView.finishLoadMore();
                            // The client's message is shown as an error toast; users, page and
                            // hasMore stay as they were.
                            ToastUtil.showErrorToast(getApplicationContext(), message);
                        }
                    }

                    @Override
                    public boolean isCanceled() {
                        return isFinishing();
                    }
                }
        );
    }

    /**
     * Fills the first tags.size() label and count pairs in order and makes them visible. Pairs
     * past the end of the list keep the visibility and text they already had.
     */
    private void showTags() {
        if (tags != null && tags.size() > 0) {
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                tagLabels.get(i).setVisibility(View.VISIBLE);
                tagLabels.get(i).setText(tags.get(i).name);
                tagCounts.get(i).setVisibility(View.VISIBLE);
                tagCounts.get(i).setText(String.valueOf(tags.get(i).tagCount));
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (hasMore) {
                refresh();
            } else {
                listView.finishLoadMore();
                if (!clickThrottle.isTooFrequent()) {
                    ToastUtil.showToast(getApplicationContext(), "没有更多");
                }
            }
        } else {
            listView.finishLoadMore();
            if (!clickThrottle.isTooFrequent()) {
                ToastUtil.showToast(getApplicationContext(), R.string.connect_net);
            }
        }
    }

    /**
     * Adapter over users; a row's rank is its position plus one.
     */
    class RankAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getRankUser(position);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        public RewardRankUser getRankUser(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse convertView and keep their child views in a ViewHolder stored as the view's
         * tag, so findViewById runs only when a new row is inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(RewardRankActivity.this)
                        .inflate(R.layout.signin_rank_item, null);
                holder = new ViewHolder();
                holder.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
                holder.headImage = (ImageView) convertView.findViewById(R.id.head);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.signCount = (TextView) convertView.findViewById(R.id.sign_count);

                convertView.setTag(holder);
                convertView.setClickable(true);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Positions 0, 1 and 2 each get their own rank color and all later rows share one. The
            // color is set on every call because a recycled row may still carry a top-three color.
            if (position == 0) {
                holder.rankNum.setTextColor(0xFFEB3F1D);
            } else if (position == 1) {
                holder.rankNum.setTextColor(0xFFFA960F);
            } else if (position == 2) {
                holder.rankNum.setTextColor(0xFFFCBD07);
            } else {
                holder.rankNum.setTextColor(0xFF724719);
            }

            // From position 99 on, the label has three digits (position 99 shows "100."), so the
            // text size drops from 18 to 13.
            if (position < 99) {
                holder.rankNum.setTextSize(18f);
            } else {
                holder.rankNum.setTextSize(13f);
            }

            holder.rankNum.setText(String.format("%d.", position + 1));

            final RewardRankUser user = getRankUser(position);
            if (user != null) {
                try {
                    // payMoney is divided by 100.0 before formatting, so 1250 becomes 12.5 before
                    // it goes to formatTwoDecimals. The amount is wrapped in a font tag and passed
                    // through Html.fromHtml to color it.
                    if (moneySwitch == 1) {
                        holder.signCount.setText(Html.fromHtml(String.format("投币%s￥%s</font>",
                                "<font color='#f66248'>", SelbeZoUtil.formatTwoDecimals(user.payMoney / 100.0))));
                    }
                    // The listener captures this row's user, so a tap opens UserHomePageActivity
                    // with that user's userId. It is set again on every bind, so a recycled row
                    // does not open the user it showed before.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(RewardRankActivity.this, UserHomePageActivity.class);
                            i.putExtra("userId", user.userId);
                            startActivity(i);
                        }
                    });
                    ImageLoader.displayUrl(RewardRankActivity.this, user.avatarUrl, holder.headImage);
                    holder.nickname.setText(user.nickName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView rankNum;
            ImageView headImage;
            TextView nickname;
            TextView signCount;
        }

    }
}
