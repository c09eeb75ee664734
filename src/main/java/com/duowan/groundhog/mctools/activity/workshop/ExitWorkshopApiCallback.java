/*
 * Handles the server reply to the exit-workshop request sent by ExitWorkshopCallback. It reaches
 * the setting activity through that owner to show toasts, mark the result intent and finish.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.ToastUtil;

class ExitWorkshopApiCallback implements ResultCallback{
    final ExitWorkshopCallback owner;

    ExitWorkshopApiCallback(ExitWorkshopCallback i){
        owner =i;
    }
    @Override
    public void onApiSuccess(Object o) {
        handleResponse((BaseRespone) o);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        ToastUtil.showShort(owner.activity.getApplicationContext(), message);
    }

    public void handleResponse(BaseRespone baseRespone){
        // Only a non-null response with code 200 counts as success. The exitWorkshop extra is put
        // on the result intent before finishWithResult so that the caller receives it.
        if (baseRespone != null && baseRespone.getCode() == 200) {
            ToastUtil.showShortRes(owner.activity.getApplicationContext(), R.string.exit_workshop_api_callback_text);
            owner.activity.resultIntent.putExtra("exitWorkshop",true);
            owner.activity.finishWithResult();
        } else {
            // A null response shows nothing; any other non-200 response shows the server's own
            // message.
            if (baseRespone !=null) {
                ToastUtil.showShort(owner.activity.getApplicationContext(), baseRespone.getMsg());
            }
        }
    }
}
