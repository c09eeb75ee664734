/*
 * Shows a refreshed captcha image in the login activity and stores the captcha's internal id,
 * which PasswordLoginClickListener sends with the next password login.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;

class PasswordCaptchaResultListener implements OnResultListener {
    final PasswordCaptchaRefreshListener owner;

    PasswordCaptchaResultListener(PasswordCaptchaRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(IUdbResult udbResult) {
        // Only GetPicCodeAck results are used; other results and onFail leave the current image
        // and id in place.
        if (null != udbResult && udbResult instanceof GetPicCodeAck) {
            GetPicCodeAck ack = (GetPicCodeAck) udbResult;
            Bitmap bitmap = BitmapFactory.decodeByteArray(ack.imgByte, 0,
                    ack.imgByte.length);
            owner.activity.captchaImage.setImageBitmap(bitmap);
            // 0xffffff has a zero alpha byte, so the background becomes fully transparent.
            owner.activity.captchaImage.setBackgroundColor(0xffffff);
            // 更新captcha内部id
            owner.activity.captchaId = ack.strInternalId;
        }
    }

    @Override
    public void onFail(String errMsg) {
    }

}
