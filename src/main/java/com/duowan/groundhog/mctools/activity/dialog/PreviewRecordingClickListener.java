package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.screenrecorder.ScreenRecorder;
import com.selbezo.util.StatisticsUtil;

final class PreviewRecordingClickListener implements View.OnClickListener {
    final Activity activity;

    PreviewRecordingClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            StatisticsUtil.onEvent((Context) activity, "mcfloat_record_stop_preview", (String) null);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A path stored in DialogFactory.recordingName by RenameRecordingClickListener takes
            // priority. Otherwise the recorder's current file in the output directory is played,
            // with its bare file name as the display name.
            if(DialogFactory.recordingName != null){
                VideoPlayingActivity.start2(activity, "", "file://" + DialogFactory.recordingName, DialogFactory.recordingName, 0, null);
            }else{
                VideoPlayingActivity.start2(activity, "", "file://" + ScreenRecorder.outputDir + "/" + ScreenShortView.recorder.getFileName(),ScreenShortView.recorder.getFileName(), 0, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
