/*
 * Another push tracking callback with an empty onMessage, so tracking results are dropped here as
 * well.
 */
package com.duowan.groundhog.mctools;

import com.umeng.message.UTrack;

class TrackMessageListenerAlt implements UTrack.ICallBack {
    final MyApplication app;

    TrackMessageListenerAlt(MyApplication a) {
        app = a;
    }

    @Override
    public void onMessage(boolean result, String message) {
    }
}
