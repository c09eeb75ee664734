/*
 * Handles the reply to removing a user from the blacklist. On success, the member at the position
 * captured by the click listener is removed from the activity's list, the list is refreshed and a
 * fixed toast is shown. A failed reply toasts its message unless that message is blank, and
 * transport failures toast the error text.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class RemoveBlacklistCallback
implements ResultCallback {
    final RemoveBlacklistClickListener listener;

    RemoveBlacklistCallback(RemoveBlacklistClickListener removeBlacklistClickListener) {
        this.listener = removeBlacklistClickListener;
    }

    public void handleRemoveResponse(ApiResponse apiResponse) {
        if (!this.listener.adapter.activity.isFinishing()) {
            if (apiResponse.isSuccess()) {
                // remove(int) takes out the entry at the bound position and shifts later members
                // down; for example, removing index 2 of 5 leaves 4 entries, with the old index 3
                // now at 2.
                this.listener.adapter.activity.members.remove(this.listener.position);
                this.listener.adapter.activity.adapter.notifyDataSetChanged();
                ToastUtil.showShortDirect(this.listener.adapter.activity, "\u89e3\u9664\u9ed1\u540d\u5355\u6210\u529f");
                return;
            }
            if (!StringUtil.isBlank(apiResponse.getMsg())) {
                ToastUtil.showShortDirect(this.listener.adapter.activity, apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!this.listener.adapter.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.listener.adapter.activity, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleRemoveResponse((ApiResponse)object);
    }
}
