/*
 * Submits a rating for a comment on a worker thread and reports to a callback on the main thread.
 * Unlike several sibling tasks it reports a null response as a failure instead of dropping it, so
 * whenever a callback is set exactly one of its methods runs.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentRateSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentRateTask extends AsyncTask<Void, Void, ApiResponse<CommentRateSubmitResult>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final String content;
    final int rate;
    final String extra;
    final int score;
    final ResultCallback callback;

    CommentRateTask(CommentRepository repository,  Map params, String action, long commentId, String content, int rate, String extra, int score, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.content = content;
        this.rate = rate;
        this.extra = extra;
        this.score = score;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentRateSubmitResult> doInBackground(Void... voids) {
        // The seven values go to rateComment in constructor order; the repository maps
        // ratingAuthInfo, rating, ratingUid and isAnony onto content, rate, extra and score.
        return repository.api.rateComment(params, action, commentId, content, rate, extra, score);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentRateSubmitResult> result) {
        // A null callback ends here. A null response (the request failed) is reported as failure
        // code 502 with a fixed message.
        if (this.callback == null) {
            return;
        }
        if (result == null) {
            this.callback.onApiFailure(502, "连接服务器失败");
        } else if (result.isSuccess()) {
            this.callback.onApiSuccess(result.getResult());
        } else {
            // A response that arrived but was unsuccessful carries its own code and message
            // through.
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
