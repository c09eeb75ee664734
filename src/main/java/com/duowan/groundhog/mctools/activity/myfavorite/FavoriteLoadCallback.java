/*
 * Handles the result of a favorites page request for ResourceFavoriteFragment, writing straight
 * into the fragment's fields and views. A 200 response adds the page's items to fragment.resources
 * and refreshes the adapter; when page is 0 the list is replaced instead of appended. It also
 * stores the paging cursor and the has-more flag. Code 300, as a response or as a failure, shows
 * the please-login empty state. Other responses, and failure code 301, show the no-data state.
 * Other failure codes toast the error message when one is given. Neither callback does anything
 * once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;

class FavoriteLoadCallback implements ResponseCallback<FavoriteResResult> {

    final ResourceFavoriteFragment fragment;

    FavoriteLoadCallback(ResourceFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<FavoriteResResult> apiresponse) {
        // Skipped when the fragment is detached, since getView and getResources need an attached
        // fragment.
        if(fragment.isAdded()) {
            fragment.loading = false;
            fragment.hideLoading();
            fragment.listView.stopRefresh();
            if (apiresponse != null && apiresponse.getCode() == 200) {
                if (fragment.isMe) {
                    fragment.bottomBar.setVisibility(View.VISIBLE);
                }
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
                // Page 0 means a fresh load, so earlier items are dropped before appending.
                if (fragment.page == 0) {
                    fragment.resources.clear();
                }
                fragment.resources.addAll(apiresponse.getResult().getItems());
                fragment.adapter.notifyDataSetChanged();
                // page takes the response's last id rather than a page number. After a first load
                // it is therefore no longer 0, and later results append.
                fragment.page = apiresponse.getResult().getLastId();
                // A hasPage value of 1 marks that more items can be fetched; any other value ends
                // paging.
                fragment.hasMore = apiresponse.getResult().getHasPage().intValue() == 1;
            } else if (apiresponse != null && apiresponse.getCode() == 300) {
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                // The have-resource section is hidden so only the empty layout with its message
                // shows.
                fragment.getView().findViewById(R.id.ll_have_resource).setVisibility(View.GONE);
                fragment.emptyText.setText(fragment.getResources().getString(R.string.pleaselogin));
            } else {
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.ll_have_resource).setVisibility(View.GONE);
                if (fragment.isMe) {
                    fragment.emptyText.setText(fragment.getResources().getString(R.string.nodata));
                } else {
                    fragment.emptyText.setText(fragment.getResources().getString(R.string.ta_nodata_favorite));
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (fragment.isAdded()) {
            // 300 shows the login prompt and 301 the no-data text, worded by whether the list is
            // the viewer's own.
            if (errorCode == 300) {
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.ll_have_resource).setVisibility(View.GONE);
                fragment.emptyText.setText(fragment.getResources().getString(R.string.pleaselogin));
            } else
            if (errorCode == 301) {
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.ll_have_resource).setVisibility(View.GONE);
                if (fragment.isMe) {
                    fragment.emptyText.setText(fragment.getResources().getString(R.string.nodata));
                } else {
                    fragment.emptyText.setText(fragment.getResources().getString(R.string.ta_nodata_favorite));
                }
            } else 
            if (errorMessage != null) {
                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
            // The loading indicator and pull-to-refresh are stopped for every error code.
            fragment.hideLoading();
            fragment.listView.stopRefresh();
        }
    }
}
