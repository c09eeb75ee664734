/*
 * Receives one page of theme entries and merges it into the fragment's themeList, then updates the
 * paging flag, the empty view and the theme adapter. All work is skipped once the fragment is no
 * longer added. Failure ends the loading indicators and shows the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.util.ToastUtil;

class ContributeThemePageCallback implements ResultCallback {

    private final ContributeListFragment fragment;

    ContributeThemePageCallback(ContributeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.themeListView.loadComplete();
            ToastUtil.showShortDirect(fragment.activity, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        showThemeStateList((ContributeThemeStateListResult)result);
    }

    public void showThemeStateList(ContributeThemeStateListResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.themeListView.loadComplete();
            if (result != null) {
                // Paging continues only when the server reports hasPage equal to 1; any other
                // value ends it.
                fragment.hasMoreThemes = result.hasPage == 1;
                // Raised for every non-null result, even when dataItems is null, so the clear
                // below runs on the response that brings the counter to 2 and later pages append.
                fragment.themePage++;
                if (fragment.themePage == 2) {
                    fragment.themeList.clear();
                }
                if (result.dataItems != null) {
                    fragment.themeList.addAll(result.dataItems);
                }
                // The empty view is decided from the whole merged list, not from this page alone.
                if (fragment.themeList.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                fragment.themeAdapter.notifyDataSetChanged();
            }
        }
    }
}
