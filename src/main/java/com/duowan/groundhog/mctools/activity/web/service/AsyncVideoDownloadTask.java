/*
 * Downloads one URL into a file on a background thread, resuming from the current file length with
 * an HTTP Range request and reporting the percent done to a listener. doInBackground takes the
 * existing file length as the offset. doDownloadTheFile streams the response into the file at that
 * offset and publishes progress. onProgressUpdate throttles reports to the listener, and
 * onPostExecute passes the last percent to onOverTask. setPuase sets a flag that the copy loop
 * checks before each read, so a paused task ends early and still reports the percent it reached.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class AsyncVideoDownloadTask extends AsyncTask<String, Integer, Integer> {
	private String mUrl;
	/**
	 * Expected total byte count. A value of 0 or less means the size is unknown, and
	 * doDownloadTheFile may then fill it from the response length.
	 */
	private long mFileSize;
	private String mFilePath;
	private OnDownloadStatusListener mOnDownloadStatusListener;
	private boolean pauseFlag = false;
	/**
	 * Time of the last forwarded progress report. It starts at 0, so the first update always
	 * passes the throttle.
	 */
	private long mLastTime;

	public AsyncVideoDownloadTask(Context context, String filePath, String url, long fileSize, OnDownloadStatusListener listener) {
		this.mOnDownloadStatusListener = listener;
		this.mUrl = url;
		this.mFileSize = fileSize;
		this.mFilePath = filePath;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Stays 0 if anything throws, so a failed start reports 0 to onOverTask.
		int progress = 0;
		try {
			File file = new File(mFilePath);
			long offset = 0;
			if (file.exists()) {
				// Resume point is the number of bytes already on disk. For example, a 300-byte
				// file makes the request start at byte 300.
				offset = file.length();
			}
			progress = doDownloadTheFile(mUrl, mUrl.substring(mUrl.lastIndexOf("/") + 1), offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progress;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mOnDownloadStatusListener.onOverTask(result, mUrl);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Forwards at most one report per 1500 ms, but always forwards 100 so completion reaches
		// the listener.
		if (System.currentTimeMillis() - mLastTime >= 1500 || values[0] == 100) {
			mLastTime = System.currentTimeMillis();
			mOnDownloadStatusListener.onProgress(values[0], mUrl);
		}
	}

	private int doDownloadTheFile(String url, String fileName, long offset) {
		int progress = 0;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		try {
			// A file whose length already equals the known size counts as complete, and no request
			// is sent.
			if (mFileSize != 0 && mFileSize == offset) {
				// 已经下载完成
				return 100;
			}
			// With offset 300 and size 1000 the header is "bytes=300-1000".
			get.addHeader(new BasicHeader("Range", "bytes=" + offset + "-" + mFileSize));
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			// 200 means the server ignored the range and sent everything. 206 is partial content
			// starting at offset. Any other status aborts through the catch.
			if (status == 200) {
				// The whole file was sent, so it is written from the start.
				offset = 0;
			} else if (status != 206) {
				throw new RuntimeException("unexpected status " + status);
			}
			HttpEntity entity = response.getEntity();
			// An unknown size is derived from the offset plus the remaining length, e.g. 300 + 700
			// = 1000.
			if (mFileSize <= 0 && entity.getContentLength() > 0) {
				mFileSize = offset + entity.getContentLength();
			}
			inputStream = entity.getContent();
			if (inputStream != null) {
				File file = new File(mFilePath);
				outputStream = new RandomAccessFile(file, "rw");
				outputStream.seek(offset);
				byte[] buffer = new byte[1024];
				int temp = 0;
				long size = 0;

				while (!pauseFlag && (temp = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, temp);
					size += temp;
					if (mFileSize > 0) {
						// The percent counts bytes already on disk. With offset 300, 200 bytes
						// written and size 1000, the result is 50.
						progress = (int) ((size + offset) * 100 / mFileSize);
						publishProgress(progress);
					}
				}
			} else {
				throw new RuntimeException("stream is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return progress;
	}

	/**
	 * Only asks the task to stop. It ends at the loop's next check and still calls onOverTask with
	 * its percent.
	 */
	public void setPuase() {
		this.pauseFlag = true;
	}

	/**
	 * Both callbacks run on the UI thread, from onPostExecute and onProgressUpdate.
	 */
	public interface OnDownloadStatusListener {
		public void onOverTask(int percent, String url);

		public void onProgress(int percent, String url);

	}
}
