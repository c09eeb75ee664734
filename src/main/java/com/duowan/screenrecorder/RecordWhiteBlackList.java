/*
 * Keeps three device rule lists in static memory, fills them from a cached JSON file, and answers
 * whether a brand, model and SDK string match any rule in a given list. Loading replaces all three
 * lists while holding the class lock, and matchesRule takes the same lock, so a match never sees a
 * half-filled list. refreshRules loads the cache first and then starts ListUpdateTask, which uses
 * the checksum kept in the activity's preferences to write only downloads that have changed.
 */
package com.duowan.screenrecorder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecordWhiteBlackList {
    /**
     * ScreenRecorderFactory checks blackList first, then whiteListA, then whiteListB.
     */
    public static List<DeviceRule> whiteListA = new ArrayList<DeviceRule>();
    public static List<DeviceRule> whiteListB = new ArrayList<DeviceRule>();
    public static List<DeviceRule> blackList = new ArrayList<DeviceRule>();

    /**
     * Returns the index of the first ASCII digit, or -1 if there is none. For example, ">=21"
     * gives 2 and "21" gives 0.
     */
    private static int findFirstDigitIndex(String value) {
        int ret = -1;
        char[] buffer = value.toCharArray();
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] >= '0' && buffer[i] <= '9') {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * 从服务器获取录屏黑白名单信息，并同步到当前手机
     * 
     * <pre>
     * 1.先从当前缓存文件加载配置，内存中保存数据结构给使用者
     * 2.然后创建一个线程从服务器端获取
     * 3.跟缓存文件对比，并初始化到内存中，保存md5值
     * </pre>
     * 
     * @param activity
     */
    public static void refreshRules(Activity activity) {
        // The cached rules are loaded on the calling thread, so matching works at once, before the
        // download finishes.
        loadRulesFromFile(activity); // 先从当前文件加载白黑名单规则
        new Thread(new ListUpdateTask(activity)).start(); // 开启线程从服务同步白黑名单规则
    }

    /**
     * An index of 0 or -1 means there is no operator prefix, so the rule is compared as plain text
     * and "21" matches only "21". Otherwise the prefix picks the operator and the rest is compared
     * with String.compareTo, so ">=21" with sdk "23" matches because "23" sorts after "21".
     * Unknown prefixes never match.
     */
    private static boolean compareSdkRule(String sdk, String sdk_rule) {
        boolean match = true;
        int digitindex = findFirstDigitIndex(sdk_rule);
        if (digitindex <= 0) { // 没有=,<,>等符号
            match = sdk.equalsIgnoreCase(sdk_rule);
        } else {
            String keyword = sdk_rule.substring(0, digitindex);
            String sdk_number = sdk_rule.substring(digitindex);
            if (keyword.equalsIgnoreCase("==") || keyword.equalsIgnoreCase("=")) {
                match = sdk.equalsIgnoreCase(sdk_number);
            } else if (keyword.equalsIgnoreCase(">")) {
                if (sdk.compareTo(sdk_number) <= 0) {
                    match = false;
                }
            } else if (keyword.equalsIgnoreCase(">=")) {
                if (sdk.compareTo(sdk_number) < 0) {
                    match = false;
                }
            } else if (keyword.equalsIgnoreCase("<")) {
                if (sdk.compareTo(sdk_number) >= 0) {
                    match = false;
                }
            } else if (keyword.equalsIgnoreCase("<=")) {
                if (sdk.compareTo(sdk_number) > 0) {
                    match = false;
                }
            } else {
                match = false;
            }
        }
        return match;
    }

    /**
     * 检查当前的brand和model能不能匹配给定的rule<br>
     * 
     * @param brand
     * @param model
     * @param sdk
     * @return
     */
    public static boolean matchesRule(String brand, String model, String sdk, List<DeviceRule> rule) {
        // Null input or an empty list means no match.
        if (brand == null || model == null || sdk == null || rule == null || rule.size() == 0) {
            return false;
        }

        brand = brand.trim();
        model = model.trim();
        sdk = sdk.trim();
        // Holding the class lock stops loadRulesFromFile from clearing and refilling the list in
        // the middle of the scan.
        synchronized (RecordWhiteBlackList.class) {
            int size = rule.size();
            for (int i = 0; i < size; i++) {
                // Only the device values are trimmed, and comparisons ignore case. An empty model
                // in a rule matches every model of that brand, and an empty sdk matches every SDK
                // of that model. A failed model or SDK check moves on to the next rule, so several
                // rules for one brand act as alternatives.
                if (brand.equalsIgnoreCase(rule.get(i).brand)) {
                    if (rule.get(i).model.length() == 0) { // empty model matches any model
                        return true;
                    } else {
                        if (model.equalsIgnoreCase(rule.get(i).model)) {
                            if (rule.get(i).sdk.length() == 0) {
                                return true;
                            } else {
                                if (compareSdkRule(sdk, rule.get(i).sdk)) {
                                    return true;
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    continue;
                }
            }
            return false;
        }
    }

    /**
     * save the last md5 record list to sharepreference
     * 
     * @param activity
     * @param lastMD5
     */
    static void saveMd5(Activity activity, String lastMD5) {
        // Mode 0 is MODE_PRIVATE, and getPreferences is scoped to the calling activity's class, so
        // the checksum is kept separately for each activity class.
        SharedPreferences pre = activity.getPreferences(0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("record_white_black_list_md5", lastMD5);
        editor.commit();
    }

    /**
     * 从preference中读取md5值
     * 
     * @param activity
     * @return
     */
    static String loadMd5(Activity activity) {
        SharedPreferences pre = activity.getPreferences(0);
        // Returns an empty string when nothing has been saved.
        return pre.getString("record_white_black_list_md5", "");
    }

    /**
     * 从缓存文件加载白黑名单
     * 
     * @param activity
     */
    static void loadRulesFromFile(Activity activity) {
        String json = "";
        try {
            // A missing or unreadable file returns early and leaves the current lists untouched,
            // which is the normal case before the first download.
            FileReader fr = new FileReader(activity.getCacheDir() + "/record_white_black_list.json");

            BufferedReader br = new BufferedReader(fr);
            String line;
            StringBuffer content = new StringBuffer();
            // Lines are joined without newlines, which JSON parsing does not need.
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
            json = content.toString();
            Log.d("ScreenRecorderUtils", "load from file:" + json);
        } catch (Exception e) {
            Log.d("ScreenRecorderUtils", "load file error!");
            return;
        }

        // 同步更新所有规则
        synchronized (RecordWhiteBlackList.class) {
            // The lists are cleared before parsing, so a file that is not valid JSON leaves all
            // three lists empty.
            whiteListA.clear();
            whiteListB.clear();
            blackList.clear();
            JSONObject response;

            JSONTokener jsonParser = new JSONTokener(json);
            try {
                response = new JSONObject(jsonParser);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // get WhiteListA
            try {
                // Each list is parsed on its own, so a missing key only leaves that list empty. An
                // entry lacking brand, model or sdk is skipped while the rest load, and an entry
                // that is not an object ends that list at that point.
                JSONArray WhiteListAArray = response.getJSONArray("WhiteListA");
                int Index = 0;
                if (WhiteListAArray != null) {
                    int length = WhiteListAArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) WhiteListAArray.get(i);
                        try {
                            String brand = jsonObject.getString("brand");
                            String model = jsonObject.getString("model");
                            String sdk = jsonObject.getString("sdk");

                            DeviceRule rule = new DeviceRule(brand, model, sdk);
                            // Index++ inserts at the end, keeping the file's order, which sets the
                            // order matchesRule tries the rules in.
                            whiteListA.add(Index++, rule);
                            Log.d("ScreenRecorderUtils", "WhiteListA.add:" + brand + ", " + model + ", " + sdk);
                        } catch (Exception e) {
                            Log.d("ScreenRecorderUtils", "error on " + "WhiteListA" + ". continue;");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // get WhiteListB
            try {
                JSONArray WhiteListBArray = response.getJSONArray("WhiteListB");
                int Index = 0;
                if (WhiteListBArray != null) {
                    int length = WhiteListBArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) WhiteListBArray.get(i);
                        try {
                            String brand = jsonObject.getString("brand");
                            String model = jsonObject.getString("model");
                            String sdk = jsonObject.getString("sdk");

                            DeviceRule rule = new DeviceRule(brand, model, sdk);
                            whiteListB.add(Index++, rule);
                            Log.d("ScreenRecorderUtils", "WhiteListB.add:" + brand + ", " + model + ", " + sdk);
                        } catch (Exception e) {
                            Log.d("ScreenRecorderUtils", "error on " + "WhiteListB" + ". continue;");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // get BlackList
            try {
                JSONArray BlackListArray = response.getJSONArray("BlackList");
                int Index = 0;
                if (BlackListArray != null) {
                    int length = BlackListArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) BlackListArray.get(i);
                        try {
                            String brand = jsonObject.getString("brand");
                            String model = jsonObject.getString("model");
                            String sdk = jsonObject.getString("sdk");

                            DeviceRule rule = new DeviceRule(brand, model, sdk);
                            blackList.add(Index++, rule);
                            Log.d("ScreenRecorderUtils", "BlackList.add:" + brand + ", " + model + ", " + sdk);
                        } catch (Exception e) {
                            Log.d("ScreenRecorderUtils", "error on " + "BlackList" + ". continue;");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
