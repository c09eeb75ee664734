/*
 * Handles the reply to joining an activity from signInWithParam. It re-enables the sign button,
 * copies the history, dates, resign count and resign flag into the fragment, marks the history as
 * loaded and rebuilds the calendar. Failures show a toast.
 */
package com.duowan.groundhog.mctools.activity.signin;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.util.ToastUtil;

class SignInRefreshCallback implements ResultCallback {
    final SignInFragment owner;


    SignInRefreshCallback(SignInFragment downstream) {
        owner = downstream;
    }

    public void handleSignInRefresh(SignHistoryRespone respone) {
        owner.signButton.setEnabled(true);
        if (owner.isAdded())
            if (respone != null && respone.getResult() != null && respone.getResult().getItems() != null && respone.getResult().getItems().getSign() != null) {
                owner.signHistory = (respone.getResult().getItems().getSign().getSignHistory());
                owner.createDate = (owner.formatDate(respone.getResult().getItems().getSign().getCreateTime()));
                owner.lastSignDate = (owner.formatDate(respone.getResult().getItems().getSign().getLastSignTime()));
                owner.reSignCount = respone.getResult().getItems().getSign().getReSignCount();
                // Unlike SignInCallback, this does not read signFlag from the reply.
                // refreshCalendar therefore sets the button from the value left by the last
                // history load or plain sign-in.
                owner.reSignFlag = respone.getResult().getItems().isReSignFlag();
                SignInFragment.historyLoaded = true;
                owner.refreshCalendar();
            }
    }

    @Override
    public void onApiFailure(int status, String message) {
        // The button is re-enabled on failure too, because signInWithParam disabled it before
        // sending the request.
        owner.signButton.setEnabled(true);
        if (owner.isAdded() && message != null)
            ToastUtil.showShortDirect(owner.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onApiSuccess(Object response) {
        handleSignInRefresh(((SignHistoryRespone) response));
    }

}
