/*
 * Receives the resource-detail API result for MapResourceFragment and writes it into the
 * fragment's fields. It then drives the fragment's binding steps in order: ad, share info, detail,
 * relations, related list and encryption hint. Results that arrive after the fragment is detached
 * are ignored.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.util.ToastUtil;

class ResourceDetailCallback implements ResultCallback {
    final MapResourceFragment fragment;

    ResourceDetailCallback(MapResourceFragment fragment) {
        this.fragment = fragment;
    }

    public void handleDetailResponse(ResourceDetailRespone resourceDetailRespone) {
        // The isAdded check stops a late reply from touching views of a detached fragment.
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            if (resourceDetailRespone != null) {
                this.fragment.activity.setLoadingVisible(false);
                this.fragment.detailContent.setVisibility(View.VISIBLE);
                this.fragment.detailScrollView.setVisibility(View.VISIBLE);
                // The detail, recommendations and ad must be stored before the calls below, which
                // all read these fields.
                this.fragment.resourceDetail = resourceDetailRespone.getResources();
                this.fragment.recommendList = resourceDetailRespone.getRecommend();
                this.fragment.adInfo = resourceDetailRespone.ads;
                if (this.fragment.adInfo != null) {
                    // Starts a background task with code 1 for the ad that was received, before
                    // the ad is displayed.
                    ToolUtils.startBackgroundTask(this.fragment.activity, 1, this.fragment.adInfo.getId(), 300, 1, null);
                }
                this.fragment.showAd();
                this.fragment.activity.setShareInfo(this.fragment.resourceDetail);
                this.fragment.bindResourceDetail();
                this.fragment.showRelations(resourceDetailRespone.getReleations());
                // The related-list header is hidden for an empty list. Otherwise the adapter is
                // told to reread the data.
                if (this.fragment.recommendList == null || this.fragment.recommendList.size() <= 0) {
                    this.fragment.getView().findViewById(R.id.related_list_descriptor).setVisibility(View.GONE);
                } else {
                    this.fragment.getView().findViewById(R.id.related_list_descriptor).setVisibility(View.VISIBLE);
                    this.fragment.relatedAdapter.notifyDataSetChanged();
                }
                // A positive encryption type shows the encrypted hint.
                if (this.fragment.resourceDetail.getEncryptType().intValue() > 0) {
                    this.fragment.encryptedHint.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.encryptedHint.setVisibility(View.GONE);
                }
                // Scrolls back to the top for the new content. A null response instead hides the
                // content and shows the error layout.
                this.fragment.detailScrollView.scrollTo(0, 0);
                return;
            }
            this.fragment.detailContent.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiSuccess(Object body) {
        handleDetailResponse((ResourceDetailRespone) body);
    }

    @Override
    public void onApiFailure(int resultCode, String msg) {
        // A failure only clears the loading state and shows the server message as a short toast.
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            ToastUtil.showShort(this.fragment.activity.getApplicationContext(), msg);
        }
    }
}
