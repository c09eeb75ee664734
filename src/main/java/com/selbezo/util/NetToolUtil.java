/*
 * Static helpers for downloading a file to external storage, reading connectivity state and the
 * local IP, and looking up that IP's region over HTTP. downloadFile streams an OkHttp response to
 * disk, posts percent progress to an optional Handler, and maps failures to DownloadResultType
 * values by matching exception text, reporting messaged exceptions through StatisticsUtil.
 * getIpAddress2 chains getActiveNetworkTypeName, getIpAddressByType and getIpLocation; initNetInfo
 * stores its result in shared static fields, and the located region is also cached in
 * cachedLocation. The one-line methods at the end forward to these under other names.
 */
package com.selbezo.util;

import com.selbezo.model.Constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.google.gson.Gson;
import com.selbezo.util.network.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetToolUtil {
    /* 缓存位置信息 */
    public static String cachedLocation = "";

    public static String officialChannel = "official";
    public static String debugChannel = "yydebug";
    public static String aliyunChannel = "aliyun";

    public static String ImgUrl = Constant.ImgUrl;
    public static String PkgUrl = Constant.PkgUrl;
    /* 配置文件(app-config)所在的地址 */
    public static String JsonBaseUrl = Constant.PkgUrl;
    /* 资源接口: baseUrl + "/" + ApiVer + 路径，与HttpEngine的资源域名一致 */
    public static String baseUrl = "http://core.gateway.example/api/m/mc";
    public static String ApiVer = "v6";

    /* 渠道名: channel由MyApplication启动时写入，channelName与environment由读取方首次使用时写入 */
    public static String channel;
    public static String channelName;
    public static String environment;

    /* IP所在地区，由initNetInfo写入；调用方以下面这些名字读取同一个值 */
    public static String address, netInfo, networkInfo, hostAddress, netType, versionName, regionName;

    /**
     * Download outcomes: each carries a numeric code (1 for success, negatives for failures), a
     * user-facing message, and whether a retry is suggested.
     */
    public enum DownloadResultType {
        sucess(1, "下载成功", false),
        unKnowError(-1, "下载失败，请检查网络后重试。(多次失败请通过反馈系统告知我们)", true),
        unableResolveHost(-2, "下载失败，请检查网络或稍后重试", true),
        storageStateError(-3, "储存卡不可用，请检查", false),
        savePathError(-4, "下载失败，请检查保存路径是否可写", false),
        noSpace(-5, "存储空间不足,请检查存储卡状态", false),
        noNetwork(-6, "亲，您没有连网哦", false),
        noSuchFile(-7, "下载失败，请稍后再试", true),
        refused(-8, "服务器请求失败，请稍后再试", true),
        fileMd5Error(-9, "下载的数据不完整,请重新下载或反馈给官方人员",true),
        timeOut(-10, "连接超时，请检查网络或稍后重试",true),
        econnreset(-11, "下载失败，请检查网络或稍后重试",true),
        urlIsNull(-12,"下载失败，下载地址为空",true);

        private int code;

        /**
         * True for the seven codes that point at network or server trouble; noSpace, noNetwork,
         * storage and path errors, fileMd5Error and sucess give false, so fileMd5Error suggests a
         * retry yet is not counted here.
         */
        public static boolean netFail(DownloadResultType result) {
            return result.code == unableResolveHost.code
                    || result.code == timeOut.code
                    || result.code == noSuchFile.code
                    || result.code == refused.code
                    || result.code == econnreset.code
                    || result.code == unKnowError.code
                    || result.code == urlIsNull.code;
        }

        private String name;
        private boolean reTry = true;

        private DownloadResultType(int code, String name, boolean reTry) {
            this.name = name;
            this.code = code;
            this.reTry = reTry;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * 是否重试
         */
        public boolean getReTry() {
            return reTry;
        }

        /**
         * Linear scan over all constants; returns null when no constant has that code, for example
         * getName(0).
         */
        public static String getName(int code) {
            for (DownloadResultType c : DownloadResultType.values()) {
                if (c.getCode() == code) {
                    return c.name;
                }
            }
            return null;
        }
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param savePath 保存路径
     * @param buffer   下载信息
     */
    public static DownloadResultType downloadFile(String url, String savePath, Handler handler, StringBuffer buffer, Context context) {
        // Checks run cheapest first (empty URL, unmounted storage, then parent directory creation
        // and writability), all before any network I/O, and each returns at once without touching
        // the Handler.
        if (url == null || url.isEmpty()) {
            return DownloadResultType.urlIsNull;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return DownloadResultType.storageStateError;
        }
        File dir = null;
        try {
            File file = new File(savePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.getParentFile().canWrite()) {
                return DownloadResultType.savePathError;
            }
        } catch (Exception ex) {
            return DownloadResultType.savePathError;
        }
        // A new client is built per call, with 2-minute connect and write timeouts and a 3-minute
        // read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120000, TimeUnit.MILLISECONDS)
                .writeTimeout(120000, TimeUnit.MILLISECONDS)
                .readTimeout(180000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            int len = 0;
            int progress;
            int lastProgress = 0;
            long lastProgressTime = 0;
            int haveRead = 0;
            // Blocking call, so this method has to run off the main thread; a non-2xx response
            // returns unKnowError without reading the body.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                dir = new File(savePath).getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                fos = new FileOutputStream(savePath); //savePath 文件保存路径
                long length = response.body().contentLength(); //总长度
                // The declared size is compared with free external space after fos has already
                // created the file; getAvailableExternalSize returns -1 only when unmounted, which
                // the check at the top rules out.
                if (length > getAvailableExternalSize()) {
                    return DownloadResultType.noSpace;
                }
                in = response.body().byteStream();

                byte[] buffers = new byte[1024];
                while ((len = in.read(buffers)) != -1) {
                    fos.write(buffers, 0, len);
                    haveRead += len;
                    if (handler != null) {
                        // Percent of the declared length: 512000 of 1024000 bytes read gives 50.
                        progress = (int) ((haveRead / (float) length) * 100);
                        // Time in 500 ms buckets: a message goes out at most once per bucket and
                        // only when the percent changed, while 100 is sent regardless, so the
                        // Handler always sees the final value as the message what.
                        long nowTime = System.currentTimeMillis() / 500;
                        if (progress == 100 || (nowTime > lastProgressTime && lastProgress != progress)) {
                            handler.sendEmptyMessage(progress);
                            lastProgressTime = nowTime;
                            lastProgress = progress;
                        }
                    }
                }
            } else {
                return DownloadResultType.unKnowError;
            }
            return DownloadResultType.sucess;

        } catch (Exception e) {
            // The caller's StringBuffer, when given, collects the raw exception message for its
            // own logging.
            if (buffer != null) {
                buffer.append("download Exception->" + e.getMessage());
            }
            String errorMsg = e.getLocalizedMessage();
            e.printStackTrace();
            // An exception without a message maps straight to unKnowError and is not reported to
            // statistics.
            if (errorMsg == null) {
                return DownloadResultType.unKnowError;
            } else {
                // The slash makes reportEvent send event download_exception with the exception
                // message as its first parameter.
                StatisticsUtil.reportEvent(context,"download_exception/"+e.getMessage(),null);
                // Substring checks are tried in this order and the first match wins; connect
                // failures and truncated streams are grouped with econnreset, and any other text
                // gives unKnowError.
                if (errorMsg.indexOf("Unable to resolve host") >= 0) {
                    return DownloadResultType.unableResolveHost;
                } else if (errorMsg.indexOf("timed out") >= 0) {
                    return DownloadResultType.timeOut;
                } else if (errorMsg.indexOf("reset by peer") >= 0) {
                    return DownloadResultType.econnreset;
                } else if (errorMsg.indexOf("No such file") >= 0) {
                    return DownloadResultType.noSuchFile;
                } else if (errorMsg.indexOf("refused") >= 0) {//Connection refused
                    return DownloadResultType.refused;
                } else if (errorMsg.indexOf("No space left on device") >= 0) {//No space left on device  存储空间不足
                    return DownloadResultType.noSpace;
                }else if(errorMsg.indexOf("Failed to connect to")>=0){//Failed to connect to
                    return DownloadResultType.econnreset;
                }else if(errorMsg.indexOf("unexpected end of stream")>=0){//unexpected end of stream
                    return DownloadResultType.econnreset;
                }else {
                    return DownloadResultType.unKnowError;
                }
            }
        } finally {
            // Both streams are closed whatever the outcome, and errors while closing are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }    //关闭资源
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }     //关闭资源
            }
        }
    }


    /**
     * Formats an int whose lowest byte is the first octet: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intToIp(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(i & 0xFF).append(".");
        sb.append((i >> 8) & 0xFF).append(".");
        sb.append((i >> 16) & 0xFF).append(".");
        sb.append((i >> 24) & 0xFF);

        return sb.toString();
    }

    /**
     * 获取当前网络IP对应的地理位置(兼容wifi，3G)
     */
    public static String getIpAddress2(Context context) {
        // Returns null when there is no usable active network; otherwise the local address,
        // possibly null, goes to getIpLocation, which may answer from cache.
        String ipAddress = "";
        String netWork = getActiveNetworkTypeName(context);
        if (netWork != null) {
            ipAddress = getIpAddressByType(context, netWork);
        } else {
            return null;
        }
        return getIpLocation(ipAddress);
    }

    /**
     * 获取IP地址
     *
     * @param type    网络类型
     */
    public static String getIpAddressByType(Context context, String type) {
        try {
            // WIFI is compared exactly against the type name from getActiveNetworkTypeName; for
            // Wi-Fi the address comes from WifiManager, for any other type from the interface
            // list.
            if (type.equals("WIFI")) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            } else {
                //Enumeration 枚举
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = inet.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                            return ip.getHostAddress().toString();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String getIpLocation(String ip) {
        String loc = "";
        try {
            // A cached region short-circuits the lookup, so the ip argument is ignored after the
            // first success.
            if (cachedLocation != null && cachedLocation.length() > 0) {
                return cachedLocation;
            } else {
                // Blocking HTTP GET to an external IP lookup service; the JSON reply is parsed as
                // a flat string map.
                String url = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json&ip" + ip;
                HttpRequest httpRequest = HttpRequest.get(url);
                String resultData = httpRequest.body();
                if (resultData != null && resultData.length() > 0) {
                    Gson gson = new Gson();
                    Map<String, String> locMap = gson.fromJson(resultData, new MapTypeToken().getType());
                    if (locMap != null) {
                        // Joins the fields present as country,province,city: country A and
                        // province B with no city give A,B; if country is missing the result
                        // starts with a comma.
                        if (locMap.get("country") != null) {
                            loc = locMap.get("country");
                        }
                        if (locMap.get("province") != null) {
                            loc += "," + locMap.get("province");
                        }
                        if (locMap.get("city") != null) {
                            loc += "," + locMap.get("city");
                        }
                    } else {
                        loc = "";
                    }
                } else {
                    loc = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only non-blank results are cached, so empty replies and failures are looked up again on
        // the next call.
        if (loc.trim().length() > 0) {
            cachedLocation = loc;
        }
        return loc;
    }

    /**
     * 获取储存卡状态
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取储存卡剩余空间
     */
    public static long getAvailableExternalSize() {
        // Returns -1 when storage is not mounted; free space is available blocks times block size,
        // multiplied as longs.
        long res = -1;
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize(); //块大小
            long blockCount = sf.getAvailableBlocks();//可用块数量
            res = blockCount * blockSize;
        }
        return res;
    }


    /**
     * Makes one blocking request without following redirects so that a 301 or 302 stays visible,
     * then reports event down_url_redirect with the requested URL, the Location header and the
     * host's resolved IP. Other status codes report nothing, and URL or I/O errors, including a
     * failed host lookup, are only printed.
     */
    public static void reportRedirect(final Context context, final String urlTarget) {
        try {
            URL url = new URL(urlTarget);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(false);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String redirect = conn.getHeaderField("Location");
                String targetIp = InetAddress.getByName(url.getHost()).getHostAddress();
                Map<String, String> map = new HashMap<>();
                map.put("url", urlTarget);
                map.put("redirect", redirect);
                map.put("ip", targetIp);
                StatisticsUtil.reportEventWithParams(context, "down_url_redirect", map);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Available means an active network that reports isAvailable; if querying the system
        // service throws, the method answers true, treating an unknown state as connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            return (netWorkInfo != null && netWorkInfo.isAvailable());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * True only when the active network is Wi-Fi; like isNetworkAvailable it answers true when the
     * query throws.
     */
    public static boolean isWifiConnected(final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
            return wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取网络类型
     */
    public static String getActiveNetworkTypeName(Context context) {
        // Type name of the active network, such as WIFI or MOBILE; null when there is none or it
        // is not available. Unlike the two checks above, exceptions are not caught here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return info.getTypeName();
        } else {
            return null;
        }
    }

    /**
     * Looks up the area of the current IP (blocking) and stores it under every name it is read by.
     */
    public static void initNetInfo(Context context) {
        // The value is null when no network is active and may be an empty string when the region
        // lookup yields nothing.
        address = netInfo = networkInfo = hostAddress = netType = versionName = regionName = getIpAddress2(context);
    }

    /**
     * Alternative names for initNetInfo; each one blocks on the IP lookup just as initNetInfo
     * does.
     */
    public static void loadNetworkInfo(Context context) { initNetInfo(context); }
    public static void fetchNetInfo(Context context) { initNetInfo(context); }
    public static void initNetworkInfo(Context context) { initNetInfo(context); }
    public static void resolveHost(Context context) { initNetInfo(context); }
    public static void initVersionName(Context context) { initNetInfo(context); }
    public static void checkNetwork(Context context) { initNetInfo(context); }
    public static void refreshNetworkState(Context context) { initNetInfo(context); }

    /**
     * This two-argument checkNetwork reports redirects for the URL, unlike the one-argument
     * checkNetwork above, which refreshes the IP region.
     */
    public static void checkNetwork(Context context, String url) { reportRedirect(context, url); }
    public static void checkRedirect(Context context, String url) { reportRedirect(context, url); }
    public static void reportFailedUrl(Context context, String url) { reportRedirect(context, url); }

    public static DownloadResultType download(String url, String savePath, Handler handler, StringBuffer buffer, Context context) {
        return downloadFile(url, savePath, handler, buffer, context);
    }

    /**
     * The first four forward to isNetworkAvailable, so they too answer true when the query throws.
     */
    public static boolean hasNetwork(Context context) { return isNetworkAvailable(context); }
    public static boolean checkEnable(Context context) { return isNetworkAvailable(context); }
    public static boolean isConnected(Context context) { return isNetworkAvailable(context); }
    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }
    public static boolean isWifi(Context context) { return isWifiConnected(context); }
    public static String getNetWorkStateStr(Context context) { return getActiveNetworkTypeName(context); }
    public static String getNetworkTypeName(Context context) { return getActiveNetworkTypeName(context); }
}
