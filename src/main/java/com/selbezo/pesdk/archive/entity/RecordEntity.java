package com.selbezo.pesdk.archive.entity;

import android.graphics.Bitmap;

/**
 * A screen recording of the game listed by the recorder: file, thumbnail, length and size.
 */
public class RecordEntity {
    public String title;
    public String address;
    public Bitmap bitmap;
    public String videoDuration;
    public String size;
    public String hd;

    public RecordEntity(String title, String address, Bitmap bitmap, String videoDuration, String size, String hd) {
        this.title = title;
        this.address = address;
        this.bitmap = bitmap;
        this.videoDuration = videoDuration;
        this.size = size;
        this.hd = hd;
    }
}
