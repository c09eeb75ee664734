/*
 * Confirm-button handler for a dialog. With a network connection it sends a quit request for the
 * activity's groupId, handled by VFansQuitCallback, and closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class VFansJoinClickListener implements android.view.View.OnClickListener
{
    final VFansActivity activity;

    final Dialog dialog;

    VFansJoinClickListener(VFansActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Without a network the dialog stays open, and only a toast from a string resource is
        // shown.
        if (!NetToolUtil.isNetworkAvailable(activity))
        {
            ToastUtil.showShortDirect(activity, activity.getString(R.string.retry_click_listener4_text));
        } else
        {
            ApiClient.getInstance().quitGroup(activity.groupId, new VFansQuitCallback(this));
            dialog.dismiss();
        }
    }
}
