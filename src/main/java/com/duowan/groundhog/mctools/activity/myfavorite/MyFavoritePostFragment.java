/*
 * Shows a paged list of one user's favorited community posts and, when that user is the signed-in
 * user, lets them mark rows and remove those posts from their favorites. onActivityCreated wires
 * the views and starts the first fetch. loadPosts requests the page held in `page`: the first page
 * replaces the list and later pages are appended, while onLoadMore asks for further pages as long
 * as hasMore is set. The three buttons switch editMode, which PostAdapter reads to show per-row
 * markers that add or remove row indices in selectedPositions; deleteSelected then sends one
 * cancel request per marked row. The fragment and its adapter share posts, selectedPositions and
 * editMode.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonFormatter;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.TimeFormatUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritePostFragment extends BaseLoadingFragment implements View.OnClickListener, LoadMoreListview.OnLoadMoreListener {
    private MyFavoriteActivity activity;
    private LoadMoreListview listView;
    private LinearLayout connectLayout;
    private TextView emptyText;
    private PostAdapter adapter;
    /**
     * Backing list read directly by PostAdapter; it is emptied on view creation and again when a
     * first-page response arrives.
     */
    private List<Post> posts = new ArrayList<Post>();
    /**
     * Holds row indices into posts, not post ids; the adapter's per-row markers toggle entries
     * here.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Recomputed after each successful fetch and checked by onLoadMore before it requests another
     * page.
     */
    private boolean hasMore;
    /**
     * Next page to request; it starts at 1 and is incremented after every successful response.
     */
    private int page = 1;
    private long userId;
    /**
     * True when userId equals the signed-in user's id; it gates the delete controls and picks the
     * empty-list message.
     */
    private boolean isMe;
    private View actionLayout;
    private Button delButton;
    private Button actionButton;
    private Button goButton;
    /**
     * When true, every row shows its delete marker; onClick switches it and then redraws the list.
     */
    private boolean editMode;
    /**
     * Set true at the end of onActivityCreated, so the onResume that follows creation does not
     * fetch a second time; a successful response sets it false, so a later resume reloads from
     * page 1.
     */
    private boolean dataLoaded;

    /**
     * With this constructor, userId stays 0 and isMe stays false unless onActivityCreated restores
     * them from saved state.
     */
    public MyFavoritePostFragment() {
    }

    /**
     * isMe is computed once here by comparing against the application's current user id.
     */
    public MyFavoritePostFragment(long userId) {
        this.userId = userId;
        isMe = this.userId == MyApplication.getInstance().getUserId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the values written by onSaveInstanceState when the framework recreates the
        // fragment.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("userId");
            isMe = savedInstanceState.getBoolean("me");
        }
        // Each view creation starts again from the first page with an empty list.
        page = 1;
        posts.clear();
        activity = (MyFavoriteActivity) getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.map_list);
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        adapter = new PostAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks at positions outside the posts list are ignored.
                if (position >= 0 && position < posts.size()) {
                    Post post = posts.get(position);
                    if (post != null) {
                        StatisticsUtil.reportEvent(MyFavoritePostFragment.this.getActivity(), "m_all_view_post", null);
                        Intent postIntent = new Intent(activity, TopicDetailActivity.class);

                        // The post id is sent as a string, and the forum id is added only when the
                        // post carries a forum.
                        postIntent.putExtra("postId", String.valueOf(post.id));
                        if (post.tieba != null) {
                            postIntent.putExtra("forumId", post.tieba.id);
                        }
                        startActivity(postIntent);
                    }
                }
            }
        });
        emptyText = (TextView) getView().findViewById(R.id.connnet_desc);
        actionLayout = getView().findViewById(R.id.action_layout);
        delButton = (Button) getView().findViewById(R.id.del_bt);
        // Delete controls start hidden and are shown only on the isMe path below.
        delButton.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        // Only the owner of the favorites may delete them
        if (isMe) {
            delButton.setVisibility(View.VISIBLE);
            delButton.setOnClickListener(this);
            actionLayout.setVisibility(View.VISIBLE);
        }
        actionButton = (Button) getView().findViewById(R.id.action);
        goButton = (Button) getView().findViewById(R.id.action_go);
        // The listener is set again for every user, but the button only receives clicks while it
        // is visible.
        delButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        // The retry button shows a toast when offline; otherwise it shows the loading view and
        // requests the current value of page.
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetToolUtil.isNetworkAvailable(activity)) {
                    showNoNetToast();
                } else {
                    showLoading();
                    loadPosts();
                }
            }
        });

        // When offline at start, the list and action bar are hidden and the connect panel shows
        // the retry button and the no-wifi text.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadPosts();
        } else {
            actionLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.no_wifi_map));
            }
        }
        dataLoaded = true;
    }

    @Override
    public void onClick(View v) {
        // del_bt enters edit mode, action leaves it and drops the selection, and action_go leaves
        // it and deletes the selected rows; every branch then redraws the rows so the markers
        // appear or disappear.
        switch (v.getId()) {
            case R.id.del_bt:
                delButton.setVisibility(View.GONE);
                editMode = true;
                break;
            case R.id.action:
                editMode = false;
                selectedPositions.clear();
                delButton.setVisibility(View.VISIBLE);
                break;
            case R.id.action_go:
                editMode = false;
                delButton.setVisibility(View.VISIBLE);
                deleteSelected();
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * When offline, no request is sent: the list's load-more state is ended and a toast asks for a
     * connection.
     */
    private void loadPosts() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            ServiceLocator.getCommunityService().getFavoritePosts(userId, page, new ResultCallback<PostList>() {
                @Override
                public boolean isCanceled() {
                    // Returning true once the fragment is detached lets the service drop the
                    // callback.
                    return !isAdded();
                }

                @Override
                public void onApiSuccess(final PostList result) {
                    if (!isAdded()) {
                        return;
                    }
                    dataLoaded = false;
                    hideLoading();
                    listView.onLoadMoreComplete();
                    // A full page of 20 means more may follow
                    if (result.items != null && result.items.size() >= 20) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // Because page is incremented first, page == 2 here marks the response to the
                    // first page.
                    page++;
                    if (page == 2) {
                        // The list is cleared so that a first page replaces the old contents
                        // instead of being appended to them.
                        posts.clear();
                        // An empty first page shows the connect panel with the retry button hidden
                        // and an owner- or visitor-specific message; the return skips the append
                        // below.
                        if (result.items == null || result.items.size() <= 0) {
                            actionLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            connectLayout.setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.btn_conect).setVisibility(View.GONE);
                            if (isMe) {
                                emptyText.setText(getResources().getString(R.string.my_fav_no_post));
                            } else {
                                emptyText.setText(getResources().getString(R.string.other_fav_no_post));
                            }
                            return;
                        }
                        listView.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.GONE);
                        if (isMe) {
                            actionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (result.items != null) {
                        posts.addAll(result.items);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onApiFailure(int errorCode, String msg) {
                    // Failure only stops the loading view and the load-more state; an exception
                    // thrown while doing so is printed, not propagated.
                    try {
                        hideLoading();
                        listView.onLoadMoreComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showToast(activity, getResources().getString(R.string.connect_net));
        }
    }

    /**
     * Each selected index is resolved to a post before its request is sent; the requests run
     * independently and the selection is cleared right after they are sent, not when they finish.
     */
    private void deleteSelected() {
        for (Integer selectedPosition : selectedPositions) {
            final Post post = posts.get(selectedPosition);
            if (post != null) {
                ServiceLocator.getCommunityService().cancelFavoritePost(post.id, new ResultCallback<ApiResponse>() {
                    @Override
                    public boolean isCanceled() {
                        return !isAdded();
                    }

                    @Override
                    public void onApiSuccess(ApiResponse result) {
                        if (!isAdded()) {
                            return;
                        }
                        Post deletedPost = null;
                        // The post is found again by id rather than by index, because removals
                        // from earlier responses may have shifted the indices.
                        for (Post PO : posts) {
                            if (PO.id == post.id) {
                                deletedPost = PO;
                                break;
                            }
                        }
                        if (deletedPost != null) {
                            posts.remove(deletedPost);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onApiFailure(int errorCode, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        // On failure the post stays in the list and the server's message is shown.
                        ToastUtil.showToast(activity, msg);
                    }
                });
            }
        }
        selectedPositions.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every view id that onActivityCreated looks up.
        View v = inflater.inflate(R.layout.fragment_fav_post, null);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 only when dataLoaded is false and the network is up.
        if (!dataLoaded && NetToolUtil.isNetworkAvailable(activity)) {
            page = 1;
            loadPosts();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the values that onActivityCreated reads back on recreation.
        if (outState != null) {
            outState.putLong("userId", userId);
            outState.putBoolean("me", isMe);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // With no more pages, the load-more state is ended and a no-more-data toast is shown
            // instead of a request.
            if (hasMore) {
                loadPosts();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showToast(activity, getResources().getString(R.string.contribute_no_more_data));
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showToast(activity, getResources().getString(R.string.connect_net));
        }
    }

    class PostAdapter extends BaseAdapter {
        /**
         * Reads posts directly, so the adapter always reflects the fragment's current list.
         */
        public Post getPost(int i) {
            return posts == null ? null : posts.get(i);
        }

        @Override
        public int getCount() {
            return posts == null ? 0 : posts.size();
        }

        @Override
        public Object getItem(int position) {
            return getPost(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows cache their child views in a ViewHolder tag, and recycled rows reuse it so
            // the lookups are not repeated.
            if (convertView == null) {
                convertView = (LayoutInflater.from(activity)).inflate(R.layout.item_community_my_favorite_post, null);
                holder = new ViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.descView = (TextView) convertView.findViewById(R.id.desc);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                holder.likeView = (TextView) convertView.findViewById(R.id.like);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Marker visibility is set on every bind, because a recycled row may still show the
            // state from its previous item.
            if (editMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            final Post post;
            try {
                post = getPost(i);
                if (post != null) {
                    holder.timeView.setText(TimeFormatUtil.formatTime(post.createTime));
                    holder.titleView.setText(post.title);
                    holder.descView.setText(post.blankContent);
                    // Emoticons are parsed with a flag that is true when the author has a
                    // non-empty permItemCodeStr; the parsed text replaces the plain text only when
                    // it is non-empty.
                    SpannableString content = EmoticonFormatter.getInstance().parseEmoticons(activity, post.blankContent, post.user != null && !TextUtils.isEmpty(post.user.permItemCodeStr));
                    if (content != null && content.length() > 0) {
                        holder.descView.setText(content);
                    }
                    // The forum label opens that forum; without a forum the row shows fixed text
                    // and no click handler is set.
                    if (post.tieba != null) {
                        holder.typeView.setText(post.tieba.name);

                        holder.typeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent forumIntent = new Intent(activity, ForumActivity.class);
                                forumIntent.putExtra("forum", post.tieba);
                                startActivity(forumIntent);
                            }
                        });
                    } else
                        holder.typeView.setText("xx贴吧");
                    holder.likeView.setText(String.valueOf(post.replyCounts));
                    // A boxed Integer makes selectedPositions.remove(position) remove the value
                    // instead of the element at that index.
                    final Integer position = Integer.valueOf(i);
                    if (selectedPositions.contains(position)) {
                        holder.deleteView.setImageResource(R.drawable.close_select);
                    } else {
                        holder.deleteView.setImageResource(R.drawable.close_normal);
                    }
                    // Toggles the row's selection for deletion
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedPositions.contains(position)) {
                                selectedPositions.remove(position);
                                ((ImageView) v).setImageResource(R.drawable.close_normal);
                            } else {
                                selectedPositions.add(position);
                                ((ImageView) v).setImageResource(R.drawable.close_select);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches one row's child views so a recycled row skips the findViewById calls.
         */
        class ViewHolder {
            TextView timeView;
            TextView titleView;
            TextView descView;
            TextView typeView;
            TextView likeView;
            ImageView deleteView;
        }
    }
}
