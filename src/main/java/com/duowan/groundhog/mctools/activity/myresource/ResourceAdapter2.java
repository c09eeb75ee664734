/*
 * List adapter for the add-on fragment, where each row is one key from selectedKeys resolved to an
 * AddonItem through addonItems. getView fills a recycled row through ViewHolder. Local items
 * (comeFrom 1) get a default icon, and server items get their cover image. In editMode the
 * download button is swapped for a select toggle that reflects selectedItems. Each bind attaches
 * fresh download, select and detail listeners.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.PackKey;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.AddonItem;

class ResourceAdapter2 extends BaseAdapter {
    final AddonResourceFragment fragment;

    ResourceAdapter2(final AddonResourceFragment fragment) {
        this.fragment = fragment;
    }

    /***
     * 获取数据唯一key PackKey
     */
    public PackKey getPackKey(int positon) {
        // A position at or past the end returns null instead of throwing; getItem and getView both
        // rely on this.
        if(positon < fragment.selectedKeys.size() && fragment.selectedKeys != null) {
            return fragment.selectedKeys.get(positon);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Shows zero rows while selectedKeys is null.
        return fragment.selectedKeys == null?0:fragment.selectedKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return getPackKey(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when keys are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout once and caches its views in the holder tag, while a
        // recycled row reuses that holder. Any field not set below keeps the previous row's value.
        if (null == convertView) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.resource_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.version = (TextView) convertView.findViewById(R.id.version);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.source = (TextView) convertView.findViewById(R.id.source);
            holder.extraLabel = (TextView) convertView.findViewById(R.id.extra_label);
            holder.downloadButton = (Button) convertView.findViewById(R.id.download);
            holder.selectButton = (Button) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PackKey key = getPackKey(position);
        // With no key or no item map, the row is returned as is and may still show a recycled
        // row's contents.
        if(key == null || fragment.addonItems == null) {
            return convertView;
        }

        final AddonItem item = fragment.addonItems.get(key);
        // A key that maps to no item likewise leaves the row as it was.
        if (item != null) {
            // This formatted string is captured by the download listener below.
            String versionValue = StoragePaths.formatVersion(AppHelper.parseServerVersions(item.getResVersion()),77);
            // comeFrom 1 rows get the default drawable, a fixed local-source label in the
            // local_name colour and an empty description. Every other row loads its cover URL with
            // the default image as placeholder and shows its brief description and type name.
            if (item.getComeFrom() == 1) {
                ImageLoader.displayResource(fragment.activity, R.drawable.defaultimage,holder.icon);
                holder.source.setText("本地资源");
                holder.source.setTextColor(fragment.getResources().getColor(R.color.local_name));
                holder.description.setText("");
            } else {
                ImageLoader.displayUrlTransformed(fragment.activity, item.getCoverImage(), holder.icon, true, null,
                    null, fragment.getResources().getDrawable(R.drawable.defaultimage), null);
                holder.description.setText(item.getBriefDesc());
                holder.source.setText(item.getTypeName());
                holder.source.setTextColor(fragment.getResources().getColor(R.color.arrow_grey));
            }
            StoragePaths.setMapVersion(AppHelper.parseServerVersions(item.getResVersion()),
                McResourceBaseTypeEnums.Addon.getCode(),holder.version);

            // Edit mode hides the download button and shows the select toggle, whose background
            // mirrors membership in selectedItems; FavoriteClickListener changes both together.
            if (fragment.editMode) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.selectButton.setVisibility(View.VISIBLE);
                            //检查是否选中
                if (fragment.selectedItems.contains(item)) {
                    holder.selectButton.setBackgroundResource(R.drawable.map_selected);
                } else {
                    holder.selectButton.setBackgroundResource(R.drawable.map_no_selected);
                }
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.selectButton.setVisibility(View.GONE);
            }

            holder.name.setText(item.getName());
            // Listeners are recreated on each bind, so a recycled row never acts on its previous
            // item.
            holder.downloadButton.setOnClickListener(new DownloadClickListener2(this,item, versionValue));
            holder.selectButton.setOnClickListener(new FavoriteClickListener(this,item));
            // Captures the position, not the item, and resolves the key again on click.
            convertView.setOnClickListener(new DetailClickListener2(this,position));
        }

        return convertView;
    }
}
