/*
 * Fills the fragment's list of sign-in activities from the request made in loadSignActivities, and
 * shows an API failure message as a short toast.
 */
package com.duowan.groundhog.mctools.activity.signin;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class SignActivityCallback implements ResultCallback {
    final SignInFragment owner;


    SignActivityCallback(SignInFragment downstream) {
        owner = downstream;
    }

    public void handleActivityResponse(ApiResponse<SignActivityResult> respone) {
        if (owner.isAdded())
            if (respone != null && respone.getResult() != null && respone.getResult().dataItems != null) {
                // The list is cleared and refilled in place, not replaced, so the list object
                // handed to each CalendarAdapter is the one that receives the new items. A null
                // reply or missing data leaves the old items as they were.
                owner.signItems.clear();
                owner.signItems.addAll(respone.getResult().dataItems);
                if (owner.calendarAdapter != null) {
                    owner.calendarAdapter.notifyDataSetChanged();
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
        handleActivityResponse(((ApiResponse<SignActivityResult>) response));
    }

}
