/*
 * Push tracking callback whose onMessage ignores both the result flag and the message text.
 */
package com.duowan.groundhog.mctools;

import com.umeng.message.UTrack;

class TrackMessageListener implements UTrack.ICallBack {
    final MyApplication app;

    TrackMessageListener(MyApplication a) {
        app = a;
    }

    @Override
    public void onMessage(boolean result, String message) {
    }
}
