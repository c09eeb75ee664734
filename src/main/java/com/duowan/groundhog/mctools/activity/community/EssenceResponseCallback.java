/*
 * Handles the reply to the featured-state request made by EssenceClickListener. onApiSuccess casts
 * the result to BaseRespone and passes it to onEssenceResponse, which flips the button label and
 * shows the server message. onApiFailure shows the error text only when it is not blank.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class EssenceResponseCallback implements ResultCallback {
    final EssenceClickListener listener;
    final View view;
    EssenceResponseCallback(EssenceClickListener listener,View view){
        this.listener=listener;
        this.view=view;
    }
    public void onEssenceResponse(BaseRespone result) {
        // Nothing runs once the activity is finishing, so a late reply never touches a closing
        // screen.
        if (!listener.outerAdapter.activity.isFinishing()) {
            if (result != null) {
                // Only code 200 changes the label. The current text picks the direction: the unset
                // label becomes the set one, and any other text goes back to the unset label.
                if (result.getCode() == 200) {
                    if (((TextView)view).getText().toString().equals("加精")){
                        ((TextView)view).setText("已加精");
                    }
                    else{//取消加精
                        ((TextView)view).setText("加精");
                    }
                }

                // The server message is shown for any code, success or not, unless it is blank.
                if (!StringUtil.isBlank(result.getMsg()))
                    ToastUtil.showShort(listener.outerAdapter.activity.getApplicationContext(), result.getMsg());
            }

        }
    }

    @Override
    public void onApiFailure(int statusCode, String message) {

        if (!listener.outerAdapter.activity.isFinishing() && !StringUtil.isBlank(message)) {
            ToastUtil.showShort(listener.outerAdapter.activity.getApplicationContext(), message);
        }

    }

    @Override
    public void onApiSuccess(Object result) {
        onEssenceResponse((BaseRespone) result);
    }
}
