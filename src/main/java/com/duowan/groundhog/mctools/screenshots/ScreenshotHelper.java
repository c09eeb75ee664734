/*
 * Saves the drawing cache of a view, or of its whole window, as a PNG file at a given path.
 */
package com.duowan.groundhog.mctools.screenshots;

import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;

public class ScreenshotHelper {

    /**
     * 实现屏幕截屏功能
     * @param view 要截屏的view
     * @param path 保存图片的路径
     * @param isRoot 是否截取整个窗口
     */
    public static void tackScreenshot(View view,String path, boolean isRoot){

        // 获取屏幕
        if(isRoot)
            view = view.getRootView();

        // Dropping the old cache first makes the rebuilt bitmap show what the view draws now.
        view.destroyDrawingCache();
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // When no cache could be built, nothing is written.
        if(bitmap!= null){

            try {
                FileOutputStream out = new FileOutputStream(path);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
