/*
 * Runs video downloads one at a time and queues the rest. It keeps a database record, a
 * notification and a UI broadcast in step with each download. onStartCommand picks a storage
 * folder, checks free space, creates or reuses a record and calls addTask. addTask starts an
 * AsyncVideoDownloadTask when a slot is free and otherwise puts the item on the waiting list. The
 * task reports back through onProgress and onOverTask, and onOverTask records the item as complete
 * or paused and starts the head of the queue. Bound clients reach pauseDownload, startDownload and
 * deleteDownload through LocalBinder. mStoppingUrls lets the late onOverTask of a stopped task be
 * told apart from a restarted download.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.util.VolumeInfo;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.VideoDefinitionPrefs;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDownloadService extends Service implements AsyncVideoDownloadTask.OnDownloadStatusListener {

    public static final int MESSAGE_UPDATE_DB = 1;
    public static final int MESSAGE_UPDATE_PROGRESS = 2;
    /**
     * Status values are stored in records and sent as the "status" broadcast extra.
     */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_RUNNING = 4;

    /**
     * Broadcast carrying a "url" extra, plus "percent" and "status" extras only when given.
     */
    public static final String ACTION_UPDATE_UI = "duowan_video_download_update_ui";
    /**
     * Further items go to mWaitingList while this many tasks run.
     */
    private static final int MAX_TASK = 1;

    /**
     * Running tasks keyed by URL. An entry is removed when its task is paused or finished, which
     * frees the slot.
     */
    public HashMap<String, AsyncVideoDownloadTask> mTaskMap = new HashMap<String, AsyncVideoDownloadTask>();
    private DownloadItemStore mVideoDownloadDao;
    private Context mContext;

    /**
     * FIFO queue. addTask appends to it, and onOverTask and pauseDownload start index 0.
     */
    private List<VideoDownLoadItem> mWaitingList = new ArrayList<VideoDownLoadItem>();

    /**
     * URLs whose task was told to stop but has not yet called onOverTask. Each onOverTask removes
     * one occurrence.
     */
    private List<String> mStoppingUrls = new ArrayList<String>();

    private VideoDownloadNotification mVideoDownloadNotification;

    public VideoDownloadService() {

    }

    private void addTask(VideoDownLoadItem item) {
        String url = item.getUrl();
        // Without a network nothing is queued or started; the user only sees a toast.
        if (!NetToolUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.web_video_net_error_txt));
            return;
        }
        // A URL that is already running is ignored.
        if (!mTaskMap.containsKey(url)) {
            if (mTaskMap.size() >= MAX_TASK) {
                if (!mWaitingList.contains(item)) {
                    mWaitingList.add(item);
                }
                updateDb(item, STATUS_WAITING);
                notifyActivityUpdate(url, -1, STATUS_WAITING);
                if (mVideoDownloadNotification != null) {
                    mVideoDownloadNotification.setNotifyWaiting(url, item.getName(), 0);
                }

            } else {
                updateDb(item, STATUS_RUNNING);
                // The notification entry is created before the task starts, so progress updates
                // find it.
                mVideoDownloadNotification.addNotify(url, item.getName(), 0);
                AsyncVideoDownloadTask task = new AsyncVideoDownloadTask(this, item.getAddress(), url, item.getSize(), this);
                mTaskMap.put(url, task);
                // From API 11 the pool executor is requested explicitly, because plain execute
                // runs tasks one after another on one thread there.
                if (Build.VERSION.SDK_INT < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // A percent of -1 leaves the percent extra out of the broadcast.
                notifyActivityUpdate(url, -1, STATUS_RUNNING);
            }
        }
    }

    /**
     * Only when the in-memory queue is empty, records whose stored status is waiting are reloaded
     * into it, e.g. after the service was recreated.
     */
    private void addWaitingList() {
        if (mWaitingList.size() == 0) {
            mVideoDownloadDao = new DownloadItemStore(mContext);
            List<VideoDownLoadItem> items = mVideoDownloadDao.getAllItems();
            for (VideoDownLoadItem item : items) {
                if (item.getStatus() == STATUS_WAITING) {
                    mWaitingList.add(item);
                }
            }
        }
    }

    private void notifyActivityUpdate(String url, int percent, int status) {
        Intent intent = new Intent(ACTION_UPDATE_UI);
        // Negative percent and non-positive status are omitted, so receivers get only the values
        // that apply.
        if (percent >= 0) {
            intent.putExtra("percent", percent);
        }
        intent.putExtra("url", url);
        if (status > 0)
        {
            intent.putExtra("status", status);
        }
        mContext.sendBroadcast(intent);
    }

    private String sizeToMB(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // For example, 1572864 bytes gives "1.50 MB".
        return format.format(size / 1024f / 1024f) + " MB";
    }

    private void updateDb(VideoDownLoadItem item, int status) {
        if (item != null) {
            item.setStatus(status);
            mVideoDownloadDao.saveItem(item);
        }
    }

    public void deleteDownload(String url) {
        // Cancel is true, so removing this URL does not start the next queued item.
        pauseDownload(url, true);

        if (mVideoDownloadNotification != null) {
            mVideoDownloadNotification.removeNotify(url);
        }
        // Only the file is deleted; the record stays in the store.
        VideoDownLoadItem item = mVideoDownloadDao.findByUrl(url);
        if (item != null) {
            File file = new File(item.getAddress());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * onBind returns this binder, which gives local clients the service instance.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mVideoDownloadDao = new DownloadItemStore(mContext);
        mVideoDownloadNotification = new VideoDownloadNotification(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onOverTask(int percent, String url) {
        // A paused task that ends after its URL was started again leaves the new task's state alone.
        if (mStoppingUrls.remove(url) && mTaskMap.containsKey(url)) {
            return;
        }
        // The stopped task's own entry was already removed by pauseDownload, so this removal frees
        // the slot only for a task that finished by itself.
        mTaskMap.remove(url);

        VideoDownLoadItem item = mVideoDownloadDao.findByUrl(url);
        if (item != null) {
            item.setProgress(percent);
            // Only exactly 100 counts as complete. Any other value, including 0 from a failed
            // request, is saved as paused with that percent.
            if (percent == 100) {
                notifyActivityUpdate(url, percent, STATUS_COMPLETE);
                item.setStatus(STATUS_COMPLETE);
                if (mVideoDownloadNotification != null) {
                    mVideoDownloadNotification.setNotifyComplete(url);
                }

            } else {
                notifyActivityUpdate(url, percent, STATUS_PAUSE);
                item.setStatus(STATUS_PAUSE);
                if (mVideoDownloadNotification != null) {
                    mVideoDownloadNotification.setNotifyPause(url, percent);
                }
            }
            mVideoDownloadDao.saveItem(item);
        }
        // The freed slot goes to the head of the queue, and only while online.
        if (mWaitingList.size() > 0 && NetToolUtil.isNetworkAvailable(mContext)) {
            addTask(mWaitingList.remove(0));
        }
    }

    @Override
    public void onProgress(int percent, String url) {
        VideoDownLoadItem item = mVideoDownloadDao.findByUrl(url);
        if (item != null) {
            item.setProgress(percent);
            mVideoDownloadDao.saveItem(item);

            if (mVideoDownloadNotification != null) {
                // Downloaded size is estimated from the percent: a size of 10485760 at 30% gives
                // 3145728 bytes, shown as "3.00 MB / 30%".
                mVideoDownloadNotification.setNotifyProgress(url, percent, sizeToMB(item.getSize() * percent / 100) + " / " + percent + "%");
            }
        }
        notifyActivityUpdate(url, percent, -1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return 0;
        }
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("uri");
        String imageUrl = intent.getStringExtra("image");
        long fileSize = intent.getLongExtra("size", 0);
        String rid = intent.getStringExtra("vid");
        int program = intent.getIntExtra("definition", 0);

        // A request for a URL that is already running is ignored.
        if (url != null && !mTaskMap.containsKey(url)) {
            VolumeInfo volumeInfo = null;
            // Removable storage is tried when the preference asks for it. If it is not requested
            // or none is writable, the internal or external volume is used.
            boolean isSDCard = VideoDefinitionPrefs.isVideoStoreSd(this, true);

            if (isSDCard) {
                volumeInfo = StorageUtils.getWritableVolume(mContext);
            }

            if(volumeInfo == null){
                volumeInfo = StorageUtils.getInternalOrExternalVolume(mContext);
            }

            if (volumeInfo != null) {
                long freeLeft = volumeInfo.getFreeSize();
                // Free space must exceed the expected size; an exact match is rejected too.
                if (freeLeft <= fileSize) {
                    ToastUtil.show(mContext, getResources().getString(volumeInfo.isRemovable() ? R.string.txt_no_space_and_clear_other_files_sdcard : R.string.txt_no_space_and_clear_other_files));
                    return super.onStartCommand(intent, flags, startId);
                }

                String filePathStr = "";
                // A removable volume gets a folder under its Android/data app path. An emulated
                // volume uses a sibling of the external cache dir, and any other volume a sibling
                // of the internal files dir.
                if (volumeInfo.isRemovable()) {
                    filePathStr = volumeInfo.getPath() + "/Android/data/" + mContext.getPackageName() + "/videos";
                } else {
                    if (volumeInfo.isEmulated()) {
                        filePathStr = mContext.getExternalCacheDir().getParent() + "/videos";
                    } else {
                        filePathStr = mContext.getFilesDir().getParent() + "/videos";
                    }
                }

                // Records are matched by vid, so a repeat request reuses the stored item with its
                // stored URL and path.
                VideoDownLoadItem item = mVideoDownloadDao.findByVid(rid);
                if (item == null) {
                    // 新建任务
                    item = new VideoDownLoadItem();
                    item.setUrl(url);
                    item.setVid(rid);
                    item.setSize(fileSize);
                    item.setName(title);
                    item.setImageUrl(imageUrl);
                    // Starts as paused. addTask moves it to running or waiting, or leaves it
                    // paused when offline.
                    item.setStatus(STATUS_PAUSE);
                    item.setCreateTime(System.currentTimeMillis());
                    item.definitionType = program;

                    File file = new File(filePathStr);
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            ToastUtil.show(mContext, "不能创建目录,下载失败");
                            return super.onStartCommand(intent, flags, startId);
                        }

                    }

                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    item.setAddress(file.getAbsolutePath() + "/" + fileName);
                    mVideoDownloadDao.saveItem(item);

                    addTask(item);

                    // If the preferred label differs from the label for the delivered type, the
                    // toast names both.
                    String currentDefinition = VideoDefinitionPrefs.getDownloadDefinition(this, "流畅");
                    String definitionType = Utils.geDefinitionName(program);
                    if (!StringUtil.isBlank(definitionType) && !currentDefinition.equals(definitionType)) {
                        ToastUtil.show(mContext, String.format("当前视频没有%s，为您下载%s视频", currentDefinition, definitionType));
                    } else {
                        ToastUtil.show(mContext, getResources().getString(R.string.txt_add_download_task));
                    }
                } else {
                    // A record at 100 is never downloaded again.
                    if (item.getProgress() != 100) {
                        item.setCreateTime(System.currentTimeMillis());
                        addTask(item);
                        ToastUtil.show(mContext, getResources().getString(R.string.web_video_download_waiting));
                    } else {
                        ToastUtil.show(mContext, getResources().getString(R.string.web_video_download_success));
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void pauseDownload(String url, boolean cancle) {
        // Removing the task first frees the slot at once, even though the task stops later.
        AsyncVideoDownloadTask task = mTaskMap.remove(url);
        if (task != null) {
            task.setPuase();
            // Remembered so that the stopped task's onOverTask does not overwrite state for a
            // restart of the same URL.
            mStoppingUrls.add(url);
        }
        VideoDownLoadItem item = mVideoDownloadDao.findByUrl(url);
        if (item != null) {
            item.setStatus(STATUS_PAUSE);
            mVideoDownloadDao.saveItem(item);
            if (mVideoDownloadNotification != null) {
                mVideoDownloadNotification.setNotifyPause(url, 0);
            }
        }
        if (mWaitingList.size() > 0) {

            // The URL is dropped from the queue. Without cancel, the head of the queue is then
            // started in the slot freed by a running task.
            for (VideoDownLoadItem it : mWaitingList) {
                // Breaking right after the removal keeps the for-each iterator from being used
                // after the list changes, and only the first match is dropped.
                if (it.getUrl().equals(url)) {
                    mWaitingList.remove(it);
                    break;
                }
            }
            // The next queued item starts only when a running task was stopped and the call is not
            // a cancel.
            if (!cancle && task != null && mWaitingList.size() > 0) {
                addTask(mWaitingList.remove(0));
            }
        }
    }

    public void startDownload(String url) {
        // Reloads queued records when the in-memory queue is empty, then starts or queues this
        // URL.
        addWaitingList();
        VideoDownLoadItem item = mVideoDownloadDao.findByUrl(url);
        addTask(item);
    }

    /**
     * After binding, local clients get the service through the package-private getService.
     */
    public class LocalBinder extends Binder {
        VideoDownloadService getService() {
            return VideoDownloadService.this;
        }
    }
}
