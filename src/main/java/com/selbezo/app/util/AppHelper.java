/*
 * Static helpers shared across the app: reading the Wi-Fi MAC, building script file paths, posting
 * a form request with cookies and decrypting the reply, and turning server-version lists into a
 * comma string and back. They also route a resource tap to the right screen and keep per-type
 * search history and the opened-script list in LauncherUtil preferences set 0. The history and
 * script helpers store a list as one comma-joined string, so a value containing a comma splits
 * into extra entries when read back. getUniqueId caches a generated UUID in a static field and in
 * its own preferences file.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesProjectDetailActivity;
import com.duowan.groundhog.mctools.activity.map.MapResourceDownloadActivity;
import com.duowan.groundhog.mctools.activity.plug.SearchPluginListActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedDetailActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinSearchListActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureSearchListActivity;
import com.duowan.groundhog.mctools.activity.web.WebDirectionsActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AppHelper {

    public static String cachedValue = null;


    public static String getMacAddress(Context context) {
        // A null WifiManager or null connection info both give an empty string rather than null.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }

        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info == null ? "" : info.getMacAddress();
        return macAddress;
    }

    public static String buildScriptPath(String filePath, String url) {
        if (filePath == null) {
            return null;
        }
        String extName = "";
        if (url != null && url.indexOf(".") > -1) {
            extName = url.substring(url.lastIndexOf("."), url.length());
        }
        return Environment.getExternalStorageDirectory() + "/mctools/scripts" + File.separator
                + filePath + extName;
    }

    /**
     * Uses the same extension rule as buildScriptPath, but appends it to filePath as given, with
     * no storage directory prefix.
     */
    public static String appendExtension(String filePath, String url) {
        if (filePath == null) {
            return null;
        }
        String extName = "";
        if (url != null && url.indexOf(".") > -1) {
            extName = url.substring(url.lastIndexOf("."), url.length());
        }
        return filePath + extName;
    }

    /**
     * Sends a blocking POST to url with the access token, when there is one, and one more fixed
     * field, form-encoded as UTF-8. Each cookie param goes out as its own Cookie header. It
     * returns the decrypted body only on HTTP 200 with an entity. Any other status, a network
     * exception or a missing entity returns null, and so does a failure while reading the body.
     */
    public static String postWithCookies(Context context, String url) {
        HttpPost httppost = new HttpPost(url);

        // The application context must be a MyApplication, or this cast throws ClassCastException.
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext())
                .getCookieParams();
        if (cookieParams != null) {
            for (String key : cookieParams.keySet()) {
                httppost.addHeader("Cookie", key + "=" + cookieParams.get(key));
            }
        }

        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        MyApplication app = ((MyApplication) context.getApplicationContext());
        String accessToken = app.getToken();
        if (accessToken != null) {
            formparams.add(new BasicNameValuePair("accessToken", accessToken));
        }

        formparams.add(new BasicNameValuePair("", String.valueOf(1)));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(formparams, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        HttpParams params = new BasicHttpParams();
        params.setParameter("userId", app.getUserId());
        httppost.setParams(params);

        HttpResponse response = null;
        // A new client is made for each call; a failed execute is only printed and leaves response
        // null.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            response = httpClient.execute(httppost);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String output = null;
                try {

                    output = EntityUtils.toString(entity);
                    // An empty body is returned as it is, without being decrypted.
                    if (output != null && !output.isEmpty()) {
                        output = ResponseDecryptor.decrypt(output, "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return output;
            }
        }
        return null;

    }

    /**
     * Flattens the versions into one comma list of id,name pairs: ids 1 and 2 named A and B give
     * 1,A,2,B. The trailing comma is trimmed, and an empty list gives an empty string.
     * parseServerVersions reverses this.
     */
    public static String serializeServerVersions(List<McServerVersion> version) {
        if (version == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (McServerVersion v : version) {
            sb.append(v.getAttributeId()).append(",").append(v.getAttributeName()).append(",");
        }
        String versionString = sb.toString();
        if (versionString.length() > 0) {
            versionString = versionString.substring(0, versionString.length() - 1);
        }
        return versionString;
    }

    public static void loadUserSimple(long userId) {
        // Asynchronous: UserSimpleCallback stores the result in MyApplication on success and
        // ignores failures.
        ApiClient.getUserApi().getUserSimple(userId, new UserSimpleCallback());
    }

    /**
     * Reads the pairs that serializeServerVersions writes. Blank input returns null. An odd number
     * of items returns an empty list rather than partial pairs, so 1,A,2 gives an empty list. A
     * non-numeric id makes Integer.valueOf throw NumberFormatException, and a name containing a
     * comma breaks the pairing.
     */
    public static List<McServerVersion> parseServerVersions(String serverVersions) {
        if (StringUtil.isBlank(serverVersions)) {
            return null;
        }
        List<McServerVersion> versions = new ArrayList<McServerVersion>();
        String[] versionStrings = serverVersions.split(",");
        if (versionStrings.length % 2 == 0) {
            for (int i = 0; i < versionStrings.length; i += 2) {
                McServerVersion serverVersion = new McServerVersion();
                serverVersion.setAttributeId(Integer.valueOf(versionStrings[i]));
                serverVersion.setAttributeName(versionStrings[i + 1]);
                versions.add(serverVersion);
            }
        }

        return versions;
    }

    /**
     * Chooses a screen by baseType: 1, 2, 4 and 6 open the resource detail, 110 opens a
     * type-specific list, 0 opens an article web page, 210 a headline project and 8 a seed detail.
     * Any other baseType does nothing.
     */
    public static void openResourceByType(Context context, int baseType, int resourceType, String title, long groupId) {
        Intent intent;
        switch (baseType) {
            case 1:
            case 2:
            case 4:
            case 6:
                ResourceDetailActivity.startDetail(context, baseType, groupId);
                break;
            case 110:
                // For 110, resourceType picks the list screen; Server and any unknown type leave
                // intent null, so no screen opens and no background task runs.
                if (resourceType == McResourceBaseTypeEnums.Map.getCode()) {
                    intent = new Intent(context, MapResourceDownloadActivity.class);
                } else if (resourceType == McResourceBaseTypeEnums.Skin.getCode()) {
                    intent = new Intent(context, SkinSearchListActivity.class);
                } else if (resourceType == McResourceBaseTypeEnums.Script.getCode()) {
                    intent = new Intent(context, SearchPluginListActivity.class);
                } else if (resourceType == McResourceBaseTypeEnums.Texture.getCode()) {
                    intent = new Intent(context, TextureSearchListActivity.class);
                } else if (resourceType == McResourceBaseTypeEnums.Server.getCode()) {
                    intent = null;
                } else {
                    intent = null;
                }
                if (intent != null) {
                    intent.putExtra("searchContent", "");
                    // groupId is sent as a string extra here, just as articleGroupId and detailId
                    // are in cases 210 and 8.
                    intent.putExtra("groupId", groupId + "");
                    intent.putExtra("title", title);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                    // Runs only after the list activity has been started, so it runs only for the
                    // four list types.
                    ToolUtils.startBackgroundTask(context, 1, groupId, 110, 1, null);
                }
                break;
            case 0:
                intent = new Intent(context, WebDirectionsActivity.class);
                intent.putExtra("from", true);
                intent.putExtra("url", WebDirectionsActivity.getArticleUrl(groupId));
                intent.putExtra("objectId", String.valueOf(groupId));
                context.startActivity(intent);
                break;
            case 210:
                intent = new Intent(context, HeadlinesProjectDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("articleGroupId", groupId + "");
                context.startActivity(intent);
                break;
            case 8:
                intent = new Intent(context, SeedDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("detailId", groupId + "");
                intent.putExtra("baseType", baseType);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Types 1, 6, 2, 4 and 8 each set a label; any other type keeps the initial value.
     */
    public static String getDefaultLabel(int searchType) {
        String tip = "";
        switch (searchType) {
            case 1:
                tip = "";
                break;
            case 6:
                tip = "";
                break;
            case 2:
                tip = "";
                break;
            case 4:
                tip = "";
                break;
            case 8:
                tip = "";
                break;
        }
        return tip;
    }

    /**
     * Each search type has its own preference key, and saveSearchHistory and clearSearchHistory
     * repeat the same type-to-key mapping, so all three must stay in step. An unknown type,
     * missing preferences or no saved value gives an empty list, never null. Entries come from
     * splitting on commas, so a,b gives [a, b].
     */
    public static ArrayList<String> getSearchHistory(int searchType) {
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        String searchValue = null;
        ArrayList<String> searchList = new ArrayList<String>();
        if (prefs != null) {
            switch (searchType) {
                case 1:
                    searchValue = prefs.getString("search_history_map", null);
                    break;
                case 6:
                    searchValue = prefs.getString("search_history_plugin", null);
                    break;
                case 2:
                    searchValue = prefs.getString("search_history_skin", null);
                    break;
                case 4:
                    searchValue = prefs.getString("search_history_texture", null);
                    break;
                case 10086:
                    searchValue = prefs.getString("search_history_artical", null);
                    break;
                case 110:
                    searchValue = prefs.getString("search_history_user", null);
                    break;
                case 111:
                    searchValue = prefs.getString("search_history_post", null);
                    break;
                case 112:
                    searchValue = prefs.getString("search_history_review", null);
                    break;
            }
            if (!StringUtil.isBlank(searchValue)) {
                String[] searchArray = searchValue.split(",");
                for (String search : searchArray) {
                    searchList.add(search);
                }
            }
        }
        return searchList;
    }

    /**
     * Overwrites js_opened with a single name; saveJsOpenedList writes a comma list to the same
     * key.
     */
    public static void saveJsOpened(String jsFile) {
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        if (prefs != null) {
            prefs.edit().putString("js_opened", jsFile).commit();
        }
    }

    /**
     * A null list writes nothing, and an empty list stores an empty value; [x, y] is stored as
     * x,y. commit blocks until the write is done.
     */
    public static void saveJsOpenedList(ArrayList<String> jsFile) {
        StringBuffer sb = new StringBuffer();
        if (jsFile != null) {
            for (String js : jsFile) {
                sb.append(js).append(",");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            SharedPreferences prefs = LauncherUtil.getPrefs(0);
            if (prefs != null) {
                prefs.edit().putString("js_opened", sb.toString()).commit();
            }
        }
    }


    /**
     * Returns the stored value, a default when nothing is saved, or null when the preferences are
     * unavailable, so callers must handle null too.
     */
    public static String getJsOpened() {
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        if (prefs != null) {
            return prefs.getString("js_opened", "");
        }
        return null;
    }

    /**
     * Stores the list under the same type-to-key mapping as getSearchHistory, using apply, so the
     * write finishes asynchronously. A null list writes nothing.
     */
    public static void saveSearchHistory(ArrayList<String> searchList, int searchType) {
        StringBuffer sb = new StringBuffer();
        if (searchList != null) {
            for (String search : searchList) {
                sb.append(search).append(",");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            SharedPreferences prefs = LauncherUtil.getPrefs(0);
            if (prefs != null) {
                String prefKey = "";
                switch (searchType) {
                    case 1:
                        prefKey = "search_history_map";
                        break;
                    case 6:
                        prefKey = "search_history_plugin";
                        break;
                    case 2:
                        prefKey = "search_history_skin";
                        break;
                    case 4:
                        prefKey = "search_history_texture";
                        break;
                    case 10086:
                        prefKey = "search_history_artical";
                        break;
                    case 110:
                        prefKey = "search_history_user";
                        break;
                    case 111:
                        prefKey = "search_history_post";
                        break;
                    case 112:
                        prefKey = "search_history_review";
                        break;
                }
                prefs.edit().putString(prefKey, sb.toString()).apply();
            }
        }
    }

    /**
     * Removes only the given type's history and leaves the other keys alone; apply writes the
     * change asynchronously.
     */
    public static void clearSearchHistory(int searchType) {
        StringBuffer sb = new StringBuffer();
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        if (prefs != null) {
            String prefKey = "";
            switch (searchType) {
                case 1:
                    prefKey = "search_history_map";
                    break;
                case 6:
                    prefKey = "search_history_plugin";
                    break;
                case 2:
                    prefKey = "search_history_skin";
                    break;
                case 4:
                    prefKey = "search_history_texture";
                    break;
                case 10086:
                    prefKey = "search_history_artical";
                    break;
                case 110:
                    prefKey = "search_history_user";
                    break;
                case 111:
                    prefKey = "search_history_post";
                    break;
                case 112:
                    prefKey = "search_history_review";
                    break;
            }
            prefs.edit().remove(prefKey).apply();
        }
    }

    /**
     * Removes the value that saveJsOpened and saveJsOpenedList write.
     */
    public static void clearJsOpened() {
        SharedPreferences prefs = LauncherUtil.getPrefs(0);
        if (prefs != null) {
            prefs.edit().remove("js_opened").apply();
        }
    }

    // Per-install id, generated once and kept in its own preferences file.
    public synchronized static String getUniqueId(Context context) {

        // synchronized protects the check-then-set on the static cache, so concurrent first calls
        // share one UUID; later calls skip the preferences read.
        if (uniqueId == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueId);
                // commit writes synchronously, so the id is saved before it is returned.
                editor.commit();
            }
        }
        return uniqueId;
    }

    /**
     * Cache for getUniqueId; Java allows a static field to be declared after the method that uses
     * it.
     */
    private static String uniqueId = null;

}
