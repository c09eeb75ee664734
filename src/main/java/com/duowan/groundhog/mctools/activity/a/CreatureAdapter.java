/*
 * Shows AnimalDataItem entries as rows with a name and a checkbox, and lets the user tick several
 * rows to build a multiple selection. The selection is kept as row positions in selectedPositions,
 * and getSelectedPositions hands out that same list. getView sets each checkbox from the list when
 * it binds a row. Each row's click listener then toggles both the checkbox and the list, so the
 * two stay in step.
 */
package com.duowan.groundhog.mctools.activity.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.duowan.groundhog.mctools.activity.modify.ModifyCreatureActivity;

import java.util.ArrayList;
import java.util.List;

public class CreatureAdapter extends BaseAdapter {

    private ModifyCreatureActivity activity;
    private List<AnimalDataItem> items;
    private Integer initialId;
    private boolean checksHidden;

    private int defaultPosition = -1;
    private List<Integer> selectedPositions = null;

    public CreatureAdapter(ModifyCreatureActivity activity, List<AnimalDataItem> items, Integer initialId) {
        this.activity = activity;
        this.items = items;
        this.initialId = initialId;
        selectedPositions = new ArrayList<Integer>();
    }

    private class CreatureHolder {
        ImageView imageView;
        TextView textView;
        CheckBox checkBox;
    }

    /**
     * Adds the position only if it is absent, so the list holds no duplicates. equals compares the
     * boxed values, so the check does not depend on Integer identity.
     */
    private void selectPosition(int position) {
        boolean isInList = false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i).equals(position)) {
                isInList = true;
            }
        }
        if (!isInList) {
            selectedPositions.add(position);
        }


    }

    private void deselectPosition(int position) {
        // Integer.valueOf makes this call remove(Object) rather than remove(int index). With a
        // plain int, deselecting position 5 would instead drop whatever sits at index 5 of the
        // list, or throw.
        selectedPositions.remove(Integer.valueOf(position));
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreatureHolder holder;
        if (convertView == null) {
            holder = new CreatureHolder();
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.creature_add_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.creature_add_item_imageView);
            holder.textView = (TextView) convertView.findViewById(R.id.creature_add_item_textView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.creature_add_item_box);
            convertView.setTag(holder);
        } else {
            holder = (CreatureHolder) convertView.getTag();
        }
        AnimalDataItem item = items.get(position);

        holder.textView.setText(item.getName());

        // While checksHidden is set, every box shows unchecked, but the stored selection is kept.
        if (checksHidden) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(selectedPositions.contains(position));
        }

        // A new listener is attached on each bind, so a recycled view toggles the position it now
        // shows. v is this row view, whose tag is the holder.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CreatureHolder holder = (CreatureHolder) v.getTag();
                // The toggle follows the box's displayed state, not the list; selectPosition and
                // deselectPosition then keep the list in line with it.
                if (holder.checkBox.isChecked()) {
                    deselectPosition(position);
                    holder.checkBox.setChecked(false);
                } else {
                    selectPosition(position);
                    holder.checkBox.setChecked(true);
                }
            }
        });
        return convertView;
    }

}
