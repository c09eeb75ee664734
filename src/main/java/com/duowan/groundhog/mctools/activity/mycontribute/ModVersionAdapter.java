/*
 * Shows one row per ModVersionDataItem, with the item's attributeName as text and a check image
 * that is visible only while its checked flag is set. Each row's views are found once and kept in
 * a ModVersionViewHolder stored as the view's tag, so recycled rows only rebind text and
 * visibility. The adapter holds the caller's list reference, so the caller's later edits appear
 * after notifyDataSetChanged.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.ModVersionDataItem;

import java.util.ArrayList;

public class ModVersionAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context = null;

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter needs a
     * non-null list.
     */
    private ArrayList<ModVersionDataItem> versions = new ArrayList<ModVersionDataItem>();

    public ModVersionAdapter(Context context, ArrayList<ModVersionDataItem> versions) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.versions = versions;
    }

    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public Object getItem(int position) {
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModVersionViewHolder holder = null;
        ModVersionDataItem item = versions.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the row root's XML layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_mod_version_layout, null);
            holder = new ModVersionViewHolder(this, (TextView) convertView.findViewById(R.id.text_view_btn), (ImageView) convertView.findViewById(R.id.image_view_mod_check));
            convertView.setTag(holder);
        } else {
            holder = (ModVersionViewHolder) convertView.getTag();
        }

        // Text and visibility are set on every bind, so a recycled row never keeps the state of
        // the item it showed before.
        holder.nameView.setText(item.attributeName);
        if (item.checked) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check image's space, so the row's layout does not shift when the
            // flag changes.
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
