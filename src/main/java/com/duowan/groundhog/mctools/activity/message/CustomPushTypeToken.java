/*
 * Gives Gson the generic type ResultPush.Custom through a TypeToken subclass, and keeps the
 * receiver that created it.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.google.gson.reflect.TypeToken;

class CustomPushTypeToken extends TypeToken<ResultPush.Custom> {
    final NotifyMessageBroadCastReceiver receiver;

    CustomPushTypeToken(NotifyMessageBroadCastReceiver receiver) {
        this.receiver = receiver;
    }
}
