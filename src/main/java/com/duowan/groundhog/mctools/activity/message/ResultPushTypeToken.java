package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;

class ResultPushTypeToken extends TypeToken<ResultPush> {
    final MessageBroadCastReceiver receiver;

    ResultPushTypeToken(MessageBroadCastReceiver receiver) {
        this.receiver = receiver;
    }
}
