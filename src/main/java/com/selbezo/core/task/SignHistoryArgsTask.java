/*
 * Fetches a SignHistoryRespone page using a free-form argument array that
 * UserApiClient.querySignHistoryAll passes through untouched. The array goes to getSignHistoryPage
 * together with the stored cookies. The result comes back to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.util.StatisticsUtil;

class SignHistoryArgsTask extends AsyncTask<Void, Void, SignHistoryRespone> {

    final UserApiClient owner;
    final ResultCallback callback;
    final Object[] args;

    SignHistoryArgsTask(UserApiClient owner, Object[] args, ResultCallback callback) {
        this.owner = owner;
        this.args = args;
        this.callback = callback;
    }

    @Override
    protected SignHistoryRespone doInBackground(Void... params) {
        return owner.api.getSignHistoryPage(owner.getCookies(), args);
    }

    @Override
    protected void onPostExecute(SignHistoryRespone signHistoryPageRespone) {
        // Any miss lands in the else branch, including a good response with no callback. The
        // statistics event is recorded there even when no callback exists to hear about the 502.
        if (null != callback && null != signHistoryPageRespone) {
            callback.onApiSuccess(signHistoryPageRespone);
        } else {
            StatisticsUtil.recordEvent(owner.context, "userapi_error/signin", null);
            if (null != callback) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }    }
}
