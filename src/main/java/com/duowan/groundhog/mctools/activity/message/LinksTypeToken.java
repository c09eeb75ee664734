package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageNotifyMsgEntity;

import java.util.List;

class LinksTypeToken extends TypeToken<List<MessageNotifyMsgEntity.Links>> {
    final SystemOfficialActivity activity;

    LinksTypeToken(SystemOfficialActivity activity) {
        this.activity = activity;
    }
}
