/*
 * Gson TypeToken for MessageIntervalEntity; subclassing lets getType() keep the generic type for
 * fromJson.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageIntervalEntity;

class MessageIntervalTypeToken extends TypeToken<MessageIntervalEntity> {
    final MessageIntervalCallback owner;

    MessageIntervalTypeToken(MessageIntervalCallback s) {
        owner = s;
    }
}
