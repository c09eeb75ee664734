/*
 * Shows one forum's posts as a pull-to-refresh, paged list, with an optional block of pinned top
 * posts above the list rows. A refresh resets the page to 1 and goes through loadNextPage, which
 * may request the top posts and always requests one page chosen by postStatus. Page results come
 * back to this class as a ResultCallback; the top-post request reports to a separate
 * ForumPostListCallback. The two flags headerLoaded and postsLoaded gate tryRefreshViews, so the
 * list, spinners, header and empty view update only once both requests have finished. needsRefresh
 * holds back a refresh requested while the fragment is hidden and makes the list scroll to the top
 * after it completes.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class ForumPostListFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback, ResultCallback {
    public PullToRefreshListView getRefreshView() {
        return refreshView;
    }

    private PullToRefreshListView refreshView;
    private boolean postsLoaded;
    boolean headerLoaded;
    int postType;
    private int page;
    private boolean needsRefresh;
    private boolean hasMore;
    /**
     * Chooses which API call loadPosts makes; changing it through setPostStatus reloads from page
     * 1.
     */
    private PostStatus postStatus = PostStatus.NewestReply;
    Activity activity;
    PullToRefreshListView.MyListView listView;
    private ForumPostListAdapter adapter;
    PostList posts;
    PostList headerPosts;
    private ViewGroup headerContainer;
    private View emptyView;
    private long forumId;

    public enum PostStatus {
        NewestReply(1, "新回复"),
        NewestPublish(2, "新发帖"),
        Best(3, "精华"),
        Recommend(4, "推荐"),
        Hot(5, "热帖");
        PostStatus(int code, String name) {
            this.code = code;
            this.name = name;
        }

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Puts one icon in front of the text for each true flag, always in the order top, hot,
     * essence, recommended, original, spoiler. Each icon is drawn over the first character of a
     * two-space string, so the second space separates it from the next item; with isTop and isHot
     * set and text "abc", the result is 4 padding characters followed by "abc", 7 characters in
     * all. Blank text leaves only the icons.
     */
    public static void setTaggedText(Context context, TextView textView, String text, boolean isTop, boolean isHot, boolean isEssence, boolean isRecommended, boolean isOriginal,boolean isSpoiler) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isTop) {
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_top), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if (isHot) {
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_hot), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if (isEssence) {
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_excellency), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if (isRecommended) {
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_tui), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if (isOriginal) {
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_original), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if(isSpoiler){
            SpannableString padding = new SpannableString("  ");
            padding.setSpan(new ClickableImageSpan(context, R.drawable.icon_type_spolier), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(padding);
        }
        if (!StringUtil.isBlank(text)) {
            builder.append(text);
        }
        textView.setText(builder);
    }

    public ForumPostListFragment() {

    }

    public ForumPostListFragment(long forumId, int postType) {
        this.forumId = forumId;
        this.postType = postType;
    }

    /**
     * A post without its forum (tieba) is ignored, because its forum id is a required extra. The
     * post is marked read before the detail screen opens; the post id is passed as a String and
     * the forum id as its raw value.
     */
    void openPost(Post post) {
        if (post == null || post.tieba == null)
            return;
        StatisticsUtil.onEvent(activity, "m_all_view_post", (Map) null);
        PostReadHistory.getInstance().markRead(post);
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("postId", String.valueOf(post.id));
        intent.putExtra("forumId", post.tieba.id);
        startActivity(intent);
    }

    private void loadTopPosts() {
        headerLoaded = false;
        // headerLoaded stays false until this request's callback sets it again, so tryRefreshViews
        // waits for the top posts as well.
        ApiHolder.getApi().getTopPosts(1, forumId, postType, new ForumPostListCallback(this));
    }

    private void loadPosts() {
        postsLoaded = false;
        // Each branch requests 20 posts per page, which must match the 20 that onPostsLoaded uses
        // to decide hasMore.
        if (postStatus == PostStatus.NewestReply)
            ApiHolder.getApi().getNewestReplyPosts(page, 20, forumId, postType, this);
        else if (postStatus == PostStatus.NewestPublish)
            ApiHolder.getApi().getNewestPublishPosts(1, page, 20, forumId, postType, this);
        else if (postStatus == PostStatus.Best)
            ApiHolder.getApi().getBestPosts(page, 20, forumId, postType, this);
        else if (postStatus == PostStatus.Recommend)
            ApiHolder.getApi().getRecommendPosts(page, 20, forumId, postType, this);
        else if (postStatus == PostStatus.Hot)
            ApiHolder.getApi().getHotPosts(page, 20, forumId, postType, 7, this);
    }

    private void loadNextPage() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Top posts are fetched only for a negative postType, and only while none are held. In
            // every other case the header counts as already loaded, and the gate depends on the
            // page request alone.
            if (postType < 0 && (headerPosts == null || headerPosts.items == null || headerPosts.items.size() == 0)) {
                loadTopPosts();
            } else headerLoaded = true;
            loadPosts();
        } else {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_unavailable);
        }
    }

    private void renderHeaderPosts() {
        if (headerPosts != null && headerPosts.items != null && headerPosts.items.size() > 0) {
            headerContainer.setVisibility(View.VISIBLE);
            // Cleared first so that a second render doesn't add the same rows again.
            headerContainer.removeAllViews();
            for (int i = 0; i < headerPosts.items.size(); i++) {
                final Post post = headerPosts.items.get(i);
                View item = activity.getLayoutInflater().inflate(R.layout.forum_post_top_list_item,null);
                headerContainer.addView(item);
                // Each row carries its Post as a tag, so that one shared click listener can tell
                // which post was tapped.
                item.setTag(post);
                TextView titleView = (TextView) item.findViewById(R.id.topPostTitle);
                titleView.setText(post.title);
                item.setOnClickListener(new ForumPostClickListener(this));
                // Dividers go only between rows: 3 posts produce 3 rows plus 2 dividers, 5
                // children in all.
                if (i != headerPosts.items.size() - 1) {
                    View divider = new View(activity);
                    divider.setBackgroundResource(R.drawable.separator);
                    headerContainer.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, AppHelper2.dpToPx(activity, 1.0F));
                }
            }

        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        int count = 0;
        // Counts top posts and list posts together, so the empty message appears only when both
        // are empty.
        if (headerPosts != null && headerPosts.items != null) count += headerPosts.items.size();
        if (posts != null && posts.items != null) count += posts.items.size();
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    final void tryRefreshViews() {
        // Runs only after both requests have reported back; whichever finishes second performs the
        // update.
        if (headerLoaded && postsLoaded) {
            adapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
            refreshView.onRefreshComplete();
            renderHeaderPosts();
            updateEmptyView();
            // Posted to the list so the scroll to the top happens after the adapter change has
            // been laid out.
            if (needsRefresh) listView.post(new ScrollToTopRunnable(this));
            needsRefresh = false;
        }
    }

    public void setPostStatus(PostStatus postStatus) {
        if (postStatus != this.postStatus) {
            this.postStatus = postStatus;
            refreshList();
        }
    }

    public void onPostsLoaded(PostList data) {
        if (isAdded()) {
            postsLoaded = true;
            // A full page of exactly 20 means there may be more: 20 items gives true, 13 gives
            // false, and a null or item-less response gives false.
            hasMore = data != null && data.items != null && data.items.size() == 20;
            // Page 1 replaces the list in place rather than appending to it.
            if (page == 1 && posts != null && posts.items != null) posts.items.clear();
            if (data != null && data.items != null && data.items.size() > 0) {
                if (posts == null) {
                    // The first non-empty response is adopted as the list object itself.
                    posts = data;
                } else {
                    if (posts.items == null) {
                        posts.items = new ArrayList<Post>();
                    }
                    if (posts.items.size() > 0) {
                        // Skips incoming posts whose id is already listed, because items can shift
                        // between pages while paging; each incoming post is compared against the
                        // whole list.
                        for (Post post : data.items) {
                            boolean found = false;
                            for (Post p : posts.items) {
                                if (p.id == post.id) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                posts.items.add(post);
                            }
                        }
                    } else {
                        posts.items.addAll(data.items);
                    }
                }
                // The page advances only when something arrived, so an empty response asks for the
                // same page next time.
                page++;
            }
            tryRefreshViews();
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void refreshList() {
        needsRefresh = true;
        // When hidden, needsRefresh stays set and setUserVisibleHint starts the refresh once the
        // fragment becomes visible.
        if (isVisible()) refreshView.refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // forumId and postType come back from the saved state, because a recreated fragment is
        // built with the no-argument constructor.
        if (savedInstanceState != null) {
            forumId = savedInstanceState.getLong("forumId");
            postType = savedInstanceState.getInt("postType");
        }
        activity = getActivity();
        refreshView = (PullToRefreshListView) getView().findViewById(R.id.fragment_pull_refresh_list);
        listView = refreshView.getrefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // The top-post block and the empty message are each wrapped in a LinearLayout and added as
        // list headers, so they scroll with the posts. The empty message sits below the top posts.
        headerContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.forum_post_top_list, null);
        LinearLayout tLayout = new LinearLayout(activity);
        tLayout.addView(headerContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerContainer.setVisibility(View.GONE);
        listView.addHeaderView(tLayout);
        emptyView = activity.getLayoutInflater().inflate(R.layout.public_comm_empty_layout2, null);
        LinearLayout eLayout = new LinearLayout(activity);
        eLayout.addView(emptyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyView.setVisibility(View.GONE);
        listView.addHeaderView(eLayout);
        refreshView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        adapter = new ForumPostListAdapter(this);
        // The headers are added before setAdapter, which older Android versions require.
        listView.setAdapter(adapter);
        // The first load should not jump to the top, so no scroll is queued for it.
        needsRefresh = false;
        refreshView.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_refresh_list, null);
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            page = 1;
            hasMore = true;
            // Emptying the top posts makes loadNextPage fetch them again.
            if (headerPosts != null && headerPosts.items != null) headerPosts.items.clear();
            loadNextPage();
        } else {
            // Without a network the pull spinner is stopped here, because no request will finish
            // it.
            refreshView.onRefreshComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_unavailable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the existing rows only when the fragment is visible and attached; no data is
        // requested.
        if (getUserVisibleHint() && isAdded() && adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putLong("forumId", forumId);
        outState.putInt("postType", postType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                // Every other branch calls onLoadMoreComplete directly so the load-more footer
                // doesn't stay busy.
                loadNextPage();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(activity, "没有更多帖子了");
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_unavailable);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        PostList data = (PostList) result;
        onPostsLoaded(data);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (isAdded()) {
            Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            // Marks the page request as finished despite the error, so the gate can open and the
            // spinners stop; the posts already shown are kept.
            postsLoaded = true;
            tryRefreshViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshView is null until onActivityCreated has run, so a visibility change before then
        // is ignored.
        if (needsRefresh && refreshView != null) refreshView.refresh();
    }
}
