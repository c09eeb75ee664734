package com.duowan.groundhog.mctools.activity.skin.pre3d.vos;

/**
 * The name the image preview (SkinModel) gives a node's texture entry.
 */
public class TextureVo extends RenderGroup {
    public TextureVo(String textureId) {
        super(textureId);
    }
}
