/*
 * Shrinks a bitmap's encoded JPEG size by lowering the quality step by step, then decodes the
 * result into a new bitmap and recycles the source.
 */
package com.melvator.boxgamenative.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 压缩图片
 */

public class BitmapUtils {

    /**
     * 质量压缩：不改变图片的像素和大小,只改变图片存储的大小。源图片在压缩后被回收
     * @param image  源图片
     * @param maxSize 压缩到的大小，单位为Kb
     * @return  压缩后重新解码得到的Bitmap，image为null时返回null
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        if(image == null){
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // 循环判断压缩后图片是否大于maxSize,大于继续压缩,质量不能低于0
        while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        //把压缩后的数据存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        if(!image.isRecycled()){
            image.recycle();
        }
        return bitmap;
    }
}
