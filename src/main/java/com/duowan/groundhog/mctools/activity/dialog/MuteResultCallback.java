package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class MuteResultCallback implements ResultCallback {
    final MuteClickListener parent; 
    MuteResultCallback(MuteClickListener parent)
    {
        this.parent = parent;
    }
    
    public void handleResponse(BaseRespone response) {
        // A response is handled only while the dialog's activity is not finishing; the dialog
        // itself is already closed by then. The callback receives every code, while the toast
        // differs for 200.
        if (!parent.dialog.activity.isFinishing()) {
            if (response != null) {
                if(parent.dialog.callback!=null){
                    parent.dialog.callback.onMuted(response.getCode());
                }
                if (response.getCode() == 200) {
                    ToastUtil.showShort(this.parent.dialog.activity.getApplicationContext(), "禁言成功");
                }else if(!StringUtil.isBlank(response.getMsg())){
                    ToastUtil.showShort(this.parent.dialog.activity.getApplicationContext(), response.getMsg());
                }
            }
        }
    }

    @Override
    public void onApiFailure(int code, String errorInfo) {
        // Failures are shown only when errorInfo is not blank.
        if(!StringUtil.isBlank(errorInfo)){
            ToastUtil.showShort(this.parent.dialog.activity.getApplicationContext(), errorInfo);    
        }
        
    }

    @Override
    public void onApiSuccess(Object data) {
        handleResponse((BaseRespone) data);
    }
}
