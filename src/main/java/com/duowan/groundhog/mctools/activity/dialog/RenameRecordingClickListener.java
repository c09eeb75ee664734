/*
 * Saves the current recording under the name the user typed. It builds the new path in the
 * recorder's output directory and forces an .mp4 ending, then renames the file. On success it
 * toasts, closes the shared recording dialog and logs a save event; on failure it shows a longer
 * toast. The new path is kept in DialogFactory.recordingName, which PreviewRecordingClickListener
 * plays in place of the recorder's file name.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.FloatManager;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.screenrecorder.ScreenRecorder;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

final class RenameRecordingClickListener implements View.OnClickListener {
    final EditText nameInput;
    final Activity activity;

    RenameRecordingClickListener(EditText nameInput,Activity activity){
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            FloatManager.hideSystemUI();
            File file = new File(ScreenRecorder.outputDir + "/" + ScreenShortView.recorder.getFileName());
            // The static field is set before the rename is tried, so it keeps the new path even
            // when the rename fails.
            DialogFactory.recordingName = ScreenRecorder.outputDir + "/" + nameInput.getText().toString();
            // The check ignores case. Example: "clip" becomes outputDir + "/clip.mp4", "Clip.MP4"
            // is kept as typed, and empty input gives outputDir + "/.mp4".
            if (!DialogFactory.recordingName.toLowerCase().endsWith(".mp4")) {
                DialogFactory.recordingName = DialogFactory.recordingName + ".mp4";
            }
            File f = new File(DialogFactory.recordingName);
            // When the target equals the current path, no rename is tried and the step counts as a
            // success. renameTo reports failure by returning false, which leads to the error
            // toast.
            if (file.getAbsolutePath().equals(f.getAbsolutePath()) || file.renameTo(f)) {
                String hint = activity.getResources().getString(R.string.float_record_manager_rename_toast_ok);
                Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                if (DialogFactory.recordingDialog != null) {
                    DialogFactory.recordingDialog.dismiss();
                    DialogFactory.recordingDialog = null;
                }
                StatisticsUtil.onEvent((Context) activity, "mcfloat_record_save", (String) null);
            }else{
                Toast.makeText(activity, activity.getResources().getString(R.string.float_record_manager_rename_toast), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
