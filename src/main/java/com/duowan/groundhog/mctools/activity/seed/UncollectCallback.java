/*
 * Result callback for removing a favorite: success shows a toast, restores the empty favorite icon
 * and clears SeedDetailActivity's busy flag, while failure only shows the server's message in a
 * toast.
 */
package com.duowan.groundhog.mctools.activity.seed;

import org.json.JSONObject;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

class UncollectCallback implements ResultCallback {
    final SeedDetailActivity activity;
    UncollectCallback(SeedDetailActivity activity){
        this.activity = activity;
    }
    public void onUncollectSuccess(JSONObject data) {
        ToastUtil.showShortDirect(activity.context,
                activity.context.getResources().getString(R.string.uncollect_success_msg));
        activity.favoriteIcon.setImageResource(R.drawable.favorite_icon);
        activity.busy = false;
    }

    @Override
    public void onApiFailure(int errCode, String errMsg) {
        ToastUtil.showShortDirect(activity.context, errMsg);
    }

    @Override
    public void onApiSuccess(Object data) {
        // The payload is cast to JSONObject; a payload of any other type throws
        // ClassCastException.
        onUncollectSuccess((JSONObject)data);
    }
}
