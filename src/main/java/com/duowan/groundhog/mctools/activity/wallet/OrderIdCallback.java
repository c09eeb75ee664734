/*
 * Receives the result of an order-id request for one channel, chosen when the callback was built.
 * Success hands the new business order id and that channel to the activity's payWithChannel, and
 * failure closes the progress dialog and shows the error text in a toast.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.ProgressDialog;

import com.selbezo.netapi.PayApi$GetOrderIdResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

class OrderIdCallback implements PayApi$PayApiListener<PayApi$GetOrderIdResult> {
    final MyWalletChargeActivity activity;
    final ProgressDialog dialog;
    final PayChannel channel;

    OrderIdCallback(MyWalletChargeActivity activity, ProgressDialog dialog, PayChannel channel) {
        this.activity = activity;
        this.dialog = dialog;
        this.channel = channel;
    }

    public void handleOrderId(PayApi$GetOrderIdResult result, Object... args) {
        activity.payWithChannel(result.businessOrderId, channel);
    }

    @Override
    public boolean isCanceled() {
        // Reports the request as canceled once the activity is destroyed or the progress dialog is
        // no longer showing.
        return activity.hasDestroyed() || !dialog.isShowing();
    }

    @Override
    public void onSuccess(PayApi$GetOrderIdResult result, Object[] extra) {
        handleOrderId(result, extra);
    }

    @Override
    public void onError(int errCode, String errMsg, Object... extra) {
        // The dialog may already be closed, so it is dismissed only while showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtil.showShort(activity, "生成订单号失败: " + errMsg);
    }
}
