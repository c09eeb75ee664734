/*
 * Static helpers that build and show the app's custom dialogs: tips and confirmations, an
 * app-market chooser, game and mod version checks, and the floating-window dialogs for
 * screenshots, screen recordings, map backups and saved locations. Most builders follow one
 * sequence: create a Dialog with a style, drop its title, show it, size its window, set an
 * inflated layout as content, then wire button listeners. Four static fields hold the open
 * screenshot, screen-record, map-backup and go-location dialogs, so listeners and later calls can
 * reach and clear the same instance. Results return through Callback.execute, as strings "1"/"2"
 * from the checks or integers 1/0 for confirm/cancel. Bitmap work runs on the AppEngine executor
 * and hands view changes back through runOnUiThread.
 */
package com.duowan.groundhog.mctools.activity.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.StarActivity;
import com.duowan.groundhog.mctools.activity.a.AppInfoAdapter;
import com.duowan.groundhog.mctools.activity.adapter.VersionAdapter;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.duowan.groundhog.mctools.activity.skin.SkinManager;
import com.duowan.groundhog.mctools.activity.vip.VipPayActivity;
import com.duowan.groundhog.mctools.mcfloat.FloatMainView;
import com.duowan.groundhog.mctools.mcfloat.FloatManager;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.duowan.screenrecorder.ScreenRecorder;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.util.SelbeZoUtil;
import com.selbezo.app.util.GameUtils;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.AppInfo;
import com.selbezo.model.entity.IpInfo;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.BitmapDecoder;
import com.selbezo.util.Callback;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.DrawableUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DialogHelper {
    /**
     * Shared by showMapBackupDialog and showMapBackupRenameDialog, and each call replaces it. A
     * showMapBackupDialog call with a null path and a bitmap does not create a dialog; it fills
     * the preview of the one held here. The cancel and confirm handlers set it back to null.
     */
    static Dialog mapBackupDialog;
    /**
     * Shared by showGoLocationDialog and showGoLocationRenameDialog. As with mapBackupDialog, a
     * showGoLocationDialog call with a null path and a bitmap puts the image into the dialog held
     * here instead of building a new one.
     */
    static Dialog goLocationDialog;
    /**
     * Shared by showScreenShortDialog and showSavedScreenShortDialog. Both methods are static
     * synchronized, so they lock on the class and never rebuild this field at the same time. Each
     * close path dismisses the dialog and sets the field to null.
     */
    static Dialog screenShortDialog;
    /**
     * The dialog from the latest showScreenRecordDialog call. Its dismiss listener and the confirm
     * handler set it to null.
     */
    static Dialog screenRecordDialog;
    /**
     * Holds the renamed recording's full path once the record dialog's confirm has run. Each
     * showScreenRecordDialog call resets it to null, so the play button uses the recorder's own
     * file name until the user confirms.
     */
    private static String recordFilePath;

    /**
     * Builds a dialog with no buttons. It shows the given text and cannot be closed by touching
     * outside it, so the caller must dismiss the returned dialog. If the Dialog constructor
     * throws, the method returns null. If a later step throws, it returns the dialog, which may
     * still lack its content.
     */
    public static Dialog showTipDialog(Context mContext, String content) {
        Dialog tipDialog = null;
        try {
            tipDialog = new Dialog(mContext, R.style.dialog_style_dust);
            tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tipDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before its layout is set, and every other builder here uses the
            // same order. Moving setContentView ahead of show() would break that match with the
            // rest of the file.
            tipDialog.show();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.tip_dialog, null);
            tipDialog.setContentView(dialogView);
            TextView txtTip = (TextView) dialogView.findViewById(R.id.tip_txt);
            txtTip.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tipDialog;
    }


    //  打开默认应用商店
    public static void showDefaultMarketDialog(Activity activity) {
        // The null name keeps the layout's own title. The null url and save path go straight
        // through to DownloadManager2.openMarket.
        showAppMarketDialog(activity, null, null, null);
    }

    /**
     * Checks whether a resource may be used and reports "1" through the callback when it can. On a
     * China game install a map is allowed at once, and a seed is allowed on any install; neither
     * runs a version check. For other cases, a China game install first goes through
     * PayController's tip and then runs checkModVersion from the Runnable. Other installs call
     * checkModVersion directly. Note that name is passed on as the minimum game version string.
     */
    public static void checkResourcePermission(final Activity activity, final int type, final String name, final Callback callback) {
        if ((InstallTypeUtil.getInstallGameType() == InstallGameTypeEnums.ChinaGame.getCode() && type == McResourceBaseTypeEnums.Map.getCode()) || type == McResourceBaseTypeEnums.Seed.getCode()) {
            if (callback != null)
                callback.execute("1");
        } else {
            if (InstallTypeUtil.getInstallGameType() == InstallGameTypeEnums.ChinaGame.getCode()) {
                PayController.showNetEaseTipIfNeeded(
                        activity,
                        1,
                        new Runnable() {
                            @Override
                            public void run() {
                                checkModVersion(activity, type, name, callback);
                            }
                        });
            } else {
                checkModVersion(activity, type, name, callback);
            }
        }
    }

    /**
     * 显示截图对话框
     */

    public synchronized static void showScreenShortDialog(final Activity activity, Bitmap shrotBitmap, final String path) {
        // Runs in two phases on the shared screenShortDialog. A non-null path builds the dialog
        // and asks the launcher runtime to take a capture. A non-null bitmap puts the captured
        // image into the current dialog and hides its loading text. One call can do both phases or
        // either one alone. The share, cancel, back-key and confirm handlers each recycle the
        // preview at some point, restore the game GUI if it was hidden, and close the dialog.
        try {
            if (path != null) {
                screenShortDialog = null;
                screenShortDialog = new Dialog(activity, R.style.loading_dialog);
                screenShortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                screenShortDialog.setCanceledOnTouchOutside(false);
                screenShortDialog.show();
                WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // The width is two-thirds of the display width. The height is four-sevenths of the
                // display width, not the height, and it drops by 120 px when above 900. Example:
                // for a 1920 px wide display, 1920*2/3 = 1280 and 1920*4/7 = 1097, which is above
                // 900, so the height becomes 977. For a 1280 px wide display you get 853 by 731,
                // unchanged.
                int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
                int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
                if (height > 900) {
                    height -= 120;
                }
                screenShortDialog.getWindow().setLayout(width, height);
                View view = LayoutInflater.from(activity).inflate(R.layout.screen_short_dialog, null);
                screenShortDialog.setContentView(view);
                final Button confirmButton = (Button) view.findViewById(R.id.confirm);
                final Button cancleButton = (Button) view.findViewById(R.id.cancle);
                final Button shareQQButton = (Button) view.findViewById(R.id.share_qq);
                final ImageView imgView = (ImageView) view.findViewById(R.id.img);
                final EditText edtContent = (EditText) view.findViewById(R.id.edt_content);

                // The share handler only checks this instance for null before it starts the share
                // flow. It is not used anywhere else in this method.
                final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
                // share.jpg in this external-storage folder is the file the share handler writes
                // and then passes to SharePlaformActivity.
                final File dir = new File(Environment.getExternalStorageDirectory(), "mctools");
                // Only asks the launcher runtime for a capture; the image is not placed here. The
                // third flag follows ScreenShortView.hideSelbezoIcon, and the share path reads the
                // same flag to decide on a watermark. The preview stays empty until a later call
                // supplies a bitmap.
                LauncherManager.getInstance().getLauncherRuntime().takeScreenShotWithWM("acme_mctools", !ScreenShortView.hideSelbezoIcon, true);

                // The comment box appears only when a live post id is set. The share handler reads
                // it only when it is visible and passes its text as the mPostContent extra.
                if (Constant.GAME_LIVE_POSTID > 0) {
                    edtContent.setVisibility(View.VISIBLE);
                } else
                    edtContent.setVisibility(View.GONE);
                // Returns true only for BACK, which runs the cleanup and closes the dialog. Other
                // keys reach the dialog's default handling.
                screenShortDialog.setOnKeyListener(new DialogInterface.OnKeyListener()//这个才是用在android系统里监听返回键
                {


                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                //  控制游戏界面恢复显示
                                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                                // changeGameGuiStatus is only called when isHideGameGui reports
                                // the GUI as hidden, so it brings the game interface back. The
                                // same guarded call appears on every close path of this dialog.
                                if (launcherRuntime != null && launcherRuntime.isHideGameGui()) {
                                    launcherRuntime.changeGameGuiStatus();
                                }
                                if (imgView.getDrawable() != null) {
                                    DrawableUtil.recycle(imgView.getDrawable());
                                    imgView.setImageBitmap(null);
                                }
                                // Cleared here and on the share, cancel and confirm paths, and
                                // when the bitmap phase completes, so the ScreenShortView flag
                                // does not stay set after the dialog is gone.
                                ScreenShortView.screenshotInProgress = false;
                                if (screenShortDialog != null) {
                                    screenShortDialog.dismiss();
                                    screenShortDialog = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                // Sharing needs a preview. If none is shown, a tip appears and the dialog stays
                // open. Otherwise the intent is built first and a background task writes
                // share.jpg. The dialog is dismissed and the GUI restored at once, without waiting
                // for the task; the share screen opens when the task finishes.
                shareQQButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (imgView.getDrawable() == null) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_screenshort);
                                return;
                            } else {
                                Drawable drawable = imgView.getDrawable();
                                File shareFile = new File(dir, "share.jpg");
                                if (drawable != null && mTencent != null) {
                                    final Intent intent = new Intent(activity, SharePlaformActivity.class);
                                    // reqType 5 is the same value that the saved-screenshot
                                    // dialog's share button sends.
                                    intent.putExtra("shareFile", shareFile.getAbsolutePath());
                                    intent.putExtra("reqType", 5);
                                    if (edtContent.getVisibility() == View.VISIBLE) {
                                        intent.putExtra("mPostContent", edtContent.getText().toString());
                                    }

                                    // The share image is written off the UI thread. The share
                                    // activity is started once the task has written the file.
                                    AppEngine.getInstance().getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = null;
                                            ByteArrayOutputStream baos = null;
                                            FileOutputStream fos = null;
                                            try {
                                                // A watermark is added only when the icon is not
                                                // hidden. If addWatermark returns null, the next
                                                // check falls back to the plain bitmap taken from
                                                // the drawable, so some image is always written when
                                                // conversion works.
                                                if (!ScreenShortView.hideSelbezoIcon) {

                                                    bitmap = BitmapDecoder.addWatermark(
                                                            activity, R.drawable.watermark,
                                                            DrawableUtil.toBitmap(drawable));
                                                }
                                                if (bitmap == null)
                                                    bitmap = DrawableUtil.toBitmap(drawable);
                                                // The bitmap is compressed into an in-memory stream,
                                                // with 20 as the argument, and written to share.jpg
                                                // in one call. Creating the FileOutputStream already
                                                // creates or truncates the file. If the stream is
                                                // null, the file stays empty and the share screen is
                                                // still started.
                                                baos = BitmapDecoder.compress(bitmap, 20);
                                                fos = new FileOutputStream(shareFile);
                                                if (baos != null) {
                                                    fos.write(baos.toByteArray());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            } finally {
                                                // The finally block runs even if encoding failed. It
                                                // posts the preview recycle to the UI thread, closes
                                                // both streams, posts the start of the share
                                                // activity, and then recycles the local bitmap. The
                                                // drawable is recycled only after the encode above
                                                // has read it.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (drawable != null) {
                                                            imgView.setImageBitmap(null);
                                                            DrawableUtil.recycle(drawable);
                                                        }
                                                    }
                                                });
                                                try {
                                                    if (baos != null) {
                                                        baos.close();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    if (fos != null) {
                                                        fos.close();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        activity.startActivity(intent);
                                                    }
                                                });
                                                if (bitmap != null && !bitmap.isRecycled()) {
                                                    bitmap.recycle();
                                                }
                                            }
                                        }
                                    });
                                    //  控制游戏界面恢复显示
                                    LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                                    if (launcherRuntime != null && launcherRuntime.isHideGameGui()) {
                                        launcherRuntime.changeGameGuiStatus();
                                    }
                                    // This dismisses straight after the executor.execute call. The
                                    // background task keeps its own references to the drawable,
                                    // the file and the intent, so closing the dialog does not stop
                                    // the write or the share launch.
                                    if (screenShortDialog != null) {
                                        screenShortDialog.dismiss();
                                        screenShortDialog = null;
                                    }
                                    ScreenShortView.screenshotInProgress = false;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Cancel throws the capture away. It recycles the preview bitmap, restores the
                // game GUI, closes the dialog and clears the in-progress flag, and it saves
                // nothing.
                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (imgView.getDrawable() != null) {
                                DrawableUtil.recycle(imgView.getDrawable());
                                imgView.setImageBitmap(null);

                            }
                            //  控制游戏界面恢复显示
                            LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                            if (launcherRuntime != null && launcherRuntime.isHideGameGui()) {
                                launcherRuntime.changeGameGuiStatus();
                            }
                            if (screenShortDialog != null) {
                                screenShortDialog.dismiss();
                                screenShortDialog = null;
                            }
                            ScreenShortView.screenshotInProgress = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Confirm closes the dialog and restores the GUI before anything else, then saves
                // the preview in the background. If no preview is present, only a tip appears. In
                // that branch screenShortDialog is already null, and the in-progress flag is not
                // cleared here.
                confirmButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            try {
                                if (screenShortDialog != null) {
                                    screenShortDialog.dismiss();
                                    screenShortDialog = null;
                                }
                                //  控制游戏界面恢复显示
                                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                                if (launcherRuntime != null && launcherRuntime.isHideGameGui()) {
                                    launcherRuntime.changeGameGuiStatus();
                                }

                                if (imgView.getDrawable() == null) {
                                    ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_screenshort);
                                } else {
                                    // The task reads imgView's drawable after the dialog has
                                    // closed. This works because nothing recycles that drawable
                                    // until this task's own finally block posts the recycle.
                                    AppEngine.getInstance().getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = null;
                                            try {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_screenshot_toast);
                                                    }
                                                });
                                                // The preview is turned into a bitmap, passed
                                                // through compressBitmap with 40, and copied as a
                                                // mutable ARGB_8888 bitmap. The launcher runtime
                                                // saves that copy under the prefix "acme_mctools",
                                                // the same prefix used when the capture was taken.
                                                if (imgView.getDrawable() != null) {
                                                    bitmap = DrawableUtil.toBitmap(imgView.getDrawable());
                                                    bitmap = BitmapDecoder.compressBitmap(bitmap, 40);
                                                    Bitmap bmpNew = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                                    LauncherManager.getInstance().getLauncherRuntime().saveScreenShotBitmap(bmpNew, "acme_mctools");
                                                } else {
                                                    ToastUtil.showTip(activity.getApplicationContext(), R.string.toast_save_faild);
                                                }
                                                // The flag is cleared only after a save attempt. If
                                                // an exception is thrown before this line, the flag
                                                // keeps its value.
                                                ScreenShortView.screenshotInProgress = false;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // The recycle is posted to the UI thread only after
                                                // the copy has been handed to saveScreenShotBitmap,
                                                // so the save never reads a recycled preview. The
                                                // local bitmap recycled just below is the compressed
                                                // one, not the copy.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (imgView.getDrawable() != null) {
                                                            DrawableUtil.recycle(imgView.getDrawable());
                                                            imgView.setImageBitmap(null);
                                                        }
                                                    }
                                                });
                                                if (bitmap != null && !bitmap.isRecycled()) {
                                                    bitmap.recycle();
                                                }


                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }

            // The bitmap phase reads the image view through the screenShortDialog field. If no
            // dialog has been built, findViewById throws a NullPointerException. The catch block
            // below then restores the GUI, clears the flag and recycles the supplied bitmap.
            if (shrotBitmap != null) {
                ImageView imageView = (ImageView) screenShortDialog.findViewById(R.id.img);
                if (shrotBitmap != null) {
                    imageView.setImageBitmap(shrotBitmap);
                    screenShortDialog.findViewById(R.id.loading_txt).setVisibility(View.GONE);
                }
                ScreenShortView.screenshotInProgress = false;
            }

        } catch (Exception e) {
            // This runs on any failure in either phase. It restores a hidden game GUI and drops
            // the dialog reference. It also clears the in-progress flag and recycles the incoming
            // bitmap, so nothing is left half-shown or holding memory.
            e.printStackTrace();
            //  控制游戏界面恢复显示
            LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
            if (launcherRuntime != null && launcherRuntime.isHideGameGui()) {
                launcherRuntime.changeGameGuiStatus();
            }
            screenShortDialog = null;
            ScreenShortView.screenshotInProgress = false;
            if (shrotBitmap != null && !shrotBitmap.isRecycled()) {
                shrotBitmap.recycle();
            }
        }
    }

    /**
     * 屏幕录像保存对话框
     */
    public synchronized static void showScreenRecordDialog(final Activity activity, final ScreenRecorder mScreenRecorder) {
        // Shows the recording that mScreenRecorder just finished: a frame from about three seconds
        // in, its length and size, and a name field. Confirm renames the file, cancel deletes it,
        // and play opens it in VideoPlayingActivity. The back key cannot close this dialog, so the
        // user has to pick one of the buttons.
        try {
            recordFilePath = null;
            screenRecordDialog = null;
            screenRecordDialog = new Dialog(activity, R.style.loading_dialog);
            screenRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            screenRecordDialog.setCanceledOnTouchOutside(false);
            screenRecordDialog.show();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Same sizing rule as the screenshot dialog: two-thirds of the display width by
            // four-sevenths of that width, minus 120 px when the height is above 900.
            int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
            int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
            if (height > 900) {
                height -= 120;
            }
            screenRecordDialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(activity).inflate(R.layout.screen_record_dialog, null);
            screenRecordDialog.setContentView(view);
            final Button confirmButton = (Button) view.findViewById(R.id.confirm);
            final Button cancleButton = (Button) view.findViewById(R.id.cancle);
            final ImageView imgView = (ImageView) view.findViewById(R.id.img);
            final ImageView img_play = (ImageView) view.findViewById(R.id.play);
            final EditText edit_rename = (EditText) view.findViewById(R.id.edt_content);
            final TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            //默认一个名字
            edit_rename.setText(mScreenRecorder.getFileName().replace(".mp4", ""));
            //获取屏幕录播信息
            try {
                // The recording is expected at outputDir/fileName. If that file is missing, the
                // whole preview block is skipped and the frame and description stay blank. The
                // name field, filled just above with the recorder's file name minus ".mp4", is
                // still usable.
                String filePath = ScreenRecorder.outputDir + "/" + mScreenRecorder.getFileName();
                File recordFile = new File(filePath);
                if (recordFile.exists()) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(filePath);
                    Bitmap bmp = null;
                    try {
                        bmp = mmr.getFrameAtTime(3000000);// 填入的是微秒,选择的是3秒
                    } catch (Exception e) {
                        e.printStackTrace();
                        bmp = mmr.getFrameAtTime();//由于某些视频无法这样取得图片,所以出此下策
                    }
                    // If no frame could be extracted, the bitmap is null and the preview stays
                    // empty.
                    imgView.setImageBitmap(bmp);
                    //获取文件大小
                    String size = LauncherMiscUtil.getFileSizeWithByte(activity, String.valueOf(recordFile.length()));
                    //获取视频时间
                    String timeString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取时长
                    // The duration comes back in milliseconds and is formatted as mm:ss. Example:
                    // "125000" gives 125 seconds, which is 125/60 = 2 and 125%60 = 5, so "02:05".
                    // An empty value goes into the format string as it is. A non-numeric value
                    // throws and is swallowed by the catch below, which leaves the description
                    // unset.
                    if (!StringUtil.isEmpty(timeString)) {
                        Integer ts = Integer.valueOf(timeString);
                        timeString = String.format("%02d:%02d", ts / 1000 / 60, (ts / 1000 % 60));
                    }
                    // The format string from resources takes the time first and the size second.
                    tv_desc.setText(String.format(activity.getResources().getString(R.string.game_screenshots_time), timeString, size));
                }
            } catch (Exception e) {

            }


            // Confirm builds the new path from outputDir and the edited name, adding ".mp4" unless
            // the name already ends with it in any letter case. Example: "My Clip" becomes
            // outputDir/My Clip.mp4, and "clip.MP4" is kept as it is. If the name is unchanged,
            // the paths match and the method reports success without renaming. If renameTo fails,
            // a long toast appears and the dialog stays open.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The system UI is hidden again before the file work starts, and the
                        // cancel handler does the same.
                        FloatManager.hideSystemUI();
                        //保存文件
                        File old = new File(ScreenRecorder.outputDir + "/" + mScreenRecorder.getFileName());
                        //移动并改名。
                        recordFilePath = ScreenRecorder.outputDir + "/" + edit_rename.getText().toString();
                        if (!recordFilePath.toLowerCase().endsWith(".mp4")) {
                            recordFilePath = recordFilePath + ".mp4";
                        }
                        File newFile = new File(recordFilePath);
                        // Short-circuit order matters: when both absolute paths are equal,
                        // renameTo is never called. That keeps an unchanged name from being
                        // treated as a failed rename.
                        if (old.getAbsolutePath().equals(newFile.getAbsolutePath()) || old.renameTo(newFile)) {
                            String msg = activity.getResources().getString(R.string.game_screenrecord_saved);
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            if (screenRecordDialog != null) {
                                screenRecordDialog.dismiss();
                                screenRecordDialog = null;
                            }
                            StatisticsUtil.onEvent(activity, "mcfloat_record_save", null);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.game_screenrecord_rename_fail), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Consumes BACK on both key-down and key-up, so the dialog can only close through its
            // buttons or its dismiss listener.
            screenRecordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            // Cancel closes the dialog first, which fires the dismiss listener, and then deletes
            // the recording if it still exists. After that the recorder's cleanupOldFiles runs and
            // a deleted toast appears.
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FloatManager.hideSystemUI();
                        screenRecordDialog.dismiss();
                        File old = new File(ScreenRecorder.outputDir + "/" + mScreenRecorder.getFileName());
                        if (old.exists()) {
                            old.delete();
                        }
                        mScreenRecorder.cleanupOldFiles();
                        String msg = activity.getResources().getString(R.string.game_screenrecord_deleted);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        StatisticsUtil.onEvent(activity, "mcfloat_record_cancle", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        StatisticsUtil.onEvent(activity, "mcfloat_record_stop_preview", null);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        if (recordFilePath != null) {
                            VideoPlayingActivity.start2(activity, "", "file://" + ScreenRecorder.outputDir + "/" + recordFilePath, recordFilePath, 0, null);
                        } else {
                            VideoPlayingActivity.start2(activity, "", "file://" + ScreenRecorder.outputDir + "/" + mScreenRecorder.getFileName(), mScreenRecorder.getFileName(), 0, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Every dismissal, from a button or anywhere else, recycles the preview frame and
            // clears screenRecordDialog. The inner dismiss call here runs on a dialog that is
            // already closing.
            screenRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (imgView.getDrawable() != null) {
                            DrawableUtil.recycle(imgView.getDrawable());
                            imgView.setImageBitmap(null);
                        }
                        if (screenRecordDialog != null) {
                            screenRecordDialog.dismiss();
                            screenRecordDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building the dialog fails, the field is cleared so later code does not see a
            // half-built dialog.
            e.printStackTrace();
            screenRecordDialog = null;
        }
    }

    /**
     * 显示线路选择对话框
     */
    public static void showOperatorSelectDialog(final Activity activity, final Callback callback) {
        // Lets the user pick a network line out of four choices and shows the current carrier,
        // which is looked up in the background. The selected row index is saved as
        // "operator_selected" in the launcher prefs and mirrored in Constant.ip_option, and the
        // callback receives the row's label. Choosing the line that is already active only closes
        // the dialog.
        try {
            final Dialog d = new Dialog(activity, R.style.loading_dialog);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);

            d.show();

            d.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            final LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.operator_select_dialog, null);
            final TextView current_operator = (TextView) contentView.findViewById(R.id.current_operator);
            d.setContentView(contentView);
            View sync_btn = contentView.findViewById(R.id.sync_btn);
            sync_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sync button starts the game through GameUtils.startMc with true as its
                    // second argument. The dialog stays open.
                    GameUtils.startMc(activity, true);
                }
            });
            final SharedPreferences settings = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
            // The stored index is read once, when the dialog is built, and is used only to place
            // the checkmark. The adapter does not see selections made later while the dialog is
            // open, but any selection closes the dialog anyway.
            final int selected = settings.getInt("operator_selected", 0);

            // 列表项的控件缓存
            class OperatorViewHolder {
                /**
                 * checkbox marks the stored row and count shows the row's label text. The holder
                 * is kept on each recycled row view as its tag.
                 */
                View checkbox;
                TextView count;
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.operator_selected_item) {
                @NonNull
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    OperatorViewHolder holder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.operator_selected_item, null);
                        holder = new OperatorViewHolder();
                        holder.checkbox = convertView.findViewById(R.id.choice_checkbox);
                        holder.count = (TextView) convertView.findViewById(R.id.count);
                        convertView.setTag(holder);

                    } else {
                        holder = (OperatorViewHolder) convertView.getTag();
                    }
                    // A stored index outside the list, such as 5 with four rows, shows no
                    // checkmark at all rather than marking a wrong row.
                    if (selected < getCount() && selected == position) {
                        holder.checkbox.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkbox.setVisibility(View.GONE);
                    }
                    holder.count.setText(getItem(position));
                    return convertView;
                }
            };
            // The order of these adds defines the indexes that are saved. Position 0 is the
            // automatic default, and reordering them would change what values already in prefs
            // mean.
            adapter.add("自动(默认)");
            adapter.add("电信");
            adapter.add("移动");
            adapter.add("联通");
            ListView list = (ListView) contentView.findViewById(R.id.people_list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int option, long id) {
                    try {
                        // The comparison is against Constant.ip_option, not the stored pref. When
                        // they differ, the app shows the success toast, updates the constant,
                        // writes the pref with a synchronous commit, and then calls the callback.
                        // The dialog is dismissed in both cases.
                        if (Constant.ip_option != option) {
                            ToastUtil.showMessage(activity, "线路切换成功");
                            Constant.ip_option = option;
                            settings.edit().putInt("operator_selected", option).commit();
                            if (callback != null) {
                                callback.execute(adapter.getItem(option));
                            }
                        }
                        d.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The IP lookup runs on the executor because getIpAddress2 may block. The query result
            // only updates the current_operator text.
            AppEngine.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        String ip = NetToolUtil.getIpAddress2(activity).toString();
                        // If no IP is found, the current time in milliseconds is sent as the query
                        // value instead.
                        if (StringUtil.isEmpty(ip)) {
                            ip = String.valueOf(System.currentTimeMillis());
                        }
                        ApiClient.getInstance().queryIpInfo(ip, new ResultCallback() {
                            public void onResponse(final ApiResponse<IpInfo> response) {
                                // The response is ignored once the activity is finishing. The text
                                // changes only for a successful response whose isp field is
                                // non-empty, and province and city print as empty strings when
                                // they are null.
                                if (activity != null && !activity.isFinishing()) {
                                    if (response != null && response.isSuccess() && response.getResult() != null) {
                                        final IpInfo result = response.getResult();
                                        if (!StringUtil.isEmpty(result.isp)) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Html.fromHtml renders the font tag, so only the
                                                    // carrier name shows in the accent colour, after the
                                                    // province and city.
                                                    current_operator.setText(Html.fromHtml(String.format("当前网络运营商：%s%s <font color=\"#EDB159\">%s</font>", result.province == null ? "" : result.province, result.city == null ? "" : result.city, result.isp)));
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public boolean isCanceled() {
                                // Reports the request as cancelled once the activity is gone or
                                // finishing, the same rule that onResponse checks itself.
                                return activity == null || activity.isFinishing();
                            }

                            @Override
                            public void onApiFailure(int errorCode, String message) {
                                if (activity != null && !activity.isFinishing()) {
                                    current_operator.setText("当前网络运营商：获取失败");
                                }
                            }

                            @Override
                            public void onApiSuccess(Object o) {
                                // The generic success result is cast to ApiResponse<IpInfo> and
                                // sent through onResponse, so success and typed responses share
                                // one path.
                                onResponse((ApiResponse<IpInfo>) o);
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示vip即将过期对话框
     *
     * @param activity  the Activity
     * @param expiredtx the text to show
     */
    public static void showVipExpiredAlert(final Activity activity, String expiredtx) {
        // Shows the VIP expiry notice. It is the only builder in this block with no try/catch, so
        // any exception reaches the caller. Cancel just closes the dialog. Confirm closes it,
        // opens VipPayActivity with the keep-VIP flag and a from code of 5, and logs a click
        // event.
        final Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The window is the screen width minus 160 px, as given by DensityUtil, and wraps its
        // content in height.
        loadingDialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) - 160, LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_expired_alert, null);
        loadingDialog.setContentView(view);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(expiredtx);
        TextView confirmButton = (TextView) view.findViewById(R.id.confirm);
        TextView cancleButton = (TextView) view.findViewById(R.id.cancel);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadingDialog.dismiss();
                Intent intent = new Intent(activity, VipPayActivity.class);
                intent.putExtra("EXTRA_BOOL_KEEP_VIP", true);
                intent.putExtra("EXTRA_INT_VIP_FROM", 5);
                activity.startActivity(intent);

                //vip_from_reminder_click
                int typeValue = 0;
                // The type in the event name is 1 for a user who is currently VIP and 0 otherwise.
                // Example: a VIP user logs "vip_from_reminder_click/@type:1".
                if (MyApplication.getInstance().isVip()) {
                    typeValue = 1;
                }
                StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_reminder_click/@type:" + typeValue, "");
            }
        });
    }

    /**
     * 保存地图截图dialog
     */

    public static void showMapBackupDialog(final Activity activity, String fileName, Bitmap shrotBitmap, final String path, final FloatMainView mFloatView, final Callback callback) {
        // Runs the same two phases as the screenshot dialog, on mapBackupDialog. A non-null path
        // builds a name dialog and requests a capture saved under that path. A non-null bitmap
        // fills the preview. Confirm checks the name, reports it through the callback, and then
        // caches and saves a compressed copy of the preview. Cancel recycles the preview and
        // closes the dialog without saving.
        try {
            if (path != null) {
                mapBackupDialog = new Dialog(activity, R.style.loading_dialog);
                mapBackupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mapBackupDialog.show();
                WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Same sizing rule as the screenshot dialog: two-thirds of the display width by
                // four-sevenths of that width, minus 120 px above 900.
                int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
                int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
                if (height > 900) {
                    height -= 120;
                }
                mapBackupDialog.getWindow().setLayout(width, height);
                View view = LayoutInflater.from(activity).inflate(R.layout.editext_dialog, null);
                mapBackupDialog.setContentView(view);
                final EditText edt = (EditText) view.findViewById(R.id.ed);
                edt.setText(fileName);
                edt.setSelection(edt.getText().length());
                final Button confirmButton = (Button) view.findViewById(R.id.confirm);
                final Button cancleButton = (Button) view.findViewById(R.id.cancle);
                final ImageView imgView = (ImageView) view.findViewById(R.id.img);
                TextView txt = (TextView) view.findViewById(R.id.loading_txt);
                txt.setText(R.string.mcfloat_mapbackup_screenshort);
                // Unlike the screenshot dialog, this capture goes to the given path and does not
                // depend on the watermark flag.
                LauncherManager.getInstance().getLauncherRuntime().takeScreenShot(path, true);


                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (imgView.getDrawable() != null) {
                                DrawableUtil.recycle(imgView.getDrawable());
                                imgView.setImageBitmap(null);

                            }
                            if (mapBackupDialog != null) {
                                mapBackupDialog.dismiss();
                                mapBackupDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The checks run in this order: the name must be non-empty, it must not already be
                // used according to mSaveMapView, and a preview must be present. A failed check
                // shows a tip and leaves the dialog open.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String fileName = edt.getText().toString();
                            if (StringUtil.isEmpty(fileName)) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_null);
                                return;
                            }
                            if (mFloatView.mSaveMapView.judeMapBackupNameIsExists(fileName)) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_name_exists);
                                return;
                            }
                            if (imgView.getDrawable() == null) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_screenshort);
                            } else {
                                // The callback receives the name before the image is compressed or
                                // saved. Callers must not expect the image file to exist when the
                                // callback runs.
                                if (callback != null) {
                                    callback.execute(fileName);
                                }
                                if (mapBackupDialog != null) {
                                    mapBackupDialog.dismiss();
                                    mapBackupDialog = null;
                                }

                                AppEngine.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The preview is compressed with 20 on the executor.
                                            // The dialog is already closed, but the image view's
                                            // drawable has not been recycled yet, because that
                                            // recycle is posted in this task's finally block.
                                            Bitmap bitmap = BitmapDecoder.compressBitmap(DrawableUtil.toBitmap(imgView.getDrawable()), 20);
                                            // The cache and file key is the path with every
                                            // "mapbackup" removed. Example: "mapbackup_3" gives
                                            // "_3".
                                            String key = path.replace("mapbackup", "");
                                            mFloatView.mSaveMapView.imgMap.put(key, bitmap);
                                            // screenShotSucceed with "mapbackup" is posted after
                                            // the bitmap is cached and before it is written to
                                            // disk, so listeners see the in-memory copy first.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LauncherEventDispatcher.getInstance().screenShotSucceed(null, "mapbackup");
                                                }
                                            });
                                            BitmapDecoder.saveBitmap(mFloatView.mSaveMapView.getSavePath(), key, bitmap, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            // The preview is recycled on the UI thread whether or
                                            // not the save worked. The bitmap stored in imgMap is
                                            // the one returned by compressBitmap.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (imgView.getDrawable() != null) {
                                                        DrawableUtil.recycle(imgView.getDrawable());
                                                        imgView.setImageBitmap(null);
                                                    }
                                                }
                                            });

                                        }

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
            // The bitmap phase uses the mapBackupDialog field. If it is null, the failure is
            // caught below and the field is cleared. Unlike the screenshot dialog, the incoming
            // bitmap is not recycled in that case.
            if (shrotBitmap != null) {
                ImageView imageView = (ImageView) mapBackupDialog.findViewById(R.id.img);
                if (shrotBitmap != null) {
                    imageView.setImageBitmap(shrotBitmap);
                    mapBackupDialog.findViewById(R.id.loading_txt).setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mapBackupDialog = null;
        }
    }

    /**
     * 重命名地图存档
     */
    public static void showMapBackupRenameDialog(final Activity activity, String fileName, final File file, final FloatMainView mFloatView, final Callback callback) {
        // Renames an existing map backup. The stored image file is shown as the preview, the user
        // edits the name, and the same three checks as the backup dialog run before the callback
        // receives the new name. Cancel deletes the image file. Every dismissal hides the system
        // UI again.
        try {

            mapBackupDialog = new Dialog(activity, R.style.loading_dialog);
            mapBackupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mapBackupDialog.show();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
            int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
            // The height is four-sevenths of the display width with no 900 px cap, unlike
            // showMapBackupDialog.
            mapBackupDialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(activity).inflate(R.layout.editext_dialog, null);
            mapBackupDialog.setContentView(view);
            final EditText edt = (EditText) view.findViewById(R.id.ed);
            edt.setText(fileName);
            edt.setSelection(edt.getText().length());
            final Button confirmButton = (Button) view.findViewById(R.id.confirm);
            final Button cancleButton = (Button) view.findViewById(R.id.cancle);
            TextView txt = (TextView) view.findViewById(R.id.loading_txt);
            txt.setVisibility(View.GONE);
            final ImageView imgView = (ImageView) view.findViewById(R.id.img);
            // The preview is decoded only if the file exists. With no file, confirm keeps showing
            // the missing-screenshot tip.
            if (file.exists()) {
                imgView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath())));
            }
            // Cancel recycles the preview and deletes the image file itself, so the stored backup
            // image is gone afterwards.
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (imgView.getDrawable() != null) {
                            DrawableUtil.recycle(imgView.getDrawable());
                            imgView.setImageBitmap(null);

                        }
                        if (file.exists()) {
                            file.delete();
                        }
                        if (mapBackupDialog != null) {
                            mapBackupDialog.dismiss();
                            mapBackupDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String fileName = edt.getText().toString();
                        if (StringUtil.isEmpty(fileName)) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_null);
                            return;
                        }
                        if (mFloatView.mSaveMapView.judeMapBackupNameIsExists(fileName)) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_name_exists);
                            return;
                        }
                        if (imgView.getDrawable() == null) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_mapbackup_screenshort);
                        } else {
                            // The name goes to the callback and the dialog closes. This method
                            // neither writes nor renames any file; that is left to the callback.
                            if (callback != null) {
                                callback.execute(fileName);
                            }
                            if (mapBackupDialog != null) {
                                mapBackupDialog.dismiss();
                                mapBackupDialog = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The listener hides the system UI on every dismissal, including the ones from cancel
            // and confirm.
            mapBackupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FloatManager.hideSystemUI();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mapBackupDialog = null;
        }
    }

    public static void showSkinModelDialog(final Activity activity, String framework, final String filePath, final int resType, final Callback callback) {
        // Lets the user pick the boy or girl body model for a skin. The framework value "1"
        // preselects girl; any other value keeps the layout's default. Confirm reports "0" for boy
        // or "1" for anything else. With a null callback, confirm neither closes the dialog nor
        // reports anything. Preview opens SkinManager with the current choice.
        try {
            final Dialog skinDialog = new Dialog(activity, R.style.loading_dialog);
            skinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            skinDialog.setCanceledOnTouchOutside(false);
            skinDialog.show();
            View view = LayoutInflater.from(activity).inflate(R.layout.skin_model_dialog, null);
            skinDialog.setContentView(view);

            final TextView skinInfo = (TextView) view.findViewById(R.id.skin_info);
            final Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
            final Button previewBtn = (Button) view.findViewById(R.id.btn_preview);
            RadioGroup sexly = (RadioGroup) view.findViewById(R.id.sexly);

            final RadioButton boyCheck = (RadioButton) view.findViewById(R.id.boy_check);
            final RadioButton girlCheck = (RadioButton) view.findViewById(R.id.girl_check);
            if (framework != null && framework.equals("1")) {
                girlCheck.setChecked(true);
                skinInfo.setText(R.string.myresource_skin_girl);
            }

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (callback != null) {
                            skinDialog.dismiss();
                            if (boyCheck.isChecked()) {
                                callback.execute(0+"");
                            } else {
                                callback.execute(1+"");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            previewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Preview sends "1" for girl and null for boy, which matches the framework
                        // value this dialog reads on open.
                        String framework = null;
                        if (girlCheck.isChecked()) {
                            framework = "1";
                        }
                        SkinManager.getInstance().openPreview(activity, filePath, framework, R.drawable.cross, resType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only the description text follows the radio choice. The value reported on confirm is
            // read from boyCheck when the button is pressed.
            sexly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        if (boyCheck.getId() == checkedId) {
                            skinInfo.setText(R.string.myresource_skin_boy);
                        } else {
                            skinInfo.setText(R.string.myresource_skin_girl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAppMarketDialog(final Activity activity, String name, final String url, final String savePath) {
        // Opens an app market for the given url and save path. The installed markets are found by
        // matching against a semicolon-delimited package list. If exactly one is installed, it
        // opens directly and no dialog appears. Two or more fill a grid to pick from, and none or
        // a null result shows the no-market message.
        try {
            final List<AppInfo> markets = DownloadManager2.getInstalledMarkets(activity, ";com.tencent.android.qqdownloader" +
                    ";com.baidu.appsearch" +
                    ";com.hiapk.marketpho" +
                    ";com.wandoujia.phoenix2" +
                    ";com.xiaomi.market" +
                    ";cn.goapk.market" +
                    ";com.diguayouxi" +
                    ";com.mumayi.market.ui" +
                    ";com.lenovo.leos.appstore" +
                    ";com.sogou.androidtool" +
                    ";com.eoemobile.netmarket" +
                    ";com.pp.assistant" +
                    ";com.oppo.market" +
                    ";com.yingyonghui.market" +
                    ";com.mappn.gfan" +
                    ";com.gionee.aora.market" +
                    ";com.taobao.appcenter" +
                    ";com.ijinshan.ShouJiKong.AndroidDaemon" +
                    ";com.huawei.appmarket" +
                    ";com.nduoa.nmarket" +
                    ";com.infinit.wostore.ui;");
            // A null list and an empty list both fall through to the dialog, where the no-market
            // branch handles them.
            if ((markets != null && markets.size() == 1)) {
                DownloadManager2.openMarket(activity, markets.get(0).getPackageName(), url, savePath);
            } else {
                final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // The dialog is the display width minus 40 px and wraps its content in height.
                // Touching outside closes it, unlike most dialogs in this class.
                int width = manager.getDefaultDisplay().getWidth() - 40;
                dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

                View view = LayoutInflater.from(activity).inflate(R.layout.app_market_dialog, null);
                dialog.setContentView(view);
                //获取控件

                TextView no_market = (TextView) view.findViewById(R.id.no_market);

                View market_layout = view.findViewById(R.id.market_layout);
                TextView title = (TextView) view.findViewById(R.id.title);
                if (!StringUtil.isEmpty(name)) {
                    title.setText(name);
                }
                GridView market_grid = (GridView) view.findViewById(R.id.market_grid);
                if (markets != null && markets.size() > 0) {
                    market_layout.setVisibility(View.VISIBLE);
                    no_market.setVisibility(View.GONE);
                    AppInfoAdapter adapter = new AppInfoAdapter(activity, markets);
                    market_grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    market_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            try {
                                // The grid position indexes markets directly, so the adapter must
                                // keep the list order. The dialog closes only after openMarket
                                // returns without throwing.
                                AppInfo appInfo = markets.get(position);
                                DownloadManager2.openMarket(activity, appInfo.getPackageName(), url, savePath);
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    market_layout.setVisibility(View.GONE);
                    no_market.setVisibility(View.VISIBLE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查已安装的游戏版本是否支持悬浮窗
     */
    public static void checkMcVersion(final Activity activity, boolean needMc4ZZFullScreen, String magicFilePath, Callback callback) {
        // Decides whether the installed game works with the floating window. If no game is
        // installed, the download page opens and the activity finishes, and the callback is never
        // called. Otherwise the version is parsed and checked: a major of 0 with a minor below 15
        // shows the switch-version dialog and reports "2", and anything else reports "1".
        if (!McInstallInfoUtil.isInstallMc(activity)) {
            SelbeZoUtil.openDownloadGame(activity);
            activity.finish();
        } else {
            String version = McInstallInfoUtil.getMCVersion(activity);
            McVersion minRequire = McVersion.fromVersionString(version);
            // The V6 and V16 installs replace the parsed minor with 15 and 16, which always passes
            // the check below. Example: "0.14.3" on other installs gives major 0 and minor 14, so
            // the result is "2". "0.15.0", or any version with a major other than 0, gives "1".
            if (McInstallInfoUtil.isV6()) {
                minRequire.setMinor(15);
            } else if (McInstallInfoUtil.isV16()) {
                minRequire.setMinor(16);
            }
            if (minRequire != null) {
                if (minRequire.getMajor() == 0 && (minRequire.getMinor() < 15)) {
                    showSwitchVersionDialog(activity, String.format(activity.getResources().getString(R.string.unsupport_mc_version_mcfloat), version));
                    if (callback != null) {
                        callback.execute("2");
                    }
                } else {
                    if (callback != null) {
                        callback.execute("1");
                    }
                }
            }
        }
    }

    /**
     * 显示地图重命名对话框
     */
    public static void showRenameMapDialog(final Context context) {
        // A name-entry dialog prefilled with AppPreferences.getPackerChannel. Save closes it only
        // when the field is non-empty, and the entered text is not passed anywhere. Cancel closes
        // it. The height is 30% of the display height, and the width is the display width minus 40
        // px.
        try {
            final Dialog dialog = new Dialog(context, R.style.loading_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - 40;
            int height = (int) (wm.getDefaultDisplay().getHeight() * 0.3);
            dialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(context).inflate(R.layout.rename_map_dialog, null);
            dialog.setContentView(view);
            final EditText rename_ed = (EditText) view.findViewById(R.id.rename_ed);
            rename_ed.setText(AppPreferences.getPackerChannel(context));
            Button saveBtn = (Button) view.findViewById(R.id.save_btn);
            Button cancleBtn = (Button) view.findViewById(R.id.cancle_btn);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String mFileName = rename_ed.getText().toString();

                        // Only the empty string is rejected; a name made of spaces passes.
                        if (mFileName.isEmpty()) {
                            ToastUtil.showTip(context.getApplicationContext(), R.string.map_save_name_null);

                        } else {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMaxConnectionDialog(Context context, Callback callback) {
        // Picks the floating window's maximum connection count. The value stored when the dialog
        // opens is given to VersionAdapter and is also the value compared on click. Choosing a
        // different count saves it, warns if it is above 5, and sends the integer to the callback.
        // The dialog closes on every click.
        try {
            int maxConnection = AppPreferences.getFloatMaxConnection(context);
            final Dialog dialog = new Dialog(context, R.style.loading_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(context).inflate(R.layout.max_server_connection_dialog, null);
            dialog.setContentView(view);

            final VersionAdapter adapter = new VersionAdapter(context, maxConnection);
            ListView list = (ListView) view.findViewById(R.id.people_list);

            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    try {
                        // The adapter converts the row position into a player count. Example: if
                        // the stored value is 4 and the row maps to 8, a warning toast appears, 8
                        // is saved, and the callback receives 8. Picking 4 again saves nothing.
                        int value = adapter.getPlayerCount(position);
                        if (value != maxConnection) {
                            if (value > 5) {
                                ToastUtil.showToast(context.getApplicationContext(), R.string.toast_connection_count);
                            }
                            AppPreferences.setFloatMaxConnection(context, value);
                            if (callback != null) {
                                callback.execute(value);
                            }
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(Context activity, String text, final Callback positiveCallback) {
        // Sends null labels, so the confirm and cancel buttons keep their default resource text
        // and the cancel button is shown.
        showSwitchGameDialog(activity, text, null, null, positiveCallback);
    }

    /**
     * 显示修改地图名称对话框
     */
    public static void showEditMapNameDialog(final Context context, String name, String textTitle, final Callback callback) {
        // Edits a name with checks: it must be non-empty, at least two characters long, and a
        // valid file name according to StringUtil. A passing name goes to the callback together
        // with the dialog, and this method does not close it, so the callback must dismiss the
        // dialog when done. Cancel closes it. An empty title falls back to the map-name label.
        try {
            if (StringUtil.isEmpty(textTitle)) {
                textTitle = context.getResources().getString(R.string.label_map_name);
            }
            final Dialog dialog = new Dialog(context, R.style.loading_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - 40;
            int height = (int) (wm.getDefaultDisplay().getHeight() * 0.3);
            dialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(context).inflate(R.layout.rename_map_dialog, null);
            dialog.setContentView(view);
            final TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(textTitle);
            final EditText rename_ed = (EditText) view.findViewById(R.id.rename_ed);
            rename_ed.setText(name);
            rename_ed.setSelection(rename_ed.getText().toString().length());
            Button saveBtn = (Button) view.findViewById(R.id.save_btn);
            Button cancleBtn = (Button) view.findViewById(R.id.cancle_btn);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String mFileName = rename_ed.getText().toString();
                        if (mFileName.isEmpty()) {
                            ToastUtil.showTip(context.getApplicationContext(), R.string.map_save_name_null);
                        } else if (mFileName.length() < 2) {
                            ToastUtil.showTip(context.getApplicationContext(), R.string.contribute_char_less_toast);
                        } else if (!StringUtil.isValidFileName(mFileName)) {
                            ToastUtil.showMessage(context.getApplicationContext(), context.getResources().getString(R.string.contribute_filename_contains_other));
                        } else {
                            if (callback != null) {
                                // The dialog is passed as the second argument so the callback can
                                // keep it open, for example to show an error, or dismiss it once
                                // the name is accepted.
                                callback.execute(mFileName, dialog);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSwitchGameDialog(Context activity, String text, String confirment, String cancel, final Callback positiveCallback) {
        // false means the cancel button is made visible.
        showSwitchGameOptionDialog(activity, text, confirment, cancel, false, positiveCallback);

    }

    public static void showSwitchGameOptionDialog(Context context, String text, String confirment, String cancel, boolean isNoShowCancelBtn, final Callback callback) {
        // A two-button dialog with a message and optional labels. Cancel closes it and reports 0,
        // confirm closes it and reports 1, and a null callback makes both buttons only close the
        // dialog. Touching outside does not close it.
        try {
            final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.switch_game_dialog, null);

            loadingDialog.setContentView(view);
            TextView txt = (TextView) view.findViewById(R.id.tip_txt);
            txt.setText(text);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            Button cancleButton = (Button) view.findViewById(R.id.cancel);
            // An empty or null confirm label falls back to the confirm string. An empty cancel
            // label falls back to the cancel string and also gets the grey button background. A
            // custom cancel label keeps the background from the layout.
            if (StringUtil.isEmpty(confirment)) {
                confirmButton.setText(R.string.confirm);
            } else {
                confirmButton.setText(confirment);
            }
            if (StringUtil.isEmpty(cancel)) {
                cancleButton.setText(R.string.cancel);
                cancleButton.setBackgroundResource(R.drawable.grey_dark_btn_style);
            } else {
                cancleButton.setText(cancel);
            }
            // With isNoShowCancelBtn true the code leaves the cancel button as the layout declares
            // it; only false forces it visible.
            if (!isNoShowCancelBtn) {
                cancleButton.setVisibility(View.VISIBLE);
            }
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        loadingDialog.dismiss();
                        callback.execute(0);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        loadingDialog.dismiss();
                        callback.execute(1);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新启动游戏弹窗
     */
    public static boolean showRestartGameDialog(final Context context, boolean isGoGame) { //是否跳转
        // Asks the user to restart into the game. It returns true only when isGoGame is set and
        // GameUtils reports the game as unsupported, and in that case no dialog is shown. Every
        // other path returns false, including after the dialog is shown. The confirm button is the
        // only one given a handler here.
        try {
            if (isGoGame && !GameUtils.isMcSupported(context)) {
                return true;
            }
            final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - 40;
            loadingDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.switch_game_dialog, null);
            loadingDialog.setContentView(view);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Before restarting, the installed game version is saved as the current
                    // version in preferences.
                    String curMcVersionStr = McInstallInfoUtil.getMCVersion(context);
                    AppPreferences.setMcCurrentVersion(context,curMcVersionStr);
                    Intent i = new Intent(context, StarActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // StarActivity is started in a new task before this process kills itself, so
                    // the app comes back in a fresh process. The dismiss that follows does not
                    // take effect once the process has been killed.
                    Process.killProcess(Process.myPid());
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示已经截图的对话框
     */

    public synchronized static void showSavedScreenShortDialog(final Activity activity) {
        // Shows the screenshot already saved at mctools/melvator_screen_short.jpg on external
        // storage, reusing the screenShortDialog field and layout. Cancel deletes the file.
        // Confirm moves it into the public Pictures/mctools folder. Share passes the file to
        // SharePlaformActivity. Every dismissal hides the system UI again.
        try {

            screenShortDialog = null;
            screenShortDialog = new Dialog(activity, R.style.loading_dialog);
            screenShortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            screenShortDialog.setCanceledOnTouchOutside(false);
            screenShortDialog.show();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
            int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
            screenShortDialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(activity).inflate(R.layout.screen_short_dialog, null);
            screenShortDialog.setContentView(view);
            final Button confirmButton = (Button) view.findViewById(R.id.confirm);
            final Button cancleButton = (Button) view.findViewById(R.id.cancle);
            final Button shareQQButton = (Button) view.findViewById(R.id.share_qq);
            TextView txt = (TextView) view.findViewById(R.id.loading_txt);
            txt.setVisibility(View.GONE);
            final ImageView imgView = (ImageView) view.findViewById(R.id.img);
            // The cancel, confirm and share handlers all work on this one fixed path.
            final File screenShortFile = new File(Environment.getExternalStorageDirectory(), "mctools" + File.separator + "melvator_screen_short.jpg");
            // If the file is missing, the preview stays empty. Confirm then only closes the
            // dialog, and share still passes the path.
            if (screenShortFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(screenShortFile.getAbsolutePath());
                imgView.setImageDrawable(new BitmapDrawable(bitmap));
            }
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (screenShortFile.exists()) {
                        screenShortFile.delete();
                    }
                    if (screenShortDialog != null) {
                        screenShortDialog.dismiss();
                        screenShortDialog = null;
                    }


                }
            });
            // The target folder is created if needed, and the file is moved there under a
            // timestamped name. The toast is shown after renameTo returns, whatever its result.
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (screenShortFile.exists()) {
                        // The timestamp goes down to the minute, for example
                        // "acme_mctools-yyyy-MM-dd-HH-mm.jpg", so two saves within the same minute
                        // get the same target name. Locale.US keeps the digits ASCII on every
                        // device.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.US);
                        String date = sdf.format(new Date());
                        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mctools");
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        File file = new File(fileDir, "acme_mctools-" + date + ".jpg");
                        screenShortFile.renameTo(file);
                        ToastUtil.showToast(activity.getApplicationContext(), R.string.toast_save_image_success);
                    }
                    if (screenShortDialog != null) {
                        screenShortDialog.dismiss();
                        screenShortDialog = null;
                    }

                }
            });
            // The file is handed to the share screen with reqType 5, the same value the
            // live-screenshot share uses. The dialog closes after the activity is started.
            shareQQButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, SharePlaformActivity.class);
                        intent.putExtra("shareFile", screenShortFile.getAbsolutePath());
                        intent.putExtra("reqType", 5);
                        activity.startActivity(intent);
                        if (screenShortDialog != null) {
                            screenShortDialog.dismiss();
                            screenShortDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            screenShortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FloatManager.hideSystemUI();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存一键返回截图dialog
     */

    public static void showGoLocationDialog(final Activity activity, String fileName, Bitmap shrotBitmap, final String path, final FloatMainView mFloatView, final Callback callback) {
        // The saved-location version of showMapBackupDialog: two phases on goLocationDialog. A
        // non-null path requests a capture and builds the name dialog, and a non-null bitmap fills
        // the preview. Confirm runs four checks before the callback receives the name, then caches
        // the compressed preview and saves it under the path. Cancel recycles the preview and
        // closes the dialog.
        try {
            if (path != null) {
                goLocationDialog = new Dialog(activity, R.style.loading_dialog);
                goLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                goLocationDialog.show();
                WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
                int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
                if (height > 900) {
                    height -= 120;
                }
                goLocationDialog.getWindow().setLayout(width, height);
                View view = LayoutInflater.from(activity).inflate(R.layout.editext_dialog, null);
                goLocationDialog.setContentView(view);
                final EditText edt = (EditText) view.findViewById(R.id.ed);
                edt.setText(fileName);
                edt.setSelection(edt.getText().length());
                final Button confirmButton = (Button) view.findViewById(R.id.confirm);
                final Button cancleButton = (Button) view.findViewById(R.id.cancle);
                final ImageView imgView = (ImageView) view.findViewById(R.id.img);
                // Like the map backup flow, the capture is written to the given path, and the
                // image arrives only through a later call that passes a bitmap.
                LauncherManager.getInstance().getLauncherRuntime().takeScreenShot(path, true);


                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (imgView.getDrawable() != null) {
                                DrawableUtil.recycle(imgView.getDrawable());
                                imgView.setImageBitmap(null);

                            }
                            if (goLocationDialog != null) {
                                goLocationDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Checks run in this order: non-empty, not already used according to
                // mGoLocationView, free of special characters, and a preview present. Each failure
                // shows a message and keeps the dialog open.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String fileName = edt.getText().toString();
                            if (StringUtil.isEmpty(fileName)) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_null);
                                return;
                            }
                            if (mFloatView.mGoLocationView.judeGoLocationNameIsExists(fileName)) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_name_exists);
                                return;
                            }
                            if (StringUtil.containsSpecialChars(fileName)) {
                                // The localized prefix is followed by a bracketed list of the
                                // characters the name may not contain.
                                ToastUtil.showMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.mcfloat_special_characters) + "[$,'%&_*+\\-?=!:|\\/(){\\}]");
                                return;
                            }
                            if (imgView.getDrawable() == null) {
                                ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_screenshort);
                            } else {
                                // The callback gets the name before the bitmap is compressed or
                                // saved, the same order as in the map backup dialog.
                                if (callback != null) {
                                    callback.execute(fileName);
                                }
                                goLocationDialog.dismiss();
                                goLocationDialog = null;
                                AppEngine.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Bitmap bitmap = BitmapDecoder.compressBitmap(DrawableUtil.toBitmap(imgView.getDrawable()), 20);
                                            // The whole path is the key, unlike the map backup
                                            // dialog, which strips part of it. The same value is
                                            // used as the file name in the go-location directory.
                                            mFloatView.mGoLocationView.mGoDrawableMap.put(path, bitmap);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LauncherEventDispatcher.getInstance().screenShotSucceed(null, "reflash");
                                                }
                                            });
                                            // screenShotSucceed with "reflash" has already been
                                            // posted by this point, so listeners are notified
                                            // before the file exists on disk.
                                            BitmapDecoder.saveBitmap(DownloadManager2.getGoLocationDir(), path, bitmap, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (imgView.getDrawable() != null) {
                                                        DrawableUtil.recycle(imgView.getDrawable());
                                                        imgView.setImageBitmap(null);
                                                    }
                                                }
                                            });

                                        }

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
            // If goLocationDialog is null, the failure is caught and the field cleared. The
            // incoming bitmap is not recycled.
            if (shrotBitmap != null) {
                ImageView imageView = (ImageView) goLocationDialog.findViewById(R.id.img);
                if (shrotBitmap != null) {
                    imageView.setImageBitmap(shrotBitmap);
                    goLocationDialog.findViewById(R.id.loading_txt).setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            goLocationDialog = null;
        }
    }

    /**
     * 重命名一键返回
     */
    public static void showGoLocationRenameDialog(final Activity activity, String fileName, final File file, final FloatMainView mFloatView, final Callback callback) {
        // Renames a saved location. The stored image file is shown as the preview, and the same
        // four name checks run before the callback receives the new name. Cancel deletes the image
        // file. Confirm recycles the preview after closing, and every dismissal hides the system
        // UI.
        try {

            goLocationDialog = new Dialog(activity, R.style.loading_dialog);
            goLocationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            goLocationDialog.show();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth() * 2 / 3;
            int height = manager.getDefaultDisplay().getWidth() * 4 / 7;
            goLocationDialog.getWindow().setLayout(width, height);
            View view = LayoutInflater.from(activity).inflate(R.layout.editext_dialog, null);
            goLocationDialog.setContentView(view);
            final EditText edt = (EditText) view.findViewById(R.id.ed);
            edt.setText(fileName);
            edt.setSelection(edt.getText().length());
            final Button confirmButton = (Button) view.findViewById(R.id.confirm);
            final Button cancleButton = (Button) view.findViewById(R.id.cancle);
            TextView txt = (TextView) view.findViewById(R.id.loading_txt);
            txt.setVisibility(View.GONE);
            final ImageView imgView = (ImageView) view.findViewById(R.id.img);
            if (file.exists()) {
                imgView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath())));
            }
            // Cancel deletes the stored image file as well as closing the dialog.
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (imgView.getDrawable() != null) {
                            DrawableUtil.recycle(imgView.getDrawable());
                            imgView.setImageBitmap(null);

                        }
                        if (file.exists()) {
                            file.delete();
                        }
                        if (goLocationDialog != null) {
                            goLocationDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String fileName = edt.getText().toString();
                        if (StringUtil.isEmpty(fileName)) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_null);
                            return;
                        }
                        if (mFloatView.mGoLocationView.judeGoLocationNameIsExists(fileName)) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_name_exists);
                            return;
                        }
                        // The special-character rule and message are the same as in
                        // showGoLocationDialog.
                        if (StringUtil.containsSpecialChars(fileName)) {
                            ToastUtil.showMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.mcfloat_special_characters) + "[$,'%&_*+\\-?=!:|\\/(){\\}]");
                            return;
                        }
                        if (imgView.getDrawable() == null) {
                            ToastUtil.showTip(activity.getApplicationContext(), R.string.mcfloat_go_location_screenshort);
                        } else {
                            if (callback != null) {
                                callback.execute(fileName);
                            }
                            // After the callback the dialog closes and the field is cleared. The
                            // decoded preview is then recycled, because this path writes no file
                            // and keeps no cache, so nothing else holds it.
                            goLocationDialog.dismiss();
                            goLocationDialog = null;
                            if (imgView.getDrawable() != null) {
                                DrawableUtil.recycle(imgView.getDrawable());
                                imgView.setImageBitmap(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            goLocationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FloatManager.hideSystemUI();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goLocationDialog = null;
        }
    }

    /**
     * 检查游戏版本 是否满足mod包的需求
     */
    public static void checkModVersion(final Activity activity, final int fromType, String minMcVer, final Callback callback) {
        // Decides whether the installed game can load a resource needing minMcVer, reporting "1"
        // for yes and "2" for no. With no game installed, the download page opens and the activity
        // finishes. If prepareMcLaunch fails, or the launcher version is null, the method returns
        // without calling the callback. A fromType of 77 also turns off safe mode first.
        if (InstallTypeUtil.getInstallGameType() == InstallGameTypeEnums.unInstalled.getCode()) {
            SelbeZoUtil.openDownloadGame(activity);
            activity.finish();
            return;
        }
        boolean isSupported = GameUtils.prepareMcLaunch(activity);
        if (!isSupported) {
            return;
        }

        final LauncherMcVersion curVer = McInstallInfoUtil.getLauncherMcVersion(activity);
        McVersion required;
        McInstallInfoUtil.getMCVersion(activity);

        if (fromType == 77 && AppPreferences.isZzSafeMode(activity)) {
            AppPreferences.setZzSafeMode(activity, false);
            Toast.makeText(activity.getApplicationContext(), "已关闭安全模式", Toast.LENGTH_SHORT).show();
        }
        if (curVer != null) {
            // For fromType 6 on a V110 install, the check fails unless the build matches one of
            // the five versions listed. That case shows a toast and reports "2" before minMcVer is
            // looked at.
            if (fromType == 6 && McInstallInfoUtil.isV110() && McInstallInfoUtil.isNotEqual(LauncherMcVersion.fromVersionString("1.1.0.55"))
                    && McInstallInfoUtil.isNotEqual(LauncherMcVersion.fromVersionString("1.1.2.50"))
                    && McInstallInfoUtil.isNotEqual(LauncherMcVersion.fromVersionString("1.1.3.1"))
                    && McInstallInfoUtil.isNotEqual(LauncherMcVersion.fromVersionString("1.1.3.52"))
                    && McInstallInfoUtil.isNotEqual(LauncherMcVersion.fromVersionString("1.1.4.51"))) {
                ToastUtil.showToast(activity.getApplicationContext(), "当前游戏版本暂不支持Mod加载，请更换游戏版本");
                if (callback != null) {
                    callback.execute("2");
                }
                return;
            }

            // An empty requirement or the literal 通用 means any version works, so the callback gets
            // "1" at once.
            if (StringUtil.isEmpty(minMcVer)) {
                if (callback != null) {
                    callback.execute("1");
                }
                return;
            } else {
                if (minMcVer.equals("通用")) {
                    if (callback != null) {
                        callback.execute("1");
                    }
                    return;
                }
            }
            // The requirement can list several versions separated by
            // DownloadManager2.VERSION_SEPARATOR. The first part whose major and minor match the
            // current game wins, and patch numbers are ignored. Example: if the list holds 0.15
            // and 0.16 and the game is 0.16.2, the second part matches and the callback gets "1".
            String[] parts = minMcVer.split(DownloadManager2.VERSION_SEPARATOR);
            for (String part : parts) {
                required = McVersion.fromVersionString(part);
                if (curVer.getMajor() == required.getMajor() && curVer.getMinor() == required.getMinor()) {
                    if (callback != null) {
                        callback.execute("1");
                    }
                    return;
                }
            }
            // When no part matches, the dialog shows the whole requirement string and the caller
            // gets "2".
            showSwitchVersionDialog(activity, String.format(activity.getResources().getString(R.string.unmatching_version), minMcVer));
            if (callback != null) {
                callback.execute("2");
            }
        }

    }

    public static void showSwitchVersionDialog(Context activity, String text) {
        // Offers to switch game version. Nothing is shown when the isNoVer010Tip preference is
        // set. Close only dismisses the dialog. Switch dismisses it and opens the game download
        // page.
        try {
            if (!AppPreferences.isNoVer010Tip(activity)) {
                final Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.show();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth() - 40;
                loadingDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(activity).inflate(R.layout.check_box_dialog, null);
                loadingDialog.setContentView(view);
                view.findViewById(R.id.tip).setVisibility(View.GONE);
                TextView txt = (TextView) view.findViewById(R.id.tip_txt);
                txt.setText(text);
                Button confirmButton = (Button) view.findViewById(R.id.confirm);
                Button cancleButton = (Button) view.findViewById(R.id.cancle);
                cancleButton.setVisibility(View.VISIBLE);
                confirmButton.setText(activity.getResources().getString(R.string.switch_immediately));
                cancleButton.setText(activity.getResources().getString(R.string.online_regist_close_btn));
                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                        SelbeZoUtil.openDownloadGame(activity);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示是否立即下载还是标记为已下载
     */
    public static void showDownloadDialog(Context context, String text, final Callback callback) {
        // Asks whether to download now or only mark the item. Mark reports 0 and download reports
        // 1, and each closes the dialog only when a callback exists. With a null callback neither
        // button responds. The underlined text closes the dialog without reporting anything.
        try {
            final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.switch_game_dialog, null);

            loadingDialog.setContentView(view);
            TextView txt = (TextView) view.findViewById(R.id.tip_txt);
            txt.setText(text);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            Button cancleButton = (Button) view.findViewById(R.id.cancel);
            // The underline comes from the <u> tag rendered by Html.fromHtml.
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_desc.setText(Html.fromHtml("<u>我不想安装</u>"));
            cancleButton.setVisibility(View.VISIBLE);
            confirmButton.setText(R.string.btn_download_immediately);
            cancleButton.setText(R.string.btn_download_mark);
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        loadingDialog.dismiss();
                        callback.execute(0);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        loadingDialog.dismiss();
                        callback.execute(1);
                    }
                }
            });
            tv_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showOfficialDialog(final Context context, String text) {
        // Suggests the official game build. Confirm closes the dialog and opens the download page.
        // Close also sets GameUtils.checkOfficialVersion to false, which neither confirm nor
        // outside dismissal does.
        try {
            final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.show();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - 40;
            loadingDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.check_box_dialog, null);
            loadingDialog.setContentView(view);
            view.findViewById(R.id.tip).setVisibility(View.GONE);
            TextView txt = (TextView) view.findViewById(R.id.tip_txt);
            txt.setText(text);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            confirmButton.setText(context.getResources().getString(R.string.dialog_check_use_official));
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                    SelbeZoUtil.openDownloadGame(context);
                }
            });
            Button cancleButton = (Button) view.findViewById(R.id.cancle);
            cancleButton.setVisibility(View.VISIBLE);
            cancleButton.setText(context.getResources().getString(R.string.online_regist_close_btn));
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameUtils.checkOfficialVersion = false;
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showMapNameDialog(Context context, String name, final Callback callback) {
        // A null title makes showEditMapNameDialog use its default map-name label. The callback
        // therefore receives the name and the open dialog.
        showEditMapNameDialog(context, name, null, callback);
    }

    /**
     * 恢复地图弹窗
     */
    public static void showRecoverDialog(Context context, String name, final Callback callback) {
        // Asks the user to confirm restoring the named map. Confirm closes the dialog and calls
        // callback.execute(1) without a null check, so callers must pass a callback. Cancel only
        // closes the dialog. The second tip line is made visible for this use of the layout.
        try {
            final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.switch_game_dialog, null);
            loadingDialog.setContentView(view);
            TextView txt = (TextView) view.findViewById(R.id.tip_txt);
            txt.setText(String.format(context.getResources().getString(R.string.mcfloat_recover_tip), name));
            view.findViewById(R.id.tip_txt2).setVisibility(View.VISIBLE);
            Button confirmButton = (Button) view.findViewById(R.id.confirm);
            confirmButton.setText(context.getResources().getString(R.string.confirm));
            Button cancleButton = (Button) view.findViewById(R.id.cancel);
            cancleButton.setVisibility(View.VISIBLE);
            cancleButton.setText(context.getResources().getString(R.string.cancel));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                    callback.execute(1);
                }
            });
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
