/*
 * Downloads one URL in the background into a file in the xgame folder of external storage, named
 * after the URL's last path segment. doInBackground decides the resume offset. doDownloadTheFile
 * then sends a ranged GET and writes the body from that offset while publishing percentages, which
 * onProgressUpdate forwards to the listener at most about every 500 ms. When the returned status
 * is 100, an MD5 of the file is computed on the background thread, and onPostExecute reports final
 * progress and completion on the UI thread. setPuase lets another caller stop the copy loop,
 * leaving a partial file for a later resume.
 */
package com.melvator.boxgamenative.download;

import android.os.AsyncTask;
import android.os.Environment;

import com.melvator.boxgamenative.MainWebActivity;
import com.melvator.boxgamenative.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

/**
 * Description:  后台下载任务，文件保存在SD卡的/xgame目录下
 */
public class AsyncDownloadTask extends AsyncTask<String, Integer, Integer> {
    /**
     * 更新进度条之间时间间隔标识
     */
    private long mLastTime;
    /**
     * 下载文件的URL
     */
    private String mUrl;
    /**
     * Filled in only after a download that returns 100, and passed on to onOverTask.
     */
    private String apkMd5;
    /**
     * 下载文件的长度
     */
    private long mFileSize;
    /**
     * 下载文件操作接口
     */
    private OnDownloadStatusListener mOnDownloadStatusListener;
    /**
     * 暂停下载的标志
     */
    private boolean pauseFlag = false;
    /**
     * sd卡地址
     */
    private final static String mFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xgame";
    private String mFilePath;
    /**
     * 构造函数
     *
     * @param url  下载的URL
     * @param len  文件长度
     * @param onDownloadStatusListener 下载状态回调
     */
    public AsyncDownloadTask(String url, long len, OnDownloadStatusListener onDownloadStatusListener) {
        this.mOnDownloadStatusListener = onDownloadStatusListener;
        this.mUrl = url;
        this.mFileSize = len;
        // The substring keeps the leading slash, so a URL ending in /game.apk maps to the xgame
        // folder plus /game.apk.
        mFilePath = mFileDir + this.mUrl.substring(this.mUrl.lastIndexOf("/"));
    }

    /**
     * 功能描述  下载函数
     *
     *
     * @param filePath     下载的URL
     * @param fileName     服务器文件名
     * @param blockSize    已下载部分的大小
     */
    private int doDownloadTheFile(String filePath, String fileName, long blockSize) {
        publishProgress(0); // 初始进度为0%

        InputStream stream = null;
        RandomAccessFile raf = null;
        int read = 0;
        int process = 0;
        long processSize = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(filePath);
            // A size of zero or less means unknown, so a separate connection is opened just to
            // read Content-Length, which is -1 when the server does not send it.
            if (mFileSize <= 0) {
                URL url = new URL(filePath);
                HttpURLConnection conn = null;
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                mFileSize = conn.getContentLength();
            }

            // A local part that already matches the expected size counts as finished without any
            // request. A local part longer than expected is deleted, and the download restarts
            // from byte 0.
            if (mFileSize != 0 && mFileSize == blockSize) {
                return 100;
			}else if (blockSize>mFileSize){
                File f = new File(mFilePath);
                if (f.exists()){
                    f.delete();
                    blockSize=0;
                }
            }
            // With 1000 bytes on disk and a size of 5000 the header is bytes=1000-5000; with an
            // unknown size it is bytes=1000-, which asks for everything from the offset.
            Header header = new BasicHeader("Range", "bytes=" + blockSize + "-" + (mFileSize > 0 ? mFileSize : ""));
            httpGet.addHeader(header);
            HttpResponse response = client.execute(httpGet);
            stream = response.getEntity().getContent();
            if (stream == null) {
                throw new RuntimeException("stream is null");
            }
            // 目录不存在，建立目录
            File files = new File(mFileDir);
            if (!files.exists()) {
                files.mkdir();
            }
            File saveFile = new File(mFilePath);
            // Opening in rw mode and seeking to blockSize writes after the bytes already kept,
            // overwriting anything beyond them.
            raf = new RandomAccessFile(saveFile, "rw");
            raf.seek(blockSize);
            byte[] buffer = new byte[1024];
            // The flag is checked before each read, so a pause takes effect after the current
            // 1024-byte buffer has been written.
            while (!pauseFlag && (read = stream.read(buffer)) > 0) {
                raf.write(buffer, 0, read);
                processSize += read;
                // Progress counts bytes from earlier runs too: 1000 kept plus 1500 new out of 5000
                // gives 50. With an unknown size it stays 0 until the loop ends.
                process = mFileSize > 0 ? (int) ((processSize + blockSize) * 100 / mFileSize) : 0;// 计算进度
                // 更新进度
                publishProgress(process);
            }
            // An unknown size becomes the number of bytes actually stored once the stream ends
            // without a pause, and only then is 100 reported.
            if (!pauseFlag && mFileSize <= 0) {
                mFileSize = blockSize + processSize;
                process = 100;
            }

        } catch (Exception e) {
            // This runs on the background thread, and the method still returns the last computed
            // percentage.
            mOnDownloadStatusListener.onException();
            e.printStackTrace();
        } finally {
            try {
                stream.close();
                raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A paused or failed run returns less than 100, so onPostExecute reports nothing.
        return process;
    }

    /*
     * 主要的处理函数
     *
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Integer doInBackground(String... params) {
        int status = 0;

        try {
            long blockSize = 0;                     //获取已下载部分文件文件大小
            File file = new File(mFilePath);
            if (file.exists()) {
                //本地文件已存在时，MainWebActivity的任务续传，其他任务删除本地文件
                if (mOnDownloadStatusListener instanceof MainWebActivity){
                    blockSize = file.length();
                }else{
                    file.delete();
                }
            }

            // 开始下载,判断返回值
            String name = mUrl.substring(mUrl.lastIndexOf("/") + 1);
            status = doDownloadTheFile(mUrl, name, blockSize);
            if (status == 100) {
            	//下载完成后计算MD5，供onPostExecute回调使用
                apkMd5 = Util.getFileMD5(new File(mFilePath));
                System.out.println("================MD5："+apkMd5);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return status;
    }

    public boolean getPauseFlag() {
        return pauseFlag;
    }

    @Override
    protected void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (status == 100){
            //doInBackground方法完成后，100%在onPost中进行更新，如果在onPress方法中更新，该方法里面有判断时间间隔，只有500ms+的时间间隔才更新进度条
            mOnDownloadStatusListener.onProgress(status, mUrl, mFileSize); //更新进度条
            mOnDownloadStatusListener.onOverTask(status, mUrl, mFilePath, apkMd5); // 通知下载完成
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        //控制时间间隔
        if (System.currentTimeMillis() - mLastTime < 500 && values[0] != 100) {
            return;
        }
        if (values[0] < 0) {
            return;
        }
        mLastTime = System.currentTimeMillis();

        // A value of 100 is never forwarded here; onPostExecute sends it after completion.
        if (values[0] >= 0 && values[0] < 100){
            mOnDownloadStatusListener.onProgress(values[0], mUrl, mFileSize); // 更新进度条
        }

    }

    /**
     * Setting true stops the copy loop in doDownloadTheFile; the task then returns its last
     * percentage and leaves the partial file on disk.
     */
    public void setPuase(boolean flag) {
        this.pauseFlag = flag;
    }

    /**
     * Description:   下载状态回调
     */
    public interface OnDownloadStatusListener {

        /**
         * 调用频率：连续不断
         *
         * @param duration 下载进度
         * @param url  下载地址
         * @param totalLen 文件总的字节数
         */
        public void onProgress(int duration, String url, long totalLen);

        /**
         * 调用频率 : 下载完成时调用一次
         *
         * @param state        本次后台任务的状态码
         * @param urlAddress   下载地址
         * @param fileAddress  下载文件本地存储地址
         * @param fileMd5      下载文件的MD5
         */
        public void onOverTask(int state, String urlAddress, String fileAddress, String fileMd5);

        /*
         * 下载出错的时候需要调用的
         */
        public void onException();
    }

}
