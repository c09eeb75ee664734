/*
 * Adapts the fragment's shared resources list to texture rows, reading the list on every call, so
 * pages added by the search callbacks appear once the adapter is notified. A new row inflates the
 * texture search item layout and builds a TextureItemBinder from its views, stored as the row's
 * tag. Later calls reuse that binder and bind the entity at the position with the fragment's
 * select mode and sort id and the activity's texture titles, texture action handler and search
 * result handler.
 */
package com.duowan.groundhog.mctools.activity.fragment;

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
import com.duowan.groundhog.mctools.activity.texture.handler.TextureItemBinder;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.model.entity.ResourceDetailEntity;

class TextureAdapter extends BaseAdapter {
    private final ResourceSearchFragment fragment;

    TextureAdapter(ResourceSearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.resources == null ? 0 : fragment.resources.size();
    }

    public ResourceDetailEntity getEntity(int position) {
        // Returns null only for a null list; a position past the end still throws from get.
        return  fragment.resources == null? null: fragment.resources.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextureItemBinder holder;
        // The binder is built once per inflated row; recycled rows reuse it from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.resource_search_texture_item, null);
            holder = new TextureItemBinder((ImageView) convertView.findViewById(R.id.icon),
                    (Button) convertView.findViewById(R.id.item_action),
                    (TextView) convertView.findViewById(R.id.item_name),
                    (LinearLayout) convertView.findViewById(R.id.item_type_stat),
                    (TextView) convertView.findViewById(R.id.item_type),
                    (TextView) convertView.findViewById(R.id.item_stat),
                    (RelativeLayout) convertView.findViewById(R.id.downloading_layout),
                    (TextView) convertView.findViewById(R.id.percentage),
                    (ProgressBar) convertView.findViewById(R.id.progress_bar),
                    (TextView) convertView.findViewById(R.id.item_desc),
                    (TextViewDrawable) convertView.findViewById(R.id.item_top_title),
                    (RelativeLayout) convertView.findViewById(R.id.item_layout),
                    (TextView) convertView.findViewById(R.id.item_file_size),
                    (ImageView) convertView.findViewById(R.id.installed_icon),
                    (TextView) convertView.findViewById(R.id.detail_layer_size),
                    (TextView) convertView.findViewById(R.id.detail_modpck_name));
            // markIcon is not a constructor argument, so it is set on the binder separately before
            // the binder is tagged.
            holder.markIcon = (ImageView) convertView.findViewById(R.id.download_mark_icon);

            convertView.setTag(holder);
        } else {
            holder = (TextureItemBinder) convertView.getTag();
        }
        ResourceDetailEntity entity = getEntity(position);
        // Binding errors are printed and the row is still returned.
        try {
            holder.bind(fragment.activity, fragment, fragment.selectMode, entity,
                    fragment.activity.textureTitles, fragment.activity.textureActionHandler,
                    fragment.activity.searchResultHandler, fragment.sortId, false, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return convertView;
    }

}
