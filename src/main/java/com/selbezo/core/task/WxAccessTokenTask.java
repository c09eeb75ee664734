/*
 * Exchanges an OAuth authorization code for a WeChat access token. On a background thread it fills
 * a URL template with the app credentials and the code, sends a GET with the Apache HttpClient,
 * and parses a status-200 body into WXRespone with Gson. Any other status, an empty body or an I/O
 * error yields null. On the main thread the result, null or not, goes to onApiSuccess.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.WXRespone;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class WxAccessTokenTask extends AsyncTask<Void, Void, WXRespone> {
    private final UserApiClient apiManager;
    private final String code;
    private final ResultCallback callback;

    WxAccessTokenTask(UserApiClient apiManager, String code, ResultCallback callback) {
        this.apiManager = apiManager;
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected WXRespone doInBackground(Void... voids) {
        String weiXinUrlAT = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

        // The three %s slots are filled in order by app id, secret and authorization code.
        weiXinUrlAT = String.format(weiXinUrlAT,
                "YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET",
                code);
        HttpGet get = new HttpGet(weiXinUrlAT);

        try {
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                String responseText = EntityUtils.toString(response.getEntity());
                if (responseText!= null && !responseText.isEmpty()){
                    Gson gson = new Gson();
                    // WxAccessTokenTypeToken supplies WXRespone as a reflective Type for Gson's
                    // fromJson.
                    Type type = new WxAccessTokenTypeToken(this).getType();
                    return gson.fromJson(responseText, type);
                }
            }else{
                // abort() stops the request when the status is not 200, because the body of that
                // response is never read.
                get.abort();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a non-200 status, a null or empty body, or either caught exception, so the
        // caller sees null for all of them.
        return null;
    }

    @Override
    protected void onPostExecute(WXRespone response) {
        if (callback != null) {
            callback.onApiSuccess(response);
        }
    }
}
