package com.selbezo.pesdk.archive.material.icon;

import android.graphics.Bitmap;

import com.selbezo.pesdk.archive.material.MaterialKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The picture of an item; icons holds every one MaterialIconLoader has read.
 */
public class MaterialIcon {
    public static Map<MaterialKey, MaterialIcon> icons = new HashMap<MaterialKey, MaterialIcon>();

    public final MaterialKey key;
    public Bitmap bitmap;

    public MaterialIcon(MaterialKey key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }
}
