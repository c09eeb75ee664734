/*
 * Applies the sign-in history requested on each onResume of a logged-in user. It copies the
 * history string, the formatted create and last-sign dates, the resign count and both flags into
 * the fragment, then rebuilds the calendar. Failures show the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.signin;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class SignHistoryCallback implements ResultCallback {
    final SignInFragment owner;


    SignHistoryCallback(SignInFragment downstream) {
        owner = downstream;
    }

    public void handleSignHistory(ApiResponse<SignHistoryResult> respone) {
        if (owner.isAdded()) {
            if (respone == null || respone.getResult() == null || respone.getResult().getItems() == null || respone.getResult().getItems().getSign() == null) {
                // With no sign record the user is treated as able to sign. refreshCalendar is not
                // called, though, so the button keeps its current text until a later refresh.
                owner.signFlag = true;
            } else {
                owner.signHistory = (respone.getResult().getItems().getSign().getSignHistory());
                // Times go through formatDate so they use the same yyyy-M-d pattern as the
                // fragment's today.
                owner.createDate = (owner.formatDate(respone.getResult().getItems().getSign().getCreateTime()));
                owner.lastSignDate = (owner.formatDate(respone.getResult().getItems().getSign().getLastSignTime()));
                owner.reSignCount = respone.getResult().getItems().getSign().getReSignCount();
                owner.reSignFlag = respone.getResult().getItems().isReSignFlag();
                owner.signFlag = respone.getResult().getItems().isSignFalg();
                owner.refreshCalendar();
            }

        }
    }

    @Override
    public void onApiFailure(int status, String message) {
        if (owner.isAdded() && message != null)
            ToastUtil.showShortDirect(owner.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onApiSuccess(Object response) {
        handleSignHistory((ApiResponse) response);
    }

}
