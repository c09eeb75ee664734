/*
 * Handles the reply to one order status check made by a QueryOrderTask, which is reposted to the
 * activity's handler to poll again. Once the order is done, it requests the balance and then takes
 * one of two paths. For an object purchase it reports the purchase and closes the screen;
 * otherwise it opens the charge-done screen. The activity's pendingCheckCount is decremented only
 * when polling ends, either because the order is done or because no retries remain.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class CheckOrderListener implements PayApi$PayApiListener<PayApi$CheckOrderResult> {
	final QueryOrderTask owner;

	CheckOrderListener(QueryOrderTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(PayApi$CheckOrderResult ret,
			Object... paramsOfCallTag) {
		if (ret.isDone()) {
			// The balance is requested on both paths, before the screen is closed or switched.
			PayApi.getBalance(owner.activity.getCommonParams());

			if (owner.activity.isObjectPurchase()) {
				ToastUtil.showShort(owner.activity, "解锁成功！");

				// Reports the charge together with the purchase, passing the task's order id,
				// amount and channel and the activity's buyHash.
				PayApi.notifyChargeAndPay(MyApplication.getInstance().getUserId(),
						owner.orderId, owner.amount, owner.channelId,
						owner.activity.buyHash);
				owner.activity.finish();

				StatisticsUtil.onEvent(owner.activity.getApplicationContext(),
						"mywallet_charge_and_buy_done/@baseTypeId:"
								+ owner.activity.baseTypeId, "");
			} else {
				// Shows the result using the task's order id plus the currency, deal time and
				// channel name from the check reply.
				owner.activity.openChargeDone(owner.orderId,
						ret.item.currency,
						ret.item.chDealTime,
						ret.item.channelName);

				StatisticsUtil.onEvent(owner.activity.getApplicationContext(),
						"mywallet_charge_done/@channel:"
								+ owner.activity.selectedChannel.getId()
								+ " @product:" + owner.activity.selectedProduct.name,
						"");
			}
		} else {
			// order not finished yet: poll again while retries remain
			if (owner.retriesLeft > 0) {
				// Checks again after 2000 ms; returning here leaves pendingCheckCount unchanged
				// while a check is still scheduled.
				owner.activity.handler.postDelayed(owner, 2000);
				return;
			}
		}
		
		// Reached when the order is done, or when it is not done and no retries remain.
		owner.activity.pendingCheckCount--;
	}

	@Override
	public void onError(int errorCode, String message,
			Object... paramsOfCallTag) {
		// An error polls again the same way while retries remain, and ends polling otherwise.
		if (owner.retriesLeft > 0) {
			owner.activity.handler.postDelayed(owner, 2000);
		} else {
			owner.activity.pendingCheckCount--;
		}
	}

	@Override
	public boolean isCanceled() {
		// Callbacks count as cancelled once the activity has been destroyed.
		return owner.activity.hasDestroyed();
	}
}
