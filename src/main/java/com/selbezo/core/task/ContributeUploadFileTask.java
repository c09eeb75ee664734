/*
 * Uploads one local file as a multipart POST, reporting percentage progress to a Handler and the
 * parsed response to a callback. upload runs on a worker thread: it builds the form, records the
 * total size in totalBytes, and lets an UploadProgressForwarder feed byte counts back through
 * publishUploadProgress. On the main thread, onProgressUpdate turns each value into a Handler
 * message through reportProgress. onPostExecute passes the parsed response, or null after any
 * failure, to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.core.api.ProgressMultipartEntity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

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

class ContributeUploadFileTask extends AsyncTask<Void, Integer, ApiResponse<ContributeUploadFileResult>> {
	final String accessToken;
	final String baseUrl;
	final ResultCallback callback;
	final String filePath;
	final Handler handler;
	final String saveDir;
	final ContributeApiClient service;
	/**
	 * Not final because upload sets it only after the form is built. The forwarder divides by it
	 * on every report, so it must be set before execute.
	 */
	long totalBytes;
	/**
	 * A raw map of cookie names to values, or null. Each entry becomes its own Cookie header.
	 */
	final Map cookies;

	ContributeUploadFileTask(ContributeApiClient contributeApi, String baseUrl2, String saveDir2, String accessToken2,
			String filePath2, Map cookies2, ResultCallback callback2, Handler handler2) {
		service = contributeApi;
		baseUrl = baseUrl2;
		saveDir = saveDir2;
		accessToken = accessToken2;
		filePath = filePath2;
		cookies = cookies2;
		callback = callback2;
		handler = handler2;
	}

	// Lets the upload progress listener publish progress, since publishProgress is protected.
	void publishUploadProgress(Integer progress) {
		publishProgress(progress);
	}

	 protected ApiResponse<ContributeUploadFileResult> upload(Void... params) {
	        // The path is appended directly, so baseUrl must not end with a slash.
	        String url = baseUrl + "/pub/app/uploadCommonFilesTemporary";
	        HttpPost post = new HttpPost(url);
	        // The forwarder is the entity's listener, so bytes written during execute come back
	        // into this task as progress.
	        ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null, Charset.forName("UTF-8"),new UploadProgressForwarder(this));
	        // If a StringBody throws, the trace is printed and the upload continues without any
	        // text part not yet added.
	        try {
	            multipartEntity.addPart("saveDir", new StringBody(saveDir));
	            // The accessToken part is optional and is added only when the token is non-null.
	            if (accessToken != null) {
	                multipartEntity.addPart("accessToken", new StringBody(accessToken));
	            }
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	        // No existence check is made on the path here.
	        File file = new File(filePath);
	        multipartEntity.addPart("uploadCommonFiles", new FileBody(file));
	        // Taken after all parts are added so that it covers the whole body; the forwarder uses
	        // it as the 100 percent mark.
	        this.totalBytes = multipartEntity.getContentLength();
	        post.setEntity(multipartEntity);
	        if (cookies != null) {
	            // Every entry becomes a separate Cookie header in the form name=value.
	            for (String cookieName : (Set<String>) cookies.keySet()) {
	                post.addHeader("Cookie", cookieName + "=" + cookies.get(cookieName));
	            }
	        }
	        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
	        HttpResponse httpResponse = null;
	        // A protocol or I/O error is printed and leaves httpResponse null. upload then returns
	        // null, and handleResult reports its fixed failure.
	        try {
	            httpResponse = defaultHttpClient.execute(post);
	        } catch (ClientProtocolException e2) {
	            e2.printStackTrace();
	        } catch (IOException e3) {
	            e3.printStackTrace();
	        }
	        // Only status 200 is parsed; any other status returns null.
	        if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
	            String responseText = null;
	            HttpEntity entity = httpResponse.getEntity();
	            if (multipartEntity != null) {
	                try {
	                    // Set to 100 as soon as a 200 reply arrives, before the body is read,
	                    // because the forwarder's own values stop at about 99.
	                    publishProgress(100);
	                    responseText = EntityUtils.toString(entity);
	                    // Decryption uses the device key and is skipped for a null or empty body.
	                    if (responseText != null && !responseText.isEmpty()) {
	                        responseText = ResponseDecryptor.decrypt(responseText, DeviceUtil.getKey());
	                    }
	                } catch (ParseException e4) {
	                    e4.printStackTrace();
	                } catch (IOException e5) {
	                    e5.printStackTrace();
	                }
	                // If reading the body threw, responseText is still null here. Gson returns null for
	                // null input, and handleResult treats that as a failure.
	                try {
	                    // UploadResultType keeps the generic argument, so Gson fills ApiResponse
	                    // with a ContributeUploadFileResult rather than a plain map.
	                    return (ApiResponse) new Gson().fromJson(responseText, new UploadResultType(this).getType());
	                } catch (JsonParseException e6) {
	                    // Malformed JSON yields null, which is handled the same way as a network
	                    // failure.
	                    e6.printStackTrace();
	                    return null;
	                }
	            }
	        }
	        return null;
	 }

	 /**
	  * Reads only tasks[0] and builds a message with what set to 4 and obj set to a label, a comma
	  * and the percentage. The label depends on saveDir, and the contribute and collect folders of
	  * one kind share a label. For example, saveDir mc/collect/map at progress 49 gives obj
	  * 地图文件,49. A saveDir that matches none of the eight paths still sends the message, with obj
	  * left null.
	  */
	 protected void reportProgress(Integer... tasks) {
	        // Without a handler, progress is dropped, and only the final result reaches the
	        // caller.
	        if (handler != null) {
	            Message message = new Message();
	            message.what=4;
	            if ("mc/contribute/skin".equals(saveDir) || "mc/collect/skin".equals(saveDir)) {
	                message.obj="皮肤文件," + tasks[0];
	            } else if ("mc/contribute/map".equals(saveDir) || "mc/collect/map".equals(saveDir)) {
	                message.obj="地图文件," + tasks[0];
	            } else if ("mc/contribute/plugin".equals(saveDir) || "mc/collect/plugin".equals(saveDir)) {
	                message.obj="Mod文件," + tasks[0];
	            } else if ("mc/contribute/texture".equals(saveDir) || "mc/collect/texture".equals(saveDir)) {
	                message.obj="材质文件," + tasks[0];
	            }
	            handler.sendMessage(message);
	        }
	    }

	/**
	 * A null response is not ignored here as it is in the other contribute tasks. With a callback
	 * present, it becomes onApiFailure with code 0 and a fixed message. As a result, network
	 * errors, non-200 statuses and parse failures all reach the caller the same way.
	 */
	protected void handleResult(ApiResponse<ContributeUploadFileResult> apiResponse) {
	        if (callback != null && apiResponse != null) {
	            if (apiResponse.isSuccess()) {
	                callback.onApiSuccess(apiResponse.getResult());
	            } else {
	                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
	            }
	        }else{
	        	if (apiResponse == null && callback != null) {
	                callback.onApiFailure(0, "抱歉！服务器异常，发布失败，请重新发布。");
	            }
	        }
	}

	 @Override
	 protected ApiResponse<ContributeUploadFileResult> doInBackground(Void... params) {
	        // Runs on a worker thread; the upload blocks here until the server replies or fails.
	        return upload(params);
	    }

	@Override
	protected void onPostExecute(ApiResponse<ContributeUploadFileResult> result) {
	        handleResult(result);
	 }
	
	    @Override
	    protected void onProgressUpdate(Integer... values) {
	        // AsyncTask calls this on the main thread, so Handler messages are sent from there.
	        reportProgress(values);
	    }


}
