package com.duowan.groundhog.mctools.activity.skin;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinDecoder;
import com.duowan.groundhog.mctools.activity.skin.pre3d.SkinFiles;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.RendererActivity;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.Scene3D;
import com.duowan.groundhog.mctools.activity.skin.pre3d.core.SceneRenderer;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.CameraConfig;

/**
 * The 3D preview of a skin image: the player model of SkinModel3D, walking and turning. Opened by
 * SkinManager.openPreview with the extras "skin" (path), "encryptType" and "closeResId".
 */
public class SkinPreviewActivity extends RendererActivity {

    private String skinPath;

    private int encryptType;

    private Bitmap skinBitmap;

    SkinModel3D model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinPath = getIntent().getStringExtra("skin");
        encryptType = getIntent().getIntExtra("encryptType", 0);
        int closeResId = getIntent().getIntExtra("closeResId", 0);

        initSceneHandler = new Handler();
        updateSceneHandler = new Handler();
        RenderContext.setContext(this);
        scene = new Scene3D(this);
        SceneRenderer renderer = new SceneRenderer(scene);
        RenderContext.setRenderer(renderer);

        glSurfaceView = new GLSurfaceView(this);
        configureSurface();
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(glSurfaceView);
        if (closeResId > 0) {
            ImageView closeView = new ImageView(this);
            closeView.setImageResource(closeResId);
            closeView.setPadding(30, 30, 30, 30);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            closeView.setLayoutParams(lp);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            frameLayout.addView(closeView);
        }
        setContentView(frameLayout);
    }

    /**
     * The skin is read again on every resume; one that can't be read ends the preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        skinBitmap = SkinDecoder.decode(SkinFiles.read(skinPath), encryptType);
        if (skinBitmap == null) {
            finish();
        }
    }

    @Override
    protected void configureSurface() {
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void initScene() {
        synchronized (this) {
            model = new SkinModel3D(glSurfaceView.getWidth(), glSurfaceView.getHeight());
            model.build(scene, skinBitmap);
        }
        scene.cameraConfigs().add(new CameraConfig());
        scene.backgroundColor().set(-1057346L);
    }

    @Override
    public void updateScene() {
        synchronized (this) {
            if (model != null) {
                model.update();
            }
        }
    }
}
