/*
 * Builds and shows the app's custom dialogs from static helpers, and runs two checks on the
 * installed game version. Each dialog builder creates a Dialog in the customer_dialog style with
 * no title. It shows the dialog, sizes its window, inflates a layout and passes the widgets to
 * listener objects, which often carry a Task back to the caller. The version checks report to
 * their Task with "1" for allowed and "2" for too old or not matching. The screenshot and
 * recording dialogs keep their Dialog in static fields, so a later call can fill in the preview of
 * a dialog that an earlier call built.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.MarketAdapter;
import com.duowan.groundhog.mctools.activity.adapter.VersionAdapter;
import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;
import com.duowan.groundhog.mctools.mcfloat.FloatMainView;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.duowan.screenrecorder.ScreenRecorder;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.apkplugin.api.SkinPreview;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.IconItem;
import com.duowan.groundhog.mctools.entity.McVersion;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

public class DialogFactory {

	/**
	 * 显示版本选取
	 */
	public static void showVersionListDialog(final Context context, final Task task) {
		try {
			int maxConnection = PrefsStore.getFloatMaxConnection(context);
			final VersionAdapter adapter;

			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();
			myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.layout_version_select, null);

			myDialog.setContentView(view);

			adapter = new VersionAdapter(context,maxConnection);

			ListView list = (ListView) view.findViewById(R.id.common_select_list);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new VersionSelectItemClickListener(adapter, maxConnection, context, task, myDialog));
			myDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Edits the stored channel name: the field starts with PrefsStore's current value, and the
	 * confirm listener gets the field, the context and the dialog.
	 */
	public static void showInputDialog(final Context context) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();

			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int width = manager.getDefaultDisplay().getWidth();
			int height = manager.getDefaultDisplay().getHeight();
			// Width is the screen width minus 40 pixels and height is 30% of the screen height, so
			// a 1080 by 1920 display gives a 1040 by 576 window.
			myDialog.getWindow().setLayout(width - 40, (int) (height * 0.3));

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.layout_input, null);

			myDialog.setContentView(view);
			final EditText name = (EditText) view
					.findViewById(R.id.input_content);
			name.setText(PrefsStore.getChannelName(context));
			Button ok = (Button) view.findViewById(R.id.input_confirm);
			ok.setOnClickListener(new ChannelNameConfirmClickListener(name, context, myDialog));

			Button cancel = (Button) view.findViewById(R.id.input_cancel);
			cancel.setOnClickListener(new CancelDismissListener(myDialog));
			myDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Single-field input dialog. The title shows the ok string, which falls back to the
	 * editmap_check resource when blank, and mHint is set as the field's initial text, not as a
	 * hint.
	 */
	public static void showEditDialog(final Context context, String mHint, String ok,
									  final Task task) {
		try {
			if(StringUtil.isBlank(ok)){
				ok=context.getResources().getString(R.string.editmap_check);
			}
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();

			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int width = manager.getDefaultDisplay().getWidth();
			int height = manager.getDefaultDisplay().getHeight();
			myDialog.getWindow().setLayout(width - 40, (int) (height * 0.3));

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.layout_input, null);

			myDialog.setContentView(view);

			TextView title = (TextView) view
					.findViewById(R.id.common_dialog_title);
			title.setText(ok);

			final EditText name = (EditText) view
					.findViewById(R.id.input_content);
			name.setText(mHint);
			// Moves the cursor after the prefilled text so typing appends to it; a 5-character
			// initial text puts the selection at index 5.
			name.setSelection(name.getText().toString().length());
			Button ok2 = (Button) view.findViewById(R.id.input_confirm);
			Button cancel = (Button) view.findViewById(R.id.input_cancel);
			// Only the confirm listener receives the task, so cancelling can never report to it.
			ok2.setOnClickListener(new NameInputConfirmListener(name, context, task, myDialog));
			cancel.setOnClickListener(new CloseDialogClickListener(myDialog));
			myDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes a null ok label, which the blank check in showEditDialog replaces with the
	 * editmap_check title.
	 */
	public static void showDefaultEditDialog(Context context, String mHint, Task task) {
		showEditDialog(context, mHint, null, task);
	}

	/**
	 * Message dialog with two buttons whose labels fall back to the confirm and cancel strings
	 * when blank. Touching outside does not cancel it. Each button gets its own listener holding
	 * the task and the dialog.
	 */
	public static void showOptionDialog(final Context context, String msg,
										String primary, String secondary, boolean disablePrimary, final Task task) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.download_confirm_dialog, null);

			myDialog.setContentView(view);
			TextView content = (TextView) view.findViewById(R.id.dialog_content);
			content.setText(msg);

			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			Button cancel = (Button) view.findViewById(R.id.dialog_option_cancel);
			if(StringUtil.isBlank(primary)){
				ok.setText(R.string.confirm);
			}else {
				ok.setText(primary);
			}
			if(StringUtil.isBlank(secondary)){
				cancel.setText(R.string.cancel);
				// Only the default secondary label also swaps the cancel button to the right-hand
				// button drawable; a custom label keeps the layout's background.
				cancel.setBackgroundResource(R.drawable.dialog_button_right);
			}else {
				cancel.setText(secondary);
			}

			// The flag only decides whether the secondary button is set visible; when true, that
			// button keeps the layout's visibility, and the primary button's visibility is never
			// changed here.
			if(!disablePrimary)cancel.setVisibility(View.VISIBLE);
			cancel.setOnClickListener(new OptionZeroClickListener(task, myDialog));

			ok.setOnClickListener(new OptionOneClickListener(task, myDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showTwoButtonDialog(final Context context, String msg,
										   String primary, String secondary, final Task task) {
		// Passes false for disablePrimary, so the secondary button is always made visible.
		showOptionDialog(context, msg, primary, secondary, false, task);
	}

	/**
	 * Returns true without showing anything only when checkFirst is set and ToolUtils reports the
	 * launcher compatible. In every other case it shows, or tries to show, the prompt and returns
	 * false, even if building the dialog threw.
	 */
	public static boolean showTipDialog(Context context, boolean checkFirst) {
		try {
			if (checkFirst && ToolUtils.isLauncherCompatible(context)) {
				return true;
			}
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();

			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int showWidth = manager.getDefaultDisplay().getWidth();
			// Width is the screen width minus 40, so a 720-pixel screen gives 680; height wraps
			// the content.
			myDialog.getWindow().setLayout(showWidth - 40, LayoutParams.WRAP_CONTENT);

			View view = LayoutInflater.from(context).inflate(R.layout.download_confirm_dialog, null);
			myDialog.setContentView(view);
			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			// Only the confirm button is wired, and the body text is whatever the layout already
			// holds.
			ok.setOnClickListener(new RestartGameClickListener(context, myDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	/**
	 * Kept across calls so a call carrying a bitmap can reach the preview ImageView of the dialog
	 * an earlier call with a path built; a failed build sets the matching field to null.
	 */
	static Dialog screenShotDialog;
	static Dialog screenShotResultDialog;
	static Dialog screenShotEditDialog;
	static Dialog recordingDialog;
	/**
	 * Reset to null at the start of each recording dialog; nothing here assigns it another value.
	 */
	static String recordingName;

	/**
	 * Works in two steps that may come in one call or two. With a path, it builds screenShotDialog
	 * and asks the launcher runtime to capture to that path. With a bitmap, it puts the image into
	 * the preview and hides the progress text. A bitmap-only call made before any path call finds
	 * the field null; the exception is caught and the field is left null.
	 */
	public static void showScreenShotShareDialog(final Activity context, String fileName, Bitmap bitmap, String path, FloatMainView mFloatView, Task task) {
		try {

			if (path != null) {
				screenShotDialog = new Dialog(context, R.style.customer_dialog);
				screenShotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
				screenShotDialog.show();

				WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

				int dialogWidth = manager.getDefaultDisplay().getWidth();
				// Height is four sevenths of the screen width, reduced by 120 once above 900, and
				// width is two thirds of the screen width. A 1920-wide screen gives 1097, cut to
				// 977, with width 1280; a 1280-wide screen gives 853 by 731.
				int dialogHeight = manager.getDefaultDisplay().getWidth() * 4 / 7;
				if(dialogHeight > 900){
					dialogHeight = dialogHeight - 120;
				}
				screenShotDialog.getWindow().setLayout(dialogWidth * 2 / 3, dialogHeight);

				View view = LayoutInflater.from(context).inflate(R.layout.dialog_stop_screen_shot_operator, null);

				screenShotDialog.setContentView(view);
				final EditText name = (EditText) view.findViewById(R.id.output_name_edit);
				name.setText(fileName);
				name.setSelection(name.getText().length());
				Button ok = (Button) view.findViewById(R.id.dialog_confirm);
				Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
				ImageView mapPreview = (ImageView) view.findViewById(R.id.imageView1);
				final TextView progressText = (TextView) view.findViewById(R.id.progress);
				// This text stays visible until a call with the bitmap hides it.
				progressText.setText(R.string.computing_map);
				LauncherManager.getInstance().getLauncherRuntime().takeScreenShot(path, true);

				cancel.setOnClickListener(new ClearPreviewClickListener(mapPreview));
				// The save listener gets the name field, the float view, the preview, the task and
				// the capture path; cancel only gets the preview.
				ok.setOnClickListener(new MapBackupSaveClickListener(name, context, mFloatView, mapPreview, task, path));
			}
			if (bitmap != null) {
				ImageView view = (ImageView) screenShotDialog.findViewById(R.id.imageView1);
				if(bitmap != null){
					view.setImageBitmap(bitmap);
					View t = screenShotDialog.findViewById(R.id.progress);
					t.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			screenShotDialog = null;
		}
	}

	/**
	 * Same two-step pattern as showScreenShotShareDialog, held in screenShotEditDialog with its
	 * own cancel and save listeners. It does not set the progress text before the capture.
	 */
	public static void showScreenShotEditDialog(final Activity context, String fileName, Bitmap bitmap, String path, FloatMainView mFloatView, Task task) {
		try {

			if (path != null) {
				screenShotEditDialog = new Dialog(context, R.style.customer_dialog);
				screenShotEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
				screenShotEditDialog.show();

				WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

				int dialogWidth = manager.getDefaultDisplay().getWidth();
				int dialogHeight = manager.getDefaultDisplay().getWidth() * 4 / 7;
				if(dialogHeight > 900){
					dialogHeight = dialogHeight - 120;
				}
				screenShotEditDialog.getWindow().setLayout(dialogWidth * 2 / 3, dialogHeight);

				View view = LayoutInflater.from(context).inflate(R.layout.dialog_stop_screen_shot_operator, null);

				screenShotEditDialog.setContentView(view);
				final EditText name = (EditText) view.findViewById(R.id.output_name_edit);
				name.setText(fileName);
				name.setSelection(name.getText().length());
				Button ok = (Button) view.findViewById(R.id.dialog_confirm);
				Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
				ImageView mapPreview = (ImageView) view.findViewById(R.id.imageView1);
				LauncherManager.getInstance().getLauncherRuntime().takeScreenShot(path, true);

				cancel.setOnClickListener(new ClearPreviewDismissListener(mapPreview));
				ok.setOnClickListener(new GoLocationSaveClickListener(name, context, mFloatView, mapPreview, task, path));
			}
			if (bitmap != null) {
				ImageView view = (ImageView) screenShotEditDialog.findViewById(R.id.imageView1);
				if(bitmap != null){
					view.setImageBitmap(bitmap);
					View t = screenShotEditDialog.findViewById(R.id.progress);
					t.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			screenShotEditDialog = null;
		}
	}

	/**
	 * Returns at once when PrefsStore's blank flag is set. Because both version checks call this,
	 * the flag also silences their warnings while their "2" result is still sent.
	 */
	public static void showMessageDialog(final Context context, String msg) {
		try {
			if(PrefsStore.getBlankFlag(context)){
				return;
			}
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();

			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int showWidth = manager.getDefaultDisplay().getWidth();
			myDialog.getWindow().setLayout(showWidth - 40, LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.d_download_game_confirm, null);

			myDialog.setContentView(view);
			View title = view.findViewById(R.id.dialog_title_content);
			title.setVisibility(View.GONE);
			TextView content = (TextView) view.findViewById(R.id.dialog_content);
			content.setText(msg);

			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
			cancel.setVisibility(View.VISIBLE);
			ok.setText(context.getResources().getString(R.string.new_version_game_title));
			cancel.setText(context.getResources().getString(R.string.hint_hint));

			// Cancel's listener gets only the dialog; confirm's gets the dialog and the context.
			cancel.setOnClickListener(new DismissClickListener(myDialog));

			ok.setOnClickListener(new DownloadGameClickListenerB(myDialog, context));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Asks how to apply a skin. The apply button reads the choice through the first radio button
	 * and reports to the task. The preview button gets the second radio button with the preview
	 * API, path and id.
	 */
	public static void showSkinApplyDialog(final Activity context, String hadCustomerSkin, final SkinPreview previewAPi, final String path, final int id,Task task) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.d_skin_edit_his_option, null);

			myDialog.setContentView(view);
			TextView title = (TextView) view.findViewById(R.id.has_no_sync);
			Button ok = (Button) view.findViewById(R.id.skin_apply);
			Button skinPreview = (Button) view.findViewById(R.id.skin_preview);

			RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.skin_his_radioGroup);
			RadioButton onlyOne = (RadioButton) view.findViewById(R.id.has_no_sync_btn);
			RadioButton keepHis = (RadioButton) view.findViewById(R.id.has_sync_btn);
			// Only the exact string "1" preselects the second option and switches the title text;
			// null or any other value keeps the layout defaults.
			if(hadCustomerSkin!=null&&hadCustomerSkin.equals("1")){
				keepHis.setChecked(true);
				title.setText(R.string.skin_personal_has_sync);
			}
			ok.setOnClickListener(new CheckedChoiceClickListener(task, myDialog, onlyOne));
			skinPreview.setOnClickListener(new SkinPreviewClickListener(keepHis, previewAPi,context, path, id));
			// The group listener holds the first button and the title view, so the title can
			// follow later changes of the checked option.
			radioGroup.setOnCheckedChangeListener(new RadioCheckedTextListener(onlyOne, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized because the two steps of this dialog share screenShotResultDialog and
	 * ScreenShortView.screenshotInProgress. The path step builds the dialog and the bitmap step fills
	 * the preview.
	 */
	public synchronized static void showScreenShotDialog(Activity context, Bitmap bitmap, String path) {
		try {
			if (path != null) {
				// A call with a path always replaces the dialog that the next bitmap call will
				// fill.
				screenShotResultDialog = null;
				screenShotResultDialog = new Dialog(context, R.style.customer_dialog);
				screenShotResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
				screenShotResultDialog.setCanceledOnTouchOutside(false);
				screenShotResultDialog.show();

				WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

				int dialogWidth = manager.getDefaultDisplay().getWidth();
				int dialogHeight = manager.getDefaultDisplay().getWidth() * 4 / 7;
				if(dialogHeight > 900){
					dialogHeight = dialogHeight - 120;
				}
				screenShotResultDialog.getWindow().setLayout(dialogWidth * 2 / 3, dialogHeight);

				View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen_shop_share, null);

				screenShotResultDialog.setContentView(view);
				final Button ok = (Button) view.findViewById(R.id.dialog_confirm);
				final Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
				final Button share = (Button) view.findViewById(R.id.share_to_qq);
				ImageView mapPreview = (ImageView) view.findViewById(R.id.imageView1);
				final EditText input = (EditText)view.findViewById(R.id.custom_name);
				// A sharing SDK client is created for each dialog from the application context and
				// passed, with a directory named mctools at the root of external storage, to the
				// share listener.
				final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
				final File shareDir = new File(Environment.getExternalStorageDirectory(), "mctools");


				// The second argument is the inverse of ScreenShortView.hideSelbezoIcon.
				LauncherManager.getInstance().getLauncherRuntime().takeScreenShotWithWM("duowan_mctools", !ScreenShortView.hideSelbezoIcon,true);

				// The custom-name field shows only when Constant.GAME_LIVE_POSTID is positive;
				// zero or negative hides it.
				if(Constant.GAME_LIVE_POSTID>0){
					input.setVisibility(View.VISIBLE);
				}else{
					input.setVisibility(View.GONE);
				}

				// Key handling, share, cancel and save all receive mapPreview; share also gets the
				// directory, the SDK client and the name field.
				screenShotResultDialog.setOnKeyListener(new ScreenshotKeyListener(mapPreview));

				share.setOnClickListener(new ShareClickListener(mapPreview, context, shareDir, mTencent, input));

				cancel.setOnClickListener(new ClearScreenShotClickListener(mapPreview));
				ok.setOnClickListener(new SaveScreenShotClickListener(mapPreview, context));
			}

			if (bitmap != null) {
				ImageView view = (ImageView) screenShotResultDialog.findViewById(R.id.imageView1);
				if(bitmap != null){
					view.setImageBitmap(bitmap);
					View t = screenShotResultDialog.findViewById(R.id.progress);
					t.setVisibility(View.GONE);
				}
				// The shared in-progress flag is cleared only here, on a bitmap call, or on
				// failure. It stays set after a call that only carries a path.
				ScreenShortView.screenshotInProgress = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On failure, the game GUI is shown again if the runtime reports it hidden, and the
			// dialog reference and in-progress flag are cleared. The bitmap is then recycled
			// unless already recycled, so the caller must not use that bitmap after an exception
			// here.
			LauncherRuntime runtime = LauncherManager.getInstance().getLauncherRuntime();
			if(runtime != null && runtime.isHideGameGui()){
				runtime.changeGameGuiStatus();
			}

			screenShotResultDialog = null;
			ScreenShortView.screenshotInProgress = false;

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Shows a finished recording. The name field holds the file name without .mp4. When the file
	 * exists, the preview shows one frame and an info line gives duration and size. The file name
	 * comes from ScreenShortView.recorder, not from the mScreenRecorder argument, which only the
	 * cancel listener receives.
	 */
	public synchronized static void showRecordingDialog(final Activity context, final ScreenRecorder mScreenRecorder) {
		try {
			recordingName = null;
			recordingDialog = null;
			recordingDialog = new Dialog(context, R.style.customer_dialog);
			recordingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			recordingDialog.setCanceledOnTouchOutside(false);
			recordingDialog.show();

			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int dialogWidth = manager.getDefaultDisplay().getWidth();
			int dialogHeight = manager.getDefaultDisplay().getWidth() * 4 / 7;
			if(dialogHeight > 900){
				dialogHeight = dialogHeight - 120;
			}
			recordingDialog.getWindow().setLayout(dialogWidth * 2 / 3, dialogHeight);

			View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen_recording, null);

			recordingDialog.setContentView(view);
			final Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			final Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
			ImageView mapPreview = (ImageView) view.findViewById(R.id.imageView1);
			final ImageView share = (ImageView) view.findViewById(R.id.share_to_qzone);
			final EditText input = (EditText) view.findViewById(R.id.custom_name);
			final TextView infoView = (TextView)view.findViewById(R.id.extra_text);

			// replace drops every ".mp4", so a file named clip.mp4 shows as clip.
			input.setText(ScreenShortView.recorder.getFileName().replace(".mp4",""));
			// Any failure while reading the video is swallowed, so the dialog still appears with
			// its buttons wired, just without preview or info.
			try {
				String path = ScreenRecorder.outputDir +"/"+ScreenShortView.recorder.getFileName();
				File videoFile = new File(path);
				if(videoFile.exists()){
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(path);
					Bitmap pic;
					try{
						// The time is in microseconds, so this is the frame 3 seconds in; if that
						// throws, the retriever's default frame is used.
						pic = retriever.getFrameAtTime(3000000);
					}catch(Exception ex){
						ex.printStackTrace();
						pic = retriever.getFrameAtTime();
					}
					mapPreview.setImageBitmap(pic);
					// The byte length is passed as a string for LauncherMiscUtil to format.
					String videoSize =LauncherMiscUtil.getFileSizeWithByte(context,String.valueOf(videoFile.length()));
					String videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

					if(!StringUtil.isBlank(videoDuration)){

						// Duration metadata is in milliseconds and becomes mm:ss; 125500 ms is 125
						// seconds, shown as 02:05. A blank value skips this and goes into the
						// format unchanged.
						int dur = Integer.valueOf(videoDuration);
						videoDuration = String.format("%02d:%02d", (dur / 1000) / 60,
								(dur / 1000) % 60);
					}
					infoView.setText(String.format(context.getResources().getString(R.string.video_info),videoDuration,videoSize));
				}

			}catch(Exception ex){
				// ignore
			}



			// Confirm gets the name field and the context; the share image gets only the context.
			ok.setOnClickListener(new RenameRecordingClickListener(input, context));

			recordingDialog.setOnKeyListener(new BackKeyListener());

			cancel.setOnClickListener(new CancelRecordingClickListener(mScreenRecorder, context));
			share.setOnClickListener(new PreviewRecordingClickListener(context));

			// The dismiss listener receives the preview view.
			recordingDialog.setOnDismissListener(new ScreenShotDismissListener(mapPreview));


		} catch (Exception e) {
			e.printStackTrace();
			recordingDialog = null;
		}
	}

	/**
	 * Same layout and sizing as showMessageDialog, but without the blank-flag check, with the
	 * dialog_update label and DownloadGameClickListenerA on confirm.
	 */
	public static void showAlertDialog(final Context context, String msg) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();

			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 得到屏幕管理器

			int showWidth = manager.getDefaultDisplay().getWidth();
			myDialog.getWindow().setLayout(showWidth - 40, LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.d_download_game_confirm, null);

			myDialog.setContentView(view);
			View title = view.findViewById(R.id.dialog_title_content);
			title.setVisibility(View.GONE);
			TextView content = (TextView) view.findViewById(R.id.dialog_content);
			content.setText(msg);

			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			ok.setText(context.getResources().getString(R.string.dialog_update));
			ok.setOnClickListener(new DownloadGameClickListenerA(myDialog, context));

			Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(context.getResources().getString(R.string.hint_hint));
			cancel.setOnClickListener(new DismissClickListener2(myDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three choices. Confirm and the alternate button each get the task and the dialog through
	 * separate listeners. The underlined extra text gets only the dialog, so that choice sends
	 * nothing to the task.
	 */
	public static void showInstallConfirmDialog(final Context context, String msg, final Task task) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.download_confirm_dialog, null);

			myDialog.setContentView(view);
			TextView content = (TextView) view.findViewById(R.id.dialog_content);
			content.setText(msg);

			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			Button cancel = (Button) view.findViewById(R.id.dialog_option_cancel);
			TextView skip = (TextView) view.findViewById(R.id.extra_text);
			// Html.fromHtml renders the u tag as an underline on the extra text.
			skip.setText(Html.fromHtml("<u>我不想安装</u>"));
			cancel.setVisibility(View.VISIBLE);
			ok.setText(R.string.dialog_install);
			cancel.setText(R.string.dialog_install_other);
			cancel.setOnClickListener(new ChoiceZeroClickListener(task, myDialog));
			ok.setOnClickListener(new ChoiceOneClickListener(task, myDialog));
			skip.setOnClickListener(new DisableFlagDismissListener(myDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills notice_confirm_format with name and reveals the notice view. Confirm gets the dialog
	 * and the task; cancel gets only the dialog.
	 */
	public static void showNoticeConfirmDialog(final Context context, String name, final Task task) {
		try {
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.download_confirm_dialog, null);

			myDialog.setContentView(view);
			TextView content = (TextView) view.findViewById(R.id.dialog_content);
			content.setText(String.format(context.getResources().getString(R.string.notice_confirm_format), name));
			view.findViewById(R.id.dialog_notice).setVisibility(View.VISIBLE);

			Button ok = (Button) view.findViewById(R.id.dialog_confirm);
			ok.setText(context.getResources().getString(R.string.confirm));
			Button cancel = (Button) view.findViewById(R.id.dialog_option_cancel);
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(context.getResources().getString(R.string.cancel));
			ok.setOnClickListener(new DismissAndExecuteListener(myDialog, task));
			cancel.setOnClickListener(new CancelDismissListener(myDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示由外部传入的内容
	 */

	public static void showTextDialog(Context context, String content,
									  Task task) {
		// Both labels are null, so the default confirm and cancel texts are used and the cancel
		// button is made visible.
		showTwoButtonDialog(context, content, null, null, task);
	}


	/**
	 * Without the game installed, it opens DownloadGameActivity, finishes the caller and never
	 * runs the task. Otherwise it parses the installed version and may raise its minor number. It
	 * then sends "2" with a warning for 0.x below 0.15, or "1" otherwise.
	 */
	public static void checkMcVersionForFeature(Activity context ,boolean showMsg, String msg,
												Task task) {
		if (!McInstallInfoUtil.isInstallMc(context)) {
			Intent intent = new Intent(context, DownloadGameActivity.class);
			context.startActivity(intent);
			context.finish();
		} else {
			String mcVersion = McInstallInfoUtil.getMCVersion(context);
			McVersion mcVersionObj = McVersion.fromVersionString(mcVersion);
			// A parsed 0.14 becomes 0.15 when isV6 is true, or 0.16 when isV16 is true, and then
			// passes the check below.
			if(McInstallInfoUtil.isV6()){
				mcVersionObj.setMinor(15);
			}else if(McInstallInfoUtil.isV16()){
				mcVersionObj.setMinor(16);
			}
			if (mcVersionObj != null) {
				// Only major 0 is tested, so any version with major 1 or higher sends "1".
				if (mcVersionObj.getMajor() == 0
						&& (mcVersionObj.getMinor() < 15)) {
					showMessageDialog(
							context,
							String.format(context.getResources().getString(R.string.mc_version_to_low_version15),
									mcVersion));
					if (task != null) {
						task.execute("2");
					}
				} else {
					if (task != null) {
						task.execute("1");
					}
				}
			}
		}

	}
	/**
	 * 检查当前minecraft的版本是否兼容
	 */
	public static void checkVersionCompatible(final Activity context, int requestCode,
											  String compatibleVersionInfo, Task task) {
		// The same install check as above; when the game is missing, the caller is finished and
		// the task is not run.
		if (!McInstallInfoUtil.isInstallMc(context)) {
			Intent intent = new Intent(context, DownloadGameActivity.class);
			context.startActivity(intent);
			context.finish();
		} else {
			// When ToolUtils reports the launcher not ready, nothing further happens and the task
			// is not run.
			boolean compTask = ToolUtils.checkLauncherReady(context);
			if(compTask) {
				LauncherMcVersion mcVersionObj = McInstallInfoUtil.getLauncherMcVersion(context);
				String mcVersion = McInstallInfoUtil.getMCVersion(context);
				// 取消安全模式
				if(requestCode==77&&PrefsStore.isSafeMode(context)){
					// Request code 77 with safe mode on turns safe mode off and shows a short
					// toast before the version check runs.
					PrefsStore.setSafeMode(context, false);
					Toast.makeText(context.getApplicationContext(), "已关闭安全模式", Toast.LENGTH_SHORT).show();
				}
				if (mcVersionObj != null) {
					// Too old means 0.x with a minor below 10, or exactly minor 11 with patch 0.
					// So 0.9.5 and 0.11.0 are rejected, while 0.10.0, 0.11.1 and 0.12.0 go on to
					// the compatibility list.
					if (mcVersionObj.getMajor() == 0
							&& (mcVersionObj.getMinor() < 10 || (mcVersionObj.getMinor() == 11 && mcVersionObj.getPatch() < 1))) {
						showMessageDialog(
								context,
								String.format(context.getResources().getString(R.string.mc_version_to_low),
										mcVersion));
						if (task != null) {
							task.execute("2");
						}
					} else if (!StringUtil.isBlank(compatibleVersionInfo)) {
						// This literal value matches every version and sends "1" at once.
						if (compatibleVersionInfo.equals("通用")) {
							if (task != null) {
								task.execute("1");
							}
						} else {
							// The list is split on StoragePaths.SEPARATOR, and the first entry
							// with the same major and minor sends "1" and returns. Patch is
							// ignored, so 0.12.3 matches an entry of 0.12.0.
							String[] compatibleVersions = compatibleVersionInfo
									.split(StoragePaths.SEPARATOR);
							for (String s : compatibleVersions) {
								McVersion compatibleV = McVersion
										.fromVersionString(s);
								if (mcVersionObj.getMajor() == compatibleV
										.getMajor()
										&& mcVersionObj.getMinor() == compatibleV
										.getMinor()) {
									if (task != null) {
										task.execute("1");
									}
									return;
								}
							}
							// No entry matched: the warning quotes the whole list and "2" is sent.
							showMessageDialog(
									context,
									String.format(
											context.getResources().getString(
													R.string.mc_version_no_perfact),
											compatibleVersionInfo));
							if (task != null) {
								task.execute("2");
							}
						}
					} else {
						// Blank compatibility info means no restriction, so "1" is sent.
						if (task != null) {
							task.execute("1");
						}
					}
				}
			}

		}
	}
	/**
	 * 显示运营商选择框
	 */
	public static void showOperatorSelectDialog(Activity context, final Task f) {
		try {
			// The adapter gets the index saved under operator_selected in LauncherUtil's prefs, or
			// 0 when absent. A thread started below fetches the current operator into the top text
			// view while the list is shown.
			final Dialog myDialog = new Dialog(context, R.style.customer_dialog);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
			myDialog.show();
			myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.operator_select, null);
			final TextView currentOperator = (TextView) view.findViewById(R.id.operator_name_now);
			myDialog.setContentView(view);
			SharedPreferences shared = LauncherUtil.getPrefs(0);
			int selected=shared.getInt("operator_selected", 0);
			final ItemSelectAdapter adapter = new ItemSelectAdapter(context, R.layout.operator_item, inflater,selected);

			// Entries are added in the order the saved index counts them, so position 0 is the
			// default that the 0 fallback selects.
			adapter.add("自动(默认)");
			adapter.add("电信");
			adapter.add("移动");
			adapter.add("联通");

			ListView list = (ListView) view.findViewById(R.id.common_select_list);
			list.setAdapter(adapter);
			// The click listener gets the prefs, task, adapter and dialog, so saving and reporting
			// the pick happen there.
			list.setOnItemClickListener(new OperatorSelectClickListener(context, shared, f, adapter, myDialog));
			IspQueryThread loadThread=new IspQueryThread(context, currentOperator);
			loadThread.start();
			myDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void checkMcVersion(Activity context) {
		// Opens the market chooser with no title, content or URL.
		showMarketChooserDialog(context, null, null, null);
	}

	/**
	 * Checks which packages in a fixed, semicolon-delimited list of store apps are installed.
	 * Exactly one match opens that store directly; none or several show a grid dialog instead.
	 */
	public static void showMarketChooserDialog(final Activity context, String title, String content, String webUrl){
		try {
			List<IconItem> resolveInfos = StoragePaths
					.getInstalledMarkets(context,";com.tencent.android.qqdownloader;com.baidu.appsearch;com.hiapk.marketpho;com.wandoujia.phoenix2;com.xiaomi.market;cn.goapk.market;com.diguayouxi;com.mumayi.market.ui;com.lenovo.leos.appstore;com.sogou.androidtool;com.eoemobile.netmarket;com.pp.assistant;com.oppo.market;com.yingyonghui.market;com.mappn.gfan;com.gionee.aora.market;com.taobao.appcenter;com.ijinshan.ShouJiKong.AndroidDaemon;com.huawei.appmarket;com.nduoa.nmarket;com.infinit.wostore.ui;");
			// With one match no dialog is built; the match's subtitle is what openMarket receives
			// along with content and webUrl.
			if (resolveInfos != null && resolveInfos.size() == 1) {
				StoragePaths.openMarket(context, resolveInfos.get(0).getSubtitle(),
						content, webUrl);
			} else {
				final Dialog myDialog = new Dialog(context,
						R.style.customer_dialog);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不要标题
				// Touching outside dismisses this dialog, unlike the option, tip and screenshot
				// dialogs above, which turn that off.
				myDialog.setCanceledOnTouchOutside(true);
				myDialog.show();


				WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				int width = manager.getDefaultDisplay().getWidth();

				int w = width - 40;
				myDialog.getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);

				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.gridview_dialog, null);

				myDialog.setContentView(view);
				final TextView noMarket = (TextView)view.findViewById(R.id.no_market_hint);
				View dg = view.findViewById(R.id.gridview_dialog);
				TextView t =(TextView)view.findViewById(R.id.common_dialog_title);
				// A blank title keeps the layout's own title text.
				if(!StringUtil.isBlank(title)){
					t.setText(title);
				}
				GridView grid = (GridView) view.findViewById(R.id.dino_grid);
				// A null or empty list hides the grid and shows the no-market hint, leaving
				// nothing to pick.
				if (resolveInfos != null && resolveInfos.size() > 0) {
					dg.setVisibility(View.VISIBLE);
					noMarket.setVisibility(View.GONE);
					MarketAdapter adapter = new MarketAdapter(context, resolveInfos);
					grid.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// The item listener gets the list, content, URL and dialog to open the picked
					// store.
					grid.setOnItemClickListener(new SelectItemClickListener(resolveInfos, context, content, webUrl, myDialog));
				} else {
					dg.setVisibility(View.GONE);
					noMarket.setVisibility(View.VISIBLE);
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
