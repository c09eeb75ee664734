/*
 * Downloads one map or skin resource over HTTP into a folder under external storage, extracts map
 * archives into the Minecraft worlds folder, and reports progress and the outcome as broadcast
 * intents. doInBackground chooses the intent action and file name from the base type id, then
 * calls downAction, which returns a DownloadResultType code. If that code is negative, it makes
 * exactly one more attempt with the host replaced. The resultCode field is read by
 * onProgressUpdate, so progress broadcasts carry either the downloading or the retry state.
 * onPostExecute removes the address from the ToolUtils in-progress set and broadcasts the final
 * code with progress 100.
 */
package com.duowan.groundhog.mctools.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.selbezo.util.FileUtil;
import com.selbezo.util.ZipUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.StatisticsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ResourceDownloadTask extends AsyncTask<Void, Integer, Integer> {
    static String TAG = "ResourceDownloadTask";

    private Activity activity;
    private String savePath;
    private McResources resources;
    /**
     * Stays empty when the base type id is neither 1 nor 2. downAction then counts the download as
     * a skin but keeps the URL's file name, and onPostExecute removes the address from neither
     * set.
     */
    String action = "";// 下载任务类型
    String fileName = ""; // 文件名
    String typeLabel;
    /**
     * Starts as downloading (0) and becomes reTry (10) before the second attempt. It is only read
     * by progress broadcasts; downAction's local variable of the same name shadows it.
     */
    int resultCode = DownloadResultType.downloading.getCode();

    public ResourceDownloadTask(McResources resource, String savePath, Activity activity) {
        this.resources = resource;
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // replaceAll already strips every space, including leading and trailing ones, so trim has
        // nothing left to remove.
        String address = resources.getAddress().replaceAll(" ", "").trim();
        String type = "map";
        if (resources.getBaseTypeId() == 1) {
            action = "PROGRESS_DOWNLOAD_MAP";
            // Takes the text between the last slash and the last dot, for example
            // ".../maps/MyWorld.zip" gives "MyWorld". This is sent as mapName in the broadcasts.
            fileName = address.substring(address.lastIndexOf("/") + 1,
                    address.lastIndexOf("."));
            typeLabel = "地图";
            StatisticsUtil.onEvent(activity, "map_download_start/"+resources.getId(), "开始下载" + resources.getTitle());
        } else if (resources.getBaseTypeId() == 2) {
            type = "skin";
            action = "PROGRESS_DOWNLOAD_SKIN";
            // Skins are saved as the resource id plus ".png", whatever the URL is called.
            fileName = resources.getId() + ".png";
            typeLabel = "皮肤";
            StatisticsUtil.onEvent(activity, "skin_download_start/"+resources.getId(), "开始下载" + resources.getTitle());
        }
        int result = downAction(address, action, fileName);
        // Success is 1 and every failure code is negative, so only failures lead to the single
        // retry.
        if(result<0){
            StatisticsUtil.onEvent(activity, "cdn_download_fail/"+type+"/"+resources.getId(), "cdn下载失败:" + address);
            // retry from the fallback host
            address = address.replace("pkg.cdn.example", "data.idc.example");
            // Set before the second request so that progress broadcasts during the retry report 10
            // instead of 0.
            resultCode = DownloadResultType.reTry.getCode();
            result = downAction(address, action, fileName);
            if(result<0)
                StatisticsUtil.onEvent(activity, "idc_download_fail/"+type+"/"+resources.getId(), "idc下载失败:" + address);
            else
                StatisticsUtil.onEvent(activity, "idc_download_success/" + type + "/" + resources.getId(), "idc下载成功:" + address);
        }
        return result;
    }

    public int downAction(String address, String action, String fileName)
    {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // Used only to build the failure event names in the catch block.
        String type = "map";
        if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
            type = "map";
        } else {
            type = "skin";
        }
        // Shadows the field, so this method's codes reach the caller only through its return
        // value.
        int resultCode = DownloadResultType.unKnowError.getCode();
        HttpClient mHttpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(address);
        try {
            HttpResponse response = mHttpClient.execute(request);
            // Any status other than 200 skips the storage work and ends as unKnowError at the
            // final return.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    resultCode = DownloadResultType.unKnowError.getCode();
                    StatisticsUtil.onEvent(activity, "map_download_fail", "有网络，但是返回的实体是空");
                    // Returning here still runs the finally block, which releases the client's
                    // connections.
                    return resultCode;
                }

                // 获取文件的总长度
                long length = entity.getContentLength();
                inputStream = entity.getContent();
                File rootFile = new File(
                        Environment.getExternalStorageDirectory(), savePath);
                String sPath = rootFile.getAbsolutePath();
                File f = new File(sPath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // Maps keep the last URL segment with its extension, for example "MyWorld.zip".
                // Skins use the id-based name passed in.
                String downLoadFileName = address.substring(address
                        .lastIndexOf("/") + 1);
                if (action.equals("PROGRESS_DOWNLOAD_SKIN")) {
                    downLoadFileName = fileName;
                }
                fileOutputStream = new FileOutputStream(sPath + File.separator
                        + downLoadFileName);

                byte[] b = new byte[1024];
                int j = 0;
                int progress = 0;
                while ((j = inputStream.read(b)) != -1) {
                    progress += j;
                    fileOutputStream.write(b, 0, j);
                    // Cumulative percentage. With length 200000 and 10240 bytes read, this is
                    // 5.12, which truncates to 5 and is published. Several chunks can truncate to
                    // the same multiple of 5, so a value can be sent more than once. Values of 95
                    // and above are never sent, so 100 comes only from onPostExecute.
                    int p = (int) ((float) progress / length * 100);
                    if(p<95&&p%5==0)
                        publishProgress(p);
                }

                // The archive stays in savePath after a successful extraction and is deleted only
                // if extraction throws.
                if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
                    File map = new File(
                            Environment.getExternalStorageDirectory(),
                            "games/com.mojang/minecraftWorlds");

                    String mapSavePath = map.getPath();
                    try {
                        ZipUtil.unzip(sPath + File.separator
                                        + downLoadFileName, mapSavePath,
                                "UTF-8");
                        resultCode = DownloadResultType.sucess.getCode();
                        StatisticsUtil.onEvent(activity, "map_download_successful/" + resources.getId(), resources.getTitle() + "下载成功");
                    } catch (Exception e) {
                        // On an extraction failure, the error is logged, the partial archive is
                        // deleted, and the code becomes unzipError (-9).
                        FileUtil.writeLogInfo(
                                0,
                                "unzip error=" + e.getMessage(),
                                "download.txt");
                        FileUtil.deleteFile(new File(sPath + File.separator
                                + downLoadFileName));
                        resultCode = DownloadResultType.unzipError.getCode();
                        StatisticsUtil.onEvent(activity, "map_download_unzip_error/" + resources.getId(), resources.getTitle() + " 解压失败");
                    }
                } else {
                    resultCode = DownloadResultType.sucess.getCode();
                    StatisticsUtil.onEvent(activity, "skin_download_successful/"+resources.getId(), resources.getTitle() + "下载成功");
                }
            } else {
                resultCode = DownloadResultType.unKnowError.getCode();
            }
        } catch (Exception e) {
            // Network and IO failures end up here. If the network state cannot be read, or comes
            // back null, the result is noNetwork (-6) regardless of the exception. Otherwise the
            // code is chosen from the exception message.
            String netWorkStateStr = null;
            try {
                FileUtil.writeLogInfo(
                        0,
                        "download error=" + e.getMessage(),
                        "download.txt");
                netWorkStateStr = NetToolUtil.getNetWorkStateStr(activity);
            } catch (Exception e1) {
                e1.printStackTrace();
                netWorkStateStr = null;
            }
            if (netWorkStateStr != null) {
                StatisticsUtil.onEvent(activity, type+"_download_fail/"+resources.getId(), typeLabel + resources.getTitle() + ",区域="+NetToolUtil.address+",网络=" + netWorkStateStr + "下载失败 error:" + e.getMessage());
            } else {
                StatisticsUtil.onEvent(activity, type+"_download_fail/"+resources.getId(), typeLabel + resources.getTitle() + ",没有连接网络");
                resultCode = DownloadResultType.noNetwork.getCode();
                return resultCode;
            }
            String error = e.getLocalizedMessage();
            e.printStackTrace();
            // Exceptions without a message cannot be classified, so they fall back to -1.
            if (error == null) {
                resultCode = DownloadResultType.unKnowError.getCode();
                return resultCode;
            }
            // The checks run in order and the first substring found wins. A message such as
            // "connect timed out" gives timeOut (-4).
            if (error.indexOf("Unable to resolve host") >= 0) {
                resultCode = DownloadResultType.unableResolveHost.getCode();
                return resultCode;
            } else if (error.indexOf("timed out") >= 0) {
                resultCode = DownloadResultType.timeOut.getCode();
                return resultCode;
            } else if (error.indexOf("reset by peer") >= 0) {
                resultCode = DownloadResultType.econnreset.getCode();
                return resultCode;
            } else if (error.indexOf("No such file") >= 0) {
                resultCode = DownloadResultType.noSuchFile.getCode();
                return resultCode;
            } else if (error.indexOf("refused") >= 0) {
                resultCode = DownloadResultType.refused.getCode();
                return resultCode;
            }else{
                resultCode = DownloadResultType.unKnowError.getCode();
                return resultCode;
            }
        } finally {
            // Each stream is closed separately, and close errors are ignored so the later cleanup
            // still runs.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            // A new client is built for every call. Closing idle connections with a zero timeout
            // releases the ones this client pooled.
            mHttpClient.getConnectionManager().closeIdleConnections(0,
                TimeUnit.SECONDS);
        }
        // Reached after a successful download, an extraction failure or a non-200 status.
        return resultCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The result is autoboxed from an int returned by doInBackground.
        if (result != null) {

            try {
                // The key is the resource's raw address, not the space-stripped or retried URL
                // used for the request.
                if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
                    ToolUtils.downloadingMap.remove(resources.getAddress());
                } else if (action.equals("PROGRESS_DOWNLOAD_SKIN")) {
                    ToolUtils.downloadingSkin.remove(resources.getAddress());
                }
                // Receivers tell map and skin results apart by the action. The same extras layout
                // is used as in the progress broadcasts, with progress fixed at 100.
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction(action);
                    intent.putExtra("result", result);
                    intent.putExtra("progress", 100);
                    intent.putExtra("id", resources.getId());
                    intent.putExtra("path", resources.getAddress());
                    intent.putExtra("mapName", fileName);
                    activity.sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        ToolUtils.startBackgroundTask(activity, resources.getId(), 100, 1);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(action);
                // Only 0 or 10 can appear here, because the final code is delivered by
                // onPostExecute.
                intent.putExtra("result", this.resultCode);
                // Only one value is published at a time, the truncated percentage from downAction.
                intent.putExtra("progress", values[0]);
                intent.putExtra("id", resources.getId());
                intent.putExtra("path", resources.getAddress());
                intent.putExtra("mapName", fileName);
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zero and positive codes are in-progress or success states, and negative codes are failures.
     * Each name is a user-facing message, and several failure codes share the same text.
     */
    public enum DownloadResultType {
        downloading(0,"下载中"),
        reTry(10,"重试中"),
        sucess(1,"下载成功"),
        unKnowError(-1,"请检查网络"),
        unableResolveHost(-2,"请检查网络"),
        noSpace(-3,"请检查存储卡状态"),
        timeOut(-4,"请检查网络"),
        econnreset(-5,"请检查网络"),
        noNetwork(-6,"连接不到服务器"),
        noSuchFile(-7,"文件未找到"),
        refused(-8,"服务器请求失败"),
        unzipError(-9,"文件已损坏");

        private String name;
        private int code;

        private DownloadResultType(int code,String name){
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear search over all constants. Returns null for a code that has no constant, such as
         * 5.
         */
        public static String getName(int code){
            for (DownloadResultType t:DownloadResultType.values()) {
                if(t.getCode()==code)return t.name;
            }
            return null;
        }
    }

}
