/*
 * Save handler for naming a go-location screenshot. It checks the typed name, hands it to the
 * callback, closes the shared edit dialog and starts GoLocationSaveTask on a new thread. The task
 * reads this listener's fields, so they are all final and set once in the constructor. Each failed
 * check shows a toast and returns, leaving the dialog open for another try.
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

final class GoLocationSaveClickListener implements View.OnClickListener {
    final EditText nameInput;
    final Activity activity;
    final FloatMainView mapView;
    final ImageView preview;
    final Task callback;
    final String locationKey;

    GoLocationSaveClickListener(EditText nameInput, Activity activity, FloatMainView mapView, ImageView preview, Task callback, String locationKey) {
        this.nameInput = nameInput;
        this.activity = activity;
        this.mapView = mapView;
        this.preview = preview;
        this.callback = callback;
        this.locationKey = locationKey;
    }

    @Override
    public void onClick(View v) {
        try {
            String editName = nameInput.getText().toString();
            // Checks stop at the first failure, in this order: blank name, name already used,
            // special characters, then no preview image.
            if (StringUtil.isBlank(editName)) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.str_error_edit_lotion_not_empty);
                return;
            }

            if (mapView.mGoLocationView.judeGoLocationNameIsExists(editName)) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.str_error_lotion_edit_have_exits);
                return;
            }
            // 特殊字符
            if (StringUtil.containsSpecialChars(editName)) {
                ToastUtil.showShortDirect(activity.getApplicationContext(), activity.getResources().getString(R.string.str_error_lotion_edit_have_exits_special) + "[$,'%&_*+\\-?=!:|\\/(){\\}]");
                return;
            } else if (preview.getDrawable() == null) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.go_location_save_click_listener_text);
                return;
            }
            if (callback != null) {
                callback.execute(editName);
            }
            // There is no null check here. If the field is null, the exception is caught below and
            // the save thread is not started.
            DialogFactory.screenShotEditDialog.dismiss();
            DialogFactory.screenShotEditDialog = null;
            new Thread(new GoLocationSaveTask(this)).start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
