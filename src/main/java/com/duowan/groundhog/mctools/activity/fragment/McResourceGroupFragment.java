/*
 * Shows resource projects grouped by type in a pull-to-refresh expandable list, one grid of
 * projects per group. onActivityCreated wires the adapter and listeners, restores the type ids and
 * calls loadData, which checks the network and asks ApiClient for the groups. The answer comes
 * back through this fragment's ResultCallback methods, where showGroups replaces the shared groups
 * list, notifies GroupListAdapter and expands every group. The package's adapters and listeners
 * read the groups, inflater and activity fields directly, so these must be set before the list
 * draws.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.PullToRefreshExpandableListView;
import com.selbezo.app.widget.RefreshCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceProjectListEntity;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源组件
 *
 */
public class McResourceGroupFragment extends LoadingFragment implements RefreshCallback, ResultCallback {
	private PullToRefreshExpandableListView listView;
	/**
	 * Set in onActivityCreated and null until then; the adapters and click listeners use it as
	 * their context.
	 */
	Activity activity;
	List<McResourceProjectListEntity> groups = new ArrayList<>();
	private GroupListAdapter adapter;
	/**
	 * Captured in onCreateView and used by GridAdapter to inflate its cells.
	 */
	LayoutInflater inflater;
	/**
	 * Called on touches of the fragment view and the list and on project clicks; it is null when
	 * the no-argument constructor is used.
	 */
	TouchCallback listener;
	/**
	 * Type code sent with the group query and used by ProjectClickListener to choose which screen
	 * opens.
	 */
	int baseTypeId;
	private int groupTypeId;

	/**
	 * Leaves both type ids at 0, which onActivityCreated treats as unset and tries to restore from
	 * saved state.
	 */
	public McResourceGroupFragment() {
    }

    public McResourceGroupFragment(int baseTypeId, int groupTypeId, TouchCallback listener) {
        this.baseTypeId = baseTypeId;
        this.groupTypeId = groupTypeId;
        this.listener = listener;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mcresource_pager_group, null);
		view.setOnTouchListener(new FragmentTouchListener(this));
		this.inflater = inflater;

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		adapter = new GroupListAdapter(this);
		listView = (PullToRefreshExpandableListView) getView().findViewById(R.id.refreshExpandList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
        listView.setOnGroupClickListener(new GroupClickListener(this));
		this.getView().findViewById(R.id.retryButtonId).setOnClickListener(new RetryClickListener(this));

		listView.setOnTouchListener(new ListTouchListener(this));

		// 0 means unset: ids given to the constructor win, and saved state is read only when a
		// field is still 0, as after the system recreates the fragment with the empty constructor.
		if (baseTypeId == 0 && savedInstanceState != null) {
			baseTypeId = savedInstanceState.getInt("baseTypeId");
		}

		if (groupTypeId == 0 && savedInstanceState != null) {
			groupTypeId = savedInstanceState.getInt("groupTypeId");
		}
		loadData();
	}

	public void loadData() {
		// With no network the list is hidden, the error layout is shown and no request is made.
		if(!NetToolUtil.isNetworkAvailable(activity)){
			listView.setVisibility(View.GONE);
			getView().findViewById(R.id.networkErrorLayout).setVisibility(View.VISIBLE);
			showNoNetToast();
			return ;
		}
		listView.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.networkErrorLayout).setVisibility(View.GONE);
		// This fragment is the callback, so the result arrives later in onApiSuccess or
		// onApiFailure.
		ApiClient.getInstance().loadProjectGroups(baseTypeId, groupTypeId, this);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        // Failures end the refresh and show the error message.
        if (!isAdded()) {
            return;
        }
        listView.onRefreshComplete();
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
	public void onApiSuccess(Object result) {
		// The raw result is cast to McResourceProjectListGroup, so a result of any other type
		// throws ClassCastException.
		showGroups((McResourceProjectListGroup) result);
	}

    public void showGroups(McResourceProjectListGroup result) {
        if(!isAdded()){
            return;
        }
        listView.onRefreshComplete();
        // A null or empty result keeps the previous groups on screen and only ends the refresh.
        if (result != null && result.getGroupTypes() != null && result.getGroupTypes().size() > 0) {
            groups.clear();
            groups.addAll(result.getGroupTypes());
            adapter.notifyDataSetChanged();
            // Every group is expanded after the notify; with 3 groups, indices 0, 1 and 2 are
            // expanded.
            for(int i=0;i<adapter.getGroupCount();i++){
                listView.expandGroup(i);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
		// Only positive ids are saved; an unsaved key reads back as 0 through getInt's default and
		// so stays unset.
		if (baseTypeId > 0) {
			outState.putInt("baseTypeId", baseTypeId);
		}
		if (groupTypeId > 0) {
			outState.putInt("groupTypeId", groupTypeId);
		}
		super.onSaveInstanceState(outState);
	}
}
