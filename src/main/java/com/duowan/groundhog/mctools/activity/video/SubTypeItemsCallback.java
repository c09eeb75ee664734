/*
 * Passes the category list returned by an API call to NewestVideosActivity.updateChannels, but
 * only while the activity still has an attached context; a failure changes nothing.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ArticalSubTypeItems;

class SubTypeItemsCallback implements ResultCallback {
    final NewestVideosActivity activity;
    SubTypeItemsCallback(NewestVideosActivity activity) {
        this.activity = activity;
    }

    public void onSubTypesLoaded(ArticalSubTypeItems subTypeItems) {
        if (activity.attachedContext != null) {
            activity.updateChannels(subTypeItems);
        }
    }

    @Override
    public void onApiFailure(int httpStatus, String message) {
        if (activity.attachedContext == null) {
            return;
        }
    }

    @Override
    public void onApiSuccess(Object res) {
        // The result is cast to ArticalSubTypeItems, so a result of any other type throws
        // ClassCastException before the context check runs.
        onSubTypesLoaded((ArticalSubTypeItems) res);
    }
}
