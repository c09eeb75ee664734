/*
 * Forwards each click on the option dialog's buttons to the dialog's listener, passing the clicked
 * view's id so one listener can tell the buttons apart.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class OptionDialogClickListener implements View.OnClickListener{
    final ResourceOptionDialog dialog;
    OptionDialogClickListener(ResourceOptionDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.listener.onButtonClick(v.getId());
    }
}
