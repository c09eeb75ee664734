/*
 * Applies a sheep color picked from a grid of ColorItem cells. A tap makes the tapped cell the
 * only selected one, both in the items list and in the cell check boxes. It then sets the color
 * through CreatureActionListener, shows a toast and a loading message, and saves the level's
 * entities, with the result delivered to the activity's handler.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.ColorItem;
import com.selbezo.core.world.AppUtil;

import java.util.List;

class CreatureItemClickListener implements AdapterView.OnItemClickListener {
    final GridView gridView;
    final List items;
    final Context context;
    final CreatureActionListener creatureActivityAdapter;

    CreatureItemClickListener(final CreatureActionListener creatureActivityAdapter, GridView gridView, List items, Context context) {
        this.creatureActivityAdapter = creatureActivityAdapter;
        this.gridView = gridView;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Pairs items.get(i) with the grid's i-th child, so one cell ends up selected and the rest
        // cleared.
        for (int i = 0; i < gridView.getCount(); i++) {

            ColorItem mi = (ColorItem) items.get(i);
            View listWrapBox = gridView.getChildAt(i);
            CheckBox mImgSelect = (CheckBox) listWrapBox
                    .findViewById(R.id.coloritem_select);

            if (i != position) {
                mi.setSelected(false);
                mImgSelect.setChecked(false);

            } else {
                mi.setSelected(true);
                mImgSelect.setChecked(true);
            }
        }

        final ColorItem item = (ColorItem) items.get(position);

        item.setSelected(true);

        final Integer colorValue = item.getColorValue();

        // Byte.valueOf parses the decimal text, so a color value outside -128..127 throws
        // NumberFormatException before anything is saved.
        creatureActivityAdapter.setSheepColor(Byte.valueOf(colorValue
                .toString()));

        Toast.makeText(context, creatureActivityAdapter.activity.getResources().getString(R.string.cool_sheep_color) + ((ColorItem) items.get(position)).getName() + " \uff0c"+creatureActivityAdapter.activity.getResources().getString(R.string.cool_please_wait_sec), Toast.LENGTH_SHORT).show();

        creatureActivityAdapter.activity.showLoading5(creatureActivityAdapter.activity.getResources().getString(R.string.str_save_ok));

        // The context must be a ModifyCreatureActivity, or this cast throws.
        AppUtil.saveEntities(AppUtil.level,
                AppUtil.getWorldItem(), (ModifyCreatureActivity)context, creatureActivityAdapter.activity.handler);
    }
}
