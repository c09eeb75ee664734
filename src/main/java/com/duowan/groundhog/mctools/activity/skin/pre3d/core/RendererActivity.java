package com.duowan.groundhog.mctools.activity.skin.pre3d.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.duowan.groundhog.mctools.activity.skin.pre3d.interfaces.SceneHost;

/**
 * An activity that shows a scene on a GLSurfaceView. The subclass makes the scene, the renderer
 * and the view in onCreate; this class pauses and resumes the view with the activity.
 */
public abstract class RendererActivity extends Activity implements SceneHost {
    protected Scene3D scene;
    protected GLSurfaceView glSurfaceView;
    protected Handler initSceneHandler;
    protected Handler updateSceneHandler;
    protected Runnable initSceneRunnable;
    protected Runnable updateSceneRunnable;

    /**
     * Sets up the surface before its renderer is set.
     */
    protected void configureSurface() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    public Scene3D getScene() {
        return scene;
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
