package com.duowan.groundhog.mctools.activity.addon;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.util.ToastUtil;

/**
 * Receives a personal work for the add-on page; its author may delete it when logged in.
 */
class WorkDetailCallback implements ResultCallback {
    final AddonDetailFragment fragment;

    WorkDetailCallback(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object data) {
        PersonalWorksResult result = (PersonalWorksResult) data;
        if (result == null || result.items == null) {
            PersonalWorksCallback.show(fragment, null, null, null, null);
            return;
        }
        if (fragment.isAdded()) {
            MyApplication app = (MyApplication) fragment.activity.getApplication();
            fragment.activity.setDeletable(result.items.canDelete && app.isLoggedIn() && result.items.authorUserId == app.getUserId());
        }
        PersonalWorksCallback.show(fragment, result.items.toResourceDetail(), result.ads, result.recommend, result.releations);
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
