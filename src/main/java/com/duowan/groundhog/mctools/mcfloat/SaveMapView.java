/*
 * Shows a floating panel for backing up and restoring the current game world, with a manual tab
 * listing saved backups and an auto tab showing the single automatic backup. A manual backup goes
 * from the action button through a naming dialog and `BackupMapTask` to `btnAction`, whose worker
 * thread calls `saveMap`. `saveMap` asks the game to save, zips the world folder into a per-world
 * backup folder, and records the result through `MapBackupDao`. The auto-save period comes from a
 * snapping seek bar that arms a one-shot `Timer`. A restore either records a pending path and
 * finishes the activity (`btnAction`) or unzips immediately on a thread (`recoveryMap`).
 * `initData` must run before any backup or restore, because it sets `mDao`, `mapFolder` and the
 * list that the other methods use.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.core.log.Analytics;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.BitmapUtil2;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class SaveMapView implements View.OnClickListener{
	/**
	 * Tag passed to every `Analytics.writeLog` call in this class.
	 */
	public static String KEY = "saveMapView";
	/**
	 * In `saveMap`, an auto backup is zipped under the name it was given and then renamed to this
	 * fixed name, which every auto-tab lookup uses.
	 */
	public static final String AUTO_MAP_NAME = "autoSave.zip";
	public static final String AUTO_NEW_MAP_NAME = "autoSaveNew.zip";
	/**
	 * Current thumbnail name; `reflashAutoData` falls back to the older png name when this file is
	 * absent.
	 */
	public static final String AUTO_MAP_IMG_NAME="autoImg.jpg";
	public static final String AUTO_MAP_IMG_NAME_OLD="autoImg.png";
	/**
	 * Prefix of screenshot names; `onScreenShort` opens the share dialog only for names containing
	 * it.
	 */
	public static final String KEY_NAME = "mapbackup";
	/**
	 * Mode codes compared in `btnAction`: 0 zips the world, 1 restores from a zip.
	 */
	static int MAP_BACKPUP = 0;
	static int RECOVER_MAP = 1;
	private LauncherRuntime mLauncherRuntime;
 	List<MapBackup> mapBackupList;
 	MapBackupAdapter mAdapter;
 	MapBackupDao mDao;
 	private TextView saveSize;
 	private TextView saveTime;
 	private Button actionBtn;
	Context mContext;
	private Button handBtn;
	private Button autoBtn;
	private View mSavemapLayout;
 	private FloatMainView mainView;
 	private View autoSaveLy;
 	private ListView handSaveListview;
 	private View autoTip;
 	private SeekBar seekbarAutoTime;
 	private TextView autoLine;
 	private TextView handLine;
 	private ImageView img;
 	/**
 	 * Auto-save delay in milliseconds; 0 means auto save is off and no timer is scheduled.
 	 */
 	long timingTime=0L;
	/**
	 * Limit on manual backups; `onClick` refuses a new one once the list holds this many.
	 */
	private int maxBackup=3;
	private Timer mTimer;
	private MyTimerTask myTimerTask;
	TextView saveTxt;
	View handTip;
	/**
	 * Seek-bar position last applied to the timer, compared on release to decide whether to
	 * reschedule.
	 */
	int oldAutoTimeProgress=0;
	/**
	 * Static, so it is shared by all instances: each `progressDialog` call replaces it and
	 * `dimissDialog` closes whichever was created last.
	 */
	static DialogHelper loadingDialog;
	//判定是否在执行自动或者手动备份
	boolean isAutoSaving;
	/**
	 * Set when a manual backup thread starts and cleared after `saveMap` returns on that thread.
	 */
	boolean isHandSaving;
	/**
	 * World folder and display name, read in `initData`; every backup path is built under the
	 * backup directory plus this folder.
	 */
	String mapFolder;
	String mapName;
	//释放图片
	boolean isRecycleBitmap;
	/**
	 * Weak keys let entries drop once their name strings are unreferenced; `reclyBitmap` recycles
	 * every bitmap still held here.
	 */
	public WeakHashMap<String, Bitmap > imgMap=new WeakHashMap<String, Bitmap>();


	/**
	 * Only binds views; the caller must still call `initData` before using backup or restore,
	 * since `mDao` and `mapFolder` are null until then.
	 */
	public SaveMapView(Context context,View mSavemapLayout,LauncherRuntime launcherRuntime,FloatMainView mainView){
		super();
		this.mContext = context;
		mLauncherRuntime = launcherRuntime;
		this.mSavemapLayout=mSavemapLayout;
		this.mainView=mainView;
		initUI();
	}
	@SuppressLint("ClickableViewAccessibility")
	public void initUI(){
		autoSaveLy=mSavemapLayout.findViewById(R.id.ll_automap_layout);
		handSaveListview=(ListView) mSavemapLayout.findViewById(R.id.document_files);
		handBtn=(Button) mSavemapLayout.findViewById(R.id.btn_hand);
		autoBtn=(Button) mSavemapLayout.findViewById(R.id.btn_auto);
		handLine=(TextView) mSavemapLayout.findViewById(R.id.btn_handLine);
		autoLine=(TextView) mSavemapLayout.findViewById(R.id.btn_autoLine);
		saveTxt=(TextView) mSavemapLayout.findViewById(R.id.base_info);
		saveTime=(TextView) mSavemapLayout.findViewById(R.id.save_time);
		saveSize=(TextView) mSavemapLayout.findViewById(R.id.save_size);
		handTip=mSavemapLayout.findViewById(R.id.hand_tip);
		autoTip=mSavemapLayout.findViewById(R.id.auto_tip);
		seekbarAutoTime=(SeekBar) mSavemapLayout.findViewById(R.id.seekbar_auto_saveTime);
		actionBtn=(Button) mSavemapLayout.findViewById(R.id.btn_action);
		img = (ImageView) mSavemapLayout.findViewById(R.id.screen_pic);
		mAdapter=new MapBackupAdapter(this);
		handSaveListview.setAdapter(mAdapter);
		handBtn.setOnClickListener(this);
		autoBtn.setOnClickListener(this);
		actionBtn.setOnClickListener(this);
		mSavemapLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;//使透明区域不可点击
			}
		});
		seekbarAutoTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps the released position to one of four periods: below 20 is off (0), 20–49
				// is 1 minute (30), 50–79 is 5 minutes (60), and 80 or more is 10 minutes (90).
				// For example, releasing at 55 sets 300000 ms and moves the bar to 60.
				int progress=seekBar.getProgress();
				if(progress<20){
					timingTime=0;
					saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+"关闭"));
					seekBar.setProgress(0);
				}else if(progress<50){
					timingTime=60000;
					saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+ "1m"));
					seekBar.setProgress(30);
				}else if(progress<80){
					timingTime=300000;
					saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+ "5m"));
					seekBar.setProgress(60);
				}else {
					timingTime=600000;
					saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+"10m"));
					seekBar.setProgress(90);
				}
				// The raw released value is compared, not the snapped one. If the old value is 30,
				// releasing exactly at 30 keeps the running timer, while releasing at 35 restarts
				// it with 35 recorded.
				if(oldAutoTimeProgress!=progress){
					setTimeTask(progress);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}
 
	/**
	 * The cast runs before posting, so a non-Activity context throws a `ClassCastException`; that
	 * exception is caught and printed, and no dialog appears.
	 */
	public static void progressDialog(final String tip,final Context mContext){
		try {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingDialog = new DialogHelper((Activity) mContext);
					loadingDialog.showMessage(tip);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posted to the UI thread so it can be called from worker threads; it does nothing if no
	 * dialog was ever created.
	 */
	public static void dimissDialog(Context mContext){
		try {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(loadingDialog!=null)
						loadingDialog.dismissDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * One-shot task run on the `Timer` thread after `timingTime`. It only marks `isAutoSaving` and
	 * logs, and the flag then blocks manual backups and confirmed restores.
	 */
	private class MyTimerTask extends TimerTask {     
		
	    @SuppressLint("DefaultLocale") 
	    @Override    
	    public void run() { 
			isAutoSaving=true;
			Analytics.getInstance().writeLog(KEY,"触发自动备份");
	    }    
	}
 
	/**
	 * For `MAP_BACKPUP`, `saveFile` is a file name inside the world's backup folder; for
	 * `RECOVER_MAP`, it is a full zip path. `title`, `time` and `name` are used only by the mode
	 * that needs them.
	 */
	public void btnAction(final int type,String title,final String saveFile,final String imgName,final long time,final String name){
		if (type == MAP_BACKPUP) {//开始备份
			isHandSaving=true;
			final String saveName=StoragePaths.getBackupDir()+File.separator+mapFolder+File.separator+saveFile;
            progressDialog(mContext.getResources().getString(R.string.save_map_view_text), mContext);
			new Thread(new Runnable() {
				@SuppressLint("DefaultLocale") 
				@Override
				public void run() {
					try {
					    Analytics.getInstance().writeLog(KEY,"开始主动备份");
						saveMap(saveFile, imgName);
						// `saveMap` handles its own errors and deletes the zip on failure, so the
						// file's existence is what tells success here.
						if(new File(saveName).exists()){
							Analytics.getInstance().writeLog(KEY,"主动备份成功");
			                String fileSize = LauncherMiscUtil.getFileSizeWithByte(mContext, String.valueOf(new File(saveName).length()));
							MapBackup backup=new MapBackup();
							backup.name=name;
							backup.mapName=mapName;
							backup.zipName=saveFile;
							backup.mapFolder=mapFolder;
							backup.createTime=time;
							backup.size=fileSize;
							backup.type=1;
							mDao.saveBackup(backup);
							((Activity) mContext).runOnUiThread(new Runnable() {//刷新备份列表
								@Override
								public void run() {
									List<MapBackup> mapBackups =  mDao.listAutoBackups(mapFolder);
									if(null != mapBackups){
										mapBackupList.clear();
										mapBackupList.addAll(mapBackups);
										mAdapter.notifyDataSetChanged();
									}
								}
							});
						}
						isHandSaving=false;
						dimissDialog(mContext);
					}  catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Logs are flushed whether the backup succeeded or threw.
						Analytics.getInstance().flush();
					}
				}
			}).start();
		}else if(type==RECOVER_MAP){//恢复地图
			File saveFileObj = new File(saveFile);
			if (!saveFileObj.exists()) {
				ToastUtil.showShortRes( mContext.getApplicationContext(), R.string.save_map_view_text_2);
			} else {
				// The restore needs user confirmation, and it is refused while an auto backup is
				// marked in progress.
				DialogFactory.showNoticeConfirmDialog(mContext, title,
						new Task() {
							@Override
							public void execute(Object... args) {
								if(!isAutoSaving){
									// Only records the pending restore as "zipPath;imgName", then
									// saves state and finishes the activity; no unzipping happens
									// in this branch.
									PrefsStore.setMapBackupPath(MyApplication.getInstance(),saveFile+";"+imgName);
									freeMap();
									((Activity) mContext).finish();
								}else {
									ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.is_saving_auto);
								}
							}
						});
			}
		} 
	}

	/**
	 * Stores the chosen period for this world through the DAO, recycles thumbnails and stops the
	 * timer; it must run before the panel is discarded, or a scheduled task keeps its `Timer`
	 * alive.
	 */
	public void freeMap(){
		//保存自动备份周期，释放图片并取消定时任务
		File autoZipFile=getAutoZipFile();
		if(autoZipFile.exists()){
			LauncherMiscUtil.getFileSizeWithByte(mContext, String.valueOf(autoZipFile.length()));
		}
		mDao.saveAutoTime(mapFolder,this.timingTime );

		reclyBitmap();
		cancleTimeTask();
	}
 
	/**
	 * Reloads everything for the world currently in play.
	 */
	public void initData(){
		isRecycleBitmap=false;
		mapFolder=DtContextHelper.getGameWorldDir();
		mapName=DtContextHelper.getGameWorldName();
		mDao = new MapBackupDao(mContext);
		mapBackupList = mDao.listAutoBackups(mapFolder);
		mAdapter.notifyDataSetChanged();
		reflashBtnSatus();
		timingTime=mDao.getAutoTime(mapFolder);
		// Maps the stored period back to a bar position: 0 gives 0, 60000 gives 30, 300000 gives
		// 60, and any other value gives 90 and is labelled 10m. A stored 120000 would therefore
		// show as 10m.
		if (timingTime==0) {
			oldAutoTimeProgress=0;
			saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), "关闭"));
		}else if (timingTime==60000) {
			oldAutoTimeProgress=30;
			saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":" +"1m"));
		}else if (timingTime==300000) {
			saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+ "5m"));
			oldAutoTimeProgress=60;
		}else {
			saveTxt.setText(String.format(mContext.getString(R.string.save_cycle), ":"+ "10m"));
			oldAutoTimeProgress=90;
		}
		seekbarAutoTime.setProgress(oldAutoTimeProgress);
		// Starts a fresh full-length countdown each time the panel loads data, even if an earlier
		// timer had partly elapsed.
		setTimeTask(oldAutoTimeProgress);
		reflashAutoData();
	}
	/**
	 * On the manual tab, the hint shows only when the adapter is empty. On the auto tab, a missing
	 * autoSave.zip shows the hint and switches the action button to the white background.
	 */
	public void reflashBtnSatus() {
		if(handSaveListview.getVisibility()==View.VISIBLE){
			if(mAdapter.getCount()>0)
					handTip.setVisibility(View.GONE);
			else
				handTip.setVisibility(View.VISIBLE);
			autoTip.setVisibility(View.GONE);
			actionBtn.setBackgroundResource(R.drawable.home_btn_green_normal);
		}else{
			handTip.setVisibility(View.GONE);
			File autoZipFile=getAutoZipFile();
			if(autoZipFile.exists()){
				actionBtn.setBackgroundResource(R.drawable.home_btn_green_normal);
				autoTip.setVisibility(View.GONE);
			}else{
				actionBtn.setBackgroundResource(R.drawable.home_btn_white_normal);
				autoTip.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Always cancels any running timer first, then schedules a new one-shot only when the period
	 * is positive. With period 0, `oldAutoTimeProgress` keeps its previous value.
	 */
	public void setTimeTask(int progress) {
		try {
			cancleTimeTask();
			if (mTimer==null&&timingTime>0) {
				oldAutoTimeProgress=progress;
				mTimer = new Timer();
				myTimerTask=new MyTimerTask();
				mTimer.schedule(myTimerTask, timingTime);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void cancleTimeTask(){
		// Both references are cleared together, which lets the `mTimer==null` check in
		// `setTimeTask` pass for the next schedule.
		if (mTimer != null && myTimerTask!=null) {
			myTimerTask.cancel();
			mTimer.cancel();
			mTimer=null;
			myTimerTask=null;
		}
	}
 
	/**
	 * Updates the auto tab's thumbnail and time from the files on disk; the time shown is the
	 * zip's last-modified time, not a value from the DAO.
	 */
	public void reflashAutoData(){
		File autoZipFile=getAutoZipFile();
		if(autoZipFile.exists()){
			//同时读取zip修改时间
			File autoImgFile=getAutoImgFile();
			if(!autoImgFile.exists())
				autoImgFile=getAutoImgFileOld();
			if(autoImgFile.exists()){
				Drawable drawable=img.getDrawable();
				// A drawable with no intrinsic width (a plain colour reports -1) has no bitmap
				// worth recycling, so it is skipped.
				if(drawable!=null&&drawable.getIntrinsicWidth()>0){
					//干掉之前的位图
					Bitmap bitmap = BitmapUtil2.toBitmap(drawable);
					if(bitmap!=null&&!bitmap.isRecycled()){
						// The view is cleared before `recycle` so it never tries to draw a
						// recycled bitmap.
						img.setImageBitmap(null);
						bitmap.recycle();
					}
				}
					Bitmap bitmap=BitmapUtil.decodeFile(autoImgFile);
					img.setImageBitmap(bitmap);
			}
				long lastModified=autoZipFile.lastModified();
				autoTip.setVisibility(View.GONE);
				saveTime.setText(String.format(mContext.getString(R.string.save_time), DateUtil.fullSlash.format(lastModified)));
		}else{
			autoTip.setVisibility(View.VISIBLE);
			saveTime.setText(String.format(mContext.getString(R.string.save_time), "无"));
			img.setImageResource(R.drawable.map_empty_small_img);
		}
	}
	/**
	 * Switches tabs by toggling the list, the auto layout and the underline views; the action
	 * button's text follows, so the same button saves on one tab and restores on the other.
	 */
	public void showAutoBtn(boolean isAutoBtn){
		if(isAutoBtn){
			actionBtn.setText(R.string.h3_recover_file);
			autoLine.setVisibility(View.VISIBLE);
			handLine.setVisibility(View.INVISIBLE);
			autoSaveLy.setVisibility(View.VISIBLE);
			handSaveListview.setVisibility(View.GONE);
			reflashBtnSatus();
		}else{
			actionBtn.setText(R.string.h3_save_file);
			autoLine.setVisibility(View.INVISIBLE);
			handLine.setVisibility(View.VISIBLE);
			autoSaveLy.setVisibility(View.GONE);
			autoTip.setVisibility(View.GONE);
			handSaveListview.setVisibility(View.VISIBLE);
			reflashBtnSatus();
		}
	}
 
	/**
	 * The pending restore is cleared first, so a missing file leaves no stale recovery path; the
	 * backup is then unzipped over the world on a worker thread (RecoverMapRunnable).
	 */
	public static void recoveryMap(final Context ctx,final String saveFile,final String imgName,boolean isMcFloat){
		//清除之前记录的恢复路径
		PrefsStore.setMapBackupPath(ctx,null);
		File saveFileObj = new File(saveFile);
		if (!saveFileObj.exists()) {
			ToastUtil.showShortRes( ctx.getApplicationContext(), R.string.map_backpup_not_exixt);
		}else {
			// The statistics event tells apart a restore started from the floating panel and one
			// started elsewhere.
			if(isMcFloat)
				StatisticsUtil.onEvent(ctx, "mcfloat_recover_mapbackup", null);
			else
				StatisticsUtil.onEvent(ctx, "recource_recover_mapbackup", null);
			progressDialog(ctx.getResources().getString(R.string.start_recovery_task), ctx);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The runnable runs synchronously on this worker thread, so the `finally`
						// block dismisses the dialog only after the restore returns or throws.
						new RecoverMapRunnable(imgName, saveFile, ctx, isMcFloat).run();
					} catch (Exception e) {
						PrefsStore.setMapBackupPath(ctx,null);
						e.printStackTrace();
					}finally{
						dimissDialog(ctx);
						Analytics.getInstance().flush();
					}
				}
			}).start();
		}
	}
 
	/**
	 * Blocks for at least six seconds, so it must be called off the UI thread. If the first zip
	 * attempt throws, it waits two seconds and zips once more; if that retry throws, the outer
	 * handler runs.
	 */
	public void saveMap(String saveFile,String imgName){
		File fromFile = new File(StoragePaths.getWorldsDir()+File.separator + mapFolder);
		File saveName=new File(StoragePaths.getBackupDir()+File.separator+mapFolder+File.separator+saveFile);
		try {
			File photoFile = new File(StoragePaths.getBackupDir()+File.separator+mapFolder);
			if(!photoFile.exists()){
				photoFile.mkdirs();
			}
			try {
				StatisticsUtil.onEvent(mContext, "mcfloat_backup", null);
				// Whether an auto or manual backup is counted depends only on whether `imgName`
				// contains autoImg.jpg.
				if(imgName.indexOf(AUTO_MAP_IMG_NAME)>-1)
					StatisticsUtil.onEvent(mContext, "mcfloat_backup_auto", null);
				else
					StatisticsUtil.onEvent(mContext, "mcfloat_backup_hand", null);
				
				
				//先保存游戏数据再备份
				 Analytics.getInstance().writeLog(KEY, "开始保存游戏");
				 mLauncherRuntime.saveGameData();
				 // The fixed wait gives the game time to finish writing after `saveGameData`
				 // before its files are read.
				 Thread.sleep(6000);
				 Analytics.getInstance().writeLog(KEY, "开始备份游戏");
				ZipUtil.zipFile(fromFile, saveName, "");
			} catch (Exception e) {
			     Analytics.getInstance().writeLog(KEY, "备份游戏失败 error:"+e.getMessage());
				Thread.sleep(2000);
				Analytics.getInstance().writeLog(KEY, "再次备份游戏");
				ZipUtil.zipFile(fromFile, saveName, "");
				e.printStackTrace();
			}
			Analytics.getInstance().writeLog(KEY, "备份游戏成功");
			// An auto backup also clears the busy flag, captures a thumbnail, and renames its zip
			// to autoSave.zip, replacing the fixed-name file the auto tab reads.
			if(imgName.indexOf(AUTO_MAP_IMG_NAME)>-1){
				isAutoSaving=false;
				//保存备份图片
				mLauncherRuntime.takeScreenShot(StoragePaths.getBackupDir()+File.separator+mapFolder+File.separator+imgName,false);
				//更名
				saveName.renameTo(new File(StoragePaths.getBackupDir()+File.separator+mapFolder
						+File.separator+ AUTO_MAP_NAME));
			}
			
			ToastUtil.showShortRes( mContext.getApplicationContext(), R.string.map_backpup_success);
			// Only a save name containing autoSaveNew.zip writes an auto record with `saveRecord`;
			// manual records are written by `btnAction` instead.
			if(saveFile.indexOf(AUTO_NEW_MAP_NAME)>-1){
				StatisticsUtil.onEvent(mContext, "mcfloat_auto_backup_success", null);
				String fileSize = LauncherMiscUtil.getFileSizeWithByte(mContext, String.valueOf(saveName.length()));
				mDao.saveRecord(mapFolder,mapName,fileSize,System.currentTimeMillis());
				Analytics.getInstance().writeLog(KEY,"自动备份改名成功");
			}else{
				StatisticsUtil.onEvent(mContext, "mcfloat_hand_backup_success", null);
			}
		} catch (Exception e) {
			isAutoSaving=false;
			String errorMessage=e.getMessage();
			Analytics.getInstance().writeLog(KEY,"备份游戏再次失败："+e.getMessage());
			// When the exception message is blank, no toast is shown, though cleanup below still
			// runs.
			if(!StringUtil.isBlank(errorMessage)){
				// Matches the message format of a file exception, such as "path (No such file or
				// directory)", including the closing parenthesis.
				if(errorMessage.indexOf("No such file or directory)")>-1){
					ToastUtil.showShort(mContext.getApplicationContext(), "备份失败,文件未找到,请重试");
				}else if(errorMessage.indexOf("No space left on device")>-1){
					ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.redis_out);
				}else{
					ToastUtil.showShort(mContext.getApplicationContext(), "备份失败");
				}
			}
			// The partial zip is always removed; the screenshot is also deleted only for manual
			// backups.
			FileUtil.deleteFile(saveName);
			//删除当前图片
			if(saveFile.indexOf(AUTO_NEW_MAP_NAME)>-1){
				StatisticsUtil.onEvent(mContext, "mcfloat_auto_backup_faild", null);
			}else{

				FileUtil.deleteFile(new File(StoragePaths.getBackupDir()+File.separator+mapFolder
						+File.separator+imgName));
				StatisticsUtil.onEvent(mContext, "mcfloat_hand_backup_faild", null);
			}
			e.printStackTrace();
		} 
	}
	/**
	 * A bitmap whose name contains "mapbackup" opens the share dialog; any other callback just
	 * refreshes the list.
	 */
	public void onScreenShort(Bitmap bitmap,String screenName){
		if(bitmap!=null&&screenName!=null&&screenName.indexOf(KEY_NAME)>-1){
			DialogFactory.showScreenShotShareDialog((Activity) mContext, null, bitmap, null, mainView, null);
		}else{
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Per-world backup folder; `saveMap` creates it, and all zips and thumbnails of the world live
	 * there.
	 */
	public File getSavePath(){
		File mDir = new File(StoragePaths.getBackupDir()+File.separator+mapFolder);
		return mDir;
	}

	public File getAutoImgFile() {
		File autoImgFile=new File(StoragePaths.getBackupDir()+File.separator+mapFolder
				+File.separator+AUTO_MAP_IMG_NAME);
		return autoImgFile;
	}
	public File getAutoImgFileOld() {
		File autoImgFile=new File(StoragePaths.getBackupDir()+File.separator+mapFolder
				+File.separator+AUTO_MAP_IMG_NAME_OLD);
		return autoImgFile;
	}
	public File getAutoZipFile() {
		File autoZipFile=new File(StoragePaths.getBackupDir()+File.separator+mapFolder
				+File.separator+AUTO_MAP_NAME);
		return autoZipFile;
	}
	/**
	 * The flag is set and the adapter notified before the held bitmaps are recycled.
	 */
	public void reclyBitmap() {
		isRecycleBitmap=true;
		mAdapter.notifyDataSetChanged();
		if(imgMap!=null&&imgMap.size()>0){
			Set<String> imgMapKeySet=imgMap.keySet();
			Bitmap bitmap;
			for(String key:imgMapKeySet){
				bitmap=imgMap.get(key);
				if(bitmap!=null&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
	}
	/**
	 * Linear scan with exact, case-sensitive matching against the names of the loaded backups.
	 */
	public boolean judeMapBackupNameIsExists(String mapbackName) {
		if (mapBackupList!=null) {
			for (MapBackup entry:mapBackupList) {
				if(entry.name.equals(mapbackName)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v.equals(handBtn)){
			showAutoBtn(false);
		}else if (v.equals(autoBtn)) {
			showAutoBtn(true);
		}else if (v.equals(actionBtn)) {//开始备份，或者恢复备份
			//先弹出dialog
			final long currentTimeMillis=System.currentTimeMillis();
			if (handSaveListview.getVisibility()==View.VISIBLE) {
				if (handTip.getVisibility()==View.VISIBLE) {
					handTip.setVisibility(View.GONE);
				}
				// With 2 backups, the default name gets suffix 3; with 3 (the `maxBackup` limit),
				// a toast is shown instead of the dialog.
				if (mapBackupList != null&&mapBackupList.size() >= maxBackup ) {
					ToastUtil.showShort( mContext.getApplicationContext(), 
					          String.format(mContext.getString(R.string.hand_backup_over), maxBackup) );
				}else if(isAutoSaving){
					ToastUtil.showShortRes( mContext.getApplicationContext(), R.string.is_saving_auto);
				}else{
					DialogFactory.showScreenShotShareDialog((Activity) mContext, mContext.getResources().getString(R.string.auto_backpup_name) + ((mapBackupList == null ? 0 : mapBackupList.size())+1), null , KEY_NAME+String.valueOf(currentTimeMillis),mainView,
							new BackupMapTask(this,currentTimeMillis));//开始备份
					
					
				}
			}else{
				//恢复自动备份
				String autoZipName = StoragePaths.getBackupDir()+File.separator+mapFolder+File.separator+AUTO_MAP_NAME;
				// Restores the fixed auto zip, passing `mapFolder` in the image-name position.
				btnAction( RECOVER_MAP,"自动备份",autoZipName, mapFolder,currentTimeMillis,null);
			}
		}

	}


}
