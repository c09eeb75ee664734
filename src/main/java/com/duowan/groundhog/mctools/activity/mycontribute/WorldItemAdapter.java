/*
 * Shows WorldItem rows, each with the world's shown name and size, a check box and a button.
 * Checked rows are kept in checkedPositions, a map keyed by position that callers fill through
 * getCheckedPositions. getView checks the box and shows the button only for positions in that map.
 * The button starts the rename flow through RenameClickListener, whose callbacks later replace
 * entries in items directly.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldItemAdapter extends BaseAdapter {
    /**
     * context inflates rows and hosts the rename dialog. activity is what the rename flow passes
     * to AppUtil.renameWorld.
     */
    Context context = null;
    Activity activity;
    /**
     * Held by reference, so renames done through the listeners change the caller's list too.
     */
    List<WorldItem> items = null;

    /**
     * Only keys are read here, never values. Keys are positions and are not remapped when items
     * move, so callers reset the map after changing the list.
     */
    private Map<Integer, String> checkedPositions = new HashMap<Integer, String>();

    public WorldItemAdapter(Activity activity,Context context, List<WorldItem> list) {
        this.items = list;
        this.context = context;
        this.activity=activity;
    }

    public WorldItem getWorldItem(int index) {
        return items.get(index);
    }

    public Map<Integer, String> getCheckedPositions() {
        return checkedPositions;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorldItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        WorldItemViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            // Inflating against parent with attachToRoot false applies the row's layout params
            // without adding the row to the list.
            view = li.inflate(R.layout.download_list_item, parent, false);

            holder = new WorldItemViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.text_view_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbxSelected);
            holder.sizeView = (TextView) view.findViewById(R.id.text_view_size);
            holder.deleteButton = (Button) view.findViewById(R.id.delete_button);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WorldItemViewHolder) view.getTag();
        }
        final WorldItem item = items.get(pos);
        holder.nameView.setText(item.getShowName());
        holder.sizeView.setText(item.getSize());

        // The button is shown only on checked rows, so only those rows can be renamed.
        if (checkedPositions.containsKey(pos)) {
            holder.checkBox.setChecked(true);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row's button acts on the item and
        // position it now shows.
        holder.deleteButton.setOnClickListener(new RenameClickListener(this, item, pos));
        return view;
    }
}
