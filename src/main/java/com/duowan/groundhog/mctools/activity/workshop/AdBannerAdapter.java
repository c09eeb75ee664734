/*
 * Supplies ad entries to a list or grid widget as rows that show an image and a title. The owner
 * fills it through setAds and then refreshes the widget; until then, or after a null list is set,
 * it reports zero rows. Rows are recycled through a holder kept in each view's tag, so child views
 * are looked up once per inflated row.
 */
package com.duowan.groundhog.mctools.activity.workshop;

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

class AdBannerAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; null means there are no ads.
     */
    private List<AdInfo> ads;
    private Activity context;
    final WorkRoomMainActivity activity;

    public AdBannerAdapter(WorkRoomMainActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return this.ads == null ? 0 : this.ads.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list returns null; an index past the end of a set list still throws from
        // List.get.
        return this.ads == null ? null : this.ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdBannerHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so it is not attached here; the widget
            // attaches the returned view itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_ad_banner, null);
            holder = new AdBannerHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.nameView);
            convertView.setTag(holder);
        } else {
            holder = (AdBannerHolder) convertView.getTag();
        }
        // A failure while binding one item is printed and swallowed, so the row is still returned,
        // showing whatever its recycled views last held.
        try {
            AdInfo item = (AdInfo) getItem(position);
            if (item != null) {
                ImageLoader.displayUrl(this.context, item.getImgUrl(), holder.imageView);
                holder.titleView.setText(item.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
