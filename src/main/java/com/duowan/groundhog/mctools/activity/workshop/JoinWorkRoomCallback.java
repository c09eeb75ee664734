/*
 * Reports the outcome of a join-work-room request as toasts, using the dialog activity's
 * application context. On success the data is cast to BaseRespone and its message is toasted
 * whatever its code. A null response shows nothing. On failure the error message is toasted only
 * when it is not blank.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class JoinWorkRoomCallback implements ResultCallback {
        final JoinWorkRoomDialogActivity activity;
        JoinWorkRoomCallback(JoinWorkRoomDialogActivity activity){
            this.activity = activity;
        }

        public void handleJoinResponse(BaseRespone respone) {
            if (respone == null) {
                return;
            }
            ToastUtil.showShort(activity.getApplicationContext(), respone.getMsg());
            if (respone.getCode() == 200) {
            }
        }

        @Override
        public void onApiFailure(int errorCode, String errorMessage) {
            if (!StringUtil.isBlank(errorMessage)) {
                ToastUtil.showShort(activity.getApplicationContext(), errorMessage);
            }
        }

        @Override
        public void onApiSuccess(Object data) {
            handleJoinResponse((BaseRespone)data);
        }

    }
