/*
 * Background task that passes one video id to the owner's api.sendVideoAction and returns nothing,
 * so no outcome reaches any caller.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

class FavoriteTask extends AsyncTask<Void, Void, Void> {
    final VideoApiImpl outer;
    final long videoId;

    FavoriteTask(VideoApiImpl v, long videoId) {
        this.outer = v;
        this.videoId = videoId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        outer.api.sendVideoAction(videoId);
        return null;
    }
}
