/*
 * Receives each order-status query result for one PayStatusPoller and decides whether to poll
 * again or to stop. In retry cases it posts the poller's PollTask again after the poll interval.
 * In ending cases it posts one of the notifier runnables to the poller's handler; the notifier
 * reports to the pay result listener and finishes the activity. Another poll is scheduled only
 * while some listener stays registered in ListenerRegistry and the handler is set.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.entity.order.PayOrder;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

class PayStatusListener implements QueryPayOrderStatusListener {
    final PayStatusPoller poller;

    PayStatusListener(PayStatusPoller poller) {
        this.poller = poller;
    }

    public void schedulePoll() {
        // A null registry listener, for example after stop, destroy or an ending result, stops
        // further polls. A null handler means the poller was destroyed.
        if (ListenerRegistry.getOrderStatusListener() != null && this.poller.handler != null) {
            this.poller.handler.postDelayed(this.poller.pollRunnable, this.poller.pollIntervalMs);
        }

    }

    @Override
    public void onError(String orderId, int errorCode, String errorMessage) {
        // -10000 is retried with another poll; any other error ends polling
        if (errorCode == -10000) {
            this.schedulePoll();
        } else {
            // Clearing the registry before posting makes any later schedulePoll do nothing.
            ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener)null);
            if (this.poller.handler != null) {
                this.poller.handler.post(new PayErrorNotifier(this, orderId, errorCode, errorMessage));
            }
        }

    }

    @Override
    public void onSuccess(String orderId, int status, String message) {
        PayOrder.Status orderStatus = PayOrder.Status.fromCode(status);
        switch(orderStatus) {
            case PENDING:
            case PAY_SUCCESS:
            case START_ORDER:
            case NOTICE_CURRENCY_SUCCESS:
            case CARD_PAY_START:
                this.schedulePoll();
                break;
            case NOTICE_CURRENCY_FAIL:
            case NOTICE_BUSINESS_FAIL:
                if (this.poller.handler != null) {
                    // Unlike the other ending branches, this branch leaves the order-status
                    // listener registered.
                    this.poller.handler.post(new PayPendingNotifier(this, orderId));
                }
                break;
            case NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS:
                ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener)null);
                if (this.poller.handler != null) {
                    this.poller.handler.post(new PaySuccessNotifier(this, orderId));
                }
                break;
            default:
                ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener)null);
                if (this.poller.handler != null) {
                    this.poller.handler.post(new PayFailureNotifier(this, orderId, status, message));
                }
        }

    }
}
