package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratia.android.server.model.sdk.FeedInfoModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.ui.task.FeedInfoListener;
import com.norratia.android.ui.task.FeedInfoTask;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

import java.util.List;

/** NorratiaActivity's first screen: the game's feeds as tabs, the first one's videos below them. */
public final class DefaultFragment extends Fragment implements FeedInfoListener {
    private static final int FEED_CONTAINER = 0x3022;
    private LinearLayout tabs;
    private FeedInfoTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        tabs = new LinearLayout(getActivity());
        view.addView(tabs);
        FrameLayout feed = new FrameLayout(getActivity());
        feed.setId(FEED_CONTAINER);
        view.addView(feed, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DialogUtils.showLoading(feed);
        task = new FeedInfoTask(this);
        task.execute();
        return view;
    }

    @Override
    public void onFeedInfoSuccess(List<FeedInfoModel> feeds) {
        DialogUtils.hideLoading((ViewGroup) getView().findViewById(FEED_CONTAINER));
        for (final FeedInfoModel feed : feeds) {
            Button tab = new Button(getActivity());
            tab.setText(feed.title);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFeed(feed);
                }
            });
            tabs.addView(tab);
        }
        // On recreation the feed fragment comes back by itself.
        if (!feeds.isEmpty() && getChildFragmentManager().findFragmentById(FEED_CONTAINER) == null) {
            showFeed(feeds.get(0));
        }
    }

    @Override
    public void onFeedInfoFailure(StatusModel status) {
        ViewGroup feed = (ViewGroup) getView().findViewById(FEED_CONTAINER);
        DialogUtils.hideLoading(feed);
        TextView error = new TextView(getActivity());
        error.setText(ResourceHelper.getString("norratiaErrorRetrievingFeed"));
        feed.addView(error);
    }

    private void showFeed(FeedInfoModel feed) {
        getChildFragmentManager().beginTransaction().replace(FEED_CONTAINER, new VideoFeedFragment(feed)).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        task.clearListener();
    }
}
