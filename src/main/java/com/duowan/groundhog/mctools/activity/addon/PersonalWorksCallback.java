package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.selbezo.util.ToastUtil;

import java.util.List;

/**
 * Receives a public resource's detail for the add-on page. WorkDetailCallback feeds a personal
 * work into the same show method.
 */
class PersonalWorksCallback implements ResultCallback {
    final AddonDetailFragment fragment;

    PersonalWorksCallback(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignored once the fragment is detached; a missing resource shows the empty view.
     */
    static void show(AddonDetailFragment fragment, ResourceDetailEntity detail, AdInfo ads,
                     List<ResourceDetailEntity> recommend, List<ResourceRelationEntity> relations) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        fragment.activity.setLoadingVisible(false);
        if (detail == null) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        fragment.resourceDetail = detail;
        fragment.activity.setShareInfo(detail);
        fragment.adInfo = ads;
        fragment.showAdBanner();
        fragment.detailsScroll.setVisibility(View.VISIBLE);
        fragment.bindResourceInfo();
        fragment.showRelatedGroups(relations);
        fragment.relatedDetails = recommend;
        fragment.getView().findViewById(R.id.same_author_layout)
                .setVisibility(recommend != null && recommend.size() > 0 ? View.VISIBLE : View.GONE);
        fragment.relatedAdapter.notifyDataSetChanged();
        fragment.detailsScroll.scrollTo(0, 0);
    }

    @Override
    public void onApiSuccess(Object data) {
        ResourceDetailRespone response = (ResourceDetailRespone) data;
        if (response == null) {
            show(fragment, null, null, null, null);
        } else {
            show(fragment, response.getResources(), response.ads, response.getRecommend(), response.getReleations());
        }
    }

    @Override
    public void onApiFailure(int code, String errorDesc) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.activity.setLoadingVisible(false);
            ToastUtil.showShort(fragment.activity.getApplicationContext(), errorDesc);
        }
    }
}
