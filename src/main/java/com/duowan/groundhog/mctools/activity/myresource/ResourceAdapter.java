/*
 * Binds SkinResourceFragment.resources to list rows, using the host's editMode, selectedResources,
 * skinEnabled and playerSkinPath to choose which controls each row shows. Rows are recycled
 * through a ResourceViewHolder kept as the view's tag. Each bind of a non-null resource attaches
 * new item, switch and checkbox listeners that hold that resource, so a recycled row acts on the
 * resource bound to it last.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

import java.io.File;

class ResourceAdapter extends BaseAdapter {
    final SkinResourceFragment host;

    ResourceAdapter(SkinResourceFragment host) {
        this.host = host;
    }

    public McResources getResource(int position) {
        // Returns null only when the list itself is null; the position is not range-checked here.
        return host.resources == null ? null : host.resources.get(position);
    }

    @Override
    public int getCount() {
        return host.resources == null ? 0 : host.resources.size();
    }

    @Override
    public Object getItem(int position) {
        return getResource(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;
        // Child views are looked up only for a new row. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(host.activity).inflate(
                    R.layout.adapter_mycontibute_item, null);
            holder = new ResourceViewHolder(this);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.iv_skin_image);
            holder.container = convertView.findViewById(R.id.ll_skin_bottom);
            holder.actionButton = (Button) convertView.findViewById(R.id.bt_set);
            holder.label = (TextView) convertView.findViewById(R.id.set_label);
            holder.typeView = (TextView) convertView.findViewById(R.id.skin_type);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_skin_desc);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_skin_name);
            holder.toggleButton = (Button) convertView.findViewById(R.id.bt_select);
            holder.enableSwitch = (WiperSwitch) convertView.findViewById(R.id.wiper_switch);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }
        McResources resources = getResource(position);
        if (resources != null) {
            String skinPath = SkinBitmapCache.getInstance().getSkinFileName(
                    resources);
            // Clears the cover first, so a recycled row never keeps the previous item's image when
            // no cover is set.
            holder.cover.setImageBitmap(null);
            // There are three layouts: review resources, base type 2, and base type 102. Any other
            // base type sets no text, so the row keeps what it showed before.
            if (resources.isReview) {
                Integer v = resources.verify;
                holder.titleView.setText(resources.getTitle());
                holder.typeView.setText(resources.getTypeName());
                holder.typeView.setTextColor(Color.BLACK);
                // A verify of null or -1 selects the HTML label with a red part; any other value
                // uses the plain formatted label.
                if (v == null || v == -1) {
                    holder.descView.setText(Html.fromHtml("助审资源<font color=\"red\">(未审核)</font>"));
                } else {
                    holder.descView.setText(String.format("助审资源(%s)", "已审核"));
                }
                if (!StringUtil.isBlank(resources.getCoverImage())) {
                    ImageLoader.displayUrlTransformed(host.activity, resources.getCoverImage(), holder.cover,
                            true, null, null, host.getResources().getDrawable(R.drawable.skin), null);
                }
            } else {
                if (resources.getBaseTypeId() == 2) {
                    holder.titleView.setText(resources.getTitle());
                    holder.typeView.setText(resources.getTypeName());
                    holder.typeView.setTextColor(Color.BLACK);
                    holder.descView.setText(resources.getBriefDesc());
                    if (!StringUtil.isBlank(resources.getCoverImage())) {
                        ImageLoader.displayUrl(host.activity, resources.getCoverImage(),
                                holder.cover, true);
                    }
                } else if (resources.getBaseTypeId() == 102) {
                    String name = resources.getTitle();
                    // Strips a ".png" suffix for display, so "steve.png" shows as "steve".
                    // getTitle() must not be null here.
                    if (name.endsWith(".png")) {
                        name = name.substring(0, name.length() - 4);
                    }
                    holder.titleView.setText(name);
                    holder.typeView.setText("本地资源");
                    holder.typeView.setTextColor(Color.RED);
                    holder.descView.setText(resources.getBriefDesc());
                    // Type 102 rows take their preview from SkinBitmapCache, keyed by id and skin
                    // file name, instead of loading a URL.
                    Bitmap cached = SkinBitmapCache.getInstance()
                            .getCachedSkinPreview(resources.getId(), skinPath,
                                    host.activity);
                    holder.cover.setImageBitmap(cached);
                }
            }
            // actionButton stays hidden and only carries the "0"/"1" tag that ItemClickListener
            // reads.
            holder.actionButton.setVisibility(View.GONE);
            // Edit mode shows the checkbox and hides the switch and bottom bar; normal mode does
            // the reverse.
            if (host.editMode) {
                holder.enableSwitch.setVisibility(View.GONE);
                holder.toggleButton.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.GONE);
                if (host.selectedResources.containsKey(resources.getAddress())) {
                    holder.toggleButton.setBackgroundResource(R.drawable.checkbox_on);
                } else {
                    holder.toggleButton.setBackgroundResource(R.drawable.checkbox_off);
                }
                // A row is the worn skin when skins are enabled and playerSkinPath ends with the
                // separator plus this file name. So "a/b/x.png" matches "x.png" but not "ax.png".
                // That row hides its checkbox and is tagged "1" so it can't be selected.
                if (host.skinEnabled && host.playerSkinPath != null && host.playerSkinPath.endsWith(File.separator + skinPath)) {
                    holder.toggleButton.setVisibility(View.GONE);
                    holder.actionButton.setTag("1");
                } else {
                    holder.actionButton.setTag("0");
                    holder.enableSwitch.setChecked(false);
                }
            } else {
                holder.enableSwitch.setVisibility(View.VISIBLE);
                holder.toggleButton.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                // The same worn-skin test sets the switch in normal mode, so only a matching row
                // shows as on.
                if (host.skinEnabled && host.playerSkinPath != null && host.playerSkinPath.endsWith(File.separator + skinPath)) {
                    holder.enableSwitch.setChecked(true);
                } else {
                    holder.enableSwitch.setChecked(false);
                }
            }
            // Listeners are replaced on every bind, so they hold this position's resource and
            // holder, not a recycled one.
            convertView.setOnClickListener(new ItemClickListener(this, holder, resources));
            holder.enableSwitch.setOnChangedListener(new SwitchChangeListener(this, skinPath, resources));
            holder.toggleButton.setOnClickListener(new ToggleClickListener(this, resources, holder));
        }
        return convertView;
    }
}
