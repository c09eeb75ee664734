/*
 * Lists downloadable game builds from a JSON config and lets the user open a build's link in a
 * browser, open its second link, or download the package inside the app with live progress.
 * fetchDownloadInfos gets the config from the network, or from a cached copy when offline or on
 * failure, and parseDownloadInfos fills the static downloadInfos list. It then signals
 * refreshHandler, which calls refreshView and redraws GameListAdapter. An in-app download sets
 * downloadingUrl as a one-download guard shared by the UI and a worker thread. The worker runs
 * downloadGame, which tries several host swaps, checks the MD5, then offers uninstall or starts
 * the installer. Each constructor calls initViews before anything that touches the adapter or the
 * error view.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.PackageSignatures;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.model.entity.MCDownloadInfosResponeOld;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.NetToolUtil.DownloadResultType;
import com.selbezo.util.FileUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.Analytics;
import com.selbezo.util.ClickCallback;
import com.selbezo.core.log.DownloadLogger;
import com.selbezo.core.callback.ApiCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.TextUtil;
import com.selbezo.app.api.ResourceApi;
import com.duowan.groundhog.mctools.activity.dialog.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDownloadPanel {

    /**
     * Static, so every panel instance shares it and it outlives a single panel; loadData(false)
     * reuses it without a new fetch when it already holds rows.
     */
    private static List<MCDownloadInfos> downloadInfos = new ArrayList<MCDownloadInfos>();
    private LinearLayout errorView;
    private GameListAdapter adapter;
    private int state;
    private View rootView;
    private Activity activity;
    private TextView retryText;
    private View loadingView;
    private ListView gameList;
    private Button uninstallButton;
    private TextView versionText;
    /**
     * URL of the in-app download now running. Non-null blocks a second download, and getView
     * compares each row's type-0 URL with it to pick the row that shows progress.
     */
    private String downloadingUrl;
    /**
     * Last percent delivered by progressHandler; set to 0 when a download starts and again after
     * it ends.
     */
    private int downloadProgress;
    private final int defaultFlag = 0;
    private final int enabledFlag = 1;
    private boolean showHeader;
    /**
     * When true, initViews shows goodplay_txt, hides retry and loading, skips the footer and
     * empties the list; showLoading also stays hidden.
     */
    private boolean isGoodPlay;
    /**
     * Collects DownloadLogger lines across downloads and is written to logFileName after each
     * download attempt that does not throw or stop for lack of network.
     */
    private StringBuffer logBuffer = new StringBuffer();
    private String logFileName = "downloadGame.txt";
    /**
     * Read once per constructor; getDownloadUrl and getDownloadMd5 branch on it at thresholds 14
     * and 17.
     */
    private Integer sdkVersion;

    /**
     * Fed by NetToolUtil.downloadFile with the percent in msg.what; for example 42 makes the
     * active row show the loading text followed by "42%" once the adapter redraws.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                downloadProgress = msg.what;
                if (adapter != null) adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Passed to fetchDownloadInfos, whose empty message arrives after a parse attempt and leads to
     * refreshView(false).
     */
    Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            refreshView(false);
        }
    };

    /**
     * Footer link to the download introduction page. It pins the stock browser activity only when
     * that package is installed, so an explicit component is never set for an absent app. If
     * starting the activity throws, it falls back to the in-app WebNormalActivity with the app
     * URL.
     */
    public View createSupportView() {
        TextView supportTxt = new TextView(activity);
        supportTxt.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        supportTxt.setText(Html.fromHtml(String.format("<u>%s</u>", activity.getString(R.string.support_official))));
        supportTxt.setTextColor(Color.parseColor("#33b6e7"));
        supportTxt.setGravity(Gravity.CENTER);
        supportTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.intent.action.VIEW");
                    if (AppHelper2.isPackageInstalled(activity, "com.android.browser")) {
                        mIntent.setClassName("com.android.browser",
                                "com.android.browser.BrowserActivity");
                    }
                    mIntent.setData(Uri.parse(Constant.DOWNLOAD_INTRODUCE_URL));
                    activity.startActivity(mIntent);
                } catch (Exception e) {
                    try {
                        Intent it = new Intent(activity, WebNormalActivity.class);
                        it.putExtra("url", Constant.DOWNLOAD_INTRODUCE_APP_URL);
                        activity.startActivity(it);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });
        return supportTxt;
    }

    /**
     * Wires the views, shows loading, then calls loadData(false), which redraws from the shared
     * list at once when it already has rows and fetches otherwise.
     */
    public GameDownloadPanel(Activity activity, View rootView, boolean showHeader) {
        this.activity = activity;
        this.rootView = rootView;
        this.showHeader = showHeader;
        state = defaultFlag;
        sdkVersion = Build.VERSION.SDK_INT;
        initViews();
        showLoading();
        loadData(false);
    }

    /**
     * Only wires the views and starts no fetch, so the caller must call loadData itself when the
     * list is wanted.
     */
    public GameDownloadPanel(Activity activity, View rootView, boolean showHeader, boolean isGoodPlay) {
        this.activity = activity;
        this.rootView = rootView;
        this.showHeader = showHeader;
        state = defaultFlag;
        sdkVersion = Build.VERSION.SDK_INT;
        this.isGoodPlay = isGoodPlay;
        initViews();
    }

    public void showLoading() {
        if (loadingView != null && !isGoodPlay) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Header and footer are added before setAdapter, which older ListView versions require. The
     * retry text forces a network fetch through loadData(true).
     */
    public void initViews() {
        gameList = (ListView) rootView.findViewById(R.id.game_list);
        errorView = (LinearLayout) rootView.findViewById(R.id.error);
        loadingView = rootView.findViewById(R.id.text_loading);
        retryText = (TextView) rootView.findViewById(R.id.retry);
        retryText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        adapter = new GameListAdapter();
        if (showHeader) {
            gameList.addHeaderView(createHeaderView());
            // Depends on versionText and uninstallButton, which exist only after createHeaderView,
            // so it runs only when the header is shown.
            updateMcVersionText();
        }
        if (!isGoodPlay) {
            gameList.addFooterView(createSupportView());
        }
        gameList.setAdapter(adapter);
        if (isGoodPlay) {
            ((View) rootView.findViewById(R.id.goodplay_txt)).setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            // Clearing the static list empties it for every panel instance, not only this one.
            downloadInfos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Header with the installed version and an uninstall button; the click refreshes the cached
     * version and sends a DELETE intent for the fixed game package.
     */
    public View createHeaderView() {
        View vhView = LayoutInflater.from(activity).inflate(R.layout.download_game_head, null);
        versionText = (TextView) vhView.findViewById(R.id.mc_version);
        uninstallButton = (Button) vhView.findViewById(R.id.uninstall_btn);
        uninstallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GameUtils.refreshMcVersionCache();
                Intent uninstallIntent = new Intent();
                uninstallIntent.setAction("android.intent.action.DELETE");
                uninstallIntent.setData(Uri.parse("package:com.mojang.minecraftpe"));
                activity.startActivity(uninstallIntent);
            }
        });
        return vhView;

    }

    /**
     * Shows the label, then the installed version, or the not-installed label when getMCVersion
     * returns null. The uninstall button is greyed and made unclickable when the game is not
     * installed.
     */
    public void updateMcVersionText() {
        String mcVersion = McInstallInfoUtil.getMCVersion(activity);
        versionText.setText(activity.getResources().getString(R.string.label_mygame) + "\n"
                + (mcVersion == null ? activity.getResources().getString(R.string.label_uninstall) : mcVersion));
        if (McInstallInfoUtil.isInstallMc(activity)) {
            uninstallButton.setBackgroundResource(R.drawable.mc_detail_view_uninstall_bg);
            uninstallButton.setClickable(true);
        } else {
            uninstallButton.setBackgroundResource(R.drawable.grey_btn_style);
            uninstallButton.setClickable(false);
        }

    }

    /**
     * Returns early once the activity is finishing so no views are touched during teardown. With
     * rows, the error view goes invisible. With an empty list, the error view with its retry text
     * is shown, plus a toast only when there is no network.
     */
    private void refreshView(boolean onHttpError) {
        if(activity.isFinishing()){
            return;
        }
        if (downloadInfos.size() > 0) {
            errorView.setVisibility(View.INVISIBLE);
            hideLoading();
            gameList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            errorView.setVisibility(View.VISIBLE);
            hideLoading();
            gameList.setVisibility(View.VISIBLE);
            if (!NetToolUtil.isNetworkAvailable(activity))
                ToastUtil.showToast(activity.getApplicationContext(), R.string.no_wifi);
        }
    }

    /**
     * With netWork false and cached rows it only redraws. Otherwise, on a retry tap or an empty
     * cache, it hides the error view, shows loading and fetches the config with the channel name
     * as cloudVersion; the result comes back through refreshHandler.
     */
    public void loadData(boolean netWork) {
        if (!netWork && downloadInfos.size() > 0) {
            refreshView(true);
            return;
        } else {
            adapter.notifyDataSetChanged();
            showLoading();
            errorView.setVisibility(View.GONE);
            fetchDownloadInfos(activity, PrefsStore.getChannelName(activity), refreshHandler);
        }
    }

    /**
     * Reads straight from the static downloadInfos, so notifyDataSetChanged must follow any change
     * to that list before the ListView shows it.
     */
    class GameListAdapter extends BaseAdapter {

        @Override
        public Object getItem(int index) {
            return getItemAt(index);
        }

        @Override
        public int getCount() {
            return downloadInfos.size();
        }

        public MCDownloadInfos getItemAt(int index) {
            return downloadInfos.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder vhView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.download_game_item, null);
                vhView = new ViewHolder();
                vhView.progressBar = (ProgressBar) convertView.findViewById(R.id.downing_bar_box);
                vhView.actionText = (TextView) convertView.findViewById(R.id.action_txt_box);
                vhView.titleText = (TextView) convertView.findViewById(R.id.text);
                vhView.baiduLayout = (RelativeLayout) convertView.findViewById(R.id.download_mc_baidu);
                vhView.selbeZoLayout = (RelativeLayout) convertView.findViewById(R.id.download_mc_box);
                vhView.browserLayout = (RelativeLayout) convertView.findViewById(R.id.download_browser);
                vhView.tipText = (TextView) convertView.findViewById(R.id.edition_tip);
                convertView.setTag(vhView);
            } else {
                vhView = (ViewHolder) convertView.getTag();
            }

            try{
                final MCDownloadInfos b = getItemAt(i);
                final String downloadUrl = getDownloadUrl(b, 0);
                if (b != null) {
                    String baiduUrl = b.MC_DL_URL_TITLE;
                    String tipUrl = b.MC_DL_URL_TIP;
                    vhView.titleText.setText(baiduUrl);
                    vhView.tipText.setText(tipUrl);
                    // Only a row whose type-0 URL equals downloadingUrl shows the bar; two rows
                    // with the same URL would both show it.
                    if (downloadingUrl != null && downloadUrl != null && downloadingUrl.equals(downloadUrl)) {
                        vhView.progressBar.setVisibility(View.VISIBLE);
                        vhView.progressBar.setProgress(downloadProgress);
                        vhView.actionText.setText(activity.getResources().getString(R.string.loading) + downloadProgress + "%");
                    } else {
                        vhView.progressBar.setVisibility(View.GONE);
                        vhView.actionText.setText(activity.getResources().getText(R.string.ver_download1));
                    }

                    // Hands the type-0 URL to any VIEW handler and logs a "_browser" analytics
                    // event; exceptions, such as no handler being found, are dropped without
                    // notice.
                    vhView.browserLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                if (downloadUrl == null) {
                                    ToastUtil.showToast(activity.getApplicationContext(), R.string.toast_downloading_mc_nopath);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(downloadUrl));
                                    activity.startActivity(intent);
                                    Analytics.onEvent(activity, buildEventName(b) + "_browser",null);
                                }
                            }catch (Exception e){}
                        }
                    });

                    // Opens the type-1 URL. When it is empty, it redraws and then forces the error
                    // view visible even if rows exist.
                    vhView.baiduLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtil.isEmpty(getDownloadUrl(b, 1))) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getDownloadUrl(b, 1))));
                                Analytics.onEvent(activity, buildEventName(b) + "_wangpan",null);
                            } else {
                                refreshView(false);
                                errorView.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // A non-null downloadingUrl means a download is already running, so it only
                    // toasts. Otherwise downloadingUrl is set on the UI thread before the worker
                    // starts, so repeated taps are refused at once. The worker runs downloadGame
                    // off the UI thread. It then clears the guard, resets progress on the UI
                    // thread and toasts the result name for any non-success.
                    vhView.selbeZoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                if (downloadingUrl != null) {
                                    ToastUtil.showToast(activity.getApplicationContext(), R.string.toast_downloading_mc);
                                    return;
                                } else {
                                    downloadingUrl = downloadUrl;
                                    // A row without a URL leaves downloadingUrl null after the
                                    // assignment, so no guard lingers.
                                    if (downloadingUrl == null) {
                                        ToastUtil.showToast(activity.getApplicationContext(), R.string.toast_downloading_mc_nopath);
                                    } else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try{
                                                    final DownloadResultType type = downloadGame(i, b);
                                                    downloadingUrl = null;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            downloadProgress = 0;
                                                            if (adapter != null) {
                                                                adapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                    // downloadGame returns a value on every path, so
                                                    // type is never null here.
                                                    if (!type.equals(DownloadResultType.sucess)) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.showMessage(activity, type.getName());
                                                            }
                                                        });
                                                    }
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }

                                            }
                                        }).start();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's subviews so recycled rows skip findViewById.
         */
        class ViewHolder {
            private ProgressBar progressBar;
            private TextView actionText;
            private TextView titleText;
            private RelativeLayout baiduLayout;
            private RelativeLayout selbeZoLayout;
            private RelativeLayout browserLayout;
            private TextView tipText;
        }
    }

    /**
     * Runs on the worker thread and returns urlIsNull, noNetwork, fileMd5Error, unKnowError,
     * sucess, or the last download result. An existing file that fails MD5 is deleted and
     * downloaded again; one that passes skips the download. Success means the installer or the
     * uninstall prompt was started.
     */
    public DownloadResultType downloadGame(int position, MCDownloadInfos b) {
        DownloadResultType retType = null;
        if (downloadingUrl == null) {
            return DownloadResultType.urlIsNull;
        }
        Analytics.onEvent(activity, "new_" + buildEventName(b),null);
        downloadProgress = 0;
        final String fileName = downloadingUrl.substring(downloadingUrl.lastIndexOf("/") + 1);
        String fileTempName = fileName + ".temp";
        final String tempFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator
                + fileTempName;
        String downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator
                + fileName;
        DownloadLogger.getInstance().begin(logBuffer);
        DownloadLogger.getInstance().append(logBuffer, "sdkVersion=" + sdkVersion);
        File installFile = new File(downloadFile);
        // Local copy for the MD5-failure redirect check, because downloadingUrl is cleared before
        // that check runs.
        final String url = downloadingUrl;
        try {
            if (installFile.exists()) {
                if (!checkMd5(installFile, b)) {
                    installFile.delete();
                }
            }

            // 无网络
            if(!NetToolUtil.isNetworkAvailable(activity)){
                // Cleared here because this early return skips the clearing further down.
                downloadingUrl = null;
                return DownloadResultType.noNetwork;
            }

            if (!installFile.exists()) {
                DownloadLogger.getInstance().append(logBuffer, "begin download ->" + fileName);
                // Writes into the temp path, reports progress through progressHandler and appends
                // log lines to logBuffer.
                retType = NetToolUtil.downloadFile(downloadingUrl, tempFile, progressHandler, logBuffer, activity);
                // on a retryable failure, try the mirror hosts one after another
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    // The redirect check runs on its own thread alongside the first retry and does
                    // not change retType.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NetToolUtil.checkRedirect(activity, downloadingUrl);
                        }
                    }).start();
                    // Each retry swaps the host part of the same URL and runs only while the last
                    // result is a retryable failure. A success or non-retryable failure stops the
                    // chain, which allows at most five retries after the first try.
                    retType = NetToolUtil.downloadFile(downloadingUrl.replace("pkg.download.example", "img.download.example"), tempFile, progressHandler,
                            logBuffer, activity);
                }
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    retType = NetToolUtil.downloadFile(downloadingUrl.replace("pkg.download.example", "data.download.example"), tempFile, progressHandler,
                            logBuffer, activity);
                }
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    retType = NetToolUtil.downloadFile(downloadingUrl.replace("pkg.download.example", Constant.SPECIFIED_IP), tempFile, progressHandler,
                            logBuffer, activity);
                }
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    retType = NetToolUtil.downloadFile(downloadingUrl.replace("pkg.download.example", Constant.SPECIFIED_IP2), tempFile, progressHandler,
                            logBuffer, activity);
                }
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    retType = NetToolUtil.downloadFile(downloadingUrl.replace("pkg.download.example", Constant.SPECIFIED_IP3), tempFile, progressHandler,
                            logBuffer, activity);
                }
                // A failure that is still retryable after every host is reported: an extra
                // net_fail event when netFail classifies it as a network problem, then a detail
                // event with the result name.
                if (!retType.equals(DownloadResultType.sucess) && retType.getReTry() && downloadingUrl != null) {
                    if (DownloadResultType.netFail(retType)) {
                        Map<String, String> dimens = new HashMap<String, String>();
                        dimens.put("net_fail", "net problem");
                        Analytics.onEventValues(activity, String.format("new_%s_failure", buildEventName(b)), dimens);
                    }
                    Map<String, String> dimens = new HashMap<String, String>();
                    dimens.put("fail msg", retType.getName());
                    Analytics.onEventValues(activity, String.format("new_%s_failure_detail", buildEventName(b)), dimens);
                    DownloadLogger.getInstance().append(logBuffer, "download failure->" + fileName);
                }
                // Only a successful download is renamed onto the final name, so a partial file
                // never sits at the install path. The old file is deleted first because
                // File.renameTo can fail when the target exists.
                if (retType.equals(DownloadResultType.sucess)) {
                    File temp = new File(tempFile);
                    if (installFile.exists()) {
                        installFile.delete();
                    }
                    temp.renameTo(installFile);
                    DownloadLogger.getInstance().append(logBuffer, "download success->" + fileName);
                }
            }
            // Runs after both success and failure to save the log and release the guard; the catch
            // releases it too.
            DownloadLogger.getInstance().save(logBuffer.toString(), logFileName);
            downloadingUrl = null;
        } catch (Exception e) {
            downloadingUrl = null;
            e.printStackTrace();
        }
        // Checks whatever now sits at the install path, whether it was reused or just renamed from
        // the temp file.
        if (installFile.exists()) {
            // A mismatch is reported and logged, a redirect check runs on the saved URL, and the
            // file is deleted so the next tap downloads it again.
            if (!checkMd5(installFile, b)) {
                Map<String, String> dimens = new HashMap<String, String>();
                dimens.put(String.format("%s_md5check_failure", buildEventName(b)), DownloadResultType.fileMd5Error.getName());
                Analytics.onEventValues(activity, String.format("new_%s_failure", buildEventName(b)), dimens);
                DownloadLogger.getInstance().append(logBuffer, "md5 check failure->" + fileName);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NetToolUtil.checkRedirect(activity, url);
                    }
                }).start();
                installFile.delete();
                return DownloadResultType.fileMd5Error;
            } else {

                try {
                    // If the game is installed and either fails the official-signature check or
                    // has a higher version code than the archive, the package installer would
                    // reject installing over it. In that case a dialog on the UI thread offers
                    // uninstall, where a first argument of "1" clicks the header uninstall button,
                    // and it returns sucess without starting the installer.
                    if (McInstallInfoUtil.isInstallMc(activity)) {
                        int oldMcVersion = McInstallInfoUtil.getMCVersionCode(activity);
                        PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(installFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        // An archive the package manager cannot parse counts as version 0, so any
                        // installed version code above 0 takes the dialog path.
                        int version =  info != null ?  info.versionCode : 0;
                        if (!PackageSignatures.isOfficialMinecraft(activity) || oldMcVersion > version) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.lable_download_change_version), activity.getResources().getString(R.string.btn_unistall), activity.getResources().getString(
                                            R.string.cancel), new ClickCallback() {
                                        @Override
                                        public void onCallback(Object... obj) {
                                            try {
                                                if (obj != null && obj[0].toString().equals("1")) {
                                                    uninstallButton.performClick();

                                                }
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });

                            return  DownloadResultType.sucess;
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Otherwise starts the system installer on the file URI with the APK MIME type.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(installFile),
                        "application/vnd.android.package-archive");
                activity.startActivity(intent);
                retType = DownloadResultType.sucess;

            }
        } else if (retType == null || retType.equals(DownloadResultType.sucess)) {
            // The file is missing although no download failure was recorded, so this is reported
            // as unKnowError; any other failure returns its own retType.
            return DownloadResultType.unKnowError;
        }
        return retType;
    }

    /**
     * Hashes the file and compares it without regard to case with the checksum picked for this SDK
     * level. A null on either side counts as a mismatch, so a build with no checksum never passes
     * and is deleted by downloadGame.
     */
    public boolean checkMd5(File installFile, MCDownloadInfos b) {
        MD5 md5 = new MD5();
        String imeiMd5 = md5.getMD5(installFile);
        String apkmd5 = getDownloadMd5(b);
        DownloadLogger.getInstance().append(logBuffer, "check MD5->md5:" + imeiMd5 + ",apkmd5" + apkmd5);
        if (apkmd5 == null || imeiMd5 == null || !imeiMd5.equalsIgnoreCase(apkmd5)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static, so it needs no panel. Online, a non-empty response is written to the cache file in
     * the app files directory and parsed; on failure or when offline, the cached text is parsed
     * instead. Each branch sends an empty message to the handler whatever the parse result, so
     * refreshView decides using whatever the list then holds.
     */
    public static void fetchDownloadInfos(Context context, String cloudVersion, final Handler c) {
        try {
            final String downloadConfigFile = context.getFilesDir().getPath() + File.separator + "download_infos";
            final Gson b = new Gson();
            if (NetToolUtil.isNetworkAvailable(context)) {
                ResourceApi.getInstance().getConfig("/selbezo-config/mc-download-v4", new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtil.isEmpty(response)) {
                            FileUtil.writeFile(downloadConfigFile, response, false);
                            parseDownloadInfos(response, b);
                        }
                        if (c != null) {
                            c.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        String downloadText = FileUtil.readFile(new File(downloadConfigFile));
                        if (!TextUtil.isEmpty(downloadText)) {
                            parseDownloadInfos(downloadText, b);
                        }
                        if (c != null) {
                            c.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public boolean isCanceled() {
                        return false;
                    }
                });
            } else {
                String downloadText = FileUtil.readFile(new File(downloadConfigFile));
                if (!TextUtil.isEmpty(downloadText)) {
                    parseDownloadInfos(downloadText, b);
                }
                if (c != null) {
                    c.sendEmptyMessage(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the shared list only when the parsed object has at least one version. Empty,
     * malformed or versionless JSON leaves the previous list as it was, and the exception is only
     * logged.
     */
    public static void parseDownloadInfos(String fileText, Gson b) {
        try {
            if (!TextUtil.isEmpty(fileText)) {
                MCDownloadInfosResponeOld bean = b.fromJson(fileText, new TypeToken<MCDownloadInfosResponeOld>() {
                }.getType());
                if (bean != null && bean.versions.size() > 0) {
                    downloadInfos.clear();
                    downloadInfos.addAll(bean.versions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds analytics names by removing every "0." and turning dots into underscores. For example
     * "0.14.1" gives "14.1" and then "download_14_1_count", while "0.10" gives "10", which is
     * mapped to "105". A null bean or version yields an empty string.
     */
    private String buildEventName(MCDownloadInfos bean) {
        String eventName = "";
        if (null != bean && null != bean.version) {
            String versionNum = bean.version.replace("0.", "");
            if (null != versionNum && versionNum.equals("10")) {
                versionNum = "105";
            }
            eventName = "download_" + versionNum.replaceAll("\\.", "_") + "_count";
        }

        return eventName;
    }

    /**
     * Type 0 is the main URL and type 1 the secondary (BD) URL. Below SDK 14 it prefers the _23
     * field and falls back to _42; from 14 to 16 it prefers _42 and falls back to _23; from 17 up
     * it uses the plain field with no fallback. For example, SDK 15 with a null MC_DL_URL_42
     * returns MC_DL_URL_23.
     */
    private String getDownloadUrl(MCDownloadInfos b, int type) {
        if (b == null) return null;
        if (sdkVersion.intValue() < 14) {
            if (type == 0) {
                return b.MC_DL_URL_23 == null ? b.MC_DL_URL_42 : b.MC_DL_URL_23;
            } else {
                return b.MC_DL_URL_BD_23 == null ? b.MC_DL_URL_BD_42 : b.MC_DL_URL_BD_23;
            }
        } else if (sdkVersion.intValue() < 17) {
            if (type == 0) {
                return b.MC_DL_URL_42 == null ? b.MC_DL_URL_23 : b.MC_DL_URL_42;
            } else {
                return b.MC_DL_URL_BD_42 == null ? b.MC_DL_URL_BD_23 : b.MC_DL_URL_BD_42;
            }
        } else {
            return type == 0 ? b.MC_DL_URL : b.MC_DL_URL_BD;
        }
    }

    /**
     * Uses the same SDK thresholds and preference order as getDownloadUrl, but picks each fallback
     * by whether the checksum field is null, not the URL field.
     */
    private String getDownloadMd5(MCDownloadInfos b) {
        if (sdkVersion.intValue() < 14) {

            return b.MC_DL_URL_23_MD5 == null ? b.MC_DL_URL_42_MD5 : b.MC_DL_URL_23_MD5;

        } else if (sdkVersion.intValue() < 17) {

            return b.MC_DL_URL_42_MD5 == null ? b.MC_DL_URL_23_MD5 : b.MC_DL_URL_42_MD5;

        } else {

            return b.MC_DL_URL_MD5;

        }
    }


}
