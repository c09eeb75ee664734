/*
 * Prepares the native player libraries: downloadFile fetches a zip over HTTP, checks it against a
 * Content-MD5 header, unzips it into a private app directory and, once both .so files exist,
 * points BVideoView at that directory. Progress and results go to the Handler given to the
 * constructor as message codes: multiples of 5 below 95 for percents, DownloadResultType codes for
 * outcomes. The two dialog builders share progressDialog and progressText, so whichever runs first
 * builds the dialog and later calls only update its text; dismissDialog clears it so the next call
 * rebuilds. Both dialogs' start buttons reach startDownload.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.duowan.groundhog.mctools.R;
import com.selbezo.apiutil.MD5;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 驱动so包
 *
 */
public class VideoReadyHandler {

	private Context context;
	/**
	 * Static, so shared by all instances; downloadFile sets it to true once both libraries exist
	 * in libDir.
	 */
	public static boolean libsLoaded = false;

	public static String apiKey = "YOUR_BAIDU_API_KEY";
	public static String secretKey = "YOUR_BAIDU_SECRET_KEY";

	private final String nativeLibName = "libcyberplayer.so";
	private final String coreLibName = "libcyberplayer-core.so";
	private final String zipName = "videoso.zip";
	String externalDir;
	/**
	 * Static and reassigned by each constructor call to the app's private "files" directory; the
	 * unzip target and areLibsInstalled both read it.
	 */
	public static String libDir;
	public Dialog progressDialog;
	Handler handler;
	public VideoReadyHandler(Context ct,Handler handler){
		this.context = ct;
		this.handler = handler;
		externalDir = Environment.getExternalStoragePublicDirectory("mctools/files").getAbsolutePath();
		File cacheFileDir = new File(externalDir);
		if (!cacheFileDir.exists()){
			cacheFileDir.mkdirs();
		}
		libDir = context.getDir("files", Context.MODE_PRIVATE).getAbsolutePath();
		File libFileDir = new File(libDir);
		if (!libFileDir.exists()){
			libFileDir.mkdirs();
		}
	}

	public int downloadFile(final String surl, final File outFile) {
		// Starts as the failure code 201, so any path that does not reach a successful unzip
		// returns failure.
		int result = DownloadResultType.faild.getCode();
		InputStream in = null;
		FileOutputStream out = null;
		HttpGet httpget = null;
		HttpClient httpclient = new DefaultHttpClient();
		httpget = new HttpGet(surl);

		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Header[] headerArr = response.getHeaders("Content-MD5");
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					return DownloadResultType.faild.getCode();
				}
				long total = entity.getContentLength();
				in = entity.getContent();
				out = new FileOutputStream(outFile.getAbsoluteFile());
				byte[] buf = new byte[1024];
				int count = 0;
				int length = -1;
				while ((length = in.read(buf)) != -1) {
					count += length;
					out.write(buf, 0, length);
					// Example: total 2,000,000 and count 100,352 give pf 0.050176 and percent 5,
					// which passes the filter. Every chunk landing on the same whole percent posts
					// it again, and 95 to 100 are never posted.
					float pf = ((float)count/ (float)total);
					int percent = (int)(pf*100);
					if (percent<95 && percent%5 == 0 && handler!=null) {
						handler.sendEmptyMessage(percent);
					}
				}
				if (headerArr != null && headerArr.length >0) {
					try {
						// Header.toString gives "Content-MD5: value", so the trimmed text after
						// the first colon is the server's hash. A mismatch deletes the file and
						// returns failure; an exception here skips the check and goes on to unzip.
						String md5FormService = headerArr[0].toString().split(":")[1].trim();
						String md5 = new MD5().getMD5(outFile);
						if (!md5FormService.equals(md5)) {
							outFile.delete();
							result = DownloadResultType.faild.getCode();
							return result;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					FileUtil.unzip(outFile, libDir);
					// Success is recorded only when unzip returns without throwing.
					result = DownloadResultType.sucess.getCode();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Runs even when unzip throws: the zip is removed, and libsLoaded depends on
					// both .so files being present, not on this unzip succeeding.
					FileUtil.deleteFile(outFile);
					if (areLibsInstalled())
					{
						BVideoView.setNativeLibsDirectory(libDir);
						VideoReadyHandler.libsLoaded = true;
					} 
				}

			} else {
				result = DownloadResultType.faild.getCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here still runs the outer finally, which closes both streams and idle
			// connections; the early returns above behave the same way.
			return DownloadResultType.faild.getCode();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			httpclient.getConnectionManager().closeIdleConnections(0, TimeUnit.SECONDS);
		}
		return result;
	}

	/**
	 * The first call, while progressDialog is null, builds the dialog and checks progress only for
	 * -2, which selects the failure text. Later calls just rewrite the text with the percent when
	 * progress is 0 or more, then show again. Exceptions are printed and swallowed.
	 */
	public void showProgressDialog(Context context,int progress) {
		try {
			if (progressDialog == null) {
				progressDialog = new Dialog(context, R.style.mc_loading_dialog);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();

				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				int screenWidth = display.getWidth();
				// Screen width in pixels less 40, e.g. 1080 gives 1040.
				int dialogWidth = screenWidth - 40;

				progressDialog.getWindow().setLayout(dialogWidth,
						LayoutParams.WRAP_CONTENT);
				View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
				progressDialog.setContentView(view);
				View progress_bar = view.findViewById(R.id.progress_bar);
				progress_bar.setVisibility(View.GONE);
				progressText = (TextView) view.findViewById(R.id.txtMsg);
				progressText.setText(context.getResources().getString(R.string.download_progress));
				progressText.setTextSize(18);
				Button btnLeft = (Button) view.findViewById(R.id.btnLeft);
				Button btnRight = (Button) view.findViewById(R.id.btnRight);
				btnRight.setVisibility(View.VISIBLE);
				btnLeft.setText(context.getResources().getString(R.string.cyberplayer_confirm));
				btnRight.setText(context.getResources().getString(R.string.cyberplayer_cancel));
				if (progress == -2) {
					progressText.setText(context.getResources().getString(R.string.download_video_library_faild));
				}
				btnLeft.setOnClickListener(new DownloadStartListener(context, btnLeft, btnRight));
				btnRight.setOnClickListener(new DialogDismissListener());
			}else {
				if (progressText != null && progress >= 0) {
					progressText.setText(String.format(context.getResources().getString(R.string.download_library_progress), progress+"%"));
				}
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Progress-dialog confirm button: with no network it only toasts and leaves the buttons
	 * usable; otherwise it starts the download and hides both buttons with INVISIBLE, which keeps
	 * their layout space.
	 */
	class DownloadStartListener implements View.OnClickListener {
		private Context context;
		private Button button;
		private Button button2;

		public DownloadStartListener(Context context, Button button, Button button2) {
			this.context = context;
			this.button = button;
			this.button2 = button2;
		}

		@Override
		public void onClick(View view) {
			if (!NetToolUtil.isNetworkAvailable(context)) {
				ToastUtil.showResDirect(context.getApplicationContext(), R.string.mc_forum_networkerror);
			}else {
				progressText.setText(context.getResources().getString(R.string.download_video_library_strat));
				startDownload();
				button.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);
			}

		}
	}

	class DialogDismissListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			dismissDialog();
		}

	}

	/**
	 * True only when both libcyberplayer.so and libcyberplayer-core.so exist under libDir; their
	 * contents are not checked.
	 */
	public boolean areLibsInstalled() {
		File a = new File(libDir +File.separator+nativeLibName);
		File b = new File(libDir +File.separator+coreLibName);
		return a.exists() && b.exists();
	}


	/**
	 * Nulling the field makes the next show call build a fresh dialog; progressText still points
	 * at the old view.
	 */
	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}


	/**
	 * Same build-or-update rule as showProgressDialog, with question text and retry/cancel
	 * buttons. Because both share progressDialog, calling this while a progress dialog exists only
	 * updates that dialog's text and keeps its buttons.
	 */
	public void showConfirmDialog(Context context,int progress) {
		try {
			
			if (progressDialog == null) {
				progressDialog = new Dialog(context, R.style.mc_loading_dialog);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				int screenWidth = display.getWidth();
				int dialogWidth = screenWidth - 40;

				progressDialog.getWindow().setLayout(dialogWidth,
						LayoutParams.WRAP_CONTENT);
				View view = LayoutInflater.from(context).inflate(
						R.layout.dialog_confirm, null);
				progressDialog.setContentView(view);
				View progress_bar = view.findViewById(R.id.progress_bar);
				progress_bar.setVisibility(View.GONE);
				progressText = (TextView) view.findViewById(R.id.txtMsg);
				progressText.setText(context.getResources().getString(R.string.download_question_content));
				progressText.setTextSize(18);
				Button btnLeft = (Button) view.findViewById(R.id.btnLeft);
				Button btnRight = (Button) view.findViewById(R.id.btnRight);
				btnRight.setVisibility(View.VISIBLE);
				btnLeft.setText(context.getResources().getString(R.string.download_try_again));
				btnRight.setText(context.getResources().getString(R.string.download_cancel_again));
				if (progress == -2) {
					progressText.setText(context.getResources().getString(R.string.download_video_library_faild));
				}
				btnLeft.setOnClickListener(new RetryDownloadListener(context, btnLeft, btnRight));
				btnRight.setOnClickListener(new CancelDownloadListener());
			}else {
				if (progressText != null&& progress >= 0) {
					progressText.setText(String.format(context.getResources().getString(R.string.download_library_progress), progress+"%"));
				}
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Retry button: same steps as DownloadStartListener.
	 */
	class RetryDownloadListener implements View.OnClickListener {
		private Context context;
		private Button button;
		private Button button2;

		public RetryDownloadListener(Context context, Button button, Button button2) {
			this.context = context;
			this.button = button;
			this.button2 = button2;
		}

		@Override
		public void onClick(View view) {
			if (!NetToolUtil.isNetworkAvailable(context)) {
				ToastUtil.showResDirect(context.getApplicationContext(), R.string.mc_forum_networkerror);
			}else {
				progressText.setText(context.getResources().getString(R.string.download_video_library_strat));
				startDownload();
				button.setVisibility(View.INVISIBLE);
				button2.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Cancel button: dismisses, then posts 200, the same value as DownloadResultType.sucess.
	 */
	class CancelDownloadListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			dismissDialog();
			if (handler!=null) {
				handler.sendEmptyMessage(200);
			}
		}

	}
	/**
	 * Set by whichever dialog builder last ran and used by the listeners and update branches; null
	 * until a dialog has been built.
	 */
	public TextView progressText ;
	/**
	 * Checks the network, then passes timeoutMs, apiKey, secretKey and a CpuVersionCallback bound
	 * to this instance to VersionManager; an exception posts noSupport (202) to the handler.
	 */
	public void startDownload() {
		try {
			if (!NetToolUtil.isNetworkAvailable(context)) {
				ToastUtil.showResDirect(context.getApplicationContext(), R.string.mc_forum_networkerror);
			}else {
				VersionManager.a().a(timeoutMs, apiKey, secretKey, new CpuVersionCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (handler!=null) {
				handler.sendEmptyMessage(DownloadResultType.noSupport.getCode());
			}
		}
	}
	/**
	 * 60,000, passed as the first argument in startDownload.
	 */
	int timeoutMs = 60*1000;

	public enum DownloadResultType {
		reTry(500,"reTry"),
		sucess(200, "sucess"),faild(201,"faild"),noSupport(202, "noSupport");

		private String name ;
		private int code;  
		private DownloadResultType(int code, String name ){  

			this.name = name;  
			this.code = code;  
		}  
		/**
		 * Linear search over values(): 202 gives "noSupport", and an unlisted code such as 42
		 * gives "error".
		 */
		public static String getName(int code) {
			for (DownloadResultType c : DownloadResultType.values()) {
				if (c.getCode() == code) {
					return c.name;
				}
			}
			return "error";
		}
		public int getCode(){
			return code;
		}
		public String getName(){
			return name;
		}
	}
}
