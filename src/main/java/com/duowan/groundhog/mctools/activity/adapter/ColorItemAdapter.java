/*
 * Backs a grid of colour choices in which each row shows an item's colour as a swatch background,
 * its name, and a checkbox. The checkbox is ticked only for the one selected position. Rows are
 * recycled through a view holder kept in the row's tag, and the selection is a single index held
 * by the adapter.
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
import com.duowan.groundhog.mctools.activity.item.ColorItem;

import java.util.List;

public class ColorItemAdapter extends BaseAdapter{
    private List<ColorItem> items;
    private Context context;

    /**
     * -1 matches no row, so no checkbox is ticked until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置

    public ColorItemAdapter(Context context,List<ColorItem> items){
        this.items=items;
        this.context =context;
    }

    /**
     * Only stores the index; rows already on screen keep their old tick until getView runs again
     * for them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        ColorItemViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row takes the
        // same holder back from its tag.
        if(convertView==null){
            LayoutInflater inflater= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.color_dialog_gridview_item,null);
            holder= new ColorItemViewHolder(this);
            holder.iconView=(ImageView)convertView.findViewById(R.id.iconView);
            holder.nameView=(TextView)convertView.findViewById(R.id.name);
            holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }else{
            holder=(ColorItemViewHolder)convertView.getTag();
        }
        ColorItem item=items.get(position);

        if(item!=null){
            holder.iconView.setBackgroundColor(item.getColor());
            holder.nameView.setText(item.getName());
            // Both branches set the checkbox because a recycled row still carries the tick of the
            // position it showed before.
            if(selectedPosition==position){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }

        }

        return convertView;
    }
}
