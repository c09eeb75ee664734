/*
 * Wraps a TransferManager to upload one local file to the mcresource bucket and lets the caller
 * cancel it. The constructor sets the app id, version, device id and network type in ConfigAppInfo
 * before it builds the manager with a new Bs2TokenCredentials. The upload and persistableUpload
 * fields track only the latest upload: uploadFile replaces the Upload and clears the saved state,
 * and cancelUpload keeps what cancel returns. The static fetchBs2Token downloads, decrypts and
 * parses a token.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.privonix.smartdns.d_2;
import com.selbezo.model.entity.personalworkspace.ContributeYYCloudTokenResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.yy.yycloud.bs2.conf.ConfigAppInfo;
import com.yy.yycloud.bs2.dns.SmartDnsResolver;
import com.yy.yycloud.bs2.event.UiProgressListener;
import com.yy.yycloud.bs2.model.PutObjectRequest;
import com.yy.yycloud.bs2.transfer.PersistableUpload;
import com.yy.yycloud.bs2.transfer.TransferManager;
import com.yy.yycloud.bs2.transfer.Upload;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class YyCloudUploader {
    private Upload upload;
    private PersistableUpload persistableUpload;
    private TransferManager transferManager;
    private Context context;

    public YyCloudUploader(Context context) {
        this.context = context;
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pinfo.versionName;
        d_2.a(true);
        ConfigAppInfo.setAppId("com_duowan_groundhog_mctools");
        ConfigAppInfo.setAppVersion(versionName);
        // The device id is the per-install UUID from AppHelper.getUniqueId, so it stays the same
        // across launches.
        ConfigAppInfo.setDeviceId(AppHelper.getUniqueId(context));
        ConfigAppInfo.setNetworkType(2);
        // The manager is built without SmartDnsResolver only when the channel equals the debug
        // channel; a null channel takes the resolver branch.
        if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
            transferManager = new TransferManager(new Bs2TokenCredentials());
        } else {
            transferManager = new TransferManager(new Bs2TokenCredentials(), new SmartDnsResolver());
        }
    }

    public Upload getUpload() {
        return upload;
    }

    public void uploadFile(File file, String filename, String contextPath, UiProgressListener uiProgressListener) {
        // File.length returns 0 for a missing file, so length() > 0 already implies the file
        // exists; empty or missing files go to the toast branch.
        if (file != null && file.length() > 0 && file.exists()) {
            String fileType = "";
            try {
                // The content type comes from contextPath, not from file; on IOException fileType
                // stays blank and the request is built without a content type.
                fileType = FileUtil.getContentType(contextPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            PutObjectRequest putObjectRequest = new PutObjectRequest();
            if (!StringUtil.isBlank(fileType)) {
                putObjectRequest.withBucketName("mcresource").withKeyName(filename).withSize(file.length()).withFile(file)
                        .withContentType(fileType).withProgressListener(uiProgressListener).setRetryTimes(5);
            } else {
                putObjectRequest.withBucketName("mcresource").withKeyName(filename).withSize(file.length()).withFile(file)
                        .withProgressListener(uiProgressListener).setRetryTimes(5);
            }

            // The saved cancel state belongs to the previous upload, so it is cleared. Starting a
            // new upload does not cancel a running one; it only replaces the reference.
            persistableUpload = null;
            upload = transferManager.upload(putObjectRequest);
        }else{
            ToastUtil.showWithDuration(context.getApplicationContext(), "不能读取文件：" + contextPath, 3000);
        }
    }

    public void cancelUpload() {
        if (upload != null) {
            // Only the latest Upload can be cancelled; before any upload this does nothing.
            persistableUpload = upload.cancel();
        }
    }

    /**
     * Makes a blocking GET on the calling thread, so the caller must not be on the main thread. On
     * HTTP 200 it decrypts the body with DeviceUtil.getDecryptKey, parses it via
     * ApiResponseTypeToken and returns bs2Token. Any other status, or any exception along the way,
     * returns null.
     */
    static String fetchBs2Token(String tokenServer) {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(tokenServer);
            HttpResponse httpResponse = client.execute(request);
            try {
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String json = EntityUtils.toString(httpResponse.getEntity());
                    json = ResponseDecryptor.decrypt(json, DeviceUtil.getDecryptKey());
                    Type type = new ApiResponseTypeToken().getType();
                    ApiResponse<ContributeYYCloudTokenResult> apiResponse = new Gson().fromJson(json, type);
                    ContributeYYCloudTokenResult tokenResult = apiResponse.getResult();
                    return tokenResult.bs2Token;
                }
            } finally {
                // The entity is consumed on both the 200 and non-200 paths, so the response
                // content is released before the method returns.
                if (httpResponse.getEntity() != null)
                    httpResponse.getEntity().consumeContent();
            }

        } catch (Exception e) {
            Log.i("YYCloudBs2Util", e.getStackTrace().toString());
        }

        return null;
    }

}
