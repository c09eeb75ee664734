package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;

import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PluginItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State that a float panel shares with its grids and sub views: the selections of each goods page,
 * the search result, the bag and the collect list, and the hooks the grids call back.
 */
public abstract class FloatViewContext {
    /** set once the plugin icons are loaded; the plugin grid shows placeholders until then */
    public static boolean hasFinishLoadPluginDrw = false;
    /** set when the first plugin grid bind has asked for the icons */
    public static boolean hasLoadingPluginDrw = false;

    /** selected creatures, by entity type id */
    public Map<Integer, AnimalDataItem> entityAddedList = new HashMap<>();
    /** selected materials, by (id << 16) + damage */
    public Map<Integer, Material> itemstackAddedList = new HashMap<>();
    public List<Material> mItemStackSearchList = new ArrayList<>();
    public boolean inSearchStatus = false;
    public List<View> mBagDelList = new ArrayList<>();
    /** selected collects, by their stored id */
    public Map<Integer, ItemCollect> entityCollectList = new HashMap<>();
    public List<ItemCollect> mItemCollectList;
    /** the player's bag as last read from the game */
    public List<BagItem> userBagList = new ArrayList<>();
    /** selected bag slots */
    public Set<Integer> userBagStatus = new HashSet<>();
    public Map<Integer, PluginItem> pluginChoiceMap = new HashMap<>();
    public List<PluginItem> pluginItemList;

    /** closes the panel, e.g. before a screenshot */
    public void hideFloatView() {
    }

    /** long press on a goods cell: opens the crafting table of that item */
    public void showBagItemCoposeTable(short itemId, short damage, Integer iconId, Integer type) {
    }

    /** the long press ended */
    public void removeBagItemComposedTable() {
    }

    /** click on a cell of the grid of page type gridId */
    public void itemGridViewClick(int gridId, View v, int position) {
    }
}
