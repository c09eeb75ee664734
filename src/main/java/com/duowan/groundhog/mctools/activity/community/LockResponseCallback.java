/*
 * Handles the reply to the lock request. onApiSuccess casts the result to BaseRespone, and
 * onLockResponse flips the button label on code 200 and then shows the server message.
 * onApiFailure shows a non-blank error.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class LockResponseCallback implements ResultCallback{
    final LockClickListener2 listener;
    final View view;
    LockResponseCallback(LockClickListener2 listener,View view){
        this.listener=listener;
        this.view=view;
    }

    public void onLockResponse(BaseRespone result) {
        if (!listener.outerAdapter.activity.isFinishing()) {
            if (result != null) {
                if (result.getCode() == 200) {
                    // The current label picks the direction: the unlocked text becomes the locked
                    // one, and any other text returns to the unlocked text.
                    if (((TextView)view).getText().toString().equals("锁定")){
                        ((TextView)view).setText("已锁定");
                    }
                    else{//取消
                        ((TextView)view).setText("锁定");
                    }
                }
                // The message is shown for every non-null reply, whatever its code.
                ToastUtil.showShort(listener.outerAdapter.activity.getApplicationContext(), result.getMsg());
            }

        }
    }

    @Override
    public void onApiFailure(int statusCode, String message) {

        // Blank failure messages are not shown, and nothing is shown once the activity is
        // finishing.
        if (!listener.outerAdapter.activity.isFinishing()&&!StringUtil.isBlank(message)) {
            ToastUtil.showShort(listener.outerAdapter.activity.getApplicationContext(), message);
        }

    }

    @Override
    public void onApiSuccess(Object result) {
        onLockResponse((BaseRespone) result);
    }
}
