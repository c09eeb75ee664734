/*
 * Puts a thumbnail made by BitmapLoadRunnable into its fragment's thumbnail view;
 * BitmapLoadRunnable posts it with runOnUiThread because it touches a view.
 */
package com.norratia.android.ui.fragments;

import android.graphics.Bitmap;

final class BitmapDisplayRunnable implements Runnable {
    private BitmapLoadRunnable parent;
    private Bitmap bitmap;

    BitmapDisplayRunnable(BitmapLoadRunnable p, Bitmap b) {
        parent = p;
        bitmap = b;
    }

    @Override
    public final void run() {
        parent.fragment.thumbnailView.setImageBitmap(bitmap);
    }
}
