package com.belnevik.sdk.kpay.listener;

import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.List;

/**
 * Answer to KPayApi.getPayChannelList: the regular channels and the card channels apart.
 */
public interface GetPayChannelListListener {
    void onSuccess(List<PayChannel> payChannelList, List<CardPayChannel> cardPayChannelList);

    void onError(int errorCode, String errorMessage);
}
