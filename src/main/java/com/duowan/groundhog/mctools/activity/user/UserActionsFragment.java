package com.duowan.groundhog.mctools.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

import java.util.ArrayList;

/**
 * Third home-page tab: a short list of actions on this user. The labels depend on whether this is
 * the viewer's own page.
 */
public class UserActionsFragment extends LoadingFragment {
    UserHomePageActivity activity;
    long userId;
    boolean isSelf;
    BaseAdapter adapter = new MenuAdapter(this);
    ArrayList<MenuItem2> userActions;
    private ListView listView;
    boolean msgBoardShown;

    public ListView getListView() {
        return listView;
    }

    public UserActionsFragment() {
    }

    public UserActionsFragment(UserHomePageActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a recreate the no-arg constructor leaves activity null, so it falls back to the
        // hosting activity.
        if (activity == null) {
            activity = (UserHomePageActivity) getActivity();
        }
        if (activity != null) {
            isSelf = activity.isSelf();
            // The host's user, since a fragment the system makes again has lost the constructor's.
            userId = activity.userId;
        }
        listView = (ListView) getView().findViewById(R.id.list);
        userActions = new ArrayList<MenuItem2>();
        // isSelf must be set before these entries are built, because it picks each label.
        userActions.add(new MenuItem2(this, R.drawable.user_home_page_icons, isSelf ? R.string.user_action_fav : R.string.user_home_page_bag));
        userActions.add(new MenuItem2(this, R.drawable.user_home_page_liste, isSelf ? R.string.user_action_org : R.string.user_action_collections));
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_works_collections, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Adds the message-board entry at most once, and only when the tab becomes visible and
        // homePageInfo.msgBoard is 1. msgBoardShown stops repeated visibility changes from adding
        // it again. The pager can mark the fragment visible before onActivityCreated has built
        // userActions; that hint adds nothing.
        if (isVisibleToUser && userActions != null && activity != null && activity.userSettings != null && activity.userSettings.msgBoard == 1 && !msgBoardShown) {
            msgBoardShown = true;
            userActions.add(new MenuItem2(this, R.drawable.user_home_page_msg_board, isSelf ? R.string.user_action_msg : R.string.user_action_msg2));
            adapter.notifyDataSetChanged();
        }
    }
}
