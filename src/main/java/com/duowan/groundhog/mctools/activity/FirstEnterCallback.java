/*
 * Handles the server's reply to the first-enter request. If a reply arrives and the activity is
 * still open, it shows the reply's tip as a toast and saves the date under "first_enter_date". A
 * failed request records nothing.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.SharedPreferences;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.util.StringUtil;

class FirstEnterCallback implements ResultCallback<FirstEnterAppResult> {
    final MainActivity activity;
    final SharedPreferences preferences;
    final String date;

    FirstEnterCallback(MainActivity mainActivity, SharedPreferences pref, String nowDate) {
        activity = mainActivity;
        preferences = pref;
        date = nowDate;
    }

    public void handleResult(FirstEnterAppResult appResult) {
        try {
            if (appResult != null && !activity.isFinishing()) {
                // The toast needs status 1 and a non-blank tip. The date below is saved whatever
                // the status is.
                if (appResult.status == 1 && !StringUtil.isBlank(appResult.tip)) {
                    AppHelper2.showToast(activity, appResult.tip);
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("first_enter_date", date);
                // apply commits in memory right away and writes to disk in the background.
                editor.apply();
            }
        } catch (Exception e) {
            // Any exception from the toast or the preference write is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(FirstEnterAppResult appResult) {
        handleResult(appResult);
    }

    @Override
    public void onApiFailure(int statusCode, String response) {

    }
}
