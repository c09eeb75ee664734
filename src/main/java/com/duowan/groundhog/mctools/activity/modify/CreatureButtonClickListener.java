/*
 * Opens the ModifyCreatureActivity animal picker whenever the bound button is clicked, passing the
 * activity's own activity field and the value 10.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

class CreatureButtonClickListener implements View.OnClickListener {
  final ModifyCreatureActivity activity;

  CreatureButtonClickListener(ModifyCreatureActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.showAnimalPicker(activity.activity,10);
  }
}
