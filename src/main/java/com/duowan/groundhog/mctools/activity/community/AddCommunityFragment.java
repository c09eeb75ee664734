/*
 * Shows a grid of forums, two per row, in a pull-to-refresh list. The list's header holds a banner
 * of new replies and a horizontal strip filled from a second forum request, and its footer holds a
 * banner ad. onActivityCreated builds the views, loadData decides whether to start a refresh, and
 * onRefresh and onLoadMore drive the paged forum requests and the reply-count request. State
 * shared between these paths includes the forums list, pageIndex, hasMore, lastRefreshTime and
 * replyCount. replyCount is also persisted in messageStore under the user id. Each network
 * callback checks isAdded before it touches views.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.LazyLoadFragment;
import com.duowan.groundhog.mctools.activity.message.MessageCommentAllReplyActivity;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.task.AdLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCommunityFragment extends LazyLoadFragment implements PullToRefreshBase.OnRefreshListener, PullToRefreshListView.OnLoadMoreListener {

    /**
     * Backing data for PlateGridAdapter, which reads it directly. It is cleared only when a page-1
     * response arrives, so the old grid stays visible while a refresh is in flight.
     */
    private ArrayList<Forum> forums=new ArrayList<Forum>();

    /**
     * Chosen once per onActivityCreated. It selects the compact row layout for new grid rows.
     */
    private boolean smallScreen;
    /**
     * Set when a page request is sent, not when it returns. loadData compares it with the 5-minute
     * staleness window.
     */
    private long lastRefreshTime;
    /**
     * True only when the last page came back completely full. onLoadMore checks it.
     */
    private boolean hasMore;
    /**
     * 1-based page for the next request. onRefresh resets it to 1, and it only advances after a
     * non-empty response.
     */
    private int pageIndex=1;

    private PullToRefreshListView refreshListView;
    private PlateGridAdapter plateAdapter;
    private MainActivity activity;
    LayoutInflater inflater;
    private PullToRefreshListView.MyListView listView;
    private RelativeLayout footerView;
    private LinearLayout connectView;
    private TextView connectDesc;

    private View headerView;
    private TextView replyTips;
    /**
     * Last known count of new replies, kept in step with the value stored in messageStore under
     * key 3.
     */
    private int replyCount;
    private VFansAdapter vfansAdapter;
    private ArrayList<Forum> vfansForums=new ArrayList<Forum>();
    private RecyclerView vfansRecyclerView;
    View vfansLayout;
    private MessageUpdateTimeCountsDao messageStore;
    private long userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_community_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width is in pixels. A 720-pixel-wide screen gives false and a 480-pixel-wide screen
        // gives true.
        smallScreen = metrics.widthPixels < 720 ? true : false;

        activity = (MainActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        // The user id and the stored count are read before initViews, so the stored value is
        // available before any network call. The banner itself is first shown by onResume or
        // loadPostList.
        userId = ((MyApplication) getActivity().getApplicationContext()).getUserId();
        messageStore = new MessageUpdateTimeCountsDao(getActivity());
        replyCount = MessageCenterUtils.getCounts(messageStore, userId, 3);

        // initViews depends on activity and inflater, which are assigned above.
        initViews();
    }

    private void initViews() {
        connectView = (LinearLayout) getView().findViewById(R.id.connet_view);
        connectDesc = (TextView) getView().findViewById(R.id.connnet_desc);
        // The retry button only reloads the forum page at the current pageIndex. It does not reset
        // paging or reload the strip.
        getView().findViewById(R.id.reflash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPostList();
            }
        });


        headerView = inflater.inflate(R.layout.inflate_add_communitiy_header_view, null);
        replyTips = (TextView) headerView.findViewById(R.id.reply_tips);
        replyTips.setVisibility(View.GONE);
        replyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MessageCommentAllReplyActivity.class);
                startActivity(intent);
                // This runs 100 ms after the reply screen starts. showReplyCount(0) sets
                // replyCount to 0 first, so setCounts then persists 0 and clears the stored badge
                // count.
                replyTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReplyCount(0);
                        MessageCenterUtils.setCounts(
                                messageStore, MyApplication.getInstance().getUserId(), 3, replyCount);
                        StatisticsUtil.onEventMap(activity, "m_reply_tips_click", null);
                    }
                }, 100);
            }
        });

        vfansLayout = headerView.findViewById(R.id.vfans_layout);
        ImageView moreButton = (ImageView) headerView.findViewById(R.id.more_iv);
        vfansRecyclerView = (RecyclerView) headerView.findViewById(R.id.vfans_recyclerview);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the strip by the screen width minus 28 dp, which is about one screenful
                // per tap.
                vfansRecyclerView.smoothScrollBy(DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 28), 0);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vfansRecyclerView.setLayoutManager(layoutManager);
        // Gap of 8 dp between strip items. SpaceItemDecoration adds no gap before the first item.
        final int spacing = DensityUtil.dip2px(getActivity(), 8);
        vfansRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        vfansAdapter = new VFansAdapter();
        vfansRecyclerView.setAdapter(vfansAdapter);

        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.ptr_listview);
        listView = refreshListView.getrefreshableView();
        listView.addHeaderView(headerView);
        // The ad footer is attached before the adapter, for the same ListView ordering rule as the
        // header.
        loadFooterAd();
        plateAdapter = new PlateGridAdapter();
        listView.setAdapter(plateAdapter);

        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
    }

    private int footerTaskId = 85;
    private void loadFooterAd() {
        footerView = new RelativeLayout(activity);
        listView.addFooterView(footerView);
        new AdLoader().showBannerAd(this, activity, footerTaskId, footerView, 67, 10, 0, 10, 10, 10.0F);
    }

    @Override
    public boolean loadData(boolean fromCache) {
        if (!fromCache) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Handler is bound to the calling thread's looper. The inner runOnUiThread
                    // makes sure setRefreshing touches the view on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.setRefreshing();
                        }
                    });
                }
            }, 100);
        } else {
            if(forums.size()==0){
                refreshListView.setRefreshing();
            }else {
                if (System.currentTimeMillis() >= (lastRefreshTime + 5 * 60 * 1000)) {
                    refreshListView.setRefreshing();
                }else{
                    //回复数
                    refreshReplyTips();
                }
            }

        }
        return true;
    }

    @Override
    public void onLoadMore() {
        // When online and no more pages remain, it just ends the load-more indicator. The reply
        // count is refreshed either way. When offline, it ends the pull indicator and shows a
        // toast.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                loadPostList();
            } else {
                listView.onLoadComplete();
            }
            refreshReplyTips();
        }  else {
            refreshListView.onRefreshComplete();
            ToastUtil.showToast(activity.getApplicationContext(), R.string.connect_net);
        }
    }

    private void refreshReplyTips() {
        // The user id is re-read on each call. Nothing is requested unless the id is positive.
        userId = ((MyApplication) getActivity().getApplicationContext()).getUserId();
        if (userId > 0) {
            long endTime = System.currentTimeMillis();
            // The query window runs from the stored update time until now. On success the server
            // timestamp is stored, so the next query starts where this one ended.
            long beginTime=MessageCenterUtils.getUpdateTime(messageStore, userId, 3L);
            ServiceLocator.getMessageApi().getSystemReplies(beginTime, endTime, 3, new ResultCallback() {
                @Override
                public boolean isCanceled() {
                    // Reports cancellation once the fragment is no longer attached to its
                    // activity.
                    return !isAdded();
                }

                @Override
                public void onApiFailure(int errorCode, String message) {
                }

                @Override
                public void onApiSuccess(Object data) {
                    handleReplyResult((MessageCenterSystemReplyResult) data);
                }

                private void handleReplyResult(MessageCenterSystemReplyResult data) {
                    // Persists the new count and timestamp, then re-reads them through
                    // loadReplyCount so the banner shows the stored value.
                    if (isAdded() && data != null && data.index != null) {
                        replyCount = data.index.counts;
                        MessageCenterUtils.setCounts(messageStore, userId, 3, replyCount);
                        MessageCenterUtils.setUpdateTime(messageStore,userId,3L,data.timestamp);
                        loadReplyCount();
                    }
                }
            });
        }
    }

    /**
     * Shows the stored count. Through showReplyCount this also overwrites the replyCount field.
     */
    private void loadReplyCount(){
        showReplyCount(MessageCenterUtils.getCounts(messageStore, userId, 3));
    }

    @Override
    public void onRefresh() {
        // A pull resets paging so the page-1 response replaces the grid. It also reloads the strip
        // and the reply count.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            pageIndex = 1;
            hasMore = true;
            loadPostList();
            loadVFansList();
            refreshReplyTips();
        } else {
            refreshListView.onRefreshComplete();
            ToastUtil.showToast(activity.getApplicationContext(), R.string.connect_net);
        }

    }

    /**
     * Stores the count and shows the banner only for positive values. For example, 5 gives
     * "5条新回帖", while 0 or a negative value hides it.
     */
    private void showReplyCount(int replyCount) {
        this.replyCount = replyCount;
        if (this.replyCount > 0) {
            this.replyTips.setText(String.format("%d条新回帖", this.replyCount));
            this.replyTips.setVisibility(View.VISIBLE);
        } else {
            this.replyTips.setVisibility(View.GONE);
        }

    }

    private void openForum(Forum item){
        // A null item comes from an empty cell in the last row, and clicks on it do nothing.
        if(item!=null){
            Intent intent = new Intent(activity, ForumActivity.class);
            intent.putExtra("forum",item);
            startActivity(intent);
            // Records the forum's update time and daily count in the store. bindForum later reads
            // that store to compute the unread badge.
            ForumRecordStore.getInstance().updateRecord(item.id, item.updatedTime, item.dailyTieCounts);
            StatisticsUtil.onEvent(activity, "add_community/" +item.name, "");
        }
    }

    class PlateGridAdapter extends BaseAdapter{

        /**
         * Row r covers indices 2r and 2r+1, and a missing slot stays null. With 5 forums, row 2
         * gives {forums[4], null}.
         */
        public Forum[] getRowForums(int row) {
            Forum[] forums = new Forum[2];
            if (AddCommunityFragment.this.forums != null && AddCommunityFragment.this.forums.size() > 0) {
                int index1 = row * 2, index2 = row * 2 + 1;
                if (index1 >= 0 && index1 < AddCommunityFragment.this.forums.size()) {
                    forums[0] = AddCommunityFragment.this.forums.get(index1);
                }
                if (index2 >= 0 && index2 < AddCommunityFragment.this.forums.size()) {
                    forums[1] = AddCommunityFragment.this.forums.get(index2);
                }
            }
            return forums;
        }

        /**
         * Number of rows, rounded up. 5 forums give 3 rows, 4 give 2, and 0 give 0.
         */
        @Override
        public int getCount() {
            //计算出行数
            return AddCommunityFragment.this.forums == null ? 0 : (AddCommunityFragment.this.forums.size()+1)/2 ;
        }

        @Override
        public Object getItem(int position) {
            return getRowForums(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlateRowHolder holder;
            // The layout is picked only when a row view is first created. Recycled rows keep the
            // tag holding their two cell holders.
            if (convertView == null) {
                holder = new PlateRowHolder();
                convertView = inflater.inflate( smallScreen ? R.layout.item_community_post_plate_sm: R.layout.item_community_post_plate, null);
                holder.leftItem = new PlateItemHolder(convertView.findViewById(R.id.plate_item1));
                holder.rightItem = new PlateItemHolder(convertView.findViewById(R.id.plate_item2));
                convertView.setTag(holder);
            } else {
                holder = (PlateRowHolder) convertView.getTag();
            }
            Forum[] forums = getRowForums(position);
            holder.leftItem.bindForum(forums[0]);
            holder.rightItem.bindForum(forums[1]);

            return convertView;
        }

        class PlateRowHolder {
            PlateItemHolder leftItem,rightItem;
        }

        /**
         * Wraps one cell of a row. The forum field is replaced on every bind, so the click
         * listener set once in the constructor opens whichever forum the cell currently shows.
         */
        class PlateItemHolder {
            ImageView icon;
            TextView contentText, countText,totalCountText;
            Forum forum;
            View rootView;
            PlateItemHolder(final View view) {
                rootView = view;
                icon = (ImageView) view.findViewById(R.id.plate_icon);
                contentText = (TextView) view.findViewById(R.id.plate_content);
                countText = (TextView) view.findViewById(R.id.number);
                totalCountText = (TextView) view.findViewById(R.id.post_total_count);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openForum(forum);
                        // Hides the badge at once after opening. The next bind recomputes it from
                        // the updated record.
                        countText.setVisibility(View.GONE);
                    }
                });
            }

            private void bindForum(Forum item) {
                forum = item;
                if (item == null) {
                    // INVISIBLE rather than GONE keeps the empty right cell's space, so a lone
                    // left cell keeps its normal width.
                    rootView.setVisibility(View.INVISIBLE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                    contentText.setText(item.name);
                    // Icon paths that do not start with "http" are treated as relative and
                    // prefixed with a fixed image host. Icons are drawn 45 dp square with 5 dp
                    // corners.
                    if (item.iconUrl != null && item.iconUrl.startsWith("http")) {
                        ImageLoader.displayRounded(AddCommunityFragment.this.activity,item.iconUrl,icon,
                                DensityUtil.dip2px(AddCommunityFragment.this.activity,45),DensityUtil.dip2px(AddCommunityFragment.this.activity,45), DensityUtil.dip2px(AddCommunityFragment.this.activity,5));
                    } else {
                        ImageLoader.displayRounded(AddCommunityFragment.this.activity,"http://img.forum-cdn.example"+item.iconUrl,icon,
                                DensityUtil.dip2px(AddCommunityFragment.this.activity,45),DensityUtil.dip2px(AddCommunityFragment.this.activity,45), DensityUtil.dip2px(AddCommunityFragment.this.activity,5));
                    }
                    totalCountText.setText(String.format("%d个帖子",item.tieCounts));
                    // The badge shows the count from the record store, capped in text at "99+". A
                    // count of 150 shows "99+", and 0 hides the badge.
                    int newCount= ForumRecordStore.getInstance().getRemainingDailyCount(item.id, System.currentTimeMillis(), item.dailyTieCounts);
                    countText.setText(newCount > 99 ? "99+" : "" + newCount);
                    countText.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }


    }

    private void loadVFansList() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Fills the header strip. Nothing is requested when offline, so the strip keeps its
            // earlier contents.
            ServiceLocator.getCommunityApi().getForumList(1,50,2,new ResultCallback() {

                @Override
                public boolean isCanceled() {
                    return !isAdded();
                }

                @Override
                public void onApiFailure(int errorCode, String errorMessage) {
                    // On failure both the strip and its title are hidden.
                    if(isAdded()){
                        vfansLayout.setVisibility(View.GONE);
                        getView().findViewById(R.id.vfans_title).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onApiSuccess(Object result) {
                    handleVFansList((ForumList) result);
                }

                private void handleVFansList(ForumList data) {
                    if(isAdded()){
                        // The list is cleared before it is refilled, so each response replaces the
                        // strip. An empty or null result hides the section.
                        vfansForums.clear();
                        if (data != null && data.items != null && data.items.size() > 0) {
                            vfansForums.addAll(data.items);
                            getView().findViewById(R.id.vfans_title).setVisibility(View.VISIBLE);
                            vfansLayout.setVisibility(View.VISIBLE);
                        } else {
                            getView().findViewById(R.id.vfans_title).setVisibility(View.GONE);
                            vfansLayout.setVisibility(View.GONE);
                        }
                        vfansAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void loadPostList() {
        // Shows the stored reply count first, so the banner is right even when the request below
        // is skipped.
        loadReplyCount();
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            showNoNetToast();
            connectView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.reflash).setVisibility(View.VISIBLE);
            if (connectDesc != null) {
                connectDesc.setText(activity.getResources().getString(R.string.no_wifi_map));
            }
        } else {
            connectView.setVisibility(View.GONE);
            // The timestamp is taken before the request. A failed request still delays the next
            // automatic refresh in loadData by 5 minutes.
            lastRefreshTime = System.currentTimeMillis();
            final int pageSize = 20;
            ServiceLocator.getCommunityApi().getForums(pageIndex, pageSize, new ResultCallback() {
                @Override
                public boolean isCanceled() {
                    return !isAdded();
                }

                @Override
                public void onApiFailure(int errorCode, String errorMessage) {
                    if(isAdded()){
                        loadReplyCount();
                        refreshListView.onRefreshComplete();
                        listView.onLoadComplete();
                    }
                }

                @Override
                public void onApiSuccess(Object result) {
                    handlePostList((ForumList) result);
                }

                private void handlePostList(ForumList data) {
                    if(isAdded()){
                        // With pageSize 20, a full page of 20 gives true, while 13 items, a null
                        // result or null items give false.
                        hasMore = data != null && data.items != null && data.items.size() == pageSize;
                        // Only a page-1 response clears the grid, so pull-to-refresh replaces the
                        // data and load-more appends to it.
                        if (pageIndex == 1) {
                            forums.clear();
                        }
                        if (data != null && data.items != null && data.items.size() > 0) {
                            // The page only advances on a non-empty result, so an empty page is
                            // requested again on the next load.
                            pageIndex++;
                            forums.addAll(data.items);
                        }
                        // Both indicators are ended because this one handler serves both
                        // pull-to-refresh and load-more.
                        plateAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                        listView.onLoadComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored count each time the fragment becomes visible again, for example after
        // returning from the reply screen.
        loadReplyCount();
    }

    private BroadcastReceiver messageReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with this action and an int extra "type" equal to 3 trigger a
            // reply-count request. Other types are ignored.
            if(intent.getAction().equals("duowan_action_umeng_custom_message")){
                int type=intent.getIntExtra("type",-1);
                if(type==3){
                    refreshReplyTips();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so updates are received only while the
        // fragment is started.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("duowan_action_umeng_custom_message");
        getActivity().registerReceiver(messageReceiver,intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(messageReceiver!=null){
            getActivity().unregisterReceiver(messageReceiver);
        }
    }

    class VFansAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return vfansForums==null?0:vfansForums.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVFansHolder((VFansViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVFansHolder(parent, viewType);
        }

        public VFansViewHolder createVFansHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_community_v_fans, parent, false);
            VFansViewHolder viewHolder = new VFansViewHolder(view);
            return viewHolder;
        }

        /**
         * Icons are 45 dp square and are passed -1.0F as the last argument. Names are cut to their
         * first 4 characters, so "ABCDEF" shows "ABCD".
         */
        public void bindVFansHolder(VFansViewHolder holder, int position) {
            Forum item = vfansForums.get(position);
            if(item!=null){
                if (item.iconUrl != null && item.iconUrl.startsWith("http")) {
                    ImageLoader.displayRounded(AddCommunityFragment.this.activity,item.iconUrl,holder.icon,
                            DensityUtil.dip2px(AddCommunityFragment.this.activity,45),DensityUtil.dip2px(AddCommunityFragment.this.activity,45), -1.0F);
                } else {
                    ImageLoader.displayRounded(AddCommunityFragment.this.activity,"http://img.forum-cdn.example"+item.iconUrl,holder.icon,
                            DensityUtil.dip2px(AddCommunityFragment.this.activity,45),DensityUtil.dip2px(AddCommunityFragment.this.activity,45), -1.0F);
                }
                holder.name.setText(item.name.length() > 4 ? item.name.substring(0, 4) : item.name);
            }

        }


    }

     class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Every item except the first gets a left inset of spacing, so the gaps fall only
            // between items.
            if (itemPosition != 0) {
                outRect.left = spacing;
            }
        }
    }

    private class VFansViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public VFansViewHolder(final View itemView) {
            super(itemView);
            if(itemView!=null){
                icon= (ImageView) itemView.findViewById(R.id.icon);
                name= (TextView) itemView.findViewById(R.id.name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the forum by the holder's current position in the strip. It
                        // opens VFansActivity with the forum id as "groupId" and logs an event
                        // labelled name(id), for example "Maps(12)".
                        Forum item=vfansForums.get(getPosition());
                        Intent intent=new Intent(activity,VFansActivity.class);
                        intent.putExtra("groupId",item.id);
                        startActivity(intent);

                        Map<String,String> params=new HashMap<String,String>();
                        params.put("forum",String.format("%s(%d)",item.name,item.id));
                        StatisticsUtil.onEventMap(getActivity(),"mshe_vfan_click",params);
                    }
                });
            }
        }


    }

}
