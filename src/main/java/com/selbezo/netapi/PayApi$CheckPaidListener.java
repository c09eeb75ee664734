package com.selbezo.netapi;

import java.util.List;

/**
 * Listener for the batched paid checks. It moves ids between the status lists, then notifies
 * observers. It relies on params being {cookies, ids, objectType} as PayApi$CheckPaidTask passes them.
 */
final class PayApi$CheckPaidListener implements PayApi$PayApiListener<PayApi$CheckPaidResult> {
    @Override
    public void onError(int errorCode, String errorMsg, Object... params) {
        List ids = (List) params[1];
        Integer objectType = (Integer) params[2];
        List pending = (List) PayApi.idsByStatus.get(String.format("%d-pending", objectType));
        List checking = (List) PayApi.idsByStatus.get(String.format("%d-checking", objectType));
        // Put the ids back into the pending queue so they are checked again
        if (checking != null) {
            checking.removeAll(ids);
            pending.addAll(ids);
        }
        PayApi.notifyError(PayApi$PayApiWhich.ePayApiCheckPaid, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(PayApi$CheckPaidResult result, Object... params) {
        List ids = (List) params[1];
        Integer objectType = (Integer) params[2];
        List checking = (List) PayApi.idsByStatus.get(String.format("%d-checking", objectType));
        List paid = (List) PayApi.idsByStatus.get(String.format("%d-paid", objectType));
        List unpaid = (List) PayApi.idsByStatus.get(String.format("%d-unpaid", objectType));
        if ((paid != null) && (checking != null) && (unpaid != null)) {
            // Every checked id first goes to unpaid, then the ids reported paid move to paid. For
            // example, checked [5, 8] with ids [8] leaves 5 unpaid and 8 paid.
            checking.removeAll(ids);
            if (result != null) {
                unpaid.addAll(result.checked);
                if (result.ids != null) {
                    paid.addAll(result.ids);
                    unpaid.removeAll(result.ids);
                }
            }
        }
        // Observers are notified even when the lists were absent, for example after a user switch
        // cleared them.
        PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiCheckPaid, result);
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
