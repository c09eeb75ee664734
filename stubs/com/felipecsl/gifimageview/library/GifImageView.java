// Stand-in for the felipecsl GifImageView library: shows the GIF's first frame, without animation.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
