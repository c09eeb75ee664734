// Stand-in for the Sina Weibo SDK (no registry serves it): the common fields of what a Weibo post carries.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String schema;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
