/*
 * Downloads the encrypted recording rule list, decrypts it with the device key, and compares a
 * checksum of the plain text with the one saved in the activity's preferences. Only when the
 * checksum differs does it save the new checksum, overwrite the cached JSON file and reload the
 * in-memory rules through RecordWhiteBlackList. Any exception is logged and ends the task.
 */
package com.duowan.screenrecorder;

import android.app.Activity;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

final class ListUpdateTask implements Runnable {
    final Activity activity;

    ListUpdateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When started from refreshRules this runs on its own thread, so the blocking HTTP request
        // does not hold up the caller.
        String URL = HttpEngine.resolveMcUrl("/selbezo-config/record-config");
        try {
            HttpClient httpclient = new DefaultHttpClient();
            Log.d("ScreenRecorderUtils", "HttpGet:" + URL);
            HttpGet httpget = new HttpGet(URL);
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            String crypted_response = httpclient.execute(httpget, responseHandler);
            Log.d("ScreenRecorderUtils", "crypted response=" + crypted_response);
            String key = DeviceUtil.getKey();
            String response = ResponseDecryptor.decrypt(crypted_response, key);
            Log.d("ScreenRecorderUtils", "decrypt response=" + response);
            MessageDigest digest = null;
            byte[] md5 = null;
            digest = MessageDigest.getInstance("MD5");
            md5 = digest.digest(response.getBytes());
            // The checksum text is each digest byte appended as a signed decimal with no
            // separator, e.g. bytes 0x0A and 0xF0 give "10-16". It only has to match the text
            // saved by an earlier run, so both sides must keep this same format.
            StringBuffer hexMd5 = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                hexMd5.append(md5[i]);
            }

            // get last md5 from preferences
            String tmpMD5 = RecordWhiteBlackList.loadMd5(activity);
            Log.d("ScreenRecorderUtils", "get lastMD5:" + tmpMD5);
            // When nothing has been saved yet, loadMd5's default never equals the digest text of
            // 16 bytes, so the first download is always written.
            if (tmpMD5.equalsIgnoreCase(hexMd5.toString())) {
                Log.d("ScreenRecorderUtils", "same with lastMD5!!!");
            } else {
                // write json file to cache directory and record the md5
                // checksum to sharepreference
                Log.d("ScreenRecorderUtils", "set lastMD5:" + hexMd5.toString());
                RecordWhiteBlackList.saveMd5(activity, hexMd5.toString());
                FileOutputStream fos = new FileOutputStream(activity.getCacheDir() + "/record_white_black_list.json");
                fos.write(response.getBytes());
                fos.close();
                // Reloading from the file just written replaces all three lists under the class
                // lock, so matchesRule sees either the old rules or the new ones.
                RecordWhiteBlackList.loadRulesFromFile(activity);
            }
        } catch (Exception e) {
            Log.d("ScreenRecorderUtils", "startUpdateBlackWhiteList error!");
            e.printStackTrace();
        }
    }
}
