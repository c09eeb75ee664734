/*
 * Lists the downloaded videos stored by DownloadItemStore and lets the user play, pause, resume or
 * delete each one. onActivityCreated loads the rows into mItemList, registers a broadcast receiver
 * and binds VideoDownloadService. Progress and status broadcasts from the download side update the
 * matching item in mItemList, and then the adapter redraws. Button handlers in the adapter change
 * an item's status locally and forward pause, start or delete requests to the service once it is
 * bound. Deletion is a two-step flow: showMenue picks the item into deltEntity, showDialog asks
 * for confirmation, and deleteSelectedVideo removes the file or download, the stored row and the
 * list entry.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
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
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoFragment extends LoadingFragment implements AdapterView.OnItemClickListener {
    /**
     * Status codes shared with the download broadcasts and the stored items; 0 is not a status and
     * means "no change" in the receiver.
     */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_RUNNING = 4;

    private ListView listview;
    private DownloadItemStore mVideoDownloadDao;
    private TextView tvVideoNone;
    private RelativeLayout rlTip;
    private ServiceConnection mServiceConnection;
    VideoDownloadService mVideoDownloadService;
    VideoManagerAdapter mVideoManagerAdapter;
    Activity mContext;
    /**
     * Starts as an empty list so the adapter and receiver have something before onActivityCreated
     * replaces it with the stored items.
     */
    List<VideoDownLoadItem> mItemList = new CopyOnWriteArrayList<VideoDownLoadItem>();

    /**
     * Broadcasts carry the item's url plus an optional status and percent; defaults of 0 and -1
     * mark a field as absent, so only the fields that were sent overwrite the item.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("duowan_video_download_update_ui")) {
                int status = intent.getIntExtra("status", 0);
                int progress = intent.getIntExtra("percent", -1);
                String url = intent.getStringExtra("url");
                if (mItemList != null && mItemList.size() > 0) {
                    // Only the first item whose url matches is updated; for example a broadcast
                    // with percent 40 and no status sets progress to 40 and leaves the status as
                    // it was.
                    for (VideoDownLoadItem item : mItemList) {
                        if (item.getUrl().equals(url)) {
                            if (progress >= 0) {
                                item.setProgress(progress);
                            }
                            if (status != 0) {
                                item.setStatus(status);
                            }
                            break;
                        }
                    }
                }
                // Runs even when no url matched, so any broadcast triggers a full redraw of the
                // visible rows.
                mVideoManagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is usable here because onCreateView has already returned the inflated layout,
        // so the lookups below cannot run earlier.
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("duowan_video_download_update_ui");
        // The receiver is registered before the list is loaded, so an update that arrives in
        // between only finds the empty initial list.
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                VideoDownloadService.LocalBinder iBinder = (VideoDownloadService.LocalBinder) service;
                // The service reference is set asynchronously after bindService, so every use of
                // mVideoDownloadService below checks it for null first.
                mVideoDownloadService = iBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        listview = (ListView) getView().findViewById(R.id.listView);
        tvVideoNone = (TextView) getView().findViewById(R.id.tv_video_notice);
        rlTip = (RelativeLayout) getView().findViewById(R.id.rl_tip);

        mVideoManagerAdapter = new VideoManagerAdapter();
        listview.setAdapter(mVideoManagerAdapter);
        listview.setOnItemClickListener(this);
        mVideoDownloadDao = new DownloadItemStore(mContext);

        // The adapter reads mItemList on each call, so swapping the list after setAdapter is
        // picked up on the next redraw.
        mItemList = mVideoDownloadDao.getAllItems();
        Intent iService = new Intent(mContext, VideoDownloadService.class);
        mContext.bindService(iService, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_record, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated; unbinding is wrapped separately, and
        // mContext is cleared only if unbind succeeds.
        mContext.unregisterReceiver(mBroadcastReceiver);
        try {
            mContext.unbindService(mServiceConnection);
            mContext = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps directly to an index in mItemList through the adapter.
        VideoDownLoadItem item = mVideoManagerAdapter.getItem(position);
        playVideo(item);
    }

    private void playVideo(VideoDownLoadItem item) {
        // Status 1 is STATUS_COMPLETE; clicks on rows that are still downloading, paused or
        // waiting do nothing here.
        if (item.getStatus() == 1) {// 下载完成
            File file = new File(item.getAddress());
            // The stored path may no longer exist on disk, so the player is started only when the
            // file is present; otherwise a short toast is shown.
            if (file.exists()) {
                VideoPlayingActivity.start2(mContext, item.getVid(), item.getAddress(),item.getName(), item.definitionType,null);
            } else {
                ToastUtil.showShortDirect(mContext, "未找到视频文件");
            }
        }
    }

    /**
     * Renders mItemList rows; each row shows the thumbnail, name, definition badge, sizes,
     * progress and a play/pause button driven by the item's status.
     */
    class VideoManagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemList == null ? 0 : mItemList.size();
        }

        @Override
        public VideoDownLoadItem getItem(int position) {
            return mItemList == null ? null : mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so the findViewById
            // lookups run only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.maps_folder_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.map_icon);
                viewHolder.title = (TextView) convertView.findViewById(R.id.map_name);
                viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                viewHolder.size = (TextView) convertView.findViewById(R.id.size);
                viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
                viewHolder.status = (TextView) convertView.findViewById(R.id.status);
                viewHolder.del = (ImageView) convertView.findViewById(R.id.del);
                viewHolder.openBtn = convertView.findViewById(R.id.open_btn);
                viewHolder.definition = (ImageView) convertView.findViewById(R.id.definition);
                viewHolder.ivMenueBtn = (RelativeLayout) convertView.findViewById(R.id.map_properties_button);
                viewHolder.ivPlayBtn = (ImageView) convertView.findViewById(R.id.iv_play_btn);
                viewHolder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                final VideoDownLoadItem item = getItem(position);
                if (item != null) {
                    if (item.getImageUrl() != null) {
                        // Thumbnail is drawn rounded at 86 by 65 dp; items without an image url
                        // get the default drawable so a recycled row does not keep another item's
                        // picture.
                        ImageLoader.displayRounded(mContext, item.getImageUrl(), viewHolder.icon, DisplayUtil.dpToPx(mContext, 86), DisplayUtil.dpToPx(mContext, 65), -1);
                    } else {
                        viewHolder.icon.setImageResource(R.drawable.default_content);
                    }
                    viewHolder.title.setText(item.getName());

                    int percent = item.getProgress();
                    if (percent >= 0) {
                        viewHolder.progress.setVisibility(View.VISIBLE);
                        viewHolder.progress.setProgress(percent);
                    }
                    // definitionType 0 to 3 selects the quality badge; any other value leaves the
                    // badge as the recycled row last had it.
                    switch (item.definitionType) {
                        case 0:
                            viewHolder.definition.setImageResource(R.drawable.video_definition_high);
                            break;
                        case 1:
                            viewHolder.definition.setImageResource(R.drawable.video_definition_super);
                            break;
                        case 2:
                            viewHolder.definition.setImageResource(R.drawable.video_definition_low);
                            break;
                        case 3:
                            viewHolder.definition.setImageResource(R.drawable.video_definition_normal);
                            break;
                        default:
                            break;
                    }
                    long totalSize = item.getSize();
                    if (totalSize > 0) {
                        viewHolder.size.setText(sizeToMB(totalSize));
                        // Downloaded bytes are derived from the percent; for example a total of
                        // 10,485,760 bytes at 40 percent gives 4,194,304 bytes, shown as "4.00 MB
                        // / 40%".
                        viewHolder.desc.setText(sizeToMB((totalSize * percent) / 100) + " / " + percent + "%");
                    }

                    // Captured as final so the click handler below acts on the status the row was
                    // drawn with, not on a later broadcast value.
                    final int status = item.getStatus();
                    viewHolder.status.setVisibility(View.GONE);

                    viewHolder.ivPlayBtn.setVisibility(View.VISIBLE);
                    viewHolder.ivMenueBtn.setVisibility(View.VISIBLE);
                    if (status == STATUS_RUNNING) {
                        viewHolder.ivPlayBtn.setBackgroundResource(R.drawable.download_pause_btn_bg);
                        viewHolder.progress.setVisibility(View.VISIBLE);
                    } else if (status == STATUS_COMPLETE) {
                        viewHolder.progress.setVisibility(View.GONE);
                        viewHolder.ivPlay.setVisibility(View.VISIBLE);
                        viewHolder.ivPlayBtn.setVisibility(View.GONE);
                    } else if (status == STATUS_PAUSE) {
                        viewHolder.progress.setVisibility(View.VISIBLE);
                        viewHolder.ivPlayBtn.setBackgroundResource(R.drawable.download_play_btn_bg);
                        // Paused and waiting rows replace the size text set above with a status
                        // message.
                        viewHolder.desc.setText(mContext.getResources().getString(R.string.video_paused));
                    } else if (status == STATUS_WAITING) {
                        viewHolder.progress.setVisibility(View.VISIBLE);
                        viewHolder.desc.setText(mContext.getResources().getString(R.string.video_waiting));
                        viewHolder.ivPlayBtn.setBackgroundResource(R.drawable.download_play_btn_bg);
                    }

                    viewHolder.ivMenueBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new listener is attached on every bind so the menu opens for the
                            // item this row currently shows.
                            showMenue(item);
                        }
                    });
                    viewHolder.ivPlayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (status) {
                                case STATUS_COMPLETE:
                                    File file = new File(item.getAddress());
                                    if (file.exists()) {
                                        VideoPlayingActivity.start2(mContext, item.getVid(), item.getAddress(),item.getName(), item.definitionType,null);
                                    } else {
                                        ToastUtil.showShortDirect(mContext, "未找到视频文件");
                                    }
                                    break;
                                case STATUS_PAUSE:
                                    // Resuming updates the row and item at once; the service call
                                    // is skipped when not yet bound, so only the local status
                                    // changes.
                                    viewHolder.ivPlayBtn.setBackgroundResource(R.drawable.download_pause_btn_bg);
                                    item.setStatus(STATUS_RUNNING);
                                    if (mVideoDownloadService != null) {
                                        mVideoDownloadService.startDownload(item.getUrl());
                                    }
                                    mVideoManagerAdapter.notifyDataSetChanged();
                                    break;
                                case STATUS_WAITING:
                                    ToastUtil.showShortDirect(mContext, mContext.getResources().getString(R.string.video_waiting_tip));
                                    break;
                                case STATUS_RUNNING:
                                    item.setStatus(STATUS_PAUSE);
                                    if (mVideoDownloadService != null) {
                                        // The second argument is passed as false to pauseDownload;
                                        // its meaning belongs to the service.
                                        mVideoDownloadService.pauseDownload(item.getUrl(), false);
                                    }
                                    mVideoManagerAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            ImageView del;
            ImageView definition;
            ImageView ivPlay;
            ProgressBar progress;
            TextView size;
            TextView title;
            TextView desc;
            TextView status;
            View openBtn;
            RelativeLayout ivMenueBtn;
            ImageView ivPlayBtn;
        }
    }

    /**
     * The dialog is created once and reused; its listener is replaced on every call so the delete
     * action refers to the item passed in now.
     */
    public void showMenue(final VideoDownLoadItem item) {
        if (menueDialog == null) {
            menueDialog = new VideoMenueDialog(mContext);
        }

        menueDialog.setDialogListener(new VideoMenueDialog.OnMenueDialogListener() {

            @Override
            public void onMenueItemClick(int id) {
                if (id == R.id.btn_delt) {
                    // deltEntity holds the item between this menu click and the confirm button in
                    // showDialog.
                    deltEntity = item;
                    showDialog();
                }

                // The menu is dismissed for every menu id, after the delete dialog has been opened
                // when that button was chosen.
                menueDialog.dismiss();
            }
        });
        menueDialog.setTitleData(item.getName(), item.getSize(), "");
        menueDialog.show();
    }

    VideoMenueDialog menueDialog = null;

    Dialog mDialog;
    VideoDownLoadItem deltEntity;

    /**
     * Reuses one Dialog but inflates a fresh content view on every call, so the buttons always
     * bind to the current handlers.
     */
    final void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.customDialog);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_back_video, null);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion must run before dismiss, because the dismiss listener clears
                // deltEntity.
                deleteSelectedVideo();
                mDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Display display = mContext.getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dialog width is 83 percent of the screen width; for example a 1080 pixel wide display
        // gives (int) 896.4 = 896 pixels.
        lp.width = (int) (display.getWidth() * 0.83);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.setContentView(view, lp);
        mDialog.show();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on every dismiss, whether confirmed, cancelled or touched outside, so a
                // later confirm cannot act on a stale item.
                deltEntity = null;
                mVideoManagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing when no item is pending; otherwise removes the video's data, then its stored
     * row, then its list entry.
     */
    final void deleteSelectedVideo() {

        if (deltEntity != null) {
            // A finished download with a known path is deleted as a file directly; any other item
            // is handed to the service so it can cancel and clean up the transfer.
            if (deltEntity.getProgress().intValue() == 100 && deltEntity.getAddress() != null) {
                File file = new File(deltEntity.getAddress());
                if (file.exists()) {
                    file.delete();
                }
            } else {
                if (mVideoDownloadService != null) {
                    mVideoDownloadService.deleteDownload(deltEntity.getUrl());
                }
            }
            mVideoDownloadDao.deleteItemById(deltEntity.getId());
            // Removing from mItemList after the store keeps the visible list in step with the
            // stored rows.
            mItemList.remove(deltEntity);
            mVideoManagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts bytes to megabytes with two decimals; for example 5,242,880 bytes gives "5.00 MB".
     */
    final String sizeToMB(long length) {
        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
        String sizeStr = df.format(length / (float) (1024 * 1024)) + " MB";// 返回的是String类型的
        return sizeStr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the empty-state tip only when no items are loaded; the check runs on each resume,
        // not after deletions.
        if (mItemList == null || mItemList.size() == 0) {
            tvVideoNone.setText(R.string.video_download_none);
            rlTip.setVisibility(View.VISIBLE);
        } else {
            rlTip.setVisibility(View.GONE);
        }
    }

}
