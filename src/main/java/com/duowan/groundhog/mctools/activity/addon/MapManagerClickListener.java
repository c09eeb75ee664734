/*
 * Click handler for an addon info dialog. A tap on the map_manager view starts the game flow when
 * the view is tagged with the Integer 1, and otherwise opens MapManagerActivity. The dialog is
 * then dismissed.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.selbezo.app.util.ToolUtils;

class MapManagerClickListener
  implements View.OnClickListener
{
  MapManagerClickListener(AddonInfoDialog addoninfodialog)
  {
    this.dialog = addoninfodialog;
  }

  public void onClick(View view)
  {
    try
    {
      if ((dialog.hostActivity != null) && (view.getId() == R.id.map_manager))
      {
        if ((view.getTag() != null) && (view.getTag().equals(Integer.valueOf(1))))
        {
          ToolUtils.startGameFlow(dialog.hostActivity, false, true);
        }
        else
        {
          Intent intent = new Intent(this.dialog.hostActivity, MapManagerActivity.class);
          dialog.hostActivity.startActivity(intent);
        }
      }
      // Dismissal follows a click on any view, but it is skipped when launching throws, because
      // the catch below swallows the exception.
      dialog.dismiss();
    }
    catch(Exception e){
    	e.printStackTrace();
    }
  }

  final AddonInfoDialog dialog;
}
