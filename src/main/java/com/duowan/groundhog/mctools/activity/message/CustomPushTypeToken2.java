package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;

class CustomPushTypeToken2 extends TypeToken<ResultPush.Custom> {
    final MessageBroadCastReceiver receiver;

    CustomPushTypeToken2(MessageBroadCastReceiver receiver) {
        this.receiver = receiver;
    }
}
