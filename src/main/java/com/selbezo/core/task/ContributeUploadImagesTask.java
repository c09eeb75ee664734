/*
 * Uploads four images in one multipart POST to baseUrl plus /pub/app/uploadImagesTemporary,
 * reporting progress to a Handler and the parsed reply to a callback. doInBackground adds the text
 * fields and the four compressed images, records the body size in contentLength, adds the cookies
 * as headers and sends the request. UploadProgressListener2 scales uploaded bytes by contentLength
 * and calls publishUploadProgress. A 200 reply is decrypted and parsed with Gson, and
 * onPostExecute passes success, server failure or a null result to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.core.api.ProgressMultipartEntity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ImageUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ContributeUploadImagesTask extends AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> {
    final ContributeApiClient    session;
    final String           baseUrl;
    final String           imageType;
    final String           waterType;
    final String           accessToken;
    /**
     * Each of the four paths is compressed unconditionally, so callers must supply all four.
     */
    final String           imagePathA;
    final String           imagePathB;
    final String           imagePathC;
    final String           imagePathD;
    final Handler          handler;
    /**
     * Keys are cast to String when headers are built; any other key type throws ClassCastException
     * in doInBackground.
     */
    final Map              cookies;
    final ResultCallback callback;

    /**
     * Set after all four images are added and before sending; UploadProgressListener2 divides by
     * it to get the percentage.
     */
    long                   contentLength;

    ContributeUploadImagesTask(ContributeApiClient session,
                               String baseUrl, String imageType, String waterType, String accessToken,
                               String imagePathA, String imagePathB, String imagePathC, String imagePathD,
                               Map cookies,
                               ResultCallback callback, Handler handler) {
        this.session = session;
        this.baseUrl = baseUrl;
        this.imageType = imageType;
        this.waterType = waterType;
        this.accessToken = accessToken;
        this.imagePathA = imagePathA;
        this.imagePathB = imagePathB;
        this.imagePathC = imagePathC;
        this.imagePathD = imagePathD;
        this.cookies = cookies;

        this.callback = callback;
        this.handler = handler;
    }

    // lets the upload progress listener publish progress from outside the task
    void publishUploadProgress(Integer progress) {
        // Wraps the protected publishProgress; values arrive in onProgressUpdate on the main
        // thread.
        publishProgress(progress);
    }

    @Override
    protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
        // The path is fixed and starts with a slash, so a baseUrl ending in a slash gives a double
        // slash.
        String urlStr = baseUrl + "/pub/app/uploadImagesTemporary";
        HttpPost httpPost = new HttpPost(urlStr);
        final ProgressMultipartEntity progressEntity = new ProgressMultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE,
                null,
                Charset.forName("UTF-8"),
                new UploadProgressListener2(this));

        String responseStr = null;

        // prepare request
        try {
            progressEntity.addPart("type", new StringBody(imageType));
            progressEntity.addPart("waterType", new StringBody(waterType));
            if (accessToken != null) {
                progressEntity.addPart("accessToken", new StringBody(accessToken));
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // compress and add images
        File compressA = ImageUtil.compressToSize(imagePathA, "imagea.jpg", 1024);
        // Each image is recompressed into its own named file with 1024 as the size argument and
        // added under the same field name, uploadImages. The server therefore sees four parts with
        // one name, in A, B, C, D order.
        progressEntity.addPart("uploadImages", new FileBody(compressA));

        File compressB = ImageUtil.compressToSize(imagePathB, "imageb.jpg", 1024);
        progressEntity.addPart("uploadImages", new FileBody(compressB));

        File compressC = ImageUtil.compressToSize(imagePathC, "imagec.jpg", 1024);
        progressEntity.addPart("uploadImages", new FileBody(compressC));

        File compressD = ImageUtil.compressToSize(imagePathD, "imaged.jpg", 1024);
        progressEntity.addPart("uploadImages", new FileBody(compressD));

        contentLength = progressEntity.getContentLength();
        httpPost.setEntity(progressEntity);

        if (cookies != null) {
            Iterator iter = cookies.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object val = cookies.get(key);
                // One Cookie header per entry, as name=value; {sid=abc, uid=7} gives two headers
                // in the map's iteration order.
                httpPost.addHeader("Cookie", key + "=" + val);
            }
        }

        // execute request
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // Errors are only printed and leave response null, so the method returns null and the
            // callback gets the generic failure.
            response = httpClient.execute(httpPost);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // handler response
        if (response!=null && response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = response.getEntity();
            if (progressEntity != null) {
                try {
                    // The listener scales by 0.99, so streamed progress tops out at 99; 100 is
                    // sent only after a 200 status.
                    publishProgress(100);
                    responseStr = EntityUtils.toString(entity);
                    // Empty bodies skip decryption; Gson parses the decrypted text.
                    if (responseStr!=null && !responseStr.isEmpty()) {
                        // try to decrypt response
                        responseStr = ResponseDecryptor.decrypt(responseStr,DeviceUtil.getDecryptKey());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                try {
                    // UploadImagesResultType carries the full generic type, so the nested result
                    // is built as ContributeUploadImagesResult.
                    ApiResponse<ContributeUploadImagesResult> uploadImageResult = gson.fromJson(
                            responseStr,
                            new UploadImagesResultType(this).getType()
                    );
                    return uploadImageResult;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return null;
                }
            } // end if
        } // end if

        // Any status other than 200, or no response at all, returns null.
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> result) {
        // A success passes the unwrapped result, and a server failure passes its code and message.
        // A null result passes code 0 with a fixed message.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        } else if (result == null && callback != null) {
            callback.onApiFailure(0, "抱歉！服务器异常，发布失败，请重新发布。");
        }
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        if (handler != null) {
            // what = 4 is shared with the cover upload, so the label in obj, followed by a comma
            // and the percentage such as ",57", is what differs between the two.
            Message msg = new Message();
            msg.obj = "截图图片," + values[0];
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }
}
