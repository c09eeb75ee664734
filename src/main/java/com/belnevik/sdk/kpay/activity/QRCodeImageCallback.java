/*
 * Decodes the downloaded response bytes into a bitmap and shows it as the QR code image; a failed
 * request leaves the image unchanged.
 */
package com.belnevik.sdk.kpay.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnevik.sdk.kpay.net.ResponseCallback;

class QRCodeImageCallback implements ResponseCallback{

    final QRCodeScanActivity activity;

    QRCodeImageCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        byte[] bytes = (byte[])o;
        // Bytes that do not decode give a null bitmap, which leaves the view blank.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        activity.qrCodeImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure(Object o) {
    }
}
