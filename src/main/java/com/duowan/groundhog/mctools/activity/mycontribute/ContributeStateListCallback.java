/*
 * Receives one page of contribution states and merges it into the fragment's stateList, then
 * updates the paging flag, the empty view and the state adapter. Both paths first check isAdded,
 * so a response that arrives after the fragment has left its activity changes nothing. Both paths
 * also end the loading indicator and the list's load-more state.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.util.ToastUtil;

class ContributeStateListCallback implements ResultCallback {

    private final ContributeListFragment fragment;

    ContributeStateListCallback(ContributeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.stateListView.loadComplete();
            ToastUtil.showShortDirect(fragment.activity,message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // The result must be a ContributeNewStateListResult, or the cast throws.
        showStateList((ContributeNewStateListResult)result);
    }

    public void showStateList(ContributeNewStateListResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.stateListView.loadComplete();
            // A null result only stops the loading indicators and leaves the list, flag and empty
            // view unchanged.
            if (result != null) {
                if (result.items != null) {
                    if (result.items.size() > 0) {
                        // Any non-empty page sets the flag, so paging stops only after a page
                        // comes back empty or with no items list.
                        fragment.hasMoreStates = true;
                    } else {
                        fragment.hasMoreStates = false;
                    }
                    // The page counter is raised before the check, so the response that brings it
                    // to 2 replaces the old rows instead of appending; later pages append.
                    fragment.statePage++;
                    if (fragment.statePage == 2) {
                        fragment.stateList.clear();
                    }
                    fragment.stateList.addAll(result.items);
                } else {
                    fragment.hasMoreStates = false;
                }

                if (fragment.stateList.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                fragment.stateAdapter.notifyDataSetChanged();
            }
        }
    }
}
