/*
 * Confirms a choice in ModifyChangeAnimalActivity's colour dialog. When an entry is selected, it
 * marks that ColorItem and passes its value to the activity as a sheep colour byte. It then tells
 * the user and starts saving the world's entities behind a loading indicator. The dialog is
 * dismissed in every case.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.ColorItem;
import com.selbezo.core.world.AppUtil;

import java.util.List;

class ChangeAnimalClickListener2 implements View.OnClickListener {
  final ModifyChangeAnimalActivity activity;
  final List animals;
  final Context context;

  ChangeAnimalClickListener2(ModifyChangeAnimalActivity activity, List list, Context context) {
    this.activity = activity;
    this.animals = list;
    this.context = context;
  }

  public void onClick(View v) {
    // A selectedIndex of -1 means nothing was picked, so nothing is applied or saved and only the
    // dialog closes.
    if (activity.selectedIndex != -1) {
      ColorItem selectedColor = (ColorItem)animals.get(activity.selectedIndex);
      selectedColor.setSelected(true);
      Integer integer = selectedColor.getColorValue();
      // Byte.valueOf parses the decimal string, so a colour value outside -128..127 throws
      // NumberFormatException here, before any toast or save.
      activity.setSheepColor(Byte.valueOf(integer.toString()).byteValue());
      Toast.makeText(context, activity.getResources().getString(R.string.texture_set_value) + (((ColorItem)animals.get(activity.selectedIndex))).getName() +" \uff0c"+activity.getResources().getString(R.string.texture_please_save), Toast.LENGTH_SHORT).show();
      // The loading view is shown first so it is visible while the save below runs.
      activity.showLoading4(activity.getResources().getString(R.string.texture_loading_str));
      AppUtil.saveEntities(AppUtil.level, AppUtil.getWorldItem(), activity.handler);
    }
    activity.colorDialog.dismiss();
  }
}
