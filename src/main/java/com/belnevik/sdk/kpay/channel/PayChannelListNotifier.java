/*
 * Delivers a fetched pay channel list as a Runnable. When run, it splits the list into card
 * channels and all the others. It then hands both lists to the listener in ListenerRegistry and
 * afterwards to the one held by the SDK API object, skipping a null listener. Both listeners
 * receive the same two list instances.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PayChannelListNotifier implements Runnable {
    /**
     * Raw list whose elements must all be PayChannel instances; any other element makes the cast
     * in run throw ClassCastException.
     */
    final List channels;

    PayChannelListNotifier(List channels) {
        this.channels = channels;
    }

    @Override
    public void run() {
        ArrayList payChannels = new ArrayList();
        ArrayList cardChannels = new ArrayList();
        Iterator iterator = this.channels.iterator();

        // Split the channels into regular and card channels
        while(iterator.hasNext()) {
            PayChannel channel = (PayChannel)iterator.next();
            // A channel that reports isCardChannel must also be a CardPayChannel, or the cast
            // below throws ClassCastException.
            if (channel.isCardChannel()) {
                cardChannels.add((CardPayChannel)channel);
            } else {
                payChannels.add(channel);
            }
        }

        GetPayChannelListListener listener = ListenerRegistry.getChannelListListener();
        if (listener != null) {
            listener.onSuccess(payChannels, cardChannels);
        }

        listener = KPaySDK.getApi().getPayChannelListListener();
        if (listener != null) {
            listener.onSuccess(payChannels, cardChannels);
        }

    }
}
