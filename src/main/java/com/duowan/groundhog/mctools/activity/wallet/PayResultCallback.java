/*
 * Reacts to the payment SDK's outcome for an order. Each callback does nothing while the
 * activity's progressDialog is null; otherwise it closes the dialog if showing, then by outcome
 * checks the order status, refreshes the balance, or shows a toast and may log a statistics event.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.netapi.PayApi;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class PayResultCallback implements PayResultListener {
    final MyWalletChargeActivity activity;

    PayResultCallback(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPending(String orderId) {
        if(activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Passing false here versus true in onSuccess is the only difference between the two
            // status checks.
            activity.checkOrderStatus(orderId, false);
        }
    }

    @Override
    public void onSuccess(String orderId) {
        if(activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // 充值成功后，刷新余额
            PayApi.getBalance(activity.getCommonParams());

            // The balance refresh is sent before the status check starts.
            activity.checkOrderStatus(orderId, true);
        }
    }

    @Override
    public void onError(String orderId, int errorCode, String msg) {
        if(activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Only this error code on channel id 2, the one ChannelAdapter draws with the wx_sdk
            // icon, gets the install prompt, and that case logs no statistics event.
            if (errorCode == -10004 && activity.selectedChannel.getId() == 2) { // 未安装微信
                ToastUtil.showShort(activity, "请先安装并登录微信客户端！");
            } else {
                ToastUtil.showShort(activity, "支付失败：\n订单号：" + orderId + "\n" + msg);

                //统计错误
                if (activity.isObjectPurchase()) {
                    // The event name carries baseTypeId: for example, baseTypeId 5 logs
                    // mywallet_charge_and_buy_error/@baseTypeId:5.
                    StatisticsUtil.onEvent(activity.getApplicationContext(), "mywallet_charge_and_buy_error/@baseTypeId:" + activity.baseTypeId, "");
                } else {
                    StatisticsUtil.onEvent(activity.getApplicationContext(), "mywallet_charge_error/@baseTypeId:" + activity.baseTypeId, "");
                }
            }
        }
    }

    @Override
    public void onCancel(String orderId) {
        if(activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Cancel shows the order id in the toast but logs no statistics event.
            ToastUtil.showShort(activity, "支付取消：" + orderId);
        }
    }
}
