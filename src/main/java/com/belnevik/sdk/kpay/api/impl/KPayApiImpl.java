/*
 * Entry point for payments. pay first rewrites a channel type 4 request into a concrete channel,
 * then picks one of four PayService objects by channel type and hands it the request. Each service
 * object is created once per KPayApiImpl and reused for every payment. Both pay and
 * getPayChannelList do nothing while the global config reports payment as closed. The listener
 * fields only store what callers set; the channel notifiers read the result listener from here
 * when ListenerRegistry holds none.
 */
package com.belnevik.sdk.kpay.api.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.KPayApi;
import com.belnevik.sdk.kpay.channel.AliPayChannel;
import com.belnevik.sdk.kpay.channel.CardPayService;
import com.belnevik.sdk.kpay.channel.PayService;
import com.belnevik.sdk.kpay.channel.QrCodePayResponseHandler;
import com.belnevik.sdk.kpay.channel.WebPayResponseHandler;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.query.AppInstallChecker;

public class KPayApiImpl implements KPayApi {
    private WebPayResponseHandler webPayService = new WebPayResponseHandler();

    private CardPayService cardPayService = new CardPayService();

    private AliPayChannel aliPayChannel = new AliPayChannel();

    private QrCodePayResponseHandler otherPayService = new QrCodePayResponseHandler();

    private GetPayChannelListListener channelListListener;

    private PayResultListener payResultListener;

    /**
     * Maps a prepared PayParam to the service that sends its charge request: type 1 to
     * WebPayResponseHandler, 2 to CardPayService, 5 to QrCodePayResponseHandler, and type 3 only
     * when the channel id is 9. A null param, type 3 with any other channel id, or an unknown type
     * all give null. Type 4 never arrives here through pay, because prepareParam has already
     * rewritten it.
     */
    private PayService selectPayService(PayParam param) {
        PayService payService = null;

        if (null != param) {
            switch (param.getChannelType()) {
                case 1:
                    payService = webPayService;
                    break;
                case 2:
                    payService = cardPayService;
                    break;
                case 3:
                    switch (param.getChannelId()) {
                        case 9:
                            payService = aliPayChannel;
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    payService = otherPayService;
                    break;
                // Types 3 and 4 with no match fall through without this log line; only types
                // outside 1, 2, 3 and 5 are logged.
                default:
                    Log.e("KPayApiImpl", "unknown channel type for pay param: " + param.getChannelType());
            }
        }

        return payService;
    }

    // Channel type 4 is mapped to channel 9 (type 3) when the Alipay app is installed, otherwise to channel 10 (type 1).
    private PayParam prepareParam(Context context, PayParam param) {
        // Any other channel type returns the caller's own object unchanged. Type 4 builds a fresh
        // copy, so the caller's PayParam keeps its original channel values.
        if (param.getChannelType() == 4) {
            PayParam newParam = new PayParam();
            newParam.setCurrency(param.getCurrency());
            newParam.setAmount(param.getAmount());
            newParam.setProductName(param.getProductName());
            newParam.setOrderId(param.getOrderId());
            newParam.setProductDesc(param.getProductDesc());
            newParam.setCardChannelParam(param.getCardChannelParam());

            // Example: type 4 with channel 9 on a device without that package becomes channel 10,
            // type 1, which selectPayService then sends to the web handler.
            if (param.getChannelId() == 9) {
                if (AppInstallChecker.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                    newParam.setChannelId(9);
                    newParam.setChannelType(3);
                } else {
                    newParam.setChannelId(10);
                    newParam.setChannelType(1);
                }
            } else {
                newParam.setChannelId(10);
                newParam.setChannelType(1);
            }

            param = newParam;
        }

        return param;
    }

    @Override
    public void getPayChannelList() {
        // When payment is closed the request is skipped and no channel-list listener is called.
        if (KPaySDK.getGlobalConfig().isOpenPay()) {
            PayService.fetchChannelList();
        }
    }

    @Override
    public GetPayChannelListListener getPayChannelListListener() {
        return channelListListener;
    }

    @Override
    public void setPayChannelListListener(GetPayChannelListListener listener) {
        this.channelListListener = listener;
    }

    @Override
    public void setPayResultListener(PayResultListener listener) {
        this.payResultListener = listener;
    }

    @Override
    public PayResultListener getPayResultListener() {
        return this.payResultListener;
    }

    @Override
    public void pay(Activity activity, PayParam param) {
        if (KPaySDK.getGlobalConfig().isOpenPay()) {
            // The prepared param, not the caller's, is what both service selection and the request
            // use, so a type 4 request is charged under its rewritten channel.
            PayParam newParam = prepareParam(activity, param);

            PayService payService = selectPayService(newParam);
            // A null service, for example type 3 with channel id 7, means no request is sent and
            // no result listener hears anything.
            if (payService != null) {
                payService.pay(activity, newParam);
            }
        }
    }
}
