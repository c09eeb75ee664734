/*
 * Forwards each click on the action dialog's buttons to the dialog's listener, passing the clicked
 * view's id so one listener can tell the buttons apart.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class ActionDialogClickListener implements View.OnClickListener{
    final ResourceActionDialog dialog;
    ActionDialogClickListener(ResourceActionDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one installed later through setListener is the
        // one that gets the call.
        dialog.listener.onButtonClick(v.getId());
    }
}
