package com.duowan.groundhog.mctools.activity.map.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceListAdapter2;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

/**
 * The recommended maps above the map list, bound as in ResourceListAdapter2; a paid map gets the
 * wallet helper's buy button.
 */
public class MapRecommendAdapter extends ResourceListAdapter2 {
    private final ResourceStateProvider walletHelper;

    public MapRecommendAdapter(Activity activity, ResourceStateProvider walletHelper, boolean showStat, String statKey, boolean selectable) {
        super(activity, null, showStat, statKey, selectable);
        this.walletHelper = walletHelper;
    }

    public void setItems(List<ResourceDetailEntity> items) {
        setResources(items);
    }

    /**
     * Ids of the maps already in the worlds folder, each between ';' marks, e.g. ";12;34;".
     */
    public void setDownloadedIds(String downloadedIds) {
        setSeparator(downloadedIds);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        return BuyState.bind(walletHelper, getItemEntity(position), view);
    }
}
