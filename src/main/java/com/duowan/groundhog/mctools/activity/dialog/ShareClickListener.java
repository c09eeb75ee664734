/*
 * Shares the previewed screenshot when clicked. It builds an intent for SharePlaformActivity that
 * carries the target file path, request type 5 and, when the post field is visible, the post text.
 * A new thread then runs SaveScreenShotTask to write share.jpg into shareDir and afterwards posts
 * startActivity to the UI thread. Meanwhile the click thread shows the game GUI again if it was
 * hidden, closes the shared result dialog and resets screenshotInProgress.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final ImageView imageView;
    final Activity activity;
    /**
     * Folder that receives share.jpg; each share overwrites the same file name there.
     */
    final File shareDir;
    final Tencent tencent;
    final EditText postText;

    ShareClickListener(ImageView imageView,Activity activity,File shareDir,Tencent tencent,EditText postText){
        this.imageView = imageView;
        this.activity = activity;
        this.shareDir = shareDir;
        this.tencent = tencent;
        this.postText = postText;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no drawable in the preview, a timeout toast is shown and nothing else changes.
            if(imageView.getDrawable() == null){
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.share_screenshort_time_out);
                return;
            }
            final Drawable drawable = imageView.getDrawable();
            final File shareFile = new File(shareDir, "share.jpg");
            // The drawable is already known to be non-null here, so a null tencent alone skips the
            // share and leaves the dialog, the GUI and the flag untouched.
            if (drawable != null && tencent != null) {
                final Intent intent = new Intent(activity, SharePlaformActivity.class);
                intent.putExtra("shareFile", shareFile.getAbsolutePath());
                intent.putExtra("reqType", 5);
                // The post text is attached only when its field is visible; otherwise the intent
                // has no mPostContent extra.
                if (postText.getVisibility() == View.VISIBLE){
                    intent.putExtra("mPostContent", postText.getText().toString());
                }
                // The file is written on this thread, and the share screen is started once it is
                // written.
                final Runnable saveTask = new SaveScreenShotTask(this, drawable, shareFile);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // run() is called directly on this worker thread, so the write finishes
                        // before the start is posted. The task's own finally posts
                        // ClearPreviewRunnable first, so the preview is cleared before the share
                        // activity starts.
                        saveTask.run();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.startActivity(intent);
                            }
                        });
                    }
                });
                t.start();
                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                if(launcherRuntime != null && launcherRuntime.isHideGameGui()){
                    launcherRuntime.changeGameGuiStatus();
                }
                // The drawable is held in a local for the save task, so closing the dialog here
                // does not take it away from the worker thread.
                if (DialogFactory.screenShotResultDialog != null) {
                    DialogFactory.screenShotResultDialog.dismiss();
                    DialogFactory.screenShotResultDialog = null;
                }
                ScreenShortView.screenshotInProgress = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
