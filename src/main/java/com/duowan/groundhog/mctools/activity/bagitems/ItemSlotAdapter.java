/*
 * Feeds the bag grid from BagItemsEditActivity.bagSlots, reading that list on every call, so the
 * activity must call notifyDataSetChanged after changing it. Each row shows the slot's icon,
 * material name and amount, plus a delete checkbox wired to InventorySlotCheckListener that is
 * visible only in edit mode.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.ItemStack;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;

class ItemSlotAdapter extends BaseAdapter {
    ItemSlotAdapter(BagItemsEditActivity activity) {
        this.activity = activity;
    }

    final BagItemsEditActivity activity;

    /**
     * Null while bagSlots is not loaded; otherwise position must be within bagSlots.
     */
    public InventorySlot getInventorySlot(int position) {
        InventorySlot slot;
        if (this.activity.bagSlots == null) {
            slot = null;
        } else {
            slot = this.activity.bagSlots.get(position);
        }

        return slot;
    }

    public int getCount() {
        int count;
        if (this.activity.bagSlots == null) {
            count = 0;
        } else {
            count = this.activity.bagSlots.size();
        }

        return count;
    }

    public Object getItem(int position) {
        return this.getInventorySlot(position);
    }

    /**
     * Ids are positions, so they shift when a slot is removed.
     */
    public long getItemId(int position) {
        return ((long) position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        InventorySlotHolder holder;
        // Rows are inflated once and then reused; the holder stored in the tag saves repeated view
        // lookups.
        if (convertView == null) {
            itemView = LayoutInflater.from(this.activity.context).inflate(R.layout.item_slot_layout, null, true);
            holder = new InventorySlotHolder(this);
            holder.iconView = ((ImageView) itemView.findViewById(R.id.icon));
            holder.nameView = ((TextView) itemView.findViewById(R.id.txt_name));
            holder.detailView = ((TextView) itemView.findViewById(R.id.txt_detail));
            holder.checkBox = ((CheckBox) itemView.findViewById(R.id.check_del));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = ((InventorySlotHolder) itemView.getTag());
        }

        InventorySlot slot = this.getInventorySlot(position);
        if (slot != null) {
            ItemStack stack = slot.getContents();
            Material material = this.activity.findMaterial(slot);
            MaterialIcon icon = null;
            // The icon lookup uses the same fallback as findMaterial: exact type and durability
            // first, then durability 0. With no icon table or no match, the icon is hidden but
            // keeps its space.
            if (MaterialIcon.icons != null) {
                icon = MaterialIcon.icons.get(new MaterialKey(stack.getTypeId(), stack.getDurability()));
                if (icon == null) {
                    icon = MaterialIcon.icons.get(new MaterialKey(stack.getTypeId(), ((short) 0)));
                }
            }

            if (icon != null) {
                holder.iconView.setImageBitmap(icon.bitmap);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }

            // An unknown or unnamed material shows the current_creator_loading string instead of a
            // name.
            String name = (material == null || material.getName() == null) ? this.activity.getResources().getString
                    (R.string.current_creator_loading) : material.getName();
            holder.nameView.setText(name);
            // For example, amount 64 shows the numberStr text followed by 64.
            holder.detailView.setText(this.activity.getResources().getString(R.string.numberStr) + String.valueOf
                    (stack.getAmount()));
            holder.checkBox.setChecked(false);
            // The listener is rebound on each draw, so a recycled row reports the slot and
            // position it now shows.
            holder.checkBox.setOnCheckedChangeListener(new InventorySlotCheckListener(this, slot, position));
            if (this.activity.editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            return itemView;
        }

        return itemView;
    }
}
