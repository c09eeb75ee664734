/*
 * Drives a screen that lists downloadable game versions and installs the chosen package.
 * Construction binds views under a given root; the three-argument constructor also starts loading,
 * the four-argument one does not. loadDownloadInfos fetches the config or reads its saved copy,
 * parseDownloadInfos fills the static cachedVersions list, and ReloadHandler then calls
 * refreshList. downloadAndInstall fetches the package to the public Downloads folder, tries
 * alternate hosts on retryable failures, checks its MD5, then either shows a downgrade dialog or
 * opens the system installer. The downloadUrl field must be set before that call, and the call
 * clears it.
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
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.PackageSignatures;
import com.selbezo.apiutil.MD5;
import com.selbezo.core.api.ConfigApi;
import com.selbezo.core.log.PushManager;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.MCDownloadInfos;
import com.selbezo.model.entity.MCDownloadInfosRespone;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameVersionPanel {
    /**
     * Last what value received by AdapterRefreshHandler; set to 0 at the start of each download.
     */
    int messageCode;
    /**
     * URL for the next download, read by downloadAndInstall and NetworkRetryRunnable and set to
     * null when a download attempt ends.
     */
    String downloadUrl;
    /**
     * Static, so the parsed versions are shared by every panel in the process and outlive the
     * screen. Only a non-empty parse replaces it, and a read-only panel empties it.
     */
    static List<MCDownloadInfos> cachedVersions=new ArrayList<>();
    private View loadingView;
    private TextView reloadText;
    private View rootView;
    Activity activity;

    private TextView mcVersionText;
    Button downloadButton;
    VersionListAdapter adapter;
    private ListView listView;

    private LinearLayout footerLayout;
    private boolean showHeader;
    private final int idleStatus = 0;
    private final int busyStatus = 1;
    private int progress;
    /**
     * Platform API level captured at construction; it decides which URL and MD5 fields apply.
     */
    private Integer sdkVersion;

    /**
     * A read-only panel never shows the loading view, has no footer link, shows the header section
     * and starts with an empty list.
     */
    private boolean readOnly;

    /**
     * Collects the log lines of a download; PushManager.saveLog writes them under logFileName.
     */
    private StringBuffer logBuffer = new StringBuffer();
    private String logFileName = "downloadGame.txt";

    /**
     * Passed to every download call, so its messages update messageCode and redraw the list.
     */
    Handler downloadHandler = new AdapterRefreshHandler(this);

    /**
     * Given to loadDownloadInfos so the list is redrawn when loading finishes.
     */
    Handler reloadHandler = new ReloadHandler(this);

    public GameVersionPanel(Activity activity,View rootView,boolean showHeader)
    {
        this.activity=activity;
        this.rootView=rootView;
        this.showHeader=showHeader;
        progress=0;
        sdkVersion = Build.VERSION.SDK_INT;
        initViews();
        // With an empty cache the loading view stays until ReloadHandler's refreshList hides it;
        // with data cached, reload calls refreshList(true) at once and hides it again.
        showLoading();
        reload(false);
    }

    public GameVersionPanel(Activity activity,View rootView,boolean showHeader,boolean readOnly)
    {
        this.activity=activity;
        this.rootView=rootView;
        this.showHeader=showHeader;
        progress=0;
        sdkVersion = Build.VERSION.SDK_INT;
        // Set before initViews, which reads it to decide the footer, the header section and the
        // cache clearing.
        this.readOnly=readOnly;
        initViews();
    }

    //辅助方法，用于构造下载count 事件参数
    String buildDownloadCountKey(MCDownloadInfos info) {
        // Builds an analytics key: every "0." is removed, "10" becomes "105", and dots become
        // underscores. For example, "0.9.5" gives download_9_5_count and "0.10" gives
        // download_105_count; a null item or version gives the empty string.
        String downloadCountKey = "";
        if (info == null || info.version == null) {
            return downloadCountKey;
        }

        String version = info.version.replace("0.", "");
        if (version != null && version.equals("10")) {
            version = "105";
        }
        version = version.replaceAll("\\.", "_");
        downloadCountKey = "download_" + version + "_count";
        return downloadCountKey;
    }

    //辅助方法，获取下载路径
    String getDownloadUrl(MCDownloadInfos item, int action) {
        // Below API 14 the _23 field is preferred with _42 as fallback; from 14 to 16 _42 is
        // preferred with _23 as fallback; from 17 up the unsuffixed field is used with no
        // fallback. Action 0 reads the plain fields, any other action the _BD ones. Example: API
        // 15, action 0, _42 null returns the _23 URL; a null item returns null.
        String url = null;
        if (item == null) {
            return url;
        }

        if(sdkVersion < 14)
        {
            if(action == 0) {
                url = item.MC_DL_URL_23 == null?item.MC_DL_URL_42:item.MC_DL_URL_23;
            } else {
                url = item.MC_DL_URL_BD_23 == null? item.MC_DL_URL_BD_42:item.MC_DL_URL_BD_23;
            }
        }
        else if(sdkVersion < 17)
        {
            if(action == 0) {
                url = item.MC_DL_URL_42 == null?item.MC_DL_URL_23:item.MC_DL_URL_42;
            } else {
                url = item.MC_DL_URL_BD_42 == null?item.MC_DL_URL_BD_23:item.MC_DL_URL_BD_42;
            }
        }
        else
        {
            if(action == 0) {
                url = item.MC_DL_URL;
            } else {
                url = item.MC_DL_URL_BD;
            }
        }


        return url;
    }

    public static void loadDownloadInfos(Context context, String channel, final Handler callbackHandler) {
        try {
            // The last successful response is kept in the app's private files directory as
            // download_infos, shared by the online callback and the offline branch.
            final String filePath = context.getFilesDir().getPath() + File.separator + "download_infos";
            final Gson gson = new Gson();
            // Online, the request is asynchronous, and DownloadInfosApiCallback parses the result
            // and notifies the handler. Offline, the saved file is parsed here and the handler is
            // messaged at once.
            if (NetToolUtil.isNetworkAvailable(context)) {
                String domain = "/selbezo-config/mc-download-v4";
                ConfigApi configApi = ApiClient.getConfigApi();

                if (channel != null && channel.equals("dev2")) {
                }
                configApi.loadConfigValue(domain, new DownloadInfosApiCallback(filePath, gson, callbackHandler));
            } else {

                // use local data
                String localData = FileUtil.readFile(new File(filePath));
                if (!StringUtil.isBlank(localData)) {
                    parseDownloadInfos(localData, gson);
                }

                if (callbackHandler != null) {
                    callbackHandler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            // If anything above throws, the handler is never messaged, so a waiting panel keeps
            // its loading view.
            e.printStackTrace();
        }

    }

    public static void parseDownloadInfos(String json, Gson gson) {
        try {
            if (!StringUtil.isBlank(json)) {
                MCDownloadInfosRespone respone = gson.fromJson(json, new DownloadInfosTypeToken().getType());

                // A null response or an empty versions list leaves the previous cache as it was;
                // parse errors are caught and logged with the same result.
                if (respone != null && respone.versions.size() > 0) {
                    cachedVersions.clear();
                    cachedVersions.addAll(respone.versions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getDownloadMd5(MCDownloadInfos updateInfo) {
        // Uses the same API-level choice as getDownloadUrl for the plain fields. It takes no
        // action argument, so it always returns the plain fields' checksums.
        String performDownloadMd5 = null;
        if(sdkVersion < 14)
        {
            performDownloadMd5 = updateInfo.MC_DL_URL_23_MD5 == null? updateInfo.MC_DL_URL_42_MD5:updateInfo.MC_DL_URL_23_MD5;
        }
        else if(sdkVersion < 17)
        {
            performDownloadMd5 = updateInfo.MC_DL_URL_42_MD5 == null? updateInfo.MC_DL_URL_23_MD5:updateInfo.MC_DL_URL_42_MD5;
        }
        else
        {
            performDownloadMd5 = updateInfo.MC_DL_URL_MD5;
        }
        return performDownloadMd5;
    }

    void refreshList(boolean hasCache) {

        // Does nothing once the activity is finishing, so a late load result cannot touch a
        // closing screen.
        if (!activity.isFinishing()) {
            // With cached data the footer is made INVISIBLE, which still takes space. Otherwise
            // the footer is shown, and an offline device also gets a network-error toast.
            // ReloadHandler always passes false, so the footer shows after every load.
            if (hasCache && cachedVersions.size() > 0) {
                footerLayout.setVisibility(View.INVISIBLE);
                hideLoading();
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                footerLayout.setVisibility(View.VISIBLE);
                hideLoading();
                listView.setVisibility(View.VISIBLE);
                if (!NetToolUtil.isNetworkAvailable(activity))
                    ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_error);
            }
        }
    }

    public View createFooterView() {
        // A centred, underlined, link-coloured text whose click goes to FooterClickListener;
        // initViews adds it only to panels that are not read-only.
        TextView view = new TextView(activity);
        view.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        view.setText(Html.fromHtml("<u>如果喜欢，请支持正版</u>"));
        view.setTextColor(Color.parseColor("#33b6e7"));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new FooterClickListener(this));
        return view;
    }
    
    public NetToolUtil.DownloadResultType downloadAndInstall(int id, MCDownloadInfos itemInfo) {
        // With no URL set, nothing is counted or logged and urlIsNull is returned.
        if (downloadUrl == null)
        {
            return NetToolUtil.DownloadResultType.urlIsNull;
        } else {

            // Counts the attempt under new_ plus the version key, e.g. new_download_9_5_count.
            StatisticsUtil.onEvent(activity, "new_" + buildDownloadCountKey(itemInfo), null);

            NetToolUtil.DownloadResultType downloadResult = null;
            // Cleared so the adapter does not see the previous download's last message code.
            messageCode = 0;

            // The file name is the URL's last path segment, e.g. a URL ending in /game.apk gives
            // game.apk, fetched first as game.apk.temp in the public Downloads folder.
            String downLoadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            String tempFileName = downLoadFileName + ".temp";
            String tempFileNamePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + tempFileName;
            String downLoadFileNamePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + downLoadFileName;

            PushManager.getInstance().startLog(logBuffer);
            PushManager.getInstance().appendLog(logBuffer, "sdkVersion="+sdkVersion);

            File downLoadFile = new File(downLoadFileNamePath);
            // Kept because downloadUrl is nulled before the MD5 check below, which still needs the
            // URL for its background network check.
            String oldUrl = downloadUrl;
            try {
                // A leftover file with a wrong or missing checksum is deleted so it is fetched
                // again; a matching file skips the network download entirely.
                if (downLoadFile.exists()) {
                    boolean newCheck = checkMd5(downLoadFile, itemInfo);
                    if (!newCheck) {
                        downLoadFile.delete();
                    }
                }

                if (!NetToolUtil.isNetworkAvailable(activity))
                {
                    // This exit also clears downloadUrl, but it skips saveLog and the install
                    // steps.
                    downloadUrl = null;
                    return NetToolUtil.DownloadResultType.noNetwork;
                }else{
                    if (!downLoadFile.exists()) {
                        // The transfer writes to the temp path, never the final name, so an
                        // interrupted download is never found at the final path.
                        PushManager.getInstance().appendLog(logBuffer, "begin download ->" + downLoadFileName);

                        //main data source
                        downloadResult = NetToolUtil.downloadFile(downloadUrl, tempFileNamePath, downloadHandler, logBuffer, activity);

                        // Each fallback runs only while the last result is not sucess, is marked
                        // retryable and downloadUrl is still set. Each one swaps the primary host
                        // in the URL for another host or a Constant address and writes to the same
                        // temp path.
                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            // Before the first fallback, NetToolUtil.checkNetwork runs on a new
                            // thread with the then-current URL, at the same time as the retry.
                            NetworkRetryRunnable networkRetry = new NetworkRetryRunnable(this);
                            new Thread(networkRetry).start();
                            downloadResult = NetToolUtil.downloadFile(downloadUrl.replace("pkg.downloads.example", "img.downloads.example"), tempFileNamePath, downloadHandler, logBuffer, activity);
                        }


                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            downloadResult = NetToolUtil.downloadFile(downloadUrl.replace("pkg.downloads.example", "data.downloads.example"), tempFileNamePath, downloadHandler, logBuffer, activity);
                        }

                        //three backup data source
                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            downloadResult = NetToolUtil.downloadFile(downloadUrl.replace("pkg.downloads.example", Constant.SPECIFIED_IP), tempFileNamePath, downloadHandler, logBuffer, activity);
                        }

                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            downloadResult = NetToolUtil.downloadFile(downloadUrl.replace("pkg.downloads.example", Constant.SPECIFIED_IP2), tempFileNamePath, downloadHandler, logBuffer, activity);
                        }

                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            downloadResult = NetToolUtil.downloadFile(downloadUrl.replace("pkg.downloads.example", Constant.SPECIFIED_IP3), tempFileNamePath, downloadHandler, logBuffer, activity);
                        }

                        // Reached only when every fallback ended in a retryable failure.
                        // Network-class failures add a net_fail event, and every such failure also
                        // sends its result name as a detail event.
                        if(!downloadResult.equals(NetToolUtil.DownloadResultType.sucess) && downloadResult.getReTry() && downloadUrl != null){
                            //statistics
                            if(NetToolUtil.DownloadResultType.netFail(downloadResult)) {
                                Map<String, String> netRet = new HashMap<String, String>();
                                netRet.put("net_fail", "net problem");
                                StatisticsUtil.onEventWithParams(activity, String.format("new_%s_failure", buildDownloadCountKey(itemInfo)), netRet);
                            }
                            Map<String, String> mailFailMap = new HashMap<String, String>();
                            mailFailMap.put("fail msg", downloadResult.getName());
                            StatisticsUtil.onEventWithParams(activity, String.format("new_%s_failure_detail", buildDownloadCountKey(itemInfo)), mailFailMap);
                            PushManager.getInstance().appendLog(logBuffer, "download failure->" + downLoadFileName);
                        }

                        // On success the temp file replaces any file at the final path; after a
                        // non-retryable failure nothing is renamed.
                        if (downloadResult.equals(NetToolUtil.DownloadResultType.sucess)) {
                            File oldFile = new File(tempFileNamePath);
                            if (downLoadFile.exists()) {
                                downLoadFile.delete();
                            }
                            oldFile.renameTo(downLoadFile);
                            PushManager.getInstance().appendLog(logBuffer, "download success->" + downLoadFileName);
                        }
                    }
                }

                // Saved for every attempt that passed the network check, whether it succeeded or
                // not.
                PushManager.getInstance().saveLog(logBuffer.toString(), logFileName);

                downloadUrl = null;
            } catch (Exception e) {
                // Cleared on exceptions as well, so every path out of this block leaves
                // downloadUrl null.
                downloadUrl = null;
                e.printStackTrace();
            }

            // The presence of the final file, not downloadResult, decides installation, so a file
            // that already passed the earlier check is installed without a new download.
            if (downLoadFile.exists()) {
                boolean newCheck = checkMd5(downLoadFile, itemInfo);
                if (!newCheck) {

                    //statistics
                    Map<String, String> md5FailMap = new HashMap<String, String>();
                    md5FailMap.put(String.format("%s_md5check_failure", buildDownloadCountKey(itemInfo)), NetToolUtil.DownloadResultType.fileMd5Error.getName());
                    StatisticsUtil.onEventWithParams(activity, String.format("new_%s_failure", buildDownloadCountKey(itemInfo)), md5FailMap);
                    PushManager.getInstance().appendLog(logBuffer, "md5 check failure->" + downLoadFileName);

                    // oldUrl is used because downloadUrl is already null. The bad file is deleted
                    // so the next attempt downloads it afresh, and fileMd5Error is returned with
                    // no install.
                    NetworkRetryWithUrlRunnable networkRetry = new NetworkRetryWithUrlRunnable(this, oldUrl);
                    new Thread(networkRetry).start();
                    downLoadFile.delete();
                    return NetToolUtil.DownloadResultType.fileMd5Error;
                }

                try {
                    // When the game is installed, its version code is compared with the archive's;
                    // an archive that cannot be read counts as version 0.
                    if(McInstallInfoUtil.isInstallMc(activity)) {
                        int installCode = McInstallInfoUtil.getMCVersionCode(activity);
                        PackageInfo info = activity.getPackageManager()
                                .getPackageArchiveInfo(
                                        downLoadFile.getAbsolutePath(),
                                        PackageManager.GET_ACTIVITIES);
                        int newVersionCode = 0;
                        if (info != null) {
                            newVersionCode = info.versionCode;
                        }

                        //判断是否降级
                        if(!PackageSignatures
                                .isOfficialMinecraft(activity) || installCode>newVersionCode) {
                            // A non-official signature, or an installed version newer than the
                            // archive (e.g. 900 against 850), shows the downgrade dialog on the UI
                            // thread instead of the installer and still returns sucess.
                            activity.runOnUiThread(new ShowInstallDialogRunnable(this));
                            return NetToolUtil.DownloadResultType.sucess;

                        }
                    }
                }catch(Exception e) {
                    // An error while comparing versions falls through to the plain installer
                    // launch below.
                    e.printStackTrace();
                }
                // The package-archive MIME type makes the system package installer handle the
                // file.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(downLoadFile), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                return NetToolUtil.DownloadResultType.sucess;
            } else if (downloadResult != null && !downloadResult.equals(NetToolUtil.DownloadResultType.sucess)) {
                // No file at the final path, so a failed result is returned as it is.
                return downloadResult;
            } else if (downloadResult == null || downloadResult.equals(NetToolUtil.DownloadResultType.sucess)) {
                // A null result, meaning an exception came before any download, or a sucess with
                // no file left, maps to unKnowError.
                return NetToolUtil.DownloadResultType.unKnowError;
            }

        }
        return NetToolUtil.DownloadResultType.unKnowError;
    }

    public void reload(boolean clickedLoad) {
        // Fetches when the user asked or the shared cache is empty; otherwise the cached list is
        // shown with no request. The footer is hidden during the load, and ReloadHandler shows it
        // again through refreshList.
        if (clickedLoad || cachedVersions.size() == 0) {
            adapter.notifyDataSetChanged();
            showLoading();
            footerLayout.setVisibility(View.GONE);
            GameVersionPanel.this.loadDownloadInfos(activity, PrefsStore.getChannelName(activity), reloadHandler);
        } else {
            refreshList(true);
        }
    }

    public boolean checkMd5(File downLoadFile, MCDownloadInfos itemInfo) {
        // Hashes the whole file and compares it with getDownloadMd5 ignoring case, so upper- and
        // lower-case hex match; null on either side counts as a mismatch. Both values go into the
        // download log.
        String md5 = new MD5().getMD5(downLoadFile);
        String apkmd5 = this.getDownloadMd5(itemInfo);
        PushManager.getInstance().appendLog(logBuffer, "check MD5->md5:" + md5 + ",apkmd5" + apkmd5);
        if (apkmd5 != null &&

                md5 != null &&

                md5.equalsIgnoreCase(apkmd5)) {
            return true;
        }
        return false;
    }
    public void showLoading() {
        // Read-only panels never show the loading view.
        if (loadingView != null&&!readOnly) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }


    }
    public void initViews(){
        // The root view must contain listview, footerLayout, loadingLayout and reloadText, and
        // with readOnly also header; each is used without a null check.
        listView = (ListView) rootView.findViewById(R.id.listview);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.footerLayout);
        loadingView=rootView.findViewById(R.id.loadingLayout);
        reloadText=(TextView)rootView.findViewById(R.id.reloadText);
        reloadText.setOnClickListener(new ReloadClickListener(this));

        // Created before setAdapter and before any reload, which calls notifyDataSetChanged on it.
        adapter=new VersionListAdapter(this);

        if(showHeader)
        {
            // Header and footer views are added before setAdapter, because ListView on older
            // Android releases rejects them after an adapter is set. refreshInstalledVersion needs
            // the header's views, so it runs only in this branch.
            listView.addHeaderView(createHeaderView());
            refreshInstalledVersion();
        }
        if(!readOnly) {
            listView.addFooterView(createFooterView());
        }
        listView.setAdapter(adapter);


        if(readOnly)
        {
            rootView.findViewById(R.id.header).setVisibility(View.VISIBLE);
            reloadText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            // The cache is static, so this empties the list for every panel in the process, and
            // the next reload fetches again even without a click.
            cachedVersions.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public View createHeaderView() {
        // Creates the two views that refreshInstalledVersion writes to; they stay null when
        // showHeader is false.
        View headerView=LayoutInflater.from(activity).inflate(R.layout.activity_download_game_header,null);

        mcVersionText=(TextView)headerView.findViewById(R.id.mcVersionText);
        downloadButton=(Button)headerView.findViewById(R.id.downloadButton);

        downloadButton.setOnClickListener(new DownloadButtonClickListener(this));

        return headerView;
    }

    public void refreshInstalledVersion(){
        String mcVersion=McInstallInfoUtil.getMCVersion(activity);
        // Shows the my_minecraft label and, on a new line, the installed version, or the
        // not-installed text when none is found.
        mcVersionText.setText(activity.getResources().getString(R.string.my_minecraft)+"\n"+(mcVersion==null? activity.getResources().getString(R.string.unInstalledMinecraft) :mcVersion));


        // The header button is usable only while the game is installed; otherwise it is greyed out
        // and cannot be clicked.
        if(McInstallInfoUtil.isInstallMc(activity))
        {
            downloadButton.setBackgroundResource(R.drawable.clear_cache);
            downloadButton.setClickable(true);
        }else{
            downloadButton.setBackgroundResource(R.drawable
                                                         .btn_gray_bg);
            downloadButton.setClickable(false);
        }
    }
}
