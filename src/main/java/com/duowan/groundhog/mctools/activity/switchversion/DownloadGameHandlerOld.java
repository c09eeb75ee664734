/*
 * Shows a list of downloadable game package builds, taken from a remote config or a local cache
 * file, and downloads, verifies and installs the chosen one. initMCDownloadInfos and setInfos fill
 * a static list that every instance shares; reflashUIHandler then calls loadDownloadPathResult to
 * refresh the ListView through VerAdapter. A row's download button sets downloadingPath, which
 * acts as a one-download-at-a-time lock, and runs actionDownload on a worker thread; progress
 * arrives through McHandler and redraws the rows. actionDownload tries fallback hosts, checks the
 * file's MD5 against the value chosen for the device's SDK level, and then either opens the
 * package installer or offers to uninstall the current game first.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.duowan.groundhog.mctools.activity.withdraw.DialogHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.PackageSignatures;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.log.AppEventRegistry;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.EntityTextUtil;
import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.model.entity.MCDownloadInfosResponeOld;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Callback;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadGameHandlerOld {
	/**
	 * Match the type argument of getDownloadPath: 0 picks the direct link, any other value picks
	 * the cloud-drive link.
	 */
	private final int TYPE_BOX = 0;
	private final int TYPE_CLOUD = 1;
	private LinearLayout error;
	private View textLoading;
	private TextView retry;
	private Activity mContext;
	private View mView;
	private VerAdapter mAdapter;
	/**
	 * Static, so it is shared by every instance and by the static loaders; clearing it in one
	 * instance (as initUI does when hideList is set) empties it for all of them.
	 */
	private static List<MCDownloadInfos> mcDownloadInfosList = new ArrayList<MCDownloadInfos>();
	private TextView verText;
	private Button uninstallBtn;
	private ListView listview;
	/**
	 * 目前下载进度
	 */
	private int downloadingProgress;
	/**
	 * 目前下载的URL
	 */
	private String downloadingPath;
	/**
	 * When true, initUI adds the installed-version header; this also creates uninstallBtn, which
	 * the post-download dialog clicks.
	 */
	private boolean hasHead;
	/**
	 * When true, no footer is added, the loading text is never shown and the shared list is
	 * cleared.
	 */
	private boolean hideList;
	/**
	 * Log buffer shared by actionDownload and checkComplete; it is written to the file named below
	 * after each download attempt.
	 */
	private StringBuffer sb = new StringBuffer();
	private String fileName = "downloadGame.txt";
	/**
	 * 重试次数
	 */
	private int reTry;
	/**
	 * 设备的安卓版本号
	 */
	private Integer sdkVersion;

	/**
	 * Builds the views and immediately starts loading, using cached entries if the shared list
	 * already has any.
	 */
	public DownloadGameHandlerOld(Activity mContext, View mView, boolean hasHead) {
		this.mContext = mContext;
		this.mView = mView;
		this.hasHead = hasHead;
		this.reTry = 0;
		sdkVersion = Build.VERSION.SDK_INT;
		initUI();
		showTextLoading();
		initDownloadPath(false);
	}

	/**
	 * Builds the views only and starts no loading; with hideList set, initUI also empties the
	 * shared list.
	 */
	public DownloadGameHandlerOld(Activity mContext, View mView, boolean hasHead, boolean hideList) {
		this.mContext = mContext;
		this.mView = mView;
		this.hasHead = hasHead;
		this.reTry = 0;
		sdkVersion = Build.VERSION.SDK_INT;
		this.hideList = hideList;
		initUI();
	}

	/**
	 * 根据安卓sdk版本选择不的版本的md5值
	 */
	private String getAPKMd5(MCDownloadInfos infos) {
		// SDK below 14 prefers the "23" checksum and falls back to "42"; SDK 14 to 16 prefers "42"
		// and falls back to "23"; 17 and above uses the plain field with no fallback. For example,
		// on SDK 15 with MC_DL_URL_42_MD5 null, the "23" value is returned.
		String result;
		if (sdkVersion < 14) {
			if (infos.MC_DL_URL_23_MD5 == null) {
				result = infos.MC_DL_URL_42_MD5;
			} else {
				result = infos.MC_DL_URL_23_MD5;
			}
		} else if (sdkVersion < 17) {
			if (infos.MC_DL_URL_42_MD5 == null) {
				result = infos.MC_DL_URL_23_MD5;
			} else {
				result = infos.MC_DL_URL_42_MD5;
			}
		} else {
			result = infos.MC_DL_URL_MD5;
		}
		return result;
	}

	/**
	 * 根据安卓sdk版本选择不的版本的下载url
	 * 
	 * @param type
	 *            0 cdn下载 1 百度云下载
	 */
	private String getDownloadPath(MCDownloadInfos infos, int type) {
		String result;
		// Null infos gives a null path, which the row buttons treat as "no download path".
		if (infos == null) {
			result = null;
		} else if (sdkVersion < 14) {
			if (type == 0) {
				if (infos.MC_DL_URL_23 == null) result = infos.MC_DL_URL_42;
				else
					result = infos.MC_DL_URL_23;
			} else {
				if (infos.MC_DL_URL_BD_23 == null) result = infos.MC_DL_URL_BD_42;
				else
					result = infos.MC_DL_URL_BD_23;
			}
		} else if (sdkVersion < 17) {
			if (type == 0) {
				if (infos.MC_DL_URL_42 == null) result = infos.MC_DL_URL_23;
				else
					result = infos.MC_DL_URL_42;
			} else {
				if (infos.MC_DL_URL_BD_42 == null) result = infos.MC_DL_URL_BD_23;
				else
					result = infos.MC_DL_URL_BD_42;
			}
		} else {
			if (type == 0) result = infos.MC_DL_URL;
			else
				result = infos.MC_DL_URL_BD;
		}
		return result;
	}

	/**
	 * 根据版本号获取不同的umengcode 例如 0.9.3 为download_9_3_count
	 */
	private String getUmengCode(MCDownloadInfos infos) {
		// Returns an empty string when there is no version, so event names then become e.g.
		// "new__failure".
		String result = "";
		if (infos != null && infos.version != null) {
			// Strips every "0." from the version: "0.9.3" becomes "9.3" and gives
			// "download_9_3_count"; "0.10" becomes "10", is special-cased to "105", and gives
			// "download_105_count".
			String version = infos.version.replace("0.", "");
			if (version != null && version.equals("10")) version = "105";
			result = "download_" + version.replaceAll("\\.", "_") + "_count";
		}
		return result;
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		listview = (ListView) mView.findViewById(R.id.game_list);
		error = (LinearLayout) mView.findViewById(R.id.error);
		textLoading = mView.findViewById(R.id.text_loading);
		retry = (TextView) mView.findViewById(R.id.retry);
		// Retry always forces a fresh fetch, even when the shared list already holds entries.
		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initDownloadPath(true);
			}
		});
		mAdapter = new VerAdapter();
		// Header and footer are added before setAdapter, which older ListView versions require.
		if (hasHead) {
			listview.addHeaderView(getHeadView());
			setHeadData();
		}
		if (!hideList) {
			listview.addFooterView(getFootView());
		}
		listview.setAdapter(mAdapter);
		// In hide-list mode a notice text replaces the list, and the retry and loading views stay
		// hidden.
		if (hideList) {
			mView.findViewById(R.id.goodplay_txt).setVisibility(View.VISIBLE);
			retry.setVisibility(View.GONE);
			textLoading.setVisibility(View.GONE);
			mcDownloadInfosList.clear();
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示视图课显示第一个下载地址
	 */
	private void loadDownloadPathResult(boolean cache) {
		// Skips all view updates once the activity is closing, since the fetch callback can arrive
		// late.
		if (mContext.isFinishing()) return;
		// The cache path needs a non-empty list; otherwise the fresh-result branch shows the error
		// view for an empty list and adds an offline toast.
		if (cache && mcDownloadInfosList.size() > 0) {
			error.setVisibility(View.INVISIBLE);
			hideTextLoading();
			listview.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.notifyDataSetChanged();
			error.setVisibility(mcDownloadInfosList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
			hideTextLoading();
			listview.setVisibility(View.VISIBLE);
			if (!NetToolUtil.isNetworkAvailable(mContext)) {
				ToastUtil.show(mContext.getApplicationContext(), R.string.no_wifi);
			}
		}
	}

	/**
	 * Created with the default constructor, so it posts to the looper of the thread that builds
	 * this object; it must be built on the UI thread. msg.what carries the download progress that
	 * the rows show as a percentage.
	 */
	Handler McHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				downloadingProgress = msg.what;
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * 根据url下载
	 */
	public NetToolUtil.DownloadResultType actionDownload(int type, MCDownloadInfos infos) {
		// Must be called off the UI thread with downloadingPath already set by the row's download
		// button; a null path returns urlIsNull at once.
		NetToolUtil.DownloadResultType downloadResult = null;
		if (downloadingPath == null) return NetToolUtil.DownloadResultType.urlIsNull;
		StatisticsUtil.onEvent((Context) mContext, "new_" + getUmengCode(infos), null);
		downloadingProgress = 0;
		// The file name is the last URL path segment; the download goes to a ".temp" sibling in
		// the public Downloads folder and is renamed only on success, so a partial file is never
		// taken as finished.
		String fName = downloadingPath.substring(downloadingPath.lastIndexOf("/") + 1);
		String tName = fName + ".temp";
		String temp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ File.separator + tName;
		String loc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ File.separator + fName;
		AppEventRegistry.getInstance().beginLog(sb);
		AppEventRegistry.getInstance().appendLog(sb, "sdkVersion=" + sdkVersion);
		File f = new File(loc);
		final String cdnPath = downloadingPath;
		try {
			// A leftover file that fails the checksum is deleted so it is downloaded again; a
			// matching one skips the download and goes straight to install.
			if (f.exists()) {
				// checkMd5
				if (!checkComplete(f, infos)) {
					f.delete();
				}
			}
			// Clearing downloadingPath releases the single-download lock before returning.
			if (!NetToolUtil.isNetworkAvailable(mContext)) {
				downloadingPath = null;
				return NetToolUtil.DownloadResultType.noNetwork;
			}
			if (!f.exists()) {
				AppEventRegistry.getInstance().appendLog(sb, "begin download ->" + fName);
				downloadResult = NetToolUtil.download(downloadingPath, temp, McHandler, sb, mContext);
				// 下载失败时依次尝试备用地址
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								NetToolUtil.reportFailedUrl(mContext, downloadingPath);
							}
						}).start();
						downloadResult = NetToolUtil.download(downloadingPath.replace("pkg.download.example", "img.download.example"),
								temp, McHandler, sb, mContext);
					}
				}
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) downloadResult = NetToolUtil.download(
							downloadingPath.replace("pkg.download.example", "data.download.example"), temp, McHandler, sb,
							mContext);
				}
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) downloadResult = NetToolUtil.download(
							downloadingPath.replace("pkg.download.example", Constant.SPECIFIED_IP), temp, McHandler, sb,
							mContext);
				}
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) downloadResult = NetToolUtil.download(
							downloadingPath.replace("pkg.download.example", Constant.SPECIFIED_IP2), temp, McHandler, sb,
							mContext);
				}
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) downloadResult = NetToolUtil.download(
							downloadingPath.replace("pkg.download.example", Constant.SPECIFIED_IP3), temp, McHandler, sb,
							mContext);
				}
				// All fallbacks used up: failure statistics are sent, with an extra
				// network-failure event when netFail is true.
				if (!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry()) {
					if (downloadingPath != null) {
						if (NetToolUtil.DownloadResultType.netFail(downloadResult)) {
							HashMap<String, String> tempMap = new HashMap<String, String>();
							tempMap.put("net_fail", "net problem");
							StatisticsUtil.onEventWithMap(mContext, String.format("new_%s_failure", getUmengCode(infos)), tempMap);
						}
						HashMap<String, String> tempMap = new HashMap<String, String>();
						tempMap.put("fail msg", downloadResult.getName());
						StatisticsUtil.onEventWithMap(mContext, String.format("new_%s_failure_detail", getUmengCode(infos)), tempMap);
						AppEventRegistry.getInstance().appendLog(sb, "download failure->" + fName);
					}
				}
				// Any old final file is removed first so the temp file can take its name.
				if (downloadResult.equals(NetToolUtil.DownloadResultType.sucess)) {
					File tmp = new File(temp);
					if (f.exists()) {
						f.delete();
					}
					tmp.renameTo(f);
					AppEventRegistry.getInstance().appendLog(sb, "download success->" + fName);
				}
			}
			AppEventRegistry.getInstance().saveLog(sb.toString(), fileName);
			downloadingPath = null;
		} catch (Exception e) {
			downloadingPath = null;
			e.printStackTrace();
		}
		// Checks the final file whether it was just downloaded or already there; an MD5 mismatch
		// deletes it, reports the original URL and returns fileMd5Error.
		if (f.exists()) {
			if (!checkComplete(f, infos)) {
				HashMap<String, String> tempMap = new HashMap<String, String>();
				tempMap.put(String.format("%s_md5check_failure", getUmengCode(infos)),
						NetToolUtil.DownloadResultType.fileMd5Error.getName());
				StatisticsUtil.onEventWithMap(mContext, String.format("new_%s_failure", getUmengCode(infos)), tempMap);
				AppEventRegistry.getInstance().appendLog(sb, "md5 check failure->" + fName);
				new Thread(new Runnable() {
					@Override
					public void run() {
						NetToolUtil.reportFailedUrl(mContext, cdnPath);
					}
				}).start();
				f.delete();
				downloadResult = NetToolUtil.DownloadResultType.fileMd5Error;
			} else {
				try {

					// If the game is installed, an install goes ahead only when its signature
					// check passes and the installed version code is not above the downloaded one;
					// e.g. installed 50 and downloaded 40 shows the uninstall dialog instead.
					if (McInstallInfoUtil.isInstallMc(mContext)) {
						int oldVersion = McInstallInfoUtil.getMCVersionCode(mContext);
						int downloadVersion = 0;
						PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(f.getAbsolutePath(),
								PackageManager.GET_ACTIVITIES);
						if (packageInfo != null) {
							downloadVersion = packageInfo.versionCode;
						}
						if (PackageSignatures.isOfficialMinecraft(mContext) && oldVersion <= downloadVersion)
							;
						else {
							// Dialogs must be shown on the UI thread; this path returns success
							// without opening the installer, leaving the user to uninstall first.
							mContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									DialogHelper.showSwitchGameDialog(mContext, mContext.getResources().getString(
											R.string.lable_download_change_version),
											mContext.getResources().getString(R.string.btn_unistall), mContext
													.getResources().getString(R.string.cancel), new Callback() {

												@Override
												public void execute(Object... params) {
													try {
														// A first parameter of "1" means the user confirmed;
														// clicking uninstallBtn needs the header, and
														// without one the NullPointerException is caught.
														if (params != null && params[0].toString().equals("1")) uninstallBtn
																.performClick();
													} catch (NullPointerException e) {
														e.printStackTrace();
													}
												}
											});
								}

							});
							return NetToolUtil.DownloadResultType.sucess;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Hands the verified file to the system package installer.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				downloadResult = NetToolUtil.DownloadResultType.sucess;
			}
		} else {
			// No file and no failure result means nothing was found to install, so success is
			// turned into unKnowError.
			if (downloadResult == null || downloadResult.equals(NetToolUtil.DownloadResultType.sucess)) {
				downloadResult = NetToolUtil.DownloadResultType.unKnowError;
			}
		}
		return downloadResult;
	}

	/**
	 * 检查文件是否完整
	 */
	public boolean checkComplete(File file, MCDownloadInfos infos) {
		// Returns false when no expected checksum exists for this SDK tier, so such files always
		// count as incomplete and are deleted by actionDownload.
		boolean result = false;
		MD5 m = new MD5();
		String md5 = m.getMD5(file);
		String apkmd5 = getAPKMd5(infos);
		AppEventRegistry.getInstance().appendLog(sb, "check MD5->" + "md5:" + md5 + "," + "apkmd5" + apkmd5);
		if (apkmd5 != null) {
			result = (md5 != null && md5.equalsIgnoreCase(apkmd5));
		}
		return result;
	}

	/**
	 * 初始化下载地址
	 */
	public void initDownloadPath(boolean refresh) {
		// A fetch runs on refresh or when the shared list is empty; otherwise the cached entries
		// are shown right away.
		if (refresh || mcDownloadInfosList.size() <= 0) {
			mAdapter.notifyDataSetChanged();
			showTextLoading();
			error.setVisibility(View.GONE);
			initMCDownloadInfos(mContext, AppPreferences.getPackerChannel(mContext), reflashUIHandler);
		} else {
			loadDownloadPathResult(true);
		}
	}

	/**
	 * In each branch, the remote config or the cache file fills the shared list and message 0 is
	 * then sent to reflashUIHandler, whose handleMessage redraws the list. The callbacks run on
	 * whatever thread ApiClient uses, so UI work goes through the handler.
	 */
	public static void initMCDownloadInfos(Context context, String channel, final Handler reflashUIHandler) {
		try {
			final String fileName = context.getFilesDir().getPath() + File.separator + "download_infos";
			final Gson gson = new Gson();

			if (NetToolUtil.isNetworkAvailable(context)) {
				ApiClient.getConfigApi().loadConfigValue("/selbezo-config/mc-download-v4", new ResultCallback<String>() {

					@Override
					public boolean isCanceled() {
						return false;
					}

					@Override
					public void onApiFailure(int code, String message) {
						// A failed request falls back to the last saved response.
						String json = FileUtil.readFile(new File(fileName));
						if (!EntityTextUtil.isEmpty(json)) {
							setInfos(json, gson);
						}
						if (reflashUIHandler != null) reflashUIHandler.sendEmptyMessage(0);
					}

					@Override
					public void onApiSuccess(String result) {
						if (!EntityTextUtil.isEmpty(result)) {
							// Successful responses overwrite the cache file before parsing, so the
							// cache holds the newest raw JSON even if parsing fails.
							FileUtil.writeFile(fileName, result, false);
							setInfos(result, gson);
						}
						if (reflashUIHandler != null) reflashUIHandler.sendEmptyMessage(0);
					}
				});
			} else {
				String json = FileUtil.readFile(new File(fileName));
				if (!EntityTextUtil.isEmpty(json)) {
					setInfos(json, gson);
				}
				if (reflashUIHandler != null) reflashUIHandler.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list is replaced only when the parsed version list is non-empty; empty or malformed JSON
	 * keeps the previous entries, and parse errors are caught and printed.
	 */
	public static void setInfos(String json, Gson gson) {
		try {

			if (!EntityTextUtil.isEmpty(json)) {
				MCDownloadInfosResponeOld versions = gson.fromJson(json, new TypeToken<MCDownloadInfosResponeOld>() {
				}.getType());
				if (versions != null && versions.versions.size() > 0) {
					mcDownloadInfosList.clear();
					mcDownloadInfosList.addAll(versions.versions);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTextLoading() {
		if (textLoading != null) {
			// Stays hidden in hide-list mode.
			if (!hideList) textLoading.setVisibility(View.VISIBLE);
		}
	}

	public void hideTextLoading() {
		if (textLoading != null) {
			textLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the loader's message and shows the fresh result; runs on the looper of the thread
	 * that built this object.
	 */
	Handler reflashUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadDownloadPathResult(false);
		}
	};

	/**
	 * Also sets verText and uninstallBtn, which setHeadData and the post-download dialog depend
	 * on, so it must run before either.
	 */
	public View getHeadView() {
		View result = null;
		LayoutInflater lif = LayoutInflater.from(mContext);
		result = lif.inflate(R.layout.download_game_head, null);

		verText = (TextView) result.findViewById(R.id.mc_version);

		uninstallBtn = (Button) result.findViewById(R.id.uninstall_btn);
		uninstallBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refreshes the game version cache before sending the system uninstall request for
				// the game package.
				GameUtils.refreshMcVersionCache();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:com.mojang.minecraftpe"));
				mContext.startActivity(intent);
			}
		});
		return result;
	}

	public View getFootView() {
		TextView result = new TextView(mContext);
		result.setWidth(LayoutParams.MATCH_PARENT);
		result.setText(Html.fromHtml(String.format("<u>%s</u>",
				mContext.getString(R.string.support_official))));
		result.setTextColor(Color.parseColor("#33b6e7"));
		result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Opens the intro page in the stock browser app when it is installed, otherwise in the
		// default handler; if starting the activity fails, it opens the in-app web page with the
		// app URL instead.
		result.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					if (AppHelper2.isPackageInstalled(mContext, "com.android.browser")) {
						intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					}
					intent.setData(Uri.parse(Constant.DOWNLOAD_INTRODUCE_URL));
					mContext.startActivity(intent);
				} catch (Exception ex) {
					try {
						Intent mIntent = new Intent(mContext, WebNormalActivity.class);
						mIntent.putExtra("url", Constant.DOWNLOAD_INTRODUCE_APP_URL);
						mContext.startActivity(mIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return result;
	}

	/**
	 * Needs getHeadView to have run; shows the installed version, or the not-installed label, and
	 * disables the uninstall button when the game is missing.
	 */
	public void setHeadData() {
		String mcVersion = McInstallInfoUtil.getMCVersion(mContext);
		verText.setText(mContext.getResources().getString(R.string.label_mygame) + "\n"
				+ (mcVersion == null ? mContext.getResources().getString(R.string.label_uninstall) : mcVersion));
		if (McInstallInfoUtil.isInstallMc(mContext)) {
			uninstallBtn.setBackgroundResource(R.drawable.mc_detail_view_uninstall_bg);
			uninstallBtn.setClickable(true);
		} else {
			uninstallBtn.setBackgroundResource(R.drawable.grey_btn_style);
			uninstallBtn.setClickable(false);
		}
	}

	/**
	 * Rows read the shared static list directly, so notifyDataSetChanged is enough after setInfos
	 * or a progress change.
	 */
	class VerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mcDownloadInfosList.size();
		}

		@Override
		public MCDownloadInfos getItem(int position) {
			return mcDownloadInfosList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View verItemView = convertView;
			// Standard view-holder reuse: views are looked up once per inflated row and stored in
			// its tag.
			if (verItemView == null) {
				verItemView = LayoutInflater.from(mContext).inflate(R.layout.download_game_item, null);
				holder = new ViewHolder();
				holder.mProgressBar = (ProgressBar) verItemView.findViewById(R.id.downing_bar_box);
				holder.btnText = (TextView) verItemView.findViewById(R.id.action_txt_box);
				holder.title = (TextView) verItemView.findViewById(R.id.text);
				holder.downloadBaiduBtn = (RelativeLayout) verItemView.findViewById(R.id.download_mc_baidu);
				holder.downloadBtn = (RelativeLayout) verItemView.findViewById(R.id.download_mc_box);
				holder.downloadBrowserBtn = (RelativeLayout) verItemView.findViewById(R.id.download_browser);
				holder.tipText = (TextView) verItemView.findViewById(R.id.edition_tip);

				verItemView.setTag(holder);
			} else {
				holder = (ViewHolder) verItemView.getTag();
			}
			try {

				final MCDownloadInfos info = getItem(position);
				// The row's direct (type 0) URL, compared with downloadingPath to find which row
				// is downloading.
				final String downloadPath = getDownloadPath(info, 0);
				if (info != null) {
					String title = info.MC_DL_URL_TITLE;
					String tip = info.MC_DL_URL_TIP;
					holder.title.setText(title);
					holder.tipText.setText(tip);
					// Only the row whose URL equals the one being downloaded shows the progress
					// bar and percentage; every other row shows the normal download label.
					if (downloadingPath != null && downloadPath != null ? downloadingPath.equals(downloadPath) : false) {
						holder.mProgressBar.setVisibility(View.VISIBLE);
						holder.mProgressBar.setProgress(downloadingProgress);
						holder.btnText.setText(mContext.getResources().getString(R.string.loading)
								+ downloadingProgress + "%");
					} else {
						holder.mProgressBar.setVisibility(View.GONE);
						holder.btnText.setText(mContext.getResources().getText(R.string.ver_download1));
					}
					holder.downloadBrowserBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								// Opens the URL in an external app instead of downloading here;
								// failures while starting it are ignored.
								if (downloadPath == null) {
									ToastUtil.show(mContext.getApplicationContext(), R.string.toast_downloading_mc_nopath);
								} else {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(downloadPath));
									mContext.startActivity(intent);
									StatisticsUtil.onEvent(mContext, getUmengCode(info) + "_browser", null);
								}
							} catch (Exception e) {
							}
						}
					});
					holder.downloadBaiduBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// Opens the cloud-drive (type 1) link if there is one; otherwise the
							// list is redrawn and the error view is forced visible.
							if (!EntityTextUtil.isEmpty(getDownloadPath(info, 1))) {
								mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse(getDownloadPath(info, 1))));
								StatisticsUtil.onEvent(mContext, getUmengCode(info) + "_wangpan", null);
							} else {
								loadDownloadPathResult(false);
								error.setVisibility(View.VISIBLE);
							}
						}
					});
					holder.downloadBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// A non-null downloadingPath means a download is already running,
								// so a second one is refused.
								if (downloadingPath != null) {
									ToastUtil.show(mContext.getApplicationContext(), R.string.toast_downloading_mc);
								} else {
									downloadingPath = downloadPath;
									if (downloadingPath == null) {
										ToastUtil.show(mContext.getApplicationContext(),
												R.string.toast_downloading_mc_nopath);
									} else {
										// The download runs on a new thread; afterwards the lock
										// is cleared, progress is reset on the UI thread, and any
										// non-success result is shown as a toast with its name.
										new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													final NetToolUtil.DownloadResultType res = actionDownload(position,
															info);
													downloadingPath = null;
													mContext.runOnUiThread(new Runnable() {
														public void run() {
															downloadingProgress = 0;
															if (mAdapter != null) {
																mAdapter.notifyDataSetChanged();
															}
														}
													});
													if (!res.equals(NetToolUtil.DownloadResultType.sucess)) {
														mContext.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																ToastUtil.showText(mContext, res.getName());
															}
														});
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return verItemView;
		}

		class ViewHolder {
			private ProgressBar mProgressBar;
			private TextView btnText;
			private TextView title;
			private TextView tipText;
			private RelativeLayout downloadBtn;
			private RelativeLayout downloadBaiduBtn;
			private RelativeLayout downloadBrowserBtn;
		}
	}

}
