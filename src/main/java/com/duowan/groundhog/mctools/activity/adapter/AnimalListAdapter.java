/*
 * Lists animals with one checkbox per row and tracks which row positions are selected. Each bind
 * sets the checkbox from selectedPositions and attaches a fresh click listener that calls
 * selectPosition or deselectPosition. Callers read the selection through getSelectedPositions.
 */
package com.duowan.groundhog.mctools.activity.adapter;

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

public class AnimalListAdapter extends BaseAdapter {

    private ModifyCreatureActivity activity;
    private List<AnimalDataItem> items;

    private int selectedPosition = -1;
    private boolean selectionMode;
    private Integer maxCount;
    /**
     * Holds row positions, not items. selectPosition keeps it free of duplicates.
     */
    private List<Integer> selectedPositions = null;

    public AnimalListAdapter(ModifyCreatureActivity activity, List<AnimalDataItem> items2, Integer max) {
        this.activity = activity;
        this.items = items2;
        maxCount = max;
        selectedPositions = new ArrayList<Integer>();

    }

    /**
     * The linear scan skips positions already present, so selecting 3 twice leaves a single 3.
     */
    final void selectPosition(int position) {
        boolean flag = false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i).equals(position)) {
                flag = true;
            }
        }
        if (!flag) {
            selectedPositions.add(position);
        }
    }

    final void deselectPosition(int position) {
        // The Integer cast selects remove(Object) over remove(int). Deselecting 3 removes the
        // value 3, not the element at index 3; an absent value changes nothing.
        selectedPositions.remove((Integer) position);
    }

    public List<Integer> getSelectedPositions() {
        // Returns the live list, so a caller's changes alter the adapter's selection.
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
        AnimalViewHolder holder;

        if (convertView == null) {
            holder = new AnimalViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.animal_row_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.animal_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.animal_name_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.animal_select_item);
            convertView.setTag(holder);
        } else {

            // Reused rows bring their holder back through the view tag.
            holder = (AnimalViewHolder) convertView.getTag();
        }
        AnimalDataItem animalItem = items.get(position);
        holder.nameView.setText(animalItem.getName());
        // Set on every bind because a reused row still shows the previous row's checked state.
        holder.checkBox.setChecked(selectedPositions.contains(position));
        // A fresh listener per bind ties clicks to this position, not to the position the view was
        // first inflated for.
        convertView.setOnClickListener(new AnimalItemClickListener(this, position));
        return convertView;
    }


}
