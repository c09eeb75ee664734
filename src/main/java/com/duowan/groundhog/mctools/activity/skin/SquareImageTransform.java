/*
 * Image transformation that makes a loaded bitmap square through BitmapUtil.toSquare, under the
 * cache key "square()".
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Bitmap;

import com.selbezo.app.util.ImageTransformation;
import com.selbezo.util.BitmapUtil;

class SquareImageTransform implements ImageTransformation {// 皮肤界面 图片转换器
    final SkinBigImagePagerAdapter pager;

    SquareImageTransform(SkinBigImagePagerAdapter pager){
        this.pager=pager;
    }
    @Override
    public String key() {
        return "square()";
    }
    @Override
    public Bitmap transform(Bitmap source) {
        
        Bitmap bitmap = BitmapUtil.toSquare(source);
        // Recycles the source only when toSquare returned a different bitmap. Recycling a returned
        // source would hand back a dead bitmap.
        if (bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }
    
}
