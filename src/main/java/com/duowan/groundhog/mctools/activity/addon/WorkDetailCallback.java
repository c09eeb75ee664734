package com.duowan.groundhog.mctools.activity.addon;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;

/**
 * Receives a personal work for the add-on page; its author may delete it when logged in.
 */
class WorkDetailCallback extends PersonalWorksCallback {

    WorkDetailCallback(AddonDetailFragment fragment) {
        super(fragment);
    }

    @Override
    public void onApiSuccess(Object data) {
        PersonalWorksResult result = (PersonalWorksResult) data;
        if (result == null || result.items == null) {
            show(fragment, null, null, null, null);
            return;
        }
        if (fragment.isAdded()) {
            MyApplication app = (MyApplication) fragment.activity.getApplication();
            fragment.activity.setDeletable(result.items.canDelete && app.isLoggedIn() && result.items.authorUserId == app.getUserId());
        }
        show(fragment, result.items.toResourceDetail(), result.ads, result.recommend, result.releations);
    }
}
