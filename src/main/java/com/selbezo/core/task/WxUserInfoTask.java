/*
 * Fetches a WeChat user profile. On a background thread it builds the userinfo URL from the access
 * token and open id and sends a GET through the Apache HttpClient. On status 200 it decodes the
 * body as UTF-8 and parses it into WXRespone with Gson. Any other status, an empty body or an I/O
 * error yields null, and on the main thread the result goes to onApiSuccess either way.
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class WxUserInfoTask extends AsyncTask<Void, Void, WXRespone> {
    private final UserApiClient apiManager;
    private final String accessToken;
    private final String openId;
    private final ResultCallback callback;

    WxUserInfoTask(UserApiClient apiManager, String accessToken, String openId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.accessToken =  accessToken;
        this.openId = openId;
        this.callback = callback;
    }

    @Override
    protected WXRespone doInBackground(Void... voids) {
        String weiXinUrlUI = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                accessToken,
                openId);
        HttpGet get = new HttpGet(weiXinUrlUI);

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(get);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                // The body is read as UTF-8 explicitly, whereas the access-token task relies on
                // the response's declared charset or the library default.
                String responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (responseText!= null && !responseText.isEmpty()) {
                    Gson gson = new Gson();
                    Type type = new WxUserInfoTypeToken(this).getType();

                    return gson.fromJson(responseText, type);
                }
            } else {
                // abort() stops the request when the status is not 200, leaving the body unread.
                get.abort();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null covers a non-200 status, a null or empty body, and both caught exception types.
        return null;
    }

    @Override
    protected void onPostExecute(WXRespone response) {
        if (callback != null) {
            callback.onApiSuccess(response);
        }
    }
}
