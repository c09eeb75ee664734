// Stand-in for the Umeng social share SDK (no registry serves it): the image of a share, by address or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String toUrl() {
        return url;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
