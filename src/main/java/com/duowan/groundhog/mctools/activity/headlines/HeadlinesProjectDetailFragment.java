/*
 * Shows one headline project as a pull-to-refresh list: a header with the group's image, title,
 * description, update time, view and comment counts, then a banner ad header, then a paged list of
 * articles. onActivityCreated wires the views and starts the first load. loadListData is the
 * single entry point for the first load, pull-to-refresh (after onRefresh resets the paging state)
 * and load-more, and the answers arrive in this fragment's own onApiSuccess and onApiFailure. The
 * fields pageNum, isHasNext and itemList carry the paging state between these calls, and itemList
 * backs HeadlineAdapter. View and comment counts come from a separate request in commentsLikeNum.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.video.VideoDetailActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineProjectDetailArticle;
import com.selbezo.model.entity.HeadlineProjectDetailItems;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeadlinesProjectDetailFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback, ResultCallback<HeadlineProjectDetailResult> {

    /**
     * Cleared when a page comes back empty or null, or when a request fails; while false,
     * load-more only shows a toast until onRefresh sets it again.
     */
    boolean isHasNext = true;
    /**
     * Next page to request. It starts at 1 and rises after every successful response, so a value
     * of 2 right after a success means the first page just arrived.
     */
    private int pageNum = 1;
    private PullToRefreshListView listView;
    /**
     * Rows shown by HeadlineAdapter. It is cleared when the first page arrives or when the network
     * is unavailable, and extended by each later page.
     */
    List<HeadlineProjectDetailItems> itemList = new ArrayList<HeadlineProjectDetailItems>();
    private HeadlineAdapter mAdapter;
    private MyListView mMyListView;
    private TextView connnetDescText;
    /**
     * Host activity, cast in onActivityCreated; any other host activity makes that cast throw
     * ClassCastException.
     */
    HeadlinesProjectDetailActivity mContext;
    private int articleGroupId;
    private String title;
    private LayoutInflater mInflater;

    private ImageView headIcon;
    private TextView headDesc;
    private ImageView headBack;
    private TextView headTitle;
    private RelativeLayout mAdContainerView;
    private int mAdCode = 112;
    private LinearLayout connectLayout;
    View mCommentView;
    TextView mCommentTv;
    TextView mHot;

    private TextView mUpdate;

    /**
     * With this constructor articleGroupId stays 0 and title null, so commentsLikeNum is not
     * called and the list request uses group id 0.
     */
    public HeadlinesProjectDetailFragment() {

    }

    public HeadlinesProjectDetailFragment(int articleGroupId, String title) {
        this.articleGroupId = articleGroupId;
        this.title = title;
    }

    /**
     * Adds an empty RelativeLayout as a second list header and gives it to AdTaskLoader to fill
     * with a banner. It needs mContext and mMyListView set, and it runs before setAdapter.
     */
    private void addTopAd() {
        mAdContainerView = new RelativeLayout(mContext);
        mMyListView.addHeaderView(mAdContainerView);
        new AdTaskLoader().showBannerAd(this, mContext, //
                mAdCode, mAdContainerView, 67, 10, 10, 10, 0, 10.0F);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext must be set here first because initHeadView, addTopAd and every later callback
        // use it.
        mContext = (HeadlinesProjectDetailActivity) getActivity();
        listView = (PullToRefreshListView) this.getView().findViewById(R.id.list);
        // The inner list holds the headers, the adapter and the load-more listener; the outer view
        // only drives pull-to-refresh.
        mMyListView = listView.getrefreshableView();
        connectLayout = (LinearLayout) getView().findViewById(R.id.connectLayout);

        mAdapter = new HeadlineAdapter();
        // Headers are added before setAdapter, which older ListView versions require. The project
        // info header sits above the ad header.
        mMyListView.addHeaderView(initHeadView());
        addTopAd();
        mMyListView.setAdapter(mAdapter);
        listView.setOnRefreshListener(this);
        mMyListView.setOnLoadMoreListener(this);

        connnetDescText = (TextView) this.getView().findViewById(R.id.connectDesc);
        // When no network info is cached, it is loaded on a background thread. The loadListData
        // call below does not wait for it.
        if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isHasNext = true;
                    NetToolUtil.loadNetworkInfo(mContext);
                }
            }).start();
        }
        // The retry button in the offline layout simply repeats the current load.
        this.getView().findViewById(R.id.setNet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData();
            }
        });
        loadListData();

        if (articleGroupId > 0) {
            commentsLikeNum();
        }
    }

    /**
     * Opens the comment screen for this group, sending the id as a string; isFouse is passed
     * through as the "focus" extra, and the only caller here passes false.
     */
    final void startCommentActivity(boolean isFouse) {
        Intent commentIntent = new Intent(mContext, CommentActivity.class);
        commentIntent.putExtra("resourceType", 210);
        commentIntent.putExtra("objectId", String.valueOf(articleGroupId));
        commentIntent.putExtra("focus", isFouse);
        mContext.startActivity(commentIntent);
    }

    /**
     * Sends the app-wide request headers, guid and user id with the group id. Both callbacks check
     * isAdded so a response that arrives after the fragment is detached does not touch its views.
     */
    public void commentsLikeNum() {
        Map<String, String> requestHeader = ((MyApplication) mContext.getApplicationContext()).getRequestHeaders();
        String guid = ((MyApplication) mContext.getApplicationContext()).getGuid();
        long userId = ((MyApplication) mContext.getApplicationContext()).getUserId();

        ApiClient.getCommentClient().loadCommentLikeNum(requestHeader, guid, userId, String.valueOf(articleGroupId), "3", new ResultCallback<CommentLikeNumResult>() {
            @Override
            public void onApiSuccess(CommentLikeNumResult result) {
                if (isAdded()) {
                    mCommentView.setVisibility(View.VISIBLE);
                    mCommentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startCommentActivity(false);
                        }
                    });
                    int pv = result.getPv();
                    // Counts above 10000 are divided by 10000 and shown with one decimal plus a
                    // unit suffix: 25300 becomes 2.53, formatted as "2.5". Smaller counts are
                    // shown as they are.
                    if (pv > 10000) {
                        DecimalFormat df = new DecimalFormat("##0.0");
                        String num = df.format((float) pv / 10000);
                        mHot.setText(mContext.getResources().getString(R.string.tag_page_views, num + mContext.getResources().getString(R.string.thousand_heavy_company)));
                    }else {
                        mHot.setText(mContext.getResources().getString(R.string.tag_page_views, pv));
                    }
                    mCommentTv.setText(result.getComment() + mContext.getResources().getString(R.string.number_comments));
                }
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
                if (isAdded()) {
                    ToastUtil.showShortDirect(mContext, errorMessage);
                }
            }
        });
    }

    /**
     * Builds the top header from the inflater saved in onCreateView, so onCreateView must have run
     * first. The returned view's fields are later filled by onApiSuccess and commentsLikeNum.
     */
    public View initHeadView() {
        int displayWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The banner image keeps a width-to-height ratio of 2.2: a 1080 px wide screen gives 1080
        // / 2.2 = 490.9, truncated to 490 px.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(displayWidth, (int) (displayWidth / 2.2));
        View headView = mInflater.inflate(R.layout.headlines_project_info, null);
        mCommentView = headView.findViewById(R.id.headline_comment);
        mHot = (TextView) headView.findViewById(R.id.hot_tv);
        mUpdate = (TextView) headView.findViewById(R.id.update_tv);
        mCommentTv = (TextView) headView.findViewById(R.id.comment_tv);
        headIcon = (ImageView) headView.findViewById(R.id.item_icon);
        headDesc = (TextView) headView.findViewById(R.id.item_desc);
        headTitle = (TextView) headView.findViewById(R.id.item_title);
        headBack = (ImageView) headView.findViewById(R.id.back_image);
        headIcon.setLayoutParams(layout);
        // The header carries its own back button, which closes the host activity.
        headBack.setVisibility(View.VISIBLE);
        headTitle.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        return headView;
    }

    /**
     * With no network it empties the list, ends the pull-to-refresh spinner and shows the connect
     * layout with its retry button. Otherwise it asks for page pageNum while isHasNext holds; if
     * not, it ends the load-more spinner and shows a toast.
     */
    public void loadListData() {
        connectLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(mContext))
        {
            itemList.clear();
            mAdapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            hideLoading();
            mContext.showActionBar();
            showNoNetToast();
            listView.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            this.getView().findViewById(R.id.setNet).setVisibility(View.VISIBLE);

            if (connnetDescText != null)
                connnetDescText.setText(mContext.getResources().getString(R.string.reply_msg_net_slow));
        } else {

            if (isHasNext) {
                // This fragment is the callback, so the result goes to onApiSuccess or
                // onApiFailure below.
                ApiClient.getHeadlineClient().loadProjectDetail(pageNum, articleGroupId, this);
            } else {
                showShortToast(R.string.all_data_load_finished);
                mMyListView.onLoadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next success clear itemList and redraw the header, because
        // pageNum will then become 2.
        pageNum = 1;
        isHasNext = true;
        loadListData();
    }

    /**
     * Reads itemList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class HeadlineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public HeadlineProjectDetailItems getItem(int index) {
            return itemList.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated only for new rows; recycled rows reuse the holder stored in the
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.headline_project_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
                holder.read = (TextView) convertView.findViewById(R.id.read_num_tv);
                holder.dataTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.actionView = convertView.findViewById(R.id.list_item_rl);
                holder.type = (ImageView) convertView.findViewById(R.id.type_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Any exception while binding is printed, and the row is returned with whatever was
            // set before the failure.
            try {
                final HeadlineProjectDetailArticle article = getItem(position).getArticle();
                if (article != null) {

                    // Cover images are loaded resized to 86 x 65 dp.
                    int imageViewWidth = DisplayUtil.dipToPx(mContext, 86F);// 图片宽度
                    if (!StringUtil.isEmpty(article.getCoverImage())) {
                        ImageLoader.displayUrlResizedUncached(mContext, article.getCoverImage(), holder.icon, imageViewWidth, DisplayUtil.dipToPx(mContext, 65F));
                    } else {
                        // Clearing the image keeps a recycled row from showing the previous
                        // article's cover.
                        holder.icon.setImageBitmap(null);

                    }
                    holder.title.setText(article.getTitle());
                    // An article counts as read when its title appears in the shared read list, so
                    // two articles with the same title share that state.
                    int index = HeadlineHandler.getInstance().getReadList().indexOf(article.getTitle());
                    if (index > -1) {//已读
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.headline_read_color));
                    } else {
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.title_color_main));
                    }
                    holder.desc.setText(article.getIntroduction());
                    if (article.getStatPv() != null) {
                        holder.read.setText(ToolUtils.formatCount(article.getStatPv().getTotalCount(), mContext.getResources().getString(R.string.visit_num)));
                    } else {
                        holder.read.setText("0阅读");
                    }
                    // The video badge appears only for a flag of 1, while the click handler below
                    // treats any non-zero flag as a video.
                    if (article.getVideoFlag() == 1) {
                        holder.type.setVisibility(View.VISIBLE);
                    } else {
                        holder.type.setVisibility(View.GONE);
                    }
                    holder.dataTime.setText(DateUtil.formatPublishTime(article.getPublishTime()));
                    // The listener is set on every bind so a recycled row opens the article it now
                    // shows.
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A redirect URL takes precedence; otherwise a video flag opens the
                            // video screen, and all other articles open the article detail screen.
                            if (!StringUtil.isEmpty(article.redirectUrl)) {
                                AppHelper2.handleUrlClick(mContext, article.redirectUrl);
                            } else {
                                if (article.getVideoFlag() != 0) {
                                    VideoDetailActivity.launch(HeadlinesProjectDetailFragment.this.getActivity(), article.getId());
                                } else {
                                    HeadlineHandler.getInstance().toActicleDetail(mContext, article.getId(), article.getTitle(), article.getCoverImage(), article.getTypeId());
                                }
					    }


                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView desc;
            TextView read;
            TextView dataTime;
            View actionView;
            ImageView type;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding the rows on return lets titles pick up any change to the read list, such as an
        // article opened from this list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        this.loadListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for initHeadView, which runs later in onActivityCreated.
        mInflater = inflater;
        return inflater.inflate(R.layout.headline_list, null);
    }

    /**
     * Trace: the first load requests page 1; on success pageNum becomes 2, so the list is cleared,
     * the refresh spinner stops and the header is filled. A later load-more requests page 2,
     * pageNum becomes 3, and those items are appended. An empty page clears isHasNext but still
     * increments pageNum.
     */
    @Override
    public void onApiSuccess(HeadlineProjectDetailResult result) {
        if (isAdded()) {
            mMyListView.onLoadMoreComplete();
            if (result != null) {
                listView.setVisibility(View.VISIBLE);
                connectLayout.setVisibility(View.GONE);
                List<HeadlineProjectDetailItems> items = result.getArticleGroupItems();
                if (items != null && items.size() > 0) {
                    isHasNext = true;
                } else {
                    isHasNext = false;
                }
                pageNum++;
                if (pageNum == 2) {
                    itemList.clear();
                    listView.onRefreshComplete();
                }
                if (items != null) {
                    itemList.addAll(items);
                }
                if (pageNum == 2) {
                    if (result.getArticleGroup() != null) {

                        if (!StringUtil.isEmpty(result.getArticleGroup().getHeaderImage())) {
                            // A width of 0 is passed with a height of 180 dp.
                            ImageLoader.displayUrlResizedUncached(mContext, result.getArticleGroup().getHeaderImage(), headIcon, 0, DisplayUtil.dipToPx(mContext, 180F));
                        } else {
                            headIcon.setImageBitmap(null);

                        }
                        headDesc.setText(result.getArticleGroup().getIntroduction());
                        headTitle.setText(result.getArticleGroup().getTitle());
                        mUpdate.setText(mContext.getResources().getString(R.string.hot_time, DateUtil.formatUpdateTime(result.getArticleGroup().getLastAddTime())));
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                isHasNext = false;
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Failure shows no message; it stops both spinners and blocks further load-more until a
     * pull-to-refresh resets isHasNext.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (isAdded()) {
            isHasNext = false;
            mMyListView.onLoadMoreComplete();
            listView.onRefreshComplete();
        }
    }

}
