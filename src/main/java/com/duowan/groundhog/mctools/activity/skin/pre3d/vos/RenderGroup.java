package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * How a node draws one registered texture: the texture id, wrapping and the texture environments.
 */
public class RenderGroup {
    public String textureId;
    public boolean repeatU = true;
    public boolean repeatV = true;
    public boolean needLight = true;
    public boolean needCullFace = true;
    public List<TextureEnv> textureEnvs = new ArrayList<TextureEnv>();

    public RenderGroup(String textureId) {
        this.textureId = textureId;
        textureEnvs.add(new TextureEnv());
    }

    public static class TextureEnv {
        public int mode = GL10.GL_MODULATE;
    }
}
