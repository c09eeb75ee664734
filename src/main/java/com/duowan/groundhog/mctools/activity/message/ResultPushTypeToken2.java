package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;

class ResultPushTypeToken2 extends TypeToken<ResultPush> {
    final NotifyMessageBroadCastReceiver receiver;

    ResultPushTypeToken2(NotifyMessageBroadCastReceiver receiver) {
        this.receiver = receiver;
    }
}
