/*
 * String list adapter that marks one row. Each row shows the item text, and a marker view is
 * visible only on the row at selectedPosition. Inflated rows keep an ItemViewHolder in their tag,
 * so recycled views skip the findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

final class ItemSelectAdapter extends ArrayAdapter<String> {
    final LayoutInflater inflater;
    /**
     * Index of the row to mark. Any negative value, or a value at or past getCount(), marks no
     * row.
     */
    final int selectedPosition;

    ItemSelectAdapter(Context context,int resource,LayoutInflater inflater,int selectedPosition){
        super(context, resource);
        this.inflater = inflater;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root.
            convertView = inflater.inflate(R.layout.mctools_float_cheat_operator_select_dialog_item_layout, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.view = convertView.findViewById(R.id.selbezoSettingPanelItemLayout_view);
            itemViewHolder.textView = (TextView) convertView.findViewById(R.id.selbezoSettingPanelItemLayout_text);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Visibility is set on both branches because a recycled row keeps its old state. Example:
        // with 3 items and selectedPosition 1, only row 1 shows the marker; with selectedPosition
        // 3, no row does.
        if (selectedPosition < getCount() && selectedPosition == position) {
            itemViewHolder.view.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.view.setVisibility(View.GONE);
        }
        itemViewHolder.textView.setText(getItem(position));
        return convertView;
    }
}
