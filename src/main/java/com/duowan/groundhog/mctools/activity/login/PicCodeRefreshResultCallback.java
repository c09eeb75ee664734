/*
 * Handles the result of a picture-code refresh started by PicCodeRefreshTapListener. A
 * GetPicCodeAck's image bytes are decoded into the activity's captchaImage. Its internal id
 * becomes activity.picId, which the captcha confirm step sends with the typed code.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;

class PicCodeRefreshResultCallback implements OnResultListener {
    final PicCodeRefreshTapListener owner;

    PicCodeRefreshResultCallback(PicCodeRefreshTapListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(IUdbResult result) {
        // Null results and other result types are ignored, so the previous image and picId stay in
        // place.
        if (result == null || !(result instanceof GetPicCodeAck)) {
            return;
        }
        GetPicCodeAck ack = (GetPicCodeAck) result;
        Bitmap bitmap = BitmapFactory.decodeByteArray(ack.imgByte, 0, ack.imgByte.length);
        owner.activity.captchaImage.setImageBitmap(bitmap);
        owner.activity.captchaImage.setBackgroundColor(0xFFFFFF);
        // The login retry pairs picId with the code the user typed, so picId must be updated
        // together with the shown image.
        owner.activity.picId = ack.strInternalId;
    }

    /**
     * A failed refresh changes nothing and keeps the old image.
     */
    @Override
    public void onFail(String msg) {
    }
}
