package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

import android.opengl.GLSurfaceView;

import com.duowan.groundhog.mctools.activity.skin.pre3d.RenderContext;
import com.duowan.groundhog.mctools.activity.skin.pre3d.vos.RgbaColor;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives a scene from the GL thread: builds it when the surface is created and advances it every
 * frame. Drawing the meshes is not part of this build; a frame is cleared to the background.
 */
public class SceneRenderer implements GLSurfaceView.Renderer {
    private final Scene3D scene;

    public SceneRenderer(Scene3D scene) {
        this.scene = scene;
    }

    public Scene3D scene() {
        return scene;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Textures of an old surface are gone with its GL context.
        RenderContext.textureManager().reset();
        scene.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        scene.update();
        RgbaColor bg = scene.backgroundColor();
        gl.glClearColor(bg.red / 255f, bg.green / 255f, bg.blue / 255f, bg.alpha / 255f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }
}
