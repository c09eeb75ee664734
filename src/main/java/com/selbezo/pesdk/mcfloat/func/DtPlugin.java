package com.selbezo.pesdk.mcfloat.func;

import android.graphics.Bitmap;
import android.os.Handler;

import com.selbezo.pesdk.mcfloat.model.PluginItem;

import java.util.List;

/**
 * Contract for plugin data: the list, names and composed entries are addressed by an int plugin
 * id, images by a boxed Integer id.
 */
public interface DtPlugin {
    public String[] getPluginComposed(int pluginId);

    public void addPluginComposed(int pluginId, String[] composedInfo, int[] rlt);

    public List<PluginItem> getPluginList();

    public String getPluginName(int pluginId);

    public void loadPluginDrw(Handler handler);

    public Bitmap getDrwId(Integer id);

    public void recycleAllBitmap();
}
