/*
 * Shows a paged list of a workshop's members and opens a member's home page when a row is tapped.
 * Pages of 20 are requested from the workshop API with this fragment as the callback. onApiSuccess
 * passes each result to onMembersLoaded, which fills the shared members list that MemberAdapter
 * reads. pageIndex and hasMore are shared by the first load, refresh, load-more and failure
 * handling. onActivityCreated must run before any other path, since it sets activity, listView and
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.NetworkFragment;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.user.UserInfoBinder;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkshopMemberFragment extends NetworkFragment implements LoadMoreListview.OnLoadMoreListener, ResultCallback {

    private Activity activity;
    private LoadMoreListview listView;
    private MemberAdapter adapter;

    private long workshopId;
    /**
     * Page numbers start at 1; page 1 is the only page that replaces the list instead of appending
     * to it.
     */
    private int pageIndex = 1;
    /**
     * Set true whenever a page returns any items, so it turns false only after a request comes
     * back empty.
     */
    private boolean hasMore;
    /**
     * Read directly by MemberAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<WorkRoomMemebers> members = new ArrayList<WorkRoomMemebers>();

    public WorkshopMemberFragment() {

    }

    public WorkshopMemberFragment(long workshopId) {
        this.workshopId = workshopId;
    }

    /**
     * Results and errors come back through onApiSuccess and onApiFailure on this fragment.
     */
    private void loadMembers() {
        ApiClient.getWorkshopApi().loadMembers(workshopId, pageIndex, 20, this);
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                pageIndex++;
                loadMembers();
            } else {
                listView.onLoadComplete();
                ToastUtil.showToast(activity.getApplicationContext(), "没有更多了");
            }
        } else {
            listView.onLoadComplete();
            ToastUtil.showToast(activity.getApplicationContext(), R.string.connect_net);
        }
    }

    /**
     * The isAdded check drops results that arrive after the fragment is detached, when listView
     * and the adapter's views can no longer be updated.
     */
    public void onMembersLoaded(WorkRoomMemebersResult result) {
        if (isAdded()) {
            if (pageIndex == 1) {
                members.clear();
            }
            // A null result, null items or an empty page all stop further paging. For example, a
            // page of 20 and then a page of 5 both keep paging on, and a later empty page stops
            // it.
            if (result != null && result.items != null && result.items.size() > 0) {
                members.addAll(result.items);
                hasMore = true;
            } else {
                hasMore = false;
            }
            listView.onLoadComplete();
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    /**
     * Restarts at page 1 without showing the loading view; with no network it does nothing and
     * keeps the current list.
     */
    public void refresh() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            pageIndex = 1;
            loadMembers();
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Returns true once the fragment is no longer attached.
     */
    @Override
    public boolean isCanceled() {
        return !isAdded();
    }

    /**
     * Builds the list and starts the first load, so every other method depends on this having run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment re-created by the system is built with the empty constructor, so the id saved
        // in onSaveInstanceState is read back here.
        if (savedInstanceState != null) {
            workshopId = savedInstanceState.getLong("workshopId");
        }
        activity = getActivity();
        listView = (LoadMoreListview) getView().findViewById(R.id.list);
        listView.setOnLoadMoreListener(this);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);

        // A colour of 0 is fully transparent, so the loading and connect views show whatever is
        // behind them.
        getView().findViewById(R.id.loading).setBackgroundColor(0);
        getView().findViewById(R.id.connect).setBackgroundColor(0);
        // The retry button only hides the connect view and reloads when the network is back;
        // otherwise it only shows a toast.
        setConnectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetToolUtil.isNetworkAvailable(activity)) {
                    hideConnectView();
                    showLoading();
                    loadMembers();
                } else {
                    showNoNetToast();
                }
            }
        });
        if (NetToolUtil.isNetworkAvailable(activity)) {
            showLoading();
            loadMembers();
        } else {
            showDefaultConnectView();
        }
    }

    /**
     * Clears the loading indicator and footer so the user can retry, then shows the server's
     * message.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (isAdded()) {
            hideLoading();
            listView.onLoadComplete();
            // Undoes the increment from onLoadMore; page 1 is never lowered below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            ToastUtil.showToast(activity, errorMessage);
        }
    }

    /**
     * Assumes the workshop API always answers this request with a WorkRoomMemebersResult.
     */
    @Override
    public void onApiSuccess(Object response) {
        onMembersLoaded((WorkRoomMemebersResult) response);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workshop_member, container, false);
    }

    /**
     * Stores the id so onActivityCreated can restore it after the fragment is re-created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("workshopId", workshopId);
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            MemberViewHolder viewHolder = null;
            // A row view is reused only if it carries a MemberViewHolder tag; otherwise a new row
            // is inflated and tagged.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MemberViewHolder) {
                viewHolder = (MemberViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.workshop_member_list_item, null);
                viewHolder = new MemberViewHolder();
                viewHolder.profileView = (ImageView) convertView.findViewById(R.id.profile);
                viewHolder.authTypeView = (ImageView) convertView.findViewById(R.id.auth_type_image);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.memberTypeView = (TextView) convertView.findViewById(R.id.member_type);
                convertView.setTag(viewHolder);
            }
            final WorkRoomMemebers member = members.get(position);
            if (member != null) {
                if (member.user != null) {
                    // An empty avatar URL falls back to the default profile image, so a reused row
                    // never shows a previous user's avatar.
                    if (!StringUtil.isEmpty(member.user.getAvatarUrl())) {
                        ImageLoader.displayUrl(activity, member.user.getAvatarUrl(), viewHolder.profileView);
                    } else {
                        viewHolder.profileView.setImageResource(R.drawable.user_profile_default);
                    }
                    // The badge is shown only for authed users with a badge URL; otherwise it is
                    // hidden for this row.
                    if (member.user.isAuthed() && !StringUtil.isEmpty(member.user.authTypeImgUrl)) {
                        ImageLoader.displayUrl(activity, member.user.authTypeImgUrl, viewHolder.authTypeView, true);
                        viewHolder.authTypeView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.authTypeView.setVisibility(View.GONE);
                    }
                    // The user's hash is kept as the name view's tag, so rebinding is skipped when
                    // the same user is already bound to this reused row.
                    Integer hashCode = member.user.hashCode();
                    if (!hashCode.equals(viewHolder.nameView.getTag())) {
                        viewHolder.nameView.setTag(hashCode);
                        UserInfoBinder.bind(activity, viewHolder.nameView, member.user, member.user != null && !TextUtils.isEmpty(member.user.permItemCodeStr)
                                , false, true, true, null);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(activity, UserHomePageActivity.class).putExtra("userId", member.user.getUserId()));
                        }
                    });
                }

                // Member types 1 and 2 get their own labels; any other value clears the text left
                // over from a reused row.
                viewHolder.memberTypeView.setText(member.memberType == 1 ? "室长" : member.memberType == 2 ? "副室长" : "");
            }
            return convertView;
        }
    }

    /**
     * Holds one row's child views so that reused rows skip repeated findViewById lookups.
     */
    private class MemberViewHolder {
        private ImageView profileView;
        private ImageView authTypeView;
        private TextView nameView;
        private TextView memberTypeView;
    }
}
