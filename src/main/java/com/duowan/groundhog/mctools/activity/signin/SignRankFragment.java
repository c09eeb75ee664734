/*
 * Shows one leaderboard page of sign-ins; the type passed at construction picks continuous counts
 * (1) or total counts (other values). onActivityCreated finds the views and builds a list header
 * that holds the user's own rank. onResume requests that rank when the user is logged in and
 * always refreshes the list. SignRankCallback delivers the rank reply to showRank, and
 * SignRankListCallback sets rankItems and attaches the RankAdapter. The package-visible fields are
 * the state shared with those callbacks and listeners.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignRankItem;
import com.selbezo.util.NetToolUtil;

import java.text.DecimalFormat;
import java.util.List;

/** 签到排行榜 */
public class SignRankFragment extends LoadingFragment {

    RankAdapter adapter = null;
    ListView listView = null;

    /**
     * Replaced as a whole by SignRankListCallback and read by RankAdapter; it stays null until the
     * first list reply arrives.
     */
    List<SignRankItem> rankItems = null;

    /**
     * In the header, 1 selects continuous-sign counts and any other value selects total counts;
     * RankAdapter fills counts only for 1 and 2.
     */
    int type = 1;

    private View loginHintView;

    private TextView rankTitleText = null;
    private TextView totalCountText = null;

    private TextView noSignView = null;
    private TextView signDaysText = null;

    View headerView = null;
    View footerView = null;

    SeekBar progressSeekBar = null;
    TextView myRankText = null;

    TextView emptyText = null;

    LinearLayout networkErrorView = null;
    private Button retryButton = null;

    /**
     * Set in showRank from the user's own rank entry; RankAdapter marks the rows whose sign user
     * id matches it.
     */
    long userId = 0;


    public SignRankFragment() {
        super();
    }

    public SignRankFragment(int signType) {
        super();
        this.type = signType;
        // Kept in the arguments too, as a fragment the system re-creates gets only those back.
        Bundle args = new Bundle();
        args.putInt("type", signType);
        setArguments(args);
    }

    /**
     * Expects a non-null result, which SignRankCallback checks before calling.
     */
    final void showRank(MySignRankRespone resp) {
        headerView.setVisibility(View.VISIBLE);

        long totalCount = resp.getResult().getAllCount();

        // Without the user's own sign entry, the rank widgets are hidden and the not-signed text
        // is shown instead.
        if (resp.getResult().getItems() == null || resp.getResult().getItems().getSign() == null) {
            rankTitleText.setVisibility(View.GONE);
            totalCountText.setVisibility(View.GONE);
            progressSeekBar.setVisibility(View.GONE);
            myRankText.setVisibility(View.GONE);
            noSignView.setVisibility(View.VISIBLE);
        } else {
            rankTitleText.setVisibility(View.VISIBLE);
            totalCountText.setVisibility(View.VISIBLE);
            progressSeekBar.setVisibility(View.VISIBLE);
            myRankText.setVisibility(View.VISIBLE);
            noSignView.setVisibility(View.GONE);

            userId = resp.getResult().getItems().getSign().getUserId();

            // Counts of 10000 or more are shown in units of ten thousand with one decimal, so
            // 123456 becomes 12.3. From 500000 on, the text is capped at 50.0 with its own suffix
            // string.
            if (totalCount >= 10000) {
                float total10k = totalCount / 10000f;
                if (total10k >= 50) {
                    DecimalFormat df = new DecimalFormat("##0.0");
                    totalCountText.setText(df.format(50f) + getResources().getString(R.string.sign_rank_fifty_w));
                } else {
                    DecimalFormat df = new DecimalFormat("##0.0");
                    totalCountText.setText(df.format(total10k) + getResources().getString(R.string.sign_rank_ten_thousand)
                            + getResources().getString(R.string.people));
                }
            } else {
                totalCountText.setText(totalCount + getResources().getString(R.string.people));
            }

            if (resp.getResult().getItems() != null) {
                if (resp.getResult().getItems().getSign() != null) {
                    String desText = type == 1 ? getResources().getString(R.string.continue_sign) : getResources().getString(R.string.total_sign);
                    long days =
                            type == 1 ? resp.getResult().getItems().getSign().getContinueSignCount() : resp.getResult().getItems().getSign().getAllSignCount();
                    signDaysText.setText(desText + days + getResources().getString(R.string.day));
                }
            }

            long rank = resp.getResult().getMyRank();
            if (rank != 0) {
                // Progress is the percentage of users at or below this rank: rank 1 of 200 gives
                // 100, and rank 150 gives 51/200*100 = 25.5, cut to 25. A changed value fires
                // RankSeekBarListener, which moves the bubble.
                progressSeekBar.setProgress((int) (((float) (totalCount - rank + 1) / totalCount) * 100));

                // Uses the same ten-thousand formatting and 50.0 cap as the total count.
                if (rank >= 10000) {
                    float rank10k = rank / 10000f;
                    if (rank10k >= 50) {
                        DecimalFormat df = new DecimalFormat("##0.0");
                        myRankText.setText(df.format(50f) + getResources().getString(R.string.sign_rank_fifty_w));
                    } else {
                        DecimalFormat df = new DecimalFormat("##0.0");
                        myRankText.setText(df.format(rank10k) + getResources().getString(R.string.sign_rank_ten_thousand)
                                + getResources().getString(R.string.people));
                    }
                } else {
                    myRankText.setText(rank + getResources().getString(R.string.people));
                }
            } else {
                myRankText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the network error view in place of the list when no network is available.
     */
    private void updateNetworkState() {
        if (!NetToolUtil.isNetworkAvailable(getActivity())) {
            networkErrorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            networkErrorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void requestMyRank() {
        ApiHolder.getApi().getMySignRank(new SignRankCallback(this), type);
    }

    private void requestRankList() {
        ApiHolder.getApi().getSignRankList(new SignRankListCallback(this), type);
    }

    /**
     * Empties the current list in place and redraws it before asking for a new one. The network
     * check then decides whether the list or the error view shows until the reply arrives.
     */
    public void refresh() {
        if (rankItems != null) {
            rankItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        requestRankList();
        updateNetworkState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments take precedence over the field's default of 1, so an instance built by the
        // default constructor keeps its saved type.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }

        listView = (ListView) getView().findViewById(R.id.signin_list_view);
        emptyText = (TextView) getView().findViewById(R.id.empty_text_view);
        networkErrorView = (LinearLayout) getView().findViewById(R.id.network_error_view);
        retryButton = (Button) getView().findViewById(R.id.refresh_button);
        retryButton.setOnClickListener(new RefreshClickListener(this));

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rank_header, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rank_footer, null);
        loginHintView = headerView.findViewById(R.id.rank_login_layout);
        listView.addHeaderView(headerView);

        // The login layout is hidden while logged out; onResume shows it again once the user is
        // logged in.
        if (!MyApplication.getInstance().isLoggedIn()) {
            loginHintView.setVisibility(View.GONE);
        }

        // The header stays hidden until showRank or a failure in SignRankCallback sets its
        // visibility.
        headerView.setVisibility(View.GONE);
        signDaysText = (TextView) headerView.findViewById(R.id.rank_signdays_textview);
        totalCountText = (TextView) headerView.findViewById(R.id.rank_awere_count_textview);
        rankTitleText = (TextView) headerView.findViewById(R.id.rank_type_textview);
        noSignView = (TextView) headerView.findViewById(R.id.rank_nosign_textview);


        progressSeekBar = ((SeekBar) headerView.findViewById(R.id.rank_rate_seekbar));
        myRankText = ((TextView) headerView.findViewById(R.id.my_rank_textview));
        // showRank sets the bar from code, and disabling it stops the user from dragging it.
        progressSeekBar.setEnabled(false);

        if (type == 2) {
            myRankText.setBackgroundResource(R.drawable.sign_my_rank_bubble1);
        }

        // No adapter is attached yet because RankAdapter's getCount reads rankItems, which stays
        // null until SignRankListCallback sets it and attaches the adapter.
        listView.setAdapter(null);
        adapter = new RankAdapter(this);
        // Repositions myRankText whenever showRank changes the progress.
        progressSeekBar.setOnSeekBarChangeListener(new RankSeekBarListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_rank, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The own-rank request goes out only for a logged-in user, while the list is refreshed
        // every time the page resumes.
        if (MyApplication.getInstance().isLoggedIn()) {
            if (loginHintView != null) {
                loginHintView.setVisibility(View.VISIBLE);
            }
            requestMyRank();
        }

        refresh();
    }
}
