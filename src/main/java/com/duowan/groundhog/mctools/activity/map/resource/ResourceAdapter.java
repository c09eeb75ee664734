/*
 * Flat list adapter for map resources that mixes ad rows with ordinary resource rows.
 * getItemViewType sorts each entity into ad (0) or item (1). getView then builds or reuses a row
 * of that type and caches its child views in a holder stored as the view tag. Item rows are filled
 * by ResourceItemViewHolder.bindDetail using this adapter's flags and strings. Taps go to
 * ListAdClickListener for ads and to the download and detail listeners for items. Callers supply
 * the data with setResources and may replace the strings with setSearchKey and setSeparator.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.AdHolder;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

public class ResourceAdapter extends BaseAdapter {
    Activity activity;
    private String searchKey;
    private boolean compact;
    private boolean showStat;
    private boolean selectable;

    private BuyableHost host;
    private List<ResourceDetailEntity> resources;
    /**
     * Defaults to ";" and is handed to bindDetail in its searchKey position, where it is the
     * string tested for ";<id>;".
     */
    private String separator = ";";

    public ResourceAdapter(Activity activity, BuyableHost _host, boolean showStat_, String _searchKey, boolean _selectable) {
        this(activity, _host, showStat_, _searchKey, _selectable, false);
    }

    public ResourceAdapter(Activity activity, BuyableHost _host, boolean showStat_, String _searchKey, boolean _selectable,
                           boolean _compact) {
        this.activity = activity;
        this.host = _host;
        this.showStat = showStat_;
        this.searchKey = _searchKey;
        this.selectable = _selectable;
        this.compact = _compact;
    }

    /**
     * Returns null while no list has been set. Once a list is set, an out-of-range position throws
     * from List.get.
     */
    public ResourceDetailEntity getItemEntity(int position) {
        return this.resources == null ? null : this.resources.get(position);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setResources(List<ResourceDetailEntity> resources) {
        this.resources = resources;
    }

    public void setSeparator(String _separator) {
        this.separator = _separator;
    }

    @Override
    public int getCount() {
        return this.resources == null ? 0 : this.resources.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list contents change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entity, as returned before any list is set, is not an ad instance and so reports
        // type 1.
        return getItemEntity(position) instanceof ResourceAdDetailEntity ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each case either reuses the recycled view with its tag or builds a new one, then rebinds
        // the content for the current position.
        switch (getItemViewType(position)) {
            case 0:
                final ResourceAdDetailEntity adEntity = (ResourceAdDetailEntity) getItemEntity(position);
                AdHolder adHolder;
                // A null view means a fresh row. Otherwise the recycled view already carries an
                // AdHolder tag, because the list only recycles views of the same type.
                if (view == null) {
                    adHolder = new AdHolder();
                    view = new RelativeLayout(this.activity);
                    // The ad view is created inside the new RelativeLayout. The numeric sizing
                    // arguments are passed straight through to AdViewFactory.
                    adHolder.adView = AdViewFactory.createAdWithDivider(this.activity, (ViewGroup) view, 85, 10, 10, 10, 10);
                    view.setTag(adHolder);
                } else {
                    adHolder = (AdHolder) view.getTag();
                }
                // The image and click listener are reset on every call, because a recycled row may
                // have shown a different ad.
                adHolder.adView.loadAdImage(this.activity, adEntity.imgUrl, 15.0F);
                adHolder.adView.setAdIvOnClickListener(new ListAdClickListener(this, adEntity));
                break;
            case 1:
                ResourceItemViewHolder itemHolder;
                if (view == null) {
                    itemHolder = new ResourceItemViewHolder();
                    view = LayoutInflater.from(this.activity).inflate(R.layout.resource_map_list_item_view, null);
                    itemHolder.coverImage = (ImageView) view.findViewById(R.id.cover_image);
                    // Item rows get the FIT_XY scale type when they are created, and bindDetail
                    // sets it again when a cover URL is present.
                    itemHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    itemHolder.actionButton = (Button) view.findViewById(R.id.action_button);
                    itemHolder.titleView = (TextView) view.findViewById(R.id.title_view);
                    itemHolder.statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
                    itemHolder.typeView = (TextView) view.findViewById(R.id.type_view);
                    itemHolder.statView = (TextView) view.findViewById(R.id.stat_view);
                    itemHolder.progressContainer = (RelativeLayout) view.findViewById(R.id.progress_container);
                    itemHolder.progressText = (TextView) view.findViewById(R.id.progress_text);
                    itemHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                    itemHolder.briefView = (TextView) view.findViewById(R.id.brief_view);
                    itemHolder.statusDrawableView = (TextViewDrawable) view.findViewById(R.id.status_drawable_view);
                    itemHolder.clickArea = (RelativeLayout) view.findViewById(R.id.click_area);
                    itemHolder.sizeView = (TextView) view.findViewById(R.id.size_view);
                    itemHolder.versionView = (TextView) view.findViewById(R.id.version_view);
                    itemHolder.markIcon = (ImageView) view.findViewById(R.id.mark_pic);

                    // Storing the holder lets later calls skip the findViewById lookups for a
                    // recycled row.
                    view.setTag(itemHolder);
                } else {
                    itemHolder = (ResourceItemViewHolder) view.getTag();
                }

                ResourceDetailEntity detailEntity = getItemEntity(position);
                // Arguments are positional: showStat fills bindDetail's selectable slot, separator
                // its searchKey, searchKey its statKey, selectable its showTime, and compact its
                // changeStat.
                itemHolder.bindDetail(this.activity, this.host, showStat, detailEntity, this.separator, this.searchKey, this.selectable, this.compact);
                break;

        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover the two values getItemViewType returns, so that getTag casts on
        // recycled views always meet the matching holder type.
        return 2;
    }
}
