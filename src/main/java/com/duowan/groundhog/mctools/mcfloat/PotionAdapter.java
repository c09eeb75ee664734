/*
 * Backs a grid of potion cells, each showing the potion's icon, name and current level, plus a
 * checkbox and plus/minus buttons. getView binds each row from the list given to setDataList. It
 * reads the level from potionLevelMap, or from potionHightLevelMap when the flag set by
 * setPotionSwitch is on, so the caller must fill the active map for every item before display.
 * Plus and minus clicks go through changeLevel, which checks the new level against the range,
 * stores it in the active map and refreshes the grid. Checkbox changes add or remove the row
 * position in potionChoice, and setLevelBtnGrey greys a button out at either end of the range.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.util.BitmapUtil2;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PotionAdapter extends BaseAdapter {
    private Context mContext;
    private List<PotionItem> portionList = new ArrayList<PotionItem>();
    /**
     * Normal-mode level per potion id, from 1 up to the item's own level.
     */
    public Map<Integer, Integer> potionLevelMap = new HashMap<Integer, Integer>();
    /**
     * Advanced-mode level per potion id, in steps of 10 from 10 to 100.
     */
    public Map<Integer, Integer> potionHightLevelMap = new HashMap<Integer, Integer>();
    /**
     * Holds row positions, not potion ids, whose checkbox is ticked.
     */
    public Set<Integer> potionChoice = new HashSet<Integer>();
    /**
     * Chooses which level map and range are in use; read on every changeLevel and getView call.
     */
    private boolean potionSwitch;

    public PotionAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Shared holder reassigned on each getView call; the click listeners capture the row's item
     * rather than this field.
     */
    ViewHolder holder = null;

    /**
     * 调整药剂等级；高级模式下步长为10，范围为10~100
     */
    public void changeLevel(PotionItem potionItem, int addLev) {
        int lev = potionItem.level;
        int minLevelVale = 1;
        // With no stored level, counting starts from the maximum: the item's level, or 100 in
        // advanced mode.
        Integer potionLevel = potionLevelMap.get(potionItem.id);
        if (potionSwitch) {
            minLevelVale = 10;
            potionLevel = potionHightLevelMap.get(potionItem.id);
            lev = 100;
            addLev = addLev * 10;
        }
        if (potionLevel == null) {
            potionLevel = lev;
        }
        int curLev = potionLevel + addLev;
        // For example, in normal mode with item.level 5 and a stored 5, plus gives 6, which is
        // above 5, so only a toast appears; in advanced mode a stored 50 with minus gives 50 - 10
        // = 40, which is saved.
        if (curLev < minLevelVale || curLev > lev) {
            ToastUtil.showShortDirect(mContext, "不能大于" + lev + "和小于" + minLevelVale + "级");
        } else {
            if (potionSwitch) {
                potionHightLevelMap.put(potionItem.id, curLev);
            } else {
                potionLevelMap.put(potionItem.id, curLev);
            }
            // Redraws the grid so the new level text and button states appear.
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return portionList.size();
    }

    public void setPotionSwitch(boolean potionSwitch) {
        this.potionSwitch = potionSwitch;
    }

    @Override
    public PotionItem getItem(int position) {
        return portionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and caches child lookups once per new view; recycled views reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.potion_gridview_item, null);
            holder.bgView = convertView.findViewById(R.id.item_bg_frame);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.potion_choice_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.potion_title);
            holder.levelText = (TextView) convertView.findViewById(R.id.potion_choiced_level);
            holder.plusBtn = (Button) convertView.findViewById(R.id.potion_choiced_plus_btn);
            holder.minusBtn = (Button) convertView.findViewById(R.id.potion_choiced_minus_btn);
            holder.icon = (ImageView) convertView.findViewById(R.id.potion_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PotionItem item = getItem(position);
        if (item != null) {
            // The checkbox id carries the row position so the checked-change listener can tell
            // which row changed.
            holder.checkBox.setId(position);
            holder.title.setText(item.name);

            int lev = item.level;
            int defaultLev = 0;
            if (potionSwitch) {
                // The active map must already hold a level for item.id, since the value is unboxed
                // into an int.
                defaultLev = potionHightLevelMap.get(item.id);
                lev = 100;

            } else {
                defaultLev = potionLevelMap.get(item.id);

            }
            holder.levelText.setText("" + defaultLev);
            setLevelBtnGrey(holder.plusBtn, holder.minusBtn, defaultLev, lev);

            // The tick state is set from potionChoice each time because a recycled view keeps the
            // previous row's state.
            if (potionChoice.contains(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            Integer id = BitmapUtil2.getDrawableId(mContext, item.drwPath);
            if (id != null) {
                holder.icon.setBackgroundResource(id);
            }
            // 点击整个条目时切换复选框
            holder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Relies on the checkbox being child index 1 of the background frame;
                    // performClick toggles it and fires the checked-change listener.
                    ViewGroup vg = (ViewGroup) v;
                    CheckBox cb = (CheckBox) vg.getChildAt(1);
                    if (cb != null) {
                        cb.performClick();
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    Integer pos = (Integer) buttonView.getId();
                    if (checked) {
                        potionChoice.add(pos);
                    } else {
                        potionChoice.remove(pos);
                    }
                }
            });
            holder.plusBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes a step of 1; changeLevel scales it to 10 in advanced mode.
                    changeLevel(item, 1);

                }
            });
            holder.minusBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeLevel(item, -1);

                }
            });
        }
        return convertView;
    }

    public void setDataList(List<PotionItem> data) {
        // A null or empty list leaves the current data in place.
        if (data != null && data.size() > 0) {
            portionList.clear();
            portionList.addAll(data);
        }

    }


    public void setLevelBtnGrey(Button plusBtn, Button minusBtn, int level, int maxLevel) {
        int minLev = 1;

        // A maximum of 100 is treated as advanced mode, so the floor rises to 10.
        if (maxLevel == 100) {
            minLev = 10;
        }
        // Both buttons are reset to enabled first because views are recycled.
        minusBtn.setBackgroundResource(R.drawable.powerful_btn_minus_s_cmundi);
        plusBtn.setBackgroundResource(R.drawable.powerful_btn_add_s_cmundi);
        if (level == minLev) {
            minusBtn.setBackgroundResource(R.drawable.powerful_btn_minus_s_cmundi_disable);
        }
        // When the range is a single level, such as an item whose level is 1 in normal mode, plus
        // is greyed out as well.
        if (maxLevel == level || (maxLevel == minLev)) {
            plusBtn.setBackgroundResource(R.drawable.powerful_btn_add_s_cmundi_disable);
        }
    }

    /**
     * Caches a cell's child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder {
        CheckBox checkBox;
        TextView title;
        TextView levelText;
        ImageView icon;
        Button plusBtn;
        Button minusBtn;
        View bgView;
    }
}
