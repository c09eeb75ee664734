/*
 * Contract between the payment flow and its screen. The flow reports progress through the
 * callbacks, most of them tagged with a from string, and reads the user's current product,
 * channel, amount and quantity back through the getters. dismissPayDialog lets the flow close the
 * payment dialog.
 */
package com.duowan.groundhog.mctools.activity.pay;

import com.selbezo.netapi.PayApi;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.List;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$Product;

public interface PayView {
    void onPayStarted(String from);
    void onPayFailed(String from, int errorCode, String message);
    void onOrderChecked(String from, long uid, int errorCode, PayApi$CheckOrderResult result);
    void onPaySubmitted(String from, PayChannel channel, PayApi$Product prod);
    void onPayCodeReceived(String from, int payType);
    void onProductsLoaded(List<? extends PayApi$Product> prods);
    void onChannelsLoaded(List<PayChannel> normalChannels, List<PayChannel> restrictedChannels);
    PayApi$Product getSelectedProduct();
    int getProductIndex();
    long getUserId();
    int getPayType();
    PayChannel getSelectedChannel();
    long getAmount();
    int getQuantity();
    void dismissPayDialog();
}
