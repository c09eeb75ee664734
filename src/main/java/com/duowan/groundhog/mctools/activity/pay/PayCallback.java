package com.duowan.groundhog.mctools.activity.pay;

import com.belnevik.sdk.kpay.entity.PayChannel;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$Product;

import java.util.List;

/**
 * The screen behind a PayController: what it buys (pay type, product, discount, and the object the
 * order is for, e.g. a VIP product of type 1100) and where the controller reports channels,
 * products, the order and its outcome. Pay type 100 is a donation, 2 and 3 pay hebi amounts
 * without a product id.
 */
public interface PayCallback {
    int getPayType();

    PayApi$Product getSelectedProduct();

    PayChannel getSelectedChannel();

    int getDiscount();

    long getProductId();

    int getProductType();

    void onChannelsLoaded(List<PayChannel> channels, List<PayChannel> directChannels);

    void onProductsLoaded(List<? extends PayApi$Product> products);

    void onCreatingOrder();

    void onPayStarted(String orderId, PayChannel channel, PayApi$Product product);

    void onPayFailed(String orderId, int errorCode, String errorMessage);

    void onOrderFinished(String orderId, long productId, int productType, PayApi$CheckOrderResult result);

    void onOrderPaidUnconfirmed(String orderId);

    void showPayMessage(String message, int errorCode);
}
