/*
 * Parses star-user tab data from an API response into the static MyApplication.starUserTabs and
 * saves the raw JSON in preferences. onApiFailure leaves both as they were.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.StarUserTabRespone;
import com.selbezo.util.StringUtil;

class StarUserTabCallback implements ResultCallback {
    final MyApplication app;

    StarUserTabCallback(MyApplication a) {
        app = a;
    }

    public void cacheStarUserTabs(String json) {
        if (!StringUtil.isBlank(json)) {
            Gson gson = new Gson();
            StarUserTabRespone response = gson.fromJson(json, new StarUserTabTypeToken(this).getType());
            if (response != null) {
                MyApplication.starUserTabs = response.types;
            }
            // The JSON is saved whenever it is not blank, whether or not parsing produced a
            // response.
            PrefsStore.setStarTabInfo(MyApplication.getInstance(), json);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        cacheStarUserTabs((String) data);
    }

    @Override
    public void onApiFailure(int status, String error) {
    }
}
