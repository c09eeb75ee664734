/*
 * Save handler for naming a map backup screenshot. It rejects a blank name, a name already used by
 * a backup, or a missing preview image with a toast and leaves the dialog open. On success it
 * passes the name to the callback, closes and clears the shared screenShotDialog, and starts
 * MapBackupSaveTask on a new thread, which reads this listener's final fields.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.FloatMainView;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

final class MapBackupSaveClickListener implements View.OnClickListener {
    final EditText nameInput;
    final Activity activity;
    final FloatMainView mapView;
    final ImageView preview;
    final Task callback;
    final String mapKey;

    MapBackupSaveClickListener(EditText nameInput, Activity activity, FloatMainView mapView, ImageView preview, Task callback, String mapKey) {
        this.nameInput = nameInput;
        this.activity = activity;
        this.mapView = mapView;
        this.preview = preview;
        this.callback = callback;
        this.mapKey = mapKey;
    }

    @Override
    public void onClick(View v) {
        try {
            String editName = nameInput.getText().toString();
            if (StringUtil.isBlank(editName)) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.str_error_edit_not_empty);
                return;
            }
            // Checks stop at the first failure, so a blank name never reaches the existence
            // lookup.
            if (mapView.mSaveMapView.judeMapBackupNameIsExists(editName)) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.str_error_edit_have_exits);
                return;
            } else if (preview.getDrawable() == null) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.error_text_pop_iamges);
                return;
            }
            if (callback != null) {
                callback.execute(editName);
            }
            // Guarded, so a missing dialog does not stop the background save from starting.
            if (DialogFactory.screenShotDialog != null) {
                DialogFactory.screenShotDialog.dismiss();
                DialogFactory.screenShotDialog = null;
            }
            new Thread(new MapBackupSaveTask(this)).start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
