/*
 * Public payment contract: a caller sets a result listener and a channel-list listener, then asks
 * for the available channels or starts a payment described by a PayParam from an Activity.
 */
package com.belnevik.sdk.kpay.api;

import android.app.Activity;

import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;

public interface KPayApi {
    public PayResultListener getPayResultListener();

    public GetPayChannelListListener getPayChannelListListener();

    public void setPayChannelListListener(GetPayChannelListListener listener);

    public void setPayResultListener(PayResultListener listener);

    public void pay(Activity activity, PayParam param);

    public void getPayChannelList();

}
