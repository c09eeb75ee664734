package com.duowan.groundhog.mctools.activity.skin.pre3d;

import android.content.Context;

import com.duowan.groundhog.mctools.activity.skin.pre3d.core.SceneRenderer;

/**
 * What the preview's classes share: the context, the current renderer and the texture registry.
 */
public class RenderContext {
    private static Context context;
    private static SceneRenderer renderer;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context context() {
        return context;
    }

    public static void setRenderer(SceneRenderer r) {
        renderer = r;
    }

    public static SceneRenderer renderer() {
        return renderer;
    }

    public static ModelRegistry textureManager() {
        return ModelRegistry.getInstance();
    }
}
