/*
 * Uploads local images as one multipart POST on a background thread and turns the reply into an
 * ApiResponse for the callback. Images are compressed to files first, and the stored entity length
 * lets UploadProgressListener turn bytes written into percentages, which publishProgress forwards
 * to the optional Handler. The reply is decrypted with the device key and parsed by Gson. A
 * network error, a non-200 status or bad JSON ends as a null response, which is reported as
 * failure code 0.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.core.R;
import com.selbezo.core.api.ProgressListener2;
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
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ImageUploadTask extends AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> {
        final ForumApiClient api;
        final int uploadType;
        final int type;
        final int waterType;
        /**
         * Raw list whose elements are cast to String paths during the upload, so each must be a
         * String.
         */
        final ArrayList images;
        final ResultCallback callback;
        final Handler handler;
        /**
         * Total multipart size, written in doInBackground before the request and read by
         * UploadProgressListener while the body is sent.
         */
        long contentLength;

        ImageUploadTask(ForumApiClient api, int uploadType, int type, int waterType, ArrayList images, ResultCallback callback, Handler handler) {
            this.api = api;
            this.uploadType = uploadType;
            this.type = type;
            this.waterType = waterType;
            this.images = images;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
            String url;

            // uploadType 1 selects the temporary upload URL; every other value uses the regular
            // one.
            if (uploadType == 1) {
                url = "http://upload.example/pub/app/uploadImagesTemporary";
            } else {
                url = "http://upload.example/pub/app/uploadImages";
            }
            HttpPost httpPost = new HttpPost(url);

            //设置上传监听
            ProgressListener2 listener = new UploadProgressListener(this);

            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE,
                    null,
                    Charset.forName("UTF-8"),
                    listener);

            // If encoding fails the exception is only printed and the upload proceeds without
            // these fields.
            try {
                multipartEntity.addPart("type", new StringBody(String.valueOf(type)));
                multipartEntity.addPart("waterType", new StringBody(String.valueOf(waterType)));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            for (String image : (ArrayList<String>) images) {
                // Each path is compressed into a new file under mctools/user named with a post_
                // prefix and the current time, and all files share the part name uploadImages.
                File file = ImageUtil.compressImageForUpload(api.context, image, "mctools/user", "post_" + System.currentTimeMillis());
                multipartEntity.addPart("uploadImages", new FileBody(file));
            }

            // Read before execute, because the listener divides by this value while sending.
            contentLength = multipartEntity.getContentLength();
            httpPost.setEntity(multipartEntity);

            // Each cookie entry becomes its own Cookie header of the form key=value; a null map
            // sends none.
            Map<String, String> loginCookie = api.getCookies();
            if (loginCookie != null) {
                Set<String> keySet = loginCookie.keySet();
                for (String key : keySet) {
                    httpPost.addHeader("Cookie", key + "=" + loginCookie.get(key));
                }
            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            try {
                // Exceptions are printed and leave response null, which the next check turns into
                // a null result.
                response = httpClient.execute(httpPost);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response == null || response.getStatusLine().getStatusCode() != 200) {
                return null;
            }

            HttpEntity resEntity = response.getEntity();
            if (multipartEntity == null) {
                return null;
            }

            String presonalInfo = null;
            try {
                // The listener tops out at 99, so the final 100 is posted only after a 200 reply
                // arrives.
                publishProgress(100);
                presonalInfo = EntityUtils.toString(resEntity);
                if (presonalInfo != null && !presonalInfo.isEmpty()) {
                    presonalInfo = ResponseDecryptor.decrypt(presonalInfo, DeviceUtil.getDecryptKey());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The TypeToken subclass supplies the full generic type so Gson builds
                // ApiResponse<ContributeUploadImagesResult>; malformed JSON yields null.
                return new Gson().fromJson(presonalInfo, new UploadResultTypeToken(this).getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> response) {
            // A null response with a callback becomes failure code 0 with the
            // contribute_publish_failed string resource.
            if (callback == null || response == null) {
                if (response == null && callback != null) {
                    callback.onApiFailure(0, api.context.getResources().getString(R.string.contribute_publish_failed));
                }
                return;
            }
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Each update is sent as a message with what 100 whose obj is a fixed prefix, a comma
            // and the percentage.
            if (handler != null) {
                Message message = new Message();
                message.what = 100;
                message.obj = "图片," + values[0];
                handler.sendMessage(message);
            }
        }

        // Lets the upload listener publish progress from outside this task.
        void postProgress(Integer... values) {
            publishProgress(values);
        }

    }
