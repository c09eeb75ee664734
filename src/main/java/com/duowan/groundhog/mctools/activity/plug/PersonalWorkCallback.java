/*
 * Receives the personal-work detail response and fills the fragment from it. onApiSuccess casts
 * the payload and hands it to handleResult. A missing body shows the error layout. Otherwise the
 * ad and resource detail are stored on the fragment, deletion and share state go to the activity,
 * and relations, detail and at most two recommendations are shown. On failure loading is only
 * hidden and the server message is toasted.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.util.ToastUtil;

import java.util.List;

class PersonalWorkCallback implements ResultCallback {
    final PluginDetailFragment fragment;

    PersonalWorkCallback(PluginDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(PersonalWorksResult data) {
        // Responses that arrive after the fragment was removed are dropped, because getView() and
        // the activity are then unusable.
        if (fragment.isAdded()) {
            fragment.hideLoading();

            if (data == null || data.items == null) {
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            // adInfo has to be set before showAd, which reads it and hides the ad area when it is
            // null.
            fragment.adInfo = data.ads;
            if (fragment.adInfo != null) {
                ToolUtils.startBackgroundTask(fragment.activity, 1, fragment.adInfo.getId(), 300, 1, null);
            }
            fragment.showAd();

            fragment.activity.setProgressVisible(true);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            fragment.scrollView.setVisibility(View.VISIBLE);
            // This must be assigned before showResourceDetail runs below, because that method
            // returns at once while resourceDetail is null.
            fragment.resourceDetail = data.items.toResourceDetail();
            // only the logged-in author may delete a deletable work
            fragment.activity.setDeletable(data.items.canDelete && data.items.authorUserId == ((MyApplication)fragment.activity.getApplication()).getUserId() && ((MyApplication)fragment.activity.getApplication()).isLoggedIn());
            fragment.activity.setShareInfo(fragment.resourceDetail);
            List<ResourceDetailEntity> plugins = data.recommend;

            fragment.showRelations(data.releations);
            fragment.showResourceDetail();
            // Clearing first keeps a repeated load from appending to the previous recommendations.
            fragment.recommendList.clear();
            if (plugins != null && plugins.size() > 0) {
                fragment.getView().findViewById(R.id.same_author_layout).setVisibility(View.VISIBLE);
                // Caps the list at two: five recommendations give count 2, one gives count 1.
                int count = plugins.size() > 2 ? 2 : plugins.size();
                for (int i = 0; i < count; i++) {
                    fragment.recommendList.add(plugins.get(i));
                }
                fragment.recommendAdapter.notifyDataSetChanged();
            } else {
                fragment.getView().findViewById(R.id.same_author_layout).setVisibility(View.GONE);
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
        handleResult((PersonalWorksResult) data);
    }
}
