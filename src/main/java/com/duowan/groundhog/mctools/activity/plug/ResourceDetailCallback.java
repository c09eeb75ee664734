/*
 * Receives the catalog resource detail response and fills the fragment from it. onApiSuccess casts
 * the payload and hands it to handleDetail. A missing body shows the error layout. Otherwise the
 * ad and resource are stored, share info is set, and relations, detail, at most two
 * recommendations and the encryption section are shown. On failure loading is only hidden and the
 * server message is toasted.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.util.ToastUtil;

import java.util.List;

class ResourceDetailCallback implements ResultCallback {
    final PluginDetailFragment fragment;

    ResourceDetailCallback(PluginDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleDetail(ResourceDetailRespone data) {
        // Responses that arrive after the fragment was removed are dropped, because getView() and
        // the activity are then unusable.
        if (fragment.isAdded()) {
            fragment.hideLoading();

            if (data == null || data.getResources() == null) {
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Set before showAd, which reads adInfo; a null ad hides the ad area.
            fragment.adInfo = data.ads;
            if (fragment.adInfo != null) {
                ToolUtils.startBackgroundTask(fragment.activity, 1, fragment.adInfo.getId(), 300, 1, null);
            }
            fragment.showAd();

            fragment.activity.setProgressVisible(true);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.scrollView.setVisibility(View.VISIBLE);
            // Assigned before showResourceDetail, which returns early while resourceDetail is
            // null.
            fragment.resourceDetail = data.getResources();
            fragment.activity.setShareInfo(fragment.resourceDetail);
            List<ResourceDetailEntity> plugins = data.getRecommend();

            fragment.showRelations(data.getReleations());
            fragment.showResourceDetail();
            // Clearing first keeps a repeated load from appending to old entries.
            fragment.recommendList.clear();
            if (plugins != null && plugins.size() > 0) {
                fragment.getView().findViewById(R.id.same_author_layout).setVisibility(View.VISIBLE);
                // Caps the list at two: four recommendations give count 2.
                int count = plugins.size() > 2 ? 2 : plugins.size();
                for (int i = 0; i < count; i++) {
                    fragment.recommendList.add(plugins.get(i));
                }
                fragment.recommendAdapter.notifyDataSetChanged();
            } else {
                fragment.getView().findViewById(R.id.same_author_layout).setVisibility(View.GONE);
            }

            // Any positive encrypt type shows imagesLayout, and zero or less hides it.
            if (fragment.resourceDetail.getEncryptType() > 0) {
                fragment.imagesLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.imagesLayout.setVisibility(View.GONE);
            }
            fragment.scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onApiFailure(int code, String errorDesc) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShort(fragment.activity.getApplicationContext(),errorDesc);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        // A payload of another type throws ClassCastException here.
        handleDetail((ResourceDetailRespone) data);
    }
}
