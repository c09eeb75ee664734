/*
 * Holds the look of the SDK's screens, namely the back icon resource, the action bar color and the
 * QR scan screen title. It also opens the card payment screen with an order id, its card channels,
 * a card type and a virtual currency.
 */
package com.belnevik.sdk.kpay.api;

import android.content.Context;

import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.VirtualCurrency;

import java.util.List;

public interface KPayUi {
    public int getBackIconResourceId();

    public void setBackIconResourceId(int resourceId);

    public int getActionBarBackgroundColor();

    public void setActionBarBackgroundColor(int color);

    public String getQRCodeScanActivityTitle();

    public void setQRCodeScanActivityTitle(String title);

    public void startCardPayActivity(Context context, String orderId, List<CardPayChannel> cardPayChannelList,
                                     CardPayChannel.CardType cardType, VirtualCurrency virtualCurrency);

}
