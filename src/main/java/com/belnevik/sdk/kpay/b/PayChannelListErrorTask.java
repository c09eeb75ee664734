/*
 * Runnable that delivers a channel-list error code and message to listeners. Unlike the cancel and
 * pending tasks it has no fallback: the ListenerRegistry listener and the SDK API's listener are
 * each called on their own when non-null, registry first.
 */
package com.belnevik.sdk.kpay.b;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;

//错误回调任务
final class PayChannelListErrorTask implements Runnable {
    final String errorMessage;
    final int errorCode;

    PayChannelListErrorTask(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        GetPayChannelListListener listener1 = ListenerRegistry.getPayChannelListListener();
        if (listener1 != null) {
            listener1.onError(errorCode, errorMessage);
        }

        GetPayChannelListListener listener = KPaySDK.getApi().getPayChannelListListener();
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
    }
}
