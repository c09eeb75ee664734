/*
 * Uploads one cover image as a multipart POST, reporting progress to a Handler and the parsed
 * reply to a callback. doInBackground adds the text fields and the compressed image, records the
 * body size in contentLength, adds the cookies as headers and sends the request.
 * CoverUploadProgressListener scales uploaded bytes by contentLength and calls
 * publishUploadProgress, which lands in onProgressUpdate on the main thread. A 200 reply is
 * decrypted and parsed with Gson, and onPostExecute passes the outcome to the callback.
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

class ContributeCoverUploadTask extends AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> {
    final ContributeApiClient  session;
    final String         baseUrl;
    final String         uploadPath;
    final String         imageType;
    final String         waterType;
    final String         accessToken;
    final String         coverImagePath;
    final Handler        handler;
    /**
     * Keys are cast to String when the Cookie headers are built, so a key of any other type throws
     * ClassCastException inside doInBackground.
     */
    final Map            cookies;
    final ResultCallback callback;

    /**
     * Written in doInBackground after every part is added and before the request is sent.
     * CoverUploadProgressListener divides by it, so it must hold the full body size before any
     * bytes are reported.
     */
    long                   contentLength;

    ContributeCoverUploadTask(ContributeApiClient session,
                               String baseUrl, String uploadPath, String imageType, String waterType, String accessToken,
                               String coverImagePath,
                               Map cookies,
                               ResultCallback callback, Handler handler) {
        this.session = session;
        this.baseUrl = baseUrl;
        this.uploadPath = uploadPath;
        this.imageType = imageType;
        this.waterType = waterType;
        this.accessToken = accessToken;
        this.coverImagePath = coverImagePath;
        this.cookies = cookies;

        this.callback = callback;
        this.handler = handler;
    }

    // lets the upload progress listener publish progress from outside the task
    void publishUploadProgress(Integer progress) {
        // publishProgress is protected in AsyncTask; each value reaches onProgressUpdate on the
        // main thread.
        publishProgress(progress);
    }

    @Override
    protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
        // Plain concatenation with no separator added, so uploadPath must carry its own leading
        // slash when baseUrl has none.
        String urlStr = baseUrl + uploadPath;
        HttpPost httpPost = new HttpPost(urlStr);
        final ProgressMultipartEntity progressEntity = new ProgressMultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE,
                null,
                Charset.forName("UTF-8"),
                new CoverUploadProgressListener(this));

        // Stays null if the body cannot be read. Gson returns null for null input, so that case
        // ends as a null result.
        String responseStr = null;

        // prepare request
        try {
            // An encoding failure is only printed; the request still goes out with whichever parts
            // were added before it.
            progressEntity.addPart("type", new StringBody(imageType));
            progressEntity.addPart("waterType", new StringBody(waterType));
            if (accessToken != null) {
                progressEntity.addPart("accessToken", new StringBody(accessToken));
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // compress and add single images
        if (coverImagePath != null && !coverImagePath.equals("")) {
            // Recompressed into a file named cover_image.jpg, with 1024 as the size argument. A
            // null or empty path skips the file part, so only the text fields are sent.
            File compressA = ImageUtil.compressToSize(coverImagePath, "cover_image.jpg", 1024);
            progressEntity.addPart("uploadImages", new FileBody(compressA));
        }

        contentLength = progressEntity.getContentLength();
        httpPost.setEntity(progressEntity);

        if (cookies != null) {
            Iterator iter = cookies.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object val = cookies.get(key);
                // Each entry becomes its own Cookie header: a map {sid=abc, uid=7} adds two
                // headers, sid=abc and uid=7, in the map's iteration order.
                httpPost.addHeader("Cookie", key + "=" + val);
            }
        }

        // execute request
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // Protocol and I/O errors are only printed and leave response null, so the method
            // returns null and onPostExecute sends the generic failure.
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
                    // Streamed progress stops at 99 because the listener scales by 0.99, so 100 is
                    // shown only once a 200 status arrives.
                    publishProgress(100);
                    responseStr = EntityUtils.toString(entity);
                    // An empty body skips decryption; otherwise Gson parses the decrypted text,
                    // not the raw body.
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
                    // CoverUploadResultType supplies the full generic type, so the nested result
                    // is built as ContributeUploadImagesResult rather than a plain map.
                    ApiResponse<ContributeUploadImagesResult> uploadImageResult = gson.fromJson(
                            responseStr,
                            new CoverUploadResultType(this).getType()
                    );
                    return uploadImageResult;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    // Malformed JSON also ends as a null result.
                    return null;
                }
            } // end if
        } // end if

        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> result) {
        // A success passes the unwrapped result, and a server-reported failure passes its code and
        // message. A null result, from any network, status or parse failure, passes code 0 and a
        // fixed message.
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
            // Sent with what = 4 and obj set to a fixed label, a comma and the percentage, so 57
            // percent arrives as the label followed by ",57".
            Message msg = new Message();
            msg.obj = "封面图片," + values[0];
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }
}
