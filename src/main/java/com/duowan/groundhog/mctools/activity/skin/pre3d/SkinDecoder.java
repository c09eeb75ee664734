package com.duowan.groundhog.mctools.activity.skin.pre3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selbezo.pesdk.mcfloat.util.EncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Turns the bytes of a skin image into a bitmap. encryptType above 0 means the bytes are an
 * encrypted skin and go through EncryptUtil first.
 */
public class SkinDecoder {

    /**
     * Null when there are no bytes or they are no image.
     */
    public static Bitmap decode(byte[] data, int encryptType) {
        if (data == null) {
            return null;
        }
        try {
            InputStream in = new ByteArrayInputStream(data);
            if (encryptType > 0) {
                in = EncryptUtil.decodeImage(null, in, null, true);
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
