/*
 * Holds the chosen effect ids, positives and negatives in separate lists, and shows one icon per
 * id in a grid. addPotion first drops the opposing effect that conflicts with the new one, then
 * appends the id only if it is absent, so neither list gains duplicates. Positions run through the
 * positive list first and then the negative list, and getView looks each id up in
 * DtPotion.enchantItems to find its icon drawable.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selbezo.pesdk.mcfloat.func.DtPotion;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.util.BitmapUtil2;

import java.util.ArrayList;
import java.util.List;

public class PotionGridViewAdapter extends BaseAdapter {
    private Context mContext;

    /** 正面药剂列表 */
    List<Integer> posEffectIds = new ArrayList<Integer>();
    /** 负面药剂列表 */
    List<Integer> negEffectIds = new ArrayList<Integer>();

    public PotionGridViewAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * @param type 1为正面效果，2为负面效果
     */
    public void addPotion(int type, Integer id) {
        // Conflict removal runs before adding, so adding effect 21 or 7 through here clears the
        // other from the opposite list.
        removeConflictPotion(type, id);
        // Type values other than 1 or 2 add nothing.
        if (type == 1) {
            if (!posEffectIds.contains(id)) {
                posEffectIds.add(id);
            }
        } else if (type == 2) {
            if (!negEffectIds.contains(id)) {
                negEffectIds.add(id);
            }
        }
    }

    /*
     * 移除与新加入药剂冲突的另一类药剂（21与7互斥）
     */
    public boolean removeConflictPotion(int type, Integer id) {
        if (type == 1) {
            if (id.intValue() == 21) {
                // Boxing selects List.remove(Object), which removes the value 7 rather than the
                // element at index 7.
                negEffectIds.remove(new Integer(7));
            }
        } else if (type == 2) {
            if (id.intValue() == 7) {
                posEffectIds.remove(new Integer(21));
            }
        }
        return false;
    }

    /**
     * 清空负面药剂效果
     */
    public void clearAllNegativePotions() {
        negEffectIds.clear();
    }

    /**
     * 全部清空药剂效果
     */
    public void clearAllPotions() {
        posEffectIds.clear();
        negEffectIds.clear();
    }

    @Override
    public int getCount() {
        return posEffectIds.size() + negEffectIds.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 positives and 2 negatives, position 4 maps to negative index 4 - 3 = 1.
        if (position >= posEffectIds.size()) {
            return negEffectIds.get(position - posEffectIds.size());
        }

        return posEffectIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        Integer it = (Integer) getItem(i);
        if (view == null) {
            try {
                view = LayoutInflater.from(mContext).inflate(R.layout.trangeifc_potion_gridviewitem, null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        ImageView iv = (ImageView) view.findViewById(R.id.potion_icon);
        // An id with no entry in the map leaves the icon background unchanged.
        PotionItem pi = DtPotion.enchantItems.get(it);
        if (pi != null) {
            Integer id = BitmapUtil2.getDrawableId(mContext, pi.drwPath);
            if (id != null) {
                iv.setBackgroundResource(id);
            }
        }
        return view;
    }
}
