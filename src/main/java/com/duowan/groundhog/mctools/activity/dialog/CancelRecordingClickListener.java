/*
 * Discards a finished screen recording when clicked. It closes the shared recording dialog,
 * deletes the recorded file, asks the recorder to remove older files, shows a cancel toast and
 * logs an event.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.FloatManager;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.screenrecorder.ScreenRecorder;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

final class CancelRecordingClickListener implements View.OnClickListener {
    final ScreenRecorder recorder;
    final Activity activity;

    CancelRecordingClickListener(ScreenRecorder recorder,Activity activity){
        this.recorder = recorder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            FloatManager.hideSystemUI();
            DialogFactory.recordingDialog.dismiss();
            // The path is built from the static output directory and the file name held by
            // ScreenShortView.recorder, not from the recorder field.
            File file = new File(ScreenRecorder.outputDir + "/" + ScreenShortView.recorder.getFileName());
            if (file.exists()) {
                file.delete();
            }
            // Runs even when the file was already missing, so cleanup does not depend on the
            // delete.
            recorder.cleanupOldFiles();
            String hint = activity.getResources().getString(R.string.float_record_manager_toast_cancel_success);
            Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
            StatisticsUtil.onEvent((Context) activity, "mcfloat_record_cancle", (String) null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
