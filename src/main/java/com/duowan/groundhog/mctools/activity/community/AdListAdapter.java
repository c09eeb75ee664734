/*
 * Supplies rows for a list of ads. Each row inflates an item layout with an image and a title. The
 * two views are cached in an AdViewHolder stored as the row's tag, then filled from the AdInfo at
 * that position. setAds swaps in the whole list, and a null list gives zero rows.
 */
package com.duowan.groundhog.mctools.activity.community;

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

class AdListAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Held by reference, not copied. setAds does not notify the list, so a caller must do that
     * after swapping in a new list.
     */
    private List<AdInfo> ads;

    final CommunityHotFragment fragment;

    public AdListAdapter(CommunityHotFragment fragment, Activity activity) {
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
    public Object getItem(int position) {
        return ads == null ? null : ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder = null;
        // A recycled row already carries its holder as its tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ad_list_item_view, null);
            holder = new AdViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ad_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        // If loading or binding throws, the trace is printed and the row is still returned,
        // possibly showing whatever it held before. A null ad also leaves the recycled content as
        // it was.
        try {
            AdInfo adInfo = (AdInfo) getItem(position);
            if (adInfo != null) {
                ImageLoader.displayUrl(activity, adInfo.getImgUrl(), holder.imageView);
                holder.nameView.setText(adInfo.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
