/*
 * Closes the dialog passed in at construction when the view it is attached to is clicked, changing
 * nothing else on the owning activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener
{
    final VFansActivity activity;

    final Dialog dialog;

    DialogDismissClickListener(VFansActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
