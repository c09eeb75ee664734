/*
 * Receives ImageLoader's load outcome for contribution preview pages. Both callbacks are empty, so
 * a page does nothing on success or failure.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import com.selbezo.app.util.ImageCallback;

class PreviewImageContributeLoadCallback implements ImageCallback {
    final PreviewImageContributePagerAdapter adapter;

    PreviewImageContributeLoadCallback(PreviewImageContributePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
