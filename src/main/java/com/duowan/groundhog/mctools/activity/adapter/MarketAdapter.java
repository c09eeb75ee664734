/*
 * Shows a list of icon items, each a title with an icon drawn as the image view's background. Rows
 * reuse MarketViewHolder through the view tag. A null list gives zero rows.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.IconItem;

import java.util.List;

public class MarketAdapter extends BaseAdapter {
    private List<IconItem> items;
    private Activity activity;

    public MarketAdapter(Activity activity, List<IconItem> items) {
        this.items = items;

        this.activity = activity;
    }


    public IconItem getIconItem(int position) {
        // A null list returns null. An out-of-range position on a non-null list still throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getIconItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketViewHolder holder;

        if (convertView == null) {
            holder = new MarketViewHolder(this);

            // Inflating with a null parent leaves the row without layout params from a parent.
            convertView = LayoutInflater.from(activity).inflate(R.layout.market_item_layout, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.market_icon_item_image_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.market_item_title_view);
            convertView.setTag(holder);
        } else {
            holder = (MarketViewHolder) convertView.getTag();
        }

        IconItem iconItem = getIconItem(position);
        // For a null item, the row's views keep whatever they showed before.
        if (iconItem != null) {
            try {
                holder.titleView.setText(iconItem.getTitle());

                // setBackground exists only from API 16. Older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.iconView.setBackground(iconItem.getIcon());
                } else {
                    holder.iconView.setBackgroundDrawable(iconItem.getIcon());
                }

            } catch (Exception e) {
                // Any exception while binding, such as one from getIcon, is printed and the row is
                // returned as it stands.
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
