/*
 * Shows one grid cell per entry of DtEnchant.enchantList, with the icon found in
 * MaterialIcon.icons for that entry's id, and marks the cell at enchantView.enchantChoicePosition
 * with the pressed background. Tapping a different cell writes its position back into EnchantView,
 * clears enchantExpandList and calls setEnchantData, which hides the grid, redraws the chosen icon
 * and reloads the enchant list for that item.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.material.MaterialKey;
import com.selbezo.pesdk.archive.material.icon.MaterialIcon;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;

class EnchantGridViewAdapter extends BaseAdapter {
    final EnchantView enchantView;

    EnchantGridViewAdapter(EnchantView enchantView) {
        this.enchantView = enchantView;
    }

    @Override
    public int getCount() {
        return DtEnchant.enchantList.size();
    }

    @Override
    public Short getItem(int position) {
        // The returned value is the entry's item id, which getView uses with data value 0 as the
        // icon key.
        return DtEnchant.enchantList.get(position).id;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView holder;
        // A recycled cell keeps its ImageView in the tag, so findViewById runs only when a cell is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(enchantView.mContext).inflate(R.layout.enchant_item_muti_grid, null);
            holder = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ImageView) convertView.getTag();
        }
        if (getItem(position) != null){
            MaterialIcon mt = MaterialIcon.icons.get(new MaterialKey(getItem(position), (short) 0));
            // When no icon exists for the key, the cell's drawable is left as it was.
            if (mt != null) {
                BitmapDrawable bd = new BitmapDrawable(mt.bitmap);
                // Dithering, anti-aliasing and filtering are off so the small bitmap stays sharp
                // when scaled.
                bd.setDither(false);
                bd.setAntiAlias(false);
                bd.setFilterBitmap(false);
                holder.setImageDrawable(bd);
            }
            if(enchantView.enchantChoicePosition == position){
                holder.setBackgroundResource(R.drawable.unselected_item_press);
            }else{
                holder.setBackgroundResource(R.drawable.unselected_item);
            }
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already chosen does nothing.
                    if (enchantView.enchantChoicePosition != position){
                        enchantView.enchantChoicePosition = position;
                        enchantView.enchantExpandList = false;
                        enchantView.setEnchantData();
                    }
                }
            });
        }

        return convertView;
    }
}
