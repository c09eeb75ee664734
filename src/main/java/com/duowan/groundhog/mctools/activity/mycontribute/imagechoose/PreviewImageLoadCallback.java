/*
 * Receives ImageLoader's load outcome for preview pages. Both callbacks do nothing, so success and
 * failure leave the page unchanged.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import com.selbezo.app.util.ImageCallback;

class PreviewImageLoadCallback implements ImageCallback {
    final PreviewImagePagerAdapter adapter;

    PreviewImageLoadCallback(PreviewImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
