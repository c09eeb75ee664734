/*
 * Lists charge ranking entries for one board, plus the current user's own position, with
 * subclasses choosing the board through the protected hook methods. onCreateView inflates the
 * layout and setupViews builds the adapter, header, footer, refresh and load-more handlers and the
 * tips and user panels. When the network is up, initData then starts the position and list
 * requests. loadRankingList fetches the current page into rankingItems, which the anonymous
 * adapter renders; pull-to-refresh resets page to 1 and load-more advances it. Several branches
 * compare getListUrl() with fixed URL patterns to tell the week, cumulative and past-week boards
 * apart, so the hook values and these literals must stay matched.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.user.UserInfoBinder;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletChargeActivity;
import com.selbezo.app.task.AdLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.netapi.ChargeRankingApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseRankingFragment extends BaseLoadingFragment {
    private PullToRefreshListView listView;
    private View tipsLayout;
    private BaseAdapter adapter;
    /**
     * Rows shown by the adapter; a page-1 response replaces them and later pages are appended.
     */
    private List<ChargeRankingApi.RankingItem> rankingItems = new ArrayList<>();
    private View userLayout;
    /**
     * 1-based page passed to the list request; load-more increments it first, and offline or
     * failed loads roll it back.
     */
    private int page = 1;
    /**
     * True after a non-empty page; once a page comes back empty or null, load-more stops fetching
     * and shows the end-of-list footer instead.
     */
    private boolean hasMore;
    /**
     * Set true one second after setup on the week board; until then list loads leave the tips
     * panel alone, so it stays visible for at least that long.
     */
    private boolean tipsDelayPassed;
    /**
     * Container for the banner ad, created only on the week board.
     */
    private RelativeLayout headerLayout;
    /**
     * Container for the end-of-list text; it is emptied on refresh so the text can be added again
     * later.
     */
    private RelativeLayout footerLayout;
    /**
     * Key for a period id in intents and fragment arguments, shared with the history screens and
     * HistoryWeekFragment.
     */
    public static final String EXTRA_PERIODS_ID = "extra_periods_id";
    public static final String EXTRA_PERIODS_TITLE = "extra_periods_title";

    public static BaseRankingFragment newInstance() {
        Bundle args = new Bundle();
        BaseRankingFragment fragment = new BaseRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclass hook: whether the current user's rank panel may be shown.
     */
    protected boolean shouldShowUserLayout() {
        return true;
    }

    /**
     * Subclass hook: returning false disables pull-to-refresh.
     */
    protected boolean isRefreshable() {
        return true;
    }

    /**
     * Subclass hook: URL pattern passed to ChargeRankingApi.loadRankingList along with the period
     * id and page; its exact value also selects the banner, tips and history-button behaviour.
     */
    protected String getListUrl() {
        return "/pay/rank/week/list--%d-20.html";
    }

    /**
     * URL pattern for the user-position request in loadMyRanking.
     */
    protected String getPosUrl() {
        return "/pay/rank/week/get-%s.html";
    }

    /**
     * Period sent with every list request; -1 for the current board.
     */
    protected int getPeriodsId() {
        return -1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_ranking_charge_week, container, false);
        // Despite its name, this flag holds network availability rather than sign-in state; it
        // decides whether data loads now and whether the user and tips panels are shown.
        boolean loggedIn = NetToolUtil.isNetworkAvailable(getContext());
        setupViews(rootView, loggedIn);
        // Offline, nothing is requested; a later pull-to-refresh calls initData once the network
        // is back.
        if (loggedIn) {
            initData(rootView);
        }
        return rootView;
    }

    private void setupViews(final View view, boolean loggedIn) {
        tipsDelayPassed = false;
        tipsLayout = view.findViewById(R.id.tips_layout);
        userLayout = view.findViewById(R.id.user_layout);
        // Adapter over rankingItems; getItem and getItemId are not used, and each row is built
        // from the item at its position.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rankingItems.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                class RankingViewHolder {
                    public TextView ranking;
                    public ImageView icon;
                    public TextView name;
                    public TextView desc;
                    public ImageView change;
                    public RecyclerView recyclerView;
                }
                RankingViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.item_ranking_list_charge, null);
                    viewHolder = new RankingViewHolder();
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
                    viewHolder.ranking = (TextView) convertView.findViewById(R.id.ranking);
                    viewHolder.change = (ImageView) convertView.findViewById(R.id.change);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                    viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (RankingViewHolder) convertView.getTag();
                }
                final ChargeRankingApi.RankingItem item = rankingItems.get(position);
                // Assumes each item carries non-null userMini and rank objects.
                ImageLoader.displayUrl(getContext(), item.userMini.avatarUrl, viewHolder.icon);
                viewHolder.ranking.setText(String.valueOf(position));
                viewHolder.change.setVisibility(View.VISIBLE);
                viewHolder.desc.setVisibility(View.GONE);
                // A positive rankChange shows the up arrow, zero shows the flat icon and a
                // negative value shows the down arrow.
                if (item.rank.rankChange > 0) {
                    viewHolder.change.setImageResource(R.drawable.ranking_up);
                } else if (item.rank.rankChange == 0) {
                    viewHolder.change.setImageResource(R.drawable.ranking_normal);
                } else {
                    viewHolder.change.setImageResource(R.drawable.ranking_down);
                }
                // The row belonging to the current user gets a different background colour from
                // every other row.
                if (MyApplication.getInstance().getUserId() == item.userMini.getUserId()) {
                    convertView.setBackgroundColor(Color.parseColor("#faeed9"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#fffbe9"));
                }
                // Positions 0 to 2 clear the text and use medal backgrounds. Positions 3 to 9 show
                // position+1 on one background and 10 onward use another, e.g. position 9 shows
                // "10" on the first style and position 10 shows "11" on the second. This replaces
                // the text set from position above.
                if (position == 0) {
                    viewHolder.ranking.setText("");
                    viewHolder.ranking.setBackgroundResource(R.drawable.ranking_number_one);
                } else if (position == 1) {
                    viewHolder.ranking.setText("");
                    viewHolder.ranking.setBackgroundResource(R.drawable.ranking_number_two);
                } else if (position == 2) {
                    viewHolder.ranking.setText("");
                    viewHolder.ranking.setBackgroundResource(R.drawable.ranking_number_three);
                } else if (position < 10) {
                    viewHolder.ranking.setText(String.valueOf(position + 1));
                    viewHolder.ranking.setBackgroundResource(R.drawable.drawable_bg_ranking_number);
                } else {
                    viewHolder.ranking.setText(String.valueOf(position + 1));
                    viewHolder.ranking.setBackgroundResource(R.drawable.drawable_bg_ranking_number_other);
                }
                // The flag after userMini is true only when userMini has a non-empty
                // permItemCodeStr; the remaining options are fixed values.
                UserInfoBinder.bindUserName(getContext(), viewHolder.name, item.userMini,
                        !(item.userMini == null || TextUtils.isEmpty(item.userMini.permItemCodeStr)), false, false, true, null);
                // Tapping a row opens that user's home page, passing the user id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserHomePageActivity.class);
                        intent.putExtra("userId", item.userMini.getUserId());
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        };
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Only the week board's URL gets the banner header; every board gets the footer container.
        if (getListUrl().equals("/pay/rank/week/list--%d-20.html")) {
            addHeaderBanner();
        }
        addFooter();
        listView.getrefreshableView().setAdapter(adapter);
        if (!isRefreshable()) {
            listView.setCanRefresh(false);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With rows present, a pull clears the end-of-list footer and reloads page 1,
                // which replaces rankingItems on success. With no rows yet, it runs the full
                // initData (user position and list) when online; otherwise it ends the refresh
                // with a toast.
                if (tipsLayout != null && rankingItems.size() != 0) {
                    footerLayout.removeAllViews();
                    page = 1;
                    loadRankingList();
                } else {
                    if (NetToolUtil.isNetworkAvailable(getContext())) {
                        initData(view);
                    } else {
                        listView.onRefreshComplete();
                        ToastUtil.showToastRes(getContext(), R.string.connect_net);
                    }
                }
            }
        });
        listView.getrefreshableView().setQuickLoadMore(true);
        listView.getrefreshableView().setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When hasMore is false, the list shows its no-more state and, if there are rows,
                // adds a centred 50dp text to footerLayout; the child-count check keeps that text
                // from being added twice.
                if (tipsLayout != null) {
                    if (hasMore) {
                        page++;
                        loadRankingList();
                    } else {
                        listView.getrefreshableView().finishLoadMore();
                        listView.getrefreshableView().showNoMoreData();
                        if (rankingItems.size() > 0 && footerLayout.getChildCount() == 0) {
                            final TextView textView = new TextView(getContext());
                            textView.setText("土豪太多，显示不下啦");
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            textView.setTextColor(Color.parseColor("#dcb688"));
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    DensityUtil.dip2px(getContext(), 50));
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            footerLayout.addView(textView, layoutParams);
                        }
                    }
                }
            }
        });
        // The cumulative board hides the history and info buttons with INVISIBLE, which keeps
        // their space in the layout; other boards show them, and history opens
        // ActivityRankingHistory.
        if (getListUrl().equals("/pay/rank/total/list-%d-20.html")) {
            view.findViewById(R.id.history).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.info).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.history).setVisibility(View.VISIBLE);
            view.findViewById(R.id.info).setVisibility(View.VISIBLE);
            view.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ActivityRankingHistory.class));
                }
            });
        }
        // Opens the wallet charge screen with a source-marker extra and logs the matching event.
        view.findViewById(R.id.go_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyWalletChargeActivity.class);
                intent.putExtra("extra_umeng_params", "/@from:ranking");
                startActivity(intent);
                StatisticsUtil.onEvent(getActivity().getApplicationContext(), "mywallet_charge_click/@from:ranking", (String) null);
            }
        });
        if (shouldShowUserLayout() && loggedIn) {
            userLayout.setVisibility(View.VISIBLE);
        } else {
            userLayout.setVisibility(View.GONE);
        }
        // Offline hides the tips panel. Online on the week board, the panel shows at once and
        // after one second stays only if no rows have arrived; from then on, loadRankingList
        // updates it after each load. Other boards keep the panel's visibility from the layout.
        if (!loggedIn) {
            tipsLayout.setVisibility(View.GONE);
        } else if (getListUrl().equals("/pay/rank/week/list--%d-20.html")) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsDelayPassed = true;
                    if (rankingItems.size() > 0) {
                        tipsLayout.setVisibility(View.GONE);
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Appends highlighted in a colour without underline, followed by suffix; a null or empty
     * highlighted appends nothing, including the suffix. The movement method lets the span react
     * to touches, but its onClick is empty.
     */
    private void appendHighlighted(TextView textView, String highlighted, String suffix) {
        if (!StringUtil.isEmpty(highlighted)) {
            SpannableString spannableString = new SpannableString(highlighted);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ffc44b"));
                    ds.setUnderlineText(false);
                }
            }, 0, highlighted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.append(suffix);
        }
    }

    /**
     * Fetches the current user's position on this board with the cookie params, getPosUrl and the
     * user id. The result fills the user panel with the avatar, rank text, description and amount
     * charged.
     */
    private void loadMyRanking(final View view) {
        ChargeRankingApi.loadUserPos(MyApplication.getInstance().getCookieParams(), getPosUrl(),
                String.valueOf(MyApplication.getInstance().getUserId()), new ChargeRankingApi.ChargeRankingCallback<ChargeRankingApi.UserPosResult>() {

                    @Override
                    public boolean isCanceled() {
                        return !isAdded();
                    }

                    @Override
                    public void onSuccess(ChargeRankingApi.UserPosResult result, Object... params) {
                        if (view != null && result != null && result.item != null && result.item.rank != null) {
                            // The panel is revealed only when the subclass allows it.
                            if (shouldShowUserLayout() && userLayout.getVisibility() != View.VISIBLE) {
                                userLayout.setVisibility(View.VISIBLE);
                            }
                            ChargeRankingApi.Ranking rank = result.item.rank;
                            ImageView profileView = (ImageView) view.findViewById(R.id.profile);
                            ImageLoader.displayUrl(getContext(), MyApplication.getInstance().getUserAvatarUrl(), profileView);
                            TextView hebView = (TextView) view.findViewById(R.id.charge);
                            TextView rankingView = (TextView) view.findViewById(R.id.ranking);
                            TextView descView = (TextView) view.findViewById(R.id.upgrade);
                            // Text is reset before appending, because appendHighlighted adds to
                            // whatever is already there; without the reset, repeated loads would
                            // stack up.
                            rankingView.setText("排名  ");
                            // A positive curRank shows the formatted rank followed by a unit; zero
                            // or below shows a not-ranked label with no suffix.
                            if (rank.curRank > 0) {
                                appendHighlighted(rankingView, rank.curRankFormat, "  名");
                            } else {
                                appendHighlighted(rankingView, "未上榜", "");
                            }
                            descView.setText(rank.descn);
                            hebView.setText("已充 ");
                            appendHighlighted(hebView, String.valueOf(rank.hebi), " 盒币");
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Object... params) {
                        ToastUtil.showToastMessage(getActivity(), msg);
                    }
                });
    }

    /**
     * Creates an empty header container on the list and asks AdLoader to fill it with a banner.
     */
    private void addHeaderBanner() {
        headerLayout = new RelativeLayout(getActivity());
        listView.getrefreshableView().addHeaderView(headerLayout);
        new AdLoader().showBannerAd(this, getActivity(), 145, headerLayout, 67, 10, 10, 10, 10, 10.0F);
    }

    private void addFooter() {
        footerLayout = new RelativeLayout(getActivity());
        listView.getrefreshableView().addFooterView(footerLayout);
    }


    private void updateEmptyTips() {
        if (rankingItems.size() == 0) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads page number page of getListUrl for getPeriodsId. Offline or failed requests roll page
     * back by one, never below 1. They also end both the refresh and load-more indicators, so the
     * list can be pulled or scrolled again.
     */
    private void loadRankingList() {
        if (!NetToolUtil.isNetworkAvailable(getContext())) {
            showNoNetToast();
            if (page > 1) {
                page--;
            }
            listView.getrefreshableView().finishLoadMore();
            listView.onRefreshComplete();
        } else {
            ChargeRankingApi.loadRankingList(getListUrl(), getPeriodsId(), page, new ChargeRankingApi.ChargeRankingCallback<ChargeRankingApi.RankingListResult>() {

                @Override
                public boolean isCanceled() {
                    return !isAdded();
                }

                @Override
                public void onSuccess(ChargeRankingApi.RankingListResult result, Object... params) {
                    // Both indicators are ended before the result is checked, so neither stays
                    // spinning whatever the response holds.
                    listView.getrefreshableView().finishLoadMore();
                    listView.onRefreshComplete();
                    if (result != null && result.items != null) {
                        if (page == 1) {
                            rankingItems.clear();
                        }
                        // An empty page keeps the existing rows and sets hasMore false, so the
                        // next load-more shows the end-of-list footer.
                        if (result.items.size() > 0) {
                            rankingItems.addAll(result.items);
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }
                    // Until the one-second delay has passed, the tips panel keeps the state
                    // setupViews gave it; after that, each week-board load shows it only when
                    // rankingItems is empty.
                    if (getListUrl().equals("/pay/rank/week/list--%d-20.html") && tipsDelayPassed) {
                        updateEmptyTips();
                    }
                }

                @Override
                public void onError(int code, String msg, Object... params) {
                    ToastUtil.showToastMessage(getActivity(), msg);
                    if (page > 1) {
                        page--;
                    }
                    listView.getrefreshableView().finishLoadMore();
                    listView.onRefreshComplete();
                }
            });
        }

    }

    /**
     * Skips the user-position request on the past-week board, whose getPosUrl is null, and then
     * loads the list.
     */
    private void initData(View view) {
        if (!getListUrl().equals("/pay/rank/week/list-%d-%d-20.html")) {
            loadMyRanking(view);
        }
        loadRankingList();
    }
}
