/*
 * Receives the theme contribution auth result for ContributeThemeActivity and shows it through the
 * contribute button's background and the status text. A success stores the new result on the
 * activity and shows it. A failure keeps the stored result, redraws from it and shows the error
 * message as a toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.util.ToastUtil;

class ThemeAuthCallback implements ResultCallback
{
    final ContributeThemeActivity activity;

    ThemeAuthCallback(ContributeThemeActivity activity) {
        this.activity = activity;
    }

    public void showAuthResult(ContributeThemeAuthResult authResult){
        // A null result also replaces the stored one, so a later failure falls back to the off
        // state with empty text.
        activity.authResult = authResult;
        if (authResult != null) {
            // Only an isCanAccess of 1 gives the on background; any other value gives off.
            activity.contributeButton.setBackgroundResource(authResult.isCanAccess == 1 ?
                    R.drawable.more_publish_on:R.drawable.more_publish_off);
            activity.statusText.setText(authResult.accessInfo);
        } else {
            activity.contributeButton.setBackgroundResource(R.drawable.more_publish_off);
            activity.statusText.setText("");
        }
    }

    @Override
    public void onApiFailure(int code, String msg)
    {
        // Fall back to the last known auth result
        if (activity.authResult != null) {
            // Uses the same on and off rule as showAuthResult, so a failed refresh looks like the
            // last success.
            activity.contributeButton.setBackgroundResource(activity.authResult.isCanAccess == 1 ?
                    R.drawable.more_publish_on : R.drawable.more_publish_off);
            activity.statusText.setText(activity.authResult.accessInfo);
        } else {
            activity.contributeButton.setBackgroundResource(R.drawable.more_publish_off);
            activity.statusText.setText("");
        }
        ToastUtil.showShortDirect(activity,msg);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        // The cast expects the API to pass a ContributeThemeAuthResult or null.
        showAuthResult((ContributeThemeAuthResult)result);
    }
}
