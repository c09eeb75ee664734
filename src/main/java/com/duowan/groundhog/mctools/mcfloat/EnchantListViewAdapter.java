/*
 * Shows the enchantments offered for the chosen item, reading and changing state that lives in
 * EnchantView. Each row shows a name, a level and plus and minus buttons. The level and its cap
 * come from enchantLevelMap and the item's own level, or, while enchatnSwitch is on, from
 * enchantHightLevelMap with a cap of 100. Checking a row adds the enchant id to enchantChoice and
 * recolours the make and collect buttons. The plus and minus buttons go through changeLevel, which
 * writes the active map and calls notifyDataSetChanged, so getView redraws every row from the
 * maps.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.mcfloat.model.EnchantItem;
import com.selbezo.util.ToastUtil;

class EnchantListViewAdapter extends BaseAdapter {
    final EnchantView enchantView;

    EnchantListViewAdapter(EnchantView enchantView) {
        this.enchantView = enchantView;
    }

    @Override
    public int getCount() {
        // enchantItems is null until EnchantView.setEnchantData first runs, and the list is empty
        // until then.
        return enchantView.enchantItems == null ? 0 : enchantView.enchantItems.size();
    }

    @Override
    public EnchantItem getItem(int position) {
        return enchantView.enchantItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is kept as a field and reassigned on each getView call; none of the listeners created
     * below read it.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 获取listview的子view，并判断是否为空
        if (convertView == null) {
            this.holder = new ViewHolder(this);
            convertView = LayoutInflater.from(enchantView.mContext).inflate(R.layout.enchant_list_item, null);
            holder.bgView = convertView.findViewById(R.id.enchant_bg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_enchant);
            holder.title = (TextView) convertView.findViewById(R.id.table_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.level);
            holder.plusBtn = (Button) convertView.findViewById(R.id.button_add);
            holder.minusBtn = (Button) convertView.findViewById(R.id.button_minus);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        final EnchantItem item = this.getItem((short)position);
        if(item != null){
            // The checkbox id is set to the enchant id so that the change listener can recover
            // which enchant was toggled from buttonView.getId().
            holder.checkBox.setId(item.id);
            holder.title.setText(item.chName);
            //初始附魔等级为1级
            Short level = 1;
            Short maxLevel = item.level;
            if(enchantView.enchatnSwitch){
                level = enchantView.enchantHightLevelMap.get(item.id);
                maxLevel = 100;
            }else{
                level = enchantView.enchantLevelMap.get(item.id);
            }
            holder.levelText.setText(level.toString());
            // 设置附魔级别按钮状态
            setLevelBtnGrey(holder.plusBtn,holder.minusBtn,level,maxLevel);
            // The checked state is set from enchantChoice on every bind, because a recycled row
            // still shows the previous row's state.
            if(enchantView.enchantChoice.contains(item.id)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            //增加点击事件处理
            holder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row background's first child is taken as the checkbox, so a tap anywhere
                    // on the row toggles it through performClick, which also fires the change
                    // listener.
                    CheckBox checkBox =((CheckBox)((ViewGroup)v).getChildAt(0));
                    if(checkBox != null){
                        checkBox.performClick();
                    }
                }
            });
            //checkbox选择事件
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The variable named level holds the enchant id that getView stored as the
                    // checkbox id.
                    Short level = (short)buttonView.getId();
                    if(isChecked){
                        enchantView.enchantChoice.add(level);
                    }else{
                        enchantView.enchantChoice.remove(level);
                    }
                    // Only the colour of the make and collect buttons changes here; it shows the
                    // normal colour while at least one enchant is chosen.
                    if(enchantView.enchantChoice.size() > 0){
                        enchantView.enchantMakeButton.setBackgroundColor(enchantView.mContext.getResources().getColor(R.color.collect_make_btn_normal));
                        enchantView.enchantCollectButton.setBackgroundColor(enchantView.mContext.getResources().getColor(R.color.collect_make_btn_normal));
                    }else{
                        enchantView.enchantMakeButton.setBackgroundColor(enchantView.mContext.getResources().getColor(R.color.collect_make_btn_disable));
                        enchantView.enchantCollectButton.setBackgroundColor(enchantView.mContext.getResources().getColor(R.color.collect_make_btn_disable));
                    }
                }
            });
            // 附加增加事件
            holder.plusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLevel(item,(short)1);
                }
            });
            // 附魔减少事件
            holder.minusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeLevel(item,(short)-1);
                }
            });
        }
        return convertView;
    }

    /**
     * 修改附魔级别
     * @param item 附魔数据
     * @param change 级别 ±1
     */
    public void changeLevel(EnchantItem item,short change){
        // Bounds depend on the mode. In normal mode the range is 0 to the item's own level, with
        // steps of 1. With enchatnSwitch on, each step is 10 and the range is 10 to 100.
        Short level;
        Short maxLevel = item.level;
        Short minLevel = 0;
        if(enchantView.enchatnSwitch){
            level = enchantView.enchantHightLevelMap.get(item.id);
            change = (short)(change*10);
            maxLevel = 100;
            minLevel = 10;
        }else{
            level = enchantView.enchantLevelMap.get(item.id);
        }
        // 未记录级别时以上限为当前级别
        Short newLevel = (short)((level == null ? maxLevel : level) + change);
        // An out-of-range result is rejected whole, with only a toast and no clamping. For
        // example, a high level of 100 plus one step gives 110, so the map keeps 100.
        if(newLevel < minLevel || newLevel > maxLevel){
            ToastUtil.showShortDirect(enchantView.mContext,"不能大于" + maxLevel + "和小于" + minLevel + "级");
        }else{
            if(enchantView.enchatnSwitch){
                enchantView.enchantHightLevelMap.put(item.id,newLevel);
            }else{
                enchantView.enchantLevelMap.put(item.id,newLevel);
            }
            // Redrawing makes getView reread the maps, which also refreshes the grey state of both
            // buttons.
            notifyDataSetChanged();
        }
    }

    /**
     * 附魔级别灰化
     * @param plusBtn 附魔级别加按钮
     * @param minusBtn 附魔级别减按钮
     * @param level 附魔级别数
     * @param maxLevel 附魔级别上限
     */
    public void setLevelBtnGrey(Button plusBtn,Button minusBtn,Short level,Short maxLevel){
        // A cap of 100 is read as high-level mode, where the floor is 10; otherwise the floor is
        // 1. For example, in high mode a level of 10 greys minus and a level of 100 greys plus.
        int minLevel = 1;
        if(maxLevel == 100){
            minLevel = 10;
        }
        // Both buttons are reset to the normal image first, because a recycled row may still show
        // a grey image from an earlier bind.
        minusBtn.setBackgroundResource(R.drawable.enchant_btn_minus);
        plusBtn.setBackgroundResource(R.drawable.enchant_btn_plus);
        if (level == minLevel){
            minusBtn.setBackgroundResource(R.drawable.enchant_btn_minus_grey);
        }
        // Plus is also greyed when the cap equals the floor, as for an enchant whose own level is
        // 1.
        if (maxLevel == level || maxLevel == minLevel){
            plusBtn.setBackgroundResource(R.drawable.enchant_btn_plus_grey);
        }
    }
}
