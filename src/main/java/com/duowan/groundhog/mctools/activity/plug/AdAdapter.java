/*
 * Feeds a list of AdInfo entries to an adapter view, one row per ad showing its image, loaded from
 * its URL by ImageLoader, and its name. Until setAds supplies a list, the count is zero and
 * getItem returns null; AdResultCallback sets the list and then calls notifyDataSetChanged. Rows
 * are recycled by keeping an AdViewHolder as each inflated view's tag.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;

import java.util.List;

class AdAdapter extends BaseAdapter {

    /**
     * Kept from the constructor; the methods of this class never read it.
     */
    final ResourceListFragment fragment;

    public AdAdapter(ResourceListFragment fragment, Activity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public Object getItem(int i) {
        return ads == null ? null : ads.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        AdViewHolder adViewHolder;
        if (view == null) {
            // A null parent means the layout root's own layout parameters are dropped.
            view = LayoutInflater.from(activity).inflate(R.layout.ad_layout, null);
            adViewHolder = new AdViewHolder(this);
            adViewHolder.icon = (ImageView) view.findViewById(R.id.adIcon);
            adViewHolder.name = (TextView) view.findViewById(R.id.adName);
            view.setTag(adViewHolder);
        } else {
            adViewHolder = (AdViewHolder) view.getTag();
        }
        // A failure while binding one ad is printed, and the row is still returned.
        try {
            AdInfo ad = (AdInfo) getItem(i);
            if (ad != null) {
               ImageLoader.displayUrl(activity, ad.getImgUrl(), adViewHolder.icon);
               adViewHolder.name.setText(ad.getName());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }

    private List<AdInfo> ads;
    private Activity activity;
}
