/*
 * Delivers a failure from fetching the pay channel list as a Runnable, so the error code and
 * message can be reported later on another thread. When run, it passes the same code and message
 * first to the listener in ListenerRegistry and then to the one held by the SDK API object,
 * skipping either one that is null.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;

final class ChannelListErrorNotifier implements Runnable {
    final int errorCode;
    final String errorMessage;

    ChannelListErrorNotifier(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        GetPayChannelListListener listener = ListenerRegistry.getChannelListListener();
        if (listener != null) {
            listener.onError(this.errorCode, this.errorMessage);
        }

        listener = KPaySDK.getApi().getPayChannelListListener();
        if (listener != null) {
            listener.onError(this.errorCode, this.errorMessage);
        }

    }
}
