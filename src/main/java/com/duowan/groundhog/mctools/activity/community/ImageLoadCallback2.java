package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;

import com.selbezo.app.util.ImageCallback;

/**
 * Runs when an image load finishes. On success it hides the placeholder view and clears the
 * container's background; a failed load changes nothing.
 */
class ImageLoadCallback2 implements ImageCallback{
    final TopicPostAdapter outerAdapter;
    final ImageView placeholder;
    final ImageView container;
    ImageLoadCallback2(TopicPostAdapter outerAdapter,ImageView placeholder,ImageView container){
        this.outerAdapter=outerAdapter;
        this.placeholder=placeholder;
        this.container=container;
    }
    @Override
    public void onSuccess() {
        placeholder.setVisibility(View.GONE);
        // Colour 0 is fully transparent, so the loaded image shows without the backdrop behind it.
        container.setBackgroundColor(0);
    }

    @Override
    public void onError() {

    }
}
