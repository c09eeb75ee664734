/*
 * Base for the payment channels and home of the shared network and notification helpers. pay
 * builds the common charge fields, POSTs them to /charge/order and routes the answer through
 * ChargeCallback to the subclass's handleChargeResponse. The static methods fetch the channel list
 * and check an order's status, each with its own callback. Every notify method posts a runnable to
 * one shared main-looper Handler, so listeners run on the main thread whatever thread the response
 * or Alipay result arrived on.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.net.ApiRequest;
import com.belnevik.sdk.kpay.net.HttpClient2;
import com.belnevik.sdk.kpay.net.RequestParams;
import com.belnevik.sdk.kpay.query.ApiUrlBuilder;

import java.util.List;
import java.util.Locale;

public abstract class PayService {
    /**
     * Created when the class is first loaded and bound to the main looper, so posting works from
     * any thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fetchChannelList() {
        String url = ApiUrlBuilder.buildUrl("/payChannel/list");
        ApiRequest request = new ApiRequest(url, "GET", new ChannelListCallback());
        RequestParams params = new RequestParams();
        // Sent as protocol version 2, matching the value in buildParams.
        params.put("proVersion", Integer.valueOf(2));
        params.put("businessId", KPaySDK.getBusinessId());
        request.setParams(params);
        HttpClient2.getInstance().execute(request);
    }

    /**
     * Reports through OrderStatusCallback, keyed by the business order id passed here.
     */
    public static void checkPayResult(String businessOrder) {
        String url = ApiUrlBuilder.buildUrl("/payResult/check");
        ApiRequest request = new ApiRequest(url, "GET", new OrderStatusCallback(businessOrder));
        RequestParams params = new RequestParams();
        params.put("businessId", KPaySDK.getBusinessId());
        params.put("businessOrderId", businessOrder);
        request.setParams(params);
        HttpClient2.getInstance().execute(request);
    }

    protected static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    static void notifyChannelList(List<PayChannel> payChannelList) {
        postToMain(new PayChannelListNotifier(payChannelList));
    }

    static void notifyChannelListError(int code, String message) {
        postToMain(new ChannelListErrorNotifier(code, message));
    }

    static void notifyOrderStatus(String businessOrderId, int status, String description) {
        postToMain(new OrderStatusSuccessNotifier(businessOrderId, status, description));
    }

    static void notifyOrderStatusError(String businessOrderId, int code, String message) {
        postToMain(new OrderStatusErrorNotifier(businessOrderId, code, message));
    }

    /**
     * Common charge fields. Subclasses call super and add their own, as CardPayService does for
     * card data.
     */
    protected RequestParams buildParams(PayParam param) {
        RequestParams params = new RequestParams();
        params.put("proVersion", Integer.valueOf(2));
        params.put("businessId", KPaySDK.getBusinessId());
        params.put("businessOrderId", param.getOrderId());
        params.put("channelId", Integer.valueOf(param.getChannelId()));
        // The amount is formatted with two decimals in Locale.US, so 6 becomes "6.00" and 9.999
        // becomes "10.00".
        params.put("amount", String.format(Locale.US, "%.2f", Double.valueOf(param.getAmount())));
        params.put("currencyType", Integer.valueOf(param.getCurrency()));
        params.put("productName", param.getProductName());
        params.put("productDesc", param.getProductDesc());
        return params;
    }

    /**
     * The request is asynchronous. The outcome arrives only through ChargeCallback and the notify
     * methods below, never as a return value.
     */
    public void pay(Activity activity, PayParam param) {
        String url = ApiUrlBuilder.buildUrl("/charge/order");
        ApiRequest request = new ApiRequest(url, "POST", new ChargeCallback(this, activity, param));
        request.setParams(buildParams(param));
        HttpClient2.getInstance().execute(request);
    }

    protected void notifyError(String orderId, int code, String message) {
        postToMain(new ErrorNotifier(this, orderId, code, message));
    }

    /**
     * Each channel decides what a charge response means, such as opening Alipay or reporting the
     * order as pending.
     */
    public abstract void handleChargeResponse(String responseBody, Activity activity, PayParam param);

    protected void notifyCancel(String orderId) {
        postToMain(new CancelNotifier(this, orderId));
    }

    protected void notifyPending(String orderId) {
        postToMain(new PendingNotifier(this, orderId));
    }

    protected void notifySuccess(String orderId) {
        postToMain(new SuccessNotifier(this, orderId));
    }

}
