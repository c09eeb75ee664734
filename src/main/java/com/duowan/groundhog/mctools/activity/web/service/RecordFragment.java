/*
 * Shows the screen-recorded videos found in the recorder's output directory as a list, newest
 * first, with a thumbnail, title, size and duration for each. When the fragment becomes visible
 * with an empty list, listAllRecordData scans the directory on the AppEngine executor and stages
 * entries in tempEntityList under a lock. reflashUI then moves them into recordEntityList on the
 * UI thread, and RecordAdapter reads that list live. Tapping a row or its play button starts
 * playback, and the row menu offers delete (with confirmation), rename and export.
 * onActivityCreated must run before any scan, since it creates the adapter and binds the views the
 * refresh touches.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.duowan.screenrecorder.RecorderConfig;
import com.selbezo.base.AppEngine;
import com.selbezo.pesdk.archive.entity.RecordEntity;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.Callback;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordFragment extends BaseLoadingFragment implements AdapterView.OnItemClickListener{
	private RecordAdapter mAdapter;
	/**
	 * Backing list for the adapter; copy-on-write so the adapter's reads are not disturbed while
	 * entries are added, removed or replaced.
	 */
	private List<RecordEntity> recordEntityList = new CopyOnWriteArrayList<RecordEntity>();
	/**
	 * Staging buffer filled by the background scan; every access synchronizes on the list itself,
	 * and reflashUI drains it.
	 */
	private List<RecordEntity> tempEntityList = new ArrayList<RecordEntity>();
	private Activity mContext;
	private String outputFileName;//录制视频保存目录
	private ListView listview;
	private TextView tvVideoNone;
	private RelativeLayout rlTip;
	/**
	 * Entity awaiting delete confirmation; set from the menu and reset to null whenever the
	 * confirm dialog is dismissed.
	 */
	private RecordEntity deltEntity;
	private Dialog mDialog;
	VideoMenueDialog menueDialog = null;
	/**
	 * Orders files by last-modified time, newest first: file1 at 2000 and file2 at 1000 give diff
	 * 1000, so -1 puts file1 first. Comparing the long's sign avoids truncating a large difference
	 * to int.
	 */
	class CompratorByLastModified implements Comparator<File> {
		public int compare(File file1, File file2) {
			long diff = file1.lastModified() - file2.lastModified();
			if (diff > 0)
				return -1;
			else if (diff == 0)
				return 0;
			else
				return 1;   // 逆反转结果
		}
		public boolean equals(Object obj){
			return true; 
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = this.getActivity();
		outputFileName = RecorderConfig.OUTPUT_DIR;
		
		// getView() is only non-null after onCreateView, so the views are bound here rather than
		// in onCreate.
		listview = (ListView)this.getView().findViewById(R.id.video_list);
		tvVideoNone = (TextView) this.getView().findViewById(R.id.tv_video_none);
		rlTip = (RelativeLayout) this.getView().findViewById(R.id.rl_tip);
		mAdapter = new RecordAdapter();
		listview.setAdapter(mAdapter);
		//item click
		listview.setOnItemClickListener(this);
	}
	private void playVideo(RecordEntity entity){
		// Only the file path and title are passed; the other arguments are left empty, 0 or null.
		VideoPlayingActivity.start2(mContext, "", entity.address, entity.title, 0, null);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_video_fragment, null);
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes recordEntityList directly, because the adapter has no header rows
		// or filtering.
		RecordEntity entity = mAdapter.getItem(position);
	    playVideo(entity);
    }
	
	
	/**
	 * 刷新UI
	 */
	public void reflashUI() {
		// Called from the scan thread, so the list and view updates are posted to the UI thread;
		// this also hides the loading indicator started by listAllRecordData.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				// Same lock the scan takes when adding, so no staged entry is lost between addAll
				// and clear.
				synchronized (tempEntityList) {
					recordEntityList.addAll(tempEntityList);
					tempEntityList.clear();
				}

				if (recordEntityList.size() == 0) {
					tvVideoNone.setText(R.string.video_record_none);
					rlTip.setVisibility(View.VISIBLE);
				} else {
					rlTip.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Scans only when the list is empty, so switching back to a filled tab does not rescan; a
		// folder with no videos is rescanned on each visit.
		if (isVisibleToUser
				&& recordEntityList.size() == 0) {
			listAllRecordData();
		}
	}
	
	private String sizeToMB(long size){
		DecimalFormat df = new DecimalFormat("0.00");
		// Divides by 1048576 (2^20) in float and keeps two decimals: 5242880 bytes gives "5.00".
		return df.format(size/1048576f)+"";
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recordEntityList.size();
		}

		@Override
		public RecordEntity getItem(int location) {
			return recordEntityList.get(location);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused through the ViewHolder tag; the status, delete,
			// definition and progress views are hidden at inflation because this list never shows
			// them.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_manager_list_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
				holder.size = (TextView) convertView.findViewById(R.id.size);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.del = (ImageView) convertView.findViewById(R.id.del_bt);
				holder.openBtn = convertView.findViewById(R.id.sprend_action);
				holder.definition = (ImageView)convertView.findViewById(R.id.definition_type);
				holder.ivMenueBtn=(RelativeLayout)convertView.findViewById(R.id.iv_menue_btn);
				holder.ivPlayBtn=(ImageView)convertView.findViewById(R.id.iv_play);
				holder.status.setVisibility(View.GONE);
				holder.del.setVisibility(View.GONE);
				holder.definition.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
				holder.ivMenueBtn.setVisibility(View.VISIBLE);
				holder.ivPlayBtn.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Click listeners are rebound on every call, because a recycled row must act on the
			// entity and position it now shows.
			final RecordEntity entity = getItem(position);
			if (entity != null) {
				holder.icon.setImageBitmap(entity.bitmap);
				holder.title.setText(entity.title);
				holder.size.setText(entity.size);
				holder.desc.setText(entity.videoDuration);
				
				//调出全屏播放
				holder.ivPlayBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVideo(entity);
					}
				});
				//点击弹出菜单
				holder.ivMenueBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is passed so a rename can replace the entry in the same
						// slot.
						showMenue(entity,position);
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			RelativeLayout ivMenueBtn;
			ImageView ivPlayBtn;
			TextView title;
			TextView status;
			ImageView del;
			ProgressBar progress;
			TextView size;
			TextView desc;
			View openBtn;
			ImageView definition;
		}
	}
	private void showDialog(){
		// One Dialog instance is reused, but its content view is inflated again on each call, so
		// the buttons always have fresh listeners.
		if(mDialog==null){			
	        mDialog=new Dialog(mContext,R.style.loading_dialog);
		}
		LayoutInflater minflater = LayoutInflater.from(mContext);
		View sureBack = minflater.inflate(R.layout.dialog_delete_video, null);
		Button btn_ok = (Button) sureBack.findViewById(R.id.ok);
		Button btn_quxiao = (Button) sureBack.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// deltEntity is cleared on dismiss, so a null here means there is nothing left to
				// delete.
				if (deltEntity != null) {
					File file = new File(deltEntity.address);
					if (file.exists()) {
						file.delete();
					}
					// The entry leaves the list whether or not a file was found to delete, and the
					// empty tip is updated to match.
					recordEntityList.remove(deltEntity);
					mAdapter.notifyDataSetChanged();
					if (recordEntityList.size()==0) {
						rlTip.setVisibility(View.VISIBLE);
					}else {
						rlTip.setVisibility(View.GONE);
					}
				}
				mDialog.dismiss();
			}
		});
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		Display dsp = mContext.getWindowManager().getDefaultDisplay();// 获取屏幕分辨率
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The dialog takes 83% of the screen width: a 1080 px display gives 896 px.
		layoutParams.width = (int) (dsp.getWidth()*0.83);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mDialog.setContentView(sureBack,layoutParams);
		mDialog.show();
		// Fires on OK, cancel, back or an outside touch, so deltEntity never outlives the dialog.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				deltEntity = null;
				
			}
		});
	}
	public void listAllRecordData(){
		// The loading indicator is always hidden again by the final reflashUI, even when the
		// directory does not exist.
		showLoading();
		AppEngine.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				File file = new File(outputFileName);
				if(file.exists() && file.isDirectory()){
					// Directories are rejected here, so only file entries are sorted and read.
					File[] files = file.listFiles(new FileFilter() {
						@Override
						public boolean accept(File pathname) {
							if((pathname.isDirectory())||
									(!(pathname.getName().endsWith("") ||
											pathname.getName().endsWith("")))){
								return false;
							}
							return true;
						}
					});
					Arrays.sort(files, new CompratorByLastModified());
					int length = files.length;
					// totalSize and the statistics count include zero-length files, even though
					// those files get no list entry.
					long totalSize=0;
					for(int i=0;i<length;i++) {
						try {
							file = files[i];
							long length2 =file.length();
							totalSize += length2;
							// Empty files are skipped before MediaMetadataRetriever is used on
							// them.
							if(length2==0){
								continue;
							}
							
							//create thumbnail bitmap
							MediaMetadataRetriever media = new MediaMetadataRetriever();
							media.setDataSource(file.getAbsolutePath());
							Bitmap bitmap;
							try{
							// Takes the frame at 3,000,000 µs (3 s) as the thumbnail; if that
							// throws, getFrameAtTime() with no argument lets the retriever pick a
							// frame.
							bitmap = media.getFrameAtTime(3000000);
							}catch(Exception e){
								e.printStackTrace();
								bitmap = media.getFrameAtTime();
							}

							//get video key (title)
							String key = file.getName();
							String path = file.getAbsolutePath();
							
							//video duration 
							String videoDuration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//ms
							String size = LauncherMiscUtil.getFileSizeWithByte(mContext, String.valueOf(length2));
							// Width and height are joined with no separator, e.g. "1280" and "720"
							// give "1280720"; if either is missing its null becomes the text
							// "null", and hd is cleared.
							String hd = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)+""+media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
							if(hd.indexOf("null")>-1){
								hd="";
							}
							RecordEntity entity = new RecordEntity(key, path, bitmap, videoDuration, size, hd);
							// The duration is in milliseconds and is split into minutes and
							// seconds: 125000 ms is 125 s, which gives 2 minutes and 5 seconds.
							if(!StringUtil.isEmpty(videoDuration)){
								Integer duration = Integer.valueOf(videoDuration);
								entity.videoDuration = String.format("", duration/1000/60,duration/1000%60);
							}
							synchronized (tempEntityList) {
								tempEntityList.add(entity);
							}
							// Pushes partial results at i = 0, 10, 20 and so on, so the first
							// video shows before the whole folder has been read.
							if(i%10==0){
								reflashUI();
							}
						} catch (Exception e) {
							// A failure on one file skips only that file, and the loop continues
							// with the next.
							e.printStackTrace();
						}
					}
					StatisticsUtil.onEvent(mContext, "mine_record_count/"+length, null);
					StatisticsUtil.onEvent(mContext, "mine_record_size/"+Formatter.formatFileSize(mContext, totalSize), null);

				}
				// The final refresh flushes entries staged since the last multiple of ten and
				// updates the empty tip.
				reflashUI();

			}
		});
	}
	
	public void showMenue(RecordEntity item,int location){
	 // The menu dialog is reused, but its listener is replaced on every call so it acts on the
	 // current item and location.
	 if (menueDialog==null){
	 	    menueDialog=new VideoMenueDialog(mContext);
	 }
	 menueDialog.setDialogListener(new VideoMenueDialog.OnMenueDialogListener() {
		@Override
		public void onMenueItemClick(final int witch) {
			if(witch==R.id.btn_delt){
				deltEntity = item;
				showDialog();
			}
			else if(witch==R.id.btn_rename){//重命名
				DialogHelper.showEditMapNameDialog(mContext, item.title, mContext.getResources().getString(R.string.myresource_map_rename), new Callback() {
					
					@Override
					public void execute(Object... values) {
						// The callback expects the new name in values[0] and the rename dialog in
						// values[1].
						if (values==null || values.length!=2) return;
						try{
							String filename = values[0].toString()+"";
							File file = new File(item.address);
							if(file.exists()){
								String newName = filename;
								// The new path swaps the file name inside the absolute path:
								// /x/a.mp4 renamed to b.mp4 becomes /x/b.mp4.
								String newPath = file.getAbsolutePath().replace(file.getName(), newName);
								file.renameTo(new File(newPath));
								RecordEntity recordEntity=new RecordEntity(newName, newPath, item.bitmap, item.videoDuration, item.size, item.hd);
								// A new entity replaces the old one at the same index, so the list
								// order is kept. The rename dialog is dismissed only if the file
								// existed.
								recordEntityList.remove(location);
								recordEntityList.add(location, recordEntity);
								mAdapter.notifyDataSetChanged();
								Dialog dialog=(Dialog)values[1];
								dialog.dismiss();
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				});
			}
			else  if (witch==R.id.btn_export)
			{
				// Export receives the file path and title as the extras "recordPath" and "title".
				Intent intent=new Intent(mContext,VideoExportActivity.class);
				intent.putExtra("recordPath",item.address);
				intent.putExtra("title",item.title);
				startActivity(intent);
			}
			// The menu closes after any choice; the delete confirmation and the rename dialog are
			// separate dialogs.
			menueDialog.dismiss();
		}
	 });
	 // Title, size and hd are set again before each show, because the dialog instance is shared
	 // between rows.
	 menueDialog.setTitleData(item.title, item.size,item.hd);
	 menueDialog.show();
   }
}
