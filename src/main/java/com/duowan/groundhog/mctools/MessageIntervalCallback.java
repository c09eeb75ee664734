/*
 * Reads message refresh intervals from a JSON API response and hands them to MessageCenterUtils.
 * onApiSuccess casts the payload to String and passes it on; onApiFailure changes nothing.
 */
package com.duowan.groundhog.mctools;

import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageIntervalEntity;
import com.selbezo.util.StringUtil;

class MessageIntervalCallback implements ResultCallback {
    final MyApplication app;

    MessageIntervalCallback(MyApplication a) {
        app = a;
    }

    public void applyMessageInterval(String json) {
        if (!StringUtil.isBlank(json)) {
            Gson gson = new Gson();
            MessageIntervalEntity messageIntervalEntity = gson.fromJson(json, new MessageIntervalTypeToken(this).getType());
            // Each level down to reloadIntervalTime is null-checked, because the JSON may lack msg
            // or its reload block; if any is missing, no interval is set.
            if (messageIntervalEntity != null && messageIntervalEntity.msg != null && messageIntervalEntity.msg.reloadIntervalTime != null) {
                // The private-message UI interval comes first and the me-tab interval second; the
                // static MyApplication.instance is the context passed.
                MessageCenterUtils.setIntervals(MyApplication.instance, messageIntervalEntity.msg.reloadIntervalTime.privateMsgUI, messageIntervalEntity.msg.reloadIntervalTime.tabForMe);
            }
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        applyMessageInterval((String) data);
    }

    @Override
    public void onApiFailure(int status, String error) {
    }
}
