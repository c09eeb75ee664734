/*
 * Handles the reply to a plain sign-in from signIn. It re-enables the sign button, copies the
 * returned sign record into the fragment the same way a history load does, marks the history as
 * loaded and rebuilds the calendar.
 */
package com.duowan.groundhog.mctools.activity.signin;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.util.ToastUtil;

class SignInCallback implements ResultCallback {
    final SignInFragment owner;


    SignInCallback(SignInFragment downstream) {
        owner = downstream;
    }

    public void handleSignInResponse(SignHistoryRespone respone) {
        // The button is re-enabled before the isAdded check, so it becomes usable again even when
        // the reply carries no sign record. refreshCalendar may then disable it again if signFlag
        // comes back false.
        owner.signButton.setEnabled(true);
        if (owner.isAdded())
            if (respone != null && respone.getResult() != null && respone.getResult().getItems() != null && respone.getResult().getItems().getSign() != null) {
                owner.signHistory = (respone.getResult().getItems().getSign().getSignHistory());
                owner.createDate = (owner.formatDate(respone.getResult().getItems().getSign().getCreateTime()));
                owner.lastSignDate = (owner.formatDate(respone.getResult().getItems().getSign().getLastSignTime()));
                owner.reSignCount = respone.getResult().getItems().getSign().getReSignCount();
                owner.reSignFlag = respone.getResult().getItems().isReSignFlag();
                owner.signFlag = respone.getResult().getItems().isSignFalg();
                // historyLoaded is static, so this flag is shared across all fragment instances.
                SignInFragment.historyLoaded = true;
                owner.refreshCalendar();

            }
    }

    @Override
    public void onApiFailure(int status, String message) {
        // The button is also re-enabled on failure, because signIn disabled it before sending the
        // request.
        owner.signButton.setEnabled(true);
        if (owner.isAdded() && message != null)
            ToastUtil.showShortDirect(owner.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onApiSuccess(Object response) {
        handleSignInResponse(((SignHistoryRespone) response));
    }

}
