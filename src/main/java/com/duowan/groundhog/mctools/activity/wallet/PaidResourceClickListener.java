/*
 * Opens the detail screen for a tapped purchased resource after marking it paid locally for the
 * current user, then logs the resource's base type.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.netapi.PayApi;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.netapi.PayApi$PaidResource;

class PaidResourceClickListener implements AdapterView.OnItemClickListener {
    final ResourceHistoryFragment fragment;

    PaidResourceClickListener(ResourceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayApi$PaidResource paid = (PayApi$PaidResource) fragment.resources.get(position);
        // Uses object type 100, the same value ResourcePayController passes to PayApi for
        // resources, and runs before the detail activity starts.
        PayApi.markPaid(MyApplication.getInstance().getUserId(), paid.paidObject.getId(), 100);
        ResourceDetailActivity.startDetail(fragment.getActivity()
                , paid.paidObject.getBaseTypeId(), paid.paidObject.getId());

        StatisticsUtil.logEvent(fragment.getActivity(), "mywallet_menu_resource_detail/@baseTypeId:" + paid.paidObject.getBaseTypeId(), "");
    }
}
