/*
 * Handles replies to a paged resource search made outside official mode (fragmentType other than
 * 1), taking items from the reply's perw part and appending them to the fragment's resources list.
 * It keeps the base type and keyword of its own request, so a reply is used only while the
 * fragment is attached and still shows that search. On failure it resets the progress view and
 * load-more state and shows the failure text as a short toast.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceAdapter;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.util.ToastUtil;

class PerwSearchCallback implements ResultCallback {

    private final ResourceSearchFragment fragment;

    /**
     * Base type sent with the request; it is checked against fragment.baseTypeId so that a reply
     * to an earlier search is not appended.
     */
    private final int baseTypeId;

    private final String keyword;

    PerwSearchCallback(ResourceSearchFragment fragment, int baseTypeId, String keyword) {
        this.fragment = fragment;
        this.baseTypeId = baseTypeId;
        this.keyword = keyword;
    }

    @Override
    public void onApiFailure(int errorCode, String failureMessage) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded() && baseTypeId == fragment.baseTypeId
                    && this.keyword.equals(fragment.keyword)) {
                // A reply while page is 1 is skipped entirely, including the toast; only load-more
                // pages are handled.
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                fragment.listView.onLoadMoreComplete();
                // The failure text from the API is shown exactly as it was received.
                ToastUtil.showShortDirect(fragment.activity, failureMessage);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleResults((ResourceSearchRespone) response);
    }

    public void handleResults(ResourceSearchRespone resource) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded() && baseTypeId == fragment.baseTypeId
                    && this.keyword.equals(fragment.keyword)) {
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                fragment.listView.onLoadMoreComplete();
                // Each step from the reply down to its perw item list is null-checked before the
                // size test.
                if (resource != null && resource.perw != null && resource.perw.getDataItems() != null && resource.perw.getDataItems().size() > 0) {

                    // A short page ends paging: 19 items sets hasMore false, while 20 or more
                    // keeps it true.
                    if (resource.perw.getDataItems().size() < 20) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }
                    // Items are appended, so the pages build up in the order their replies arrive.
                    fragment.resources.addAll(resource.perw.getDataItems());
                    // The other adapters read fragment.resources directly; only base type 1 needs
                    // the list pushed into its ResourceAdapter.
                    if (fragment.baseTypeId == 1) {
                        ((ResourceAdapter) fragment.adapter).setResources(fragment.resources);
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
