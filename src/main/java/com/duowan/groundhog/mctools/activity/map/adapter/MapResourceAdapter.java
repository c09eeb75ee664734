package com.duowan.groundhog.mctools.activity.map.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceListAdapter;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.MapReflashResource;

import java.util.List;

/**
 * The map list grouped by update day, bound as in ResourceListAdapter; a paid map gets the wallet
 * helper's buy button.
 */
public class MapResourceAdapter extends ResourceListAdapter {
    private final ResourceStateProvider walletHelper;

    public MapResourceAdapter(Activity activity, ResourceStateProvider walletHelper) {
        super(activity, null);
        this.walletHelper = walletHelper;
    }

    public void setItems(List<MapReflashResource> items) {
        setResources(items);
    }

    /**
     * Ids of the maps already in the worlds folder, each between ';' marks, e.g. ";12;34;".
     */
    public void setDownloadedIds(String downloadedIds) {
        setSearchKey(downloadedIds);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View view, ViewGroup parent) {
        view = super.getChildView(groupPosition, childPosition, lastChild, view, parent);
        return BuyState.bind(walletHelper, getChildEntity(groupPosition, childPosition), view);
    }
}
