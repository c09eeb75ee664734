/*
 * Static access point for the pay result, channel-list and order-status listeners, backed by one
 * instance that is created lazily. Every static method goes through getInstance, so whichever of
 * them runs first creates the instance. The result notifiers in the channel package look here
 * first and fall back to the listener held by the API object only when this one is null.
 * queryPayOrder only forwards to PayService.checkPayResult.
 */
package com.belnevik.sdk.kpay.api;

import com.belnevik.sdk.kpay.channel.PayService;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

public class ListenerRegistry {
    private static ListenerRegistry instance;

    private PayResultListener payResultListener;
    private GetPayChannelListListener channelListListener;
    private QueryPayOrderStatusListener orderStatusListener;

    private ListenerRegistry() {

    }

    public static void setPayResultListener(PayResultListener payResultListener) {
        getInstance().payResultListener = payResultListener;
    }

    public static void setChannelListListener(GetPayChannelListListener channelListListener) {
        getInstance().channelListListener = channelListListener;
    }

    public static void setOrderStatusListener(QueryPayOrderStatusListener orderStatusListener) {
        getInstance().orderStatusListener = orderStatusListener;
    }

    public static PayResultListener getPayResultListener() {
        return getInstance().payResultListener;
    }

    public static GetPayChannelListListener getChannelListListener() {
        return getInstance().channelListListener;
    }

    public static QueryPayOrderStatusListener getOrderStatusListener() {
        return getInstance().orderStatusListener;
    }

    public static void queryPayOrder(String businessOrder) {
        PayService.checkPayResult(businessOrder);
    }

    /**
     * Synchronized so that two threads reaching the null check at the same time cannot each build
     * their own instance.
     */
    private synchronized static ListenerRegistry getInstance() {
        if (null == instance) {
            instance = new ListenerRegistry();
        }
        return instance;
    }
}
