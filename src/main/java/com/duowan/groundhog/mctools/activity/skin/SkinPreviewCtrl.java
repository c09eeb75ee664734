/*
 * Hosts an OpenGL preview of a skin: setSkin creates the scene, its renderer and a GLSurfaceView,
 * and must be called before the view can show anything. Through the scene-controller callbacks,
 * applySkin loads the skin image, decrypting it when encryptType is above zero, into a SkinModel
 * with a light and background, and updateFrame animates that model. pause and resume stop and
 * restart both the surface and the animation through the shared running flag. The model is created
 * and used under a lock on this control, so loading and animating never touch it at the same
 * moment.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.SceneRenderer;
import com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces.SceneController;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.Light;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.util.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkinPreviewCtrl extends RelativeLayout implements SceneController {

    String path;
    protected int encryptType;
    protected GLSurfaceView surfaceView;
    public Scene scene;

    SkinModel skinModel;

    /**
     * Each Handler binds to the looper of the thread that builds this view.
     */
    protected Handler initSceneHandler = new Handler();
    protected Handler updateSceneHandler = new Handler();

    final Runnable initSceneRunnable = new SkinPreviewShowRunnable(this);

    final Runnable updateSceneRunnable = new SkinPreviewHideRunnable(this);
    /**
     * Volatile, because pause and resume write it and updateFrame reads it, possibly from
     * different threads.
     */
    volatile boolean running = true;

    public SkinPreviewCtrl(Context context) {
        super(context);

    }

    public SkinPreviewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SkinPreviewCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SkinPreviewCtrl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    /**
     * 加载皮肤图片
     *
     * @param filename 文件全路径
     * @return null 或bitmap
     */
    private Bitmap loadBitmap(@NonNull String filename) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            // Unencrypted files (type zero or below) are decoded directly from the path; a file
            // that can't be decoded yields null.
            if (encryptType <= 0) {
                bmp = BitmapFactory.decodeFile(filename);
                return bmp;
            }
            is = new FileInputStream(filename);
            is = EncryptUtil.decodeImage(null, is, null, true);
            // Any failure while opening, decrypting or decoding is printed, and null is returned
            // so the caller can skip loading.
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }
        return bmp;
    }


    protected void initSurface() {
        surfaceView.setZOrderOnTop(false);
        // Requests 8-bit RGBA with a 16-bit depth buffer and no stencil, and the translucent
        // surface format keeps the alpha channel. GLSurfaceView requires both to be set before
        // setRenderer.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void setSkin(@NonNull String path, int encryptType) {
        this.path = path;
        this.encryptType = encryptType;
        //初始化pre3d
        RenderContext.setContext(getContext());

        // The scene gets this control as its controller, so it can call applySkin and updateFrame
        // back.
        this.scene = new Scene(this);
        SceneRenderer renderer = new SceneRenderer(scene);
        RenderContext.setRenderer(renderer);
        surfaceView = new GLSurfaceView(getContext());
        initSurface();
        surfaceView.setRenderer(renderer);
        // Frames are drawn continuously, so updateFrame keeps being called until pause stops the
        // surface.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        addView(surfaceView);
    }

    public void resume() {
        running = true;
        if (surfaceView != null)
            surfaceView.onResume();
    }

    public void pause() {
        running = false;
        if (surfaceView != null)
            surfaceView.onPause();
    }

    @Override
    public void applySkin() {
        // Without a path, or without a skin that decodes from it, nothing is loaded and the
        // scene stays empty.
        if (StringUtil.isBlank(path)) {
            return;
        }
        Bitmap bmp = loadBitmap(path);
        if (bmp == null) {
            return;
        }
        synchronized (this) {

            // The model is built once, sized to this view's dimensions at the first apply, and
            // later applies reuse it.
            if (skinModel == null) {
                skinModel = new SkinModel(getWidth(), getHeight());
            }
            skinModel.loadModel(scene, bmp);
        }
        Light vo = new Light();
        scene.lights().add(vo);
        scene.backgroundColor().set(-1057346L);
        // The bitmap is recycled right after loadModel, so it must not be used after this point.
        bmp.recycle();
    }

    @Override
    public void updateFrame() {
        // While paused, frames are still drawn but the model isn't advanced.
        if (!running)
            return;
        synchronized (this) {
            if (skinModel != null)
                skinModel.animate();
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    @Override
    public Handler getInitSceneHandler() {
        return initSceneHandler;
    }

    @Override
    public Runnable getInitSceneRunnable() {
        return initSceneRunnable;
    }

    @Override
    public Handler getUpdateSceneHandler() {
        return updateSceneHandler;
    }

    @Override
    public Runnable getUpdateSceneRunnable() {
        return updateSceneRunnable;
    }
}
