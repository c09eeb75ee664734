package com.duowan.groundhog.mctools.activity.map.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceAdapter;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

/**
 * The map rows of a list screen that buys through the wallet helper of its ResourceStateProvider.
 * Rows bind as in ResourceAdapter; a paid map then gets the helper's buy button.
 */
public class MapListAdapter extends ResourceAdapter {
    private final ResourceStateProvider walletHelper;

    public MapListAdapter(Activity activity, ResourceStateProvider walletHelper, boolean showPrice, String sortId, boolean showTime) {
        super(activity, null, showPrice, sortId, showTime);
        this.walletHelper = walletHelper;
    }

    public void setItems(List<ResourceDetailEntity> items) {
        setResources(items);
    }

    public void setSortId(String sortId) {
        setSearchKey(sortId);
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
