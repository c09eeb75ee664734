/*
 * Background task that passes one video id to the owner's api.sendVideoStatus and returns nothing,
 * so no outcome reaches any caller.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

class UnfavoriteTask extends AsyncTask<Void, Void, Void> {
    final VideoApiImpl outer;
    final long videoId;

    UnfavoriteTask(VideoApiImpl v, long videoId) {
        this.outer = v;
        this.videoId = videoId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        outer.api.sendVideoStatus(videoId);
        return null;
    }
}
