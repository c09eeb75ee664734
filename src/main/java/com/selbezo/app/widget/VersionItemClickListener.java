/*
 * Item listener for the version dialog. It looks up the tapped position in the dialog's version
 * list and reports the dialog type, the position and the version name to the dialog's callback, if
 * one is set.
 */
package com.selbezo.app.widget;

import android.view.View;
import android.widget.AdapterView;

class VersionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VersionSelectDialog dialog;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dialog.listener!=null)
            dialog.listener.onVersionItemClick(dialog.type,position,dialog.versions.get(position).name);
    }

    VersionItemClickListener(VersionSelectDialog dlg) {
        dialog = dlg;
    }
}
