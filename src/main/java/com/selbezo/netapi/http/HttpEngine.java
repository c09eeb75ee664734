/*
 * Sends form-encoded HTTP requests through OkHttp to the app's backend and turns the text replies
 * into objects with Gson. The public helpers build a parameter map and pass it to requestMc or
 * requestRaw. requestMc first turns a relative path into a full URL with resolveMcUrl; both then
 * call doRequest. doRequest builds a fresh client over one shared connection pool, can route
 * through a fixed IP chosen by Constant.ip_option, sends caller cookies and the static global
 * parameters in one Cookie header, and decrypts non-empty replies. Separate methods upload a
 * profile file as multipart and download an image while capturing a session cookie.
 */
package com.selbezo.netapi.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.selbezo.model.Constant;
import com.selbezo.netapi.ConfigApi;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared instance comes from getInstance. Per-request state lives in locals; only the pool,
 * the random source and globalParams are shared across calls.
 */
public class HttpEngine {
    /**
     * Used only to add a "t" query value from 0 to 9999 to built URLs, so repeated calls to the
     * same path give differing URLs.
     */
    public static final Random random = new Random();
    private static HttpEngine instance = null;
    /**
     * Sent as Cookie header pairs, not as form fields, on every request whose appendGlobalParams
     * flag is true; null means there are none to add.
     */
    private static Map<String,?> globalParams = null;
    // one pool for the client each request builds: a pool of its own keeps a thread alive for minutes
    private static final ConnectionPool connectionPool = new ConnectionPool();

    private HttpEngine(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpEngine getInstance(){
        if(null == instance){
            instance = new HttpEngine();
        }
        return instance;
    }

    /*根据路径选择接口域名*/
    public static String resolveMcUrl(String url) {
        if (url.startsWith("http://store.example/api/") || url.startsWith("http://") || url.startsWith("https://") || url.equals("http://store.example/api/game/download?channel=selbezo")) {
            //原样返回
        }else if(NetToolUtil.channel!=null&& NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            // On the debug channel every relative path goes to the single debug host, whatever its
            // prefix. For example, "/a" becomes host + "/a?t=123" and "/a?x=1" becomes host +
            // "/a?x=1&t=123".
            url = "http://staging.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        }
        else{
        	// ConfigApi.PATH_PREFIXES decides which paths go to the core host; a null array means
        	// none do, and the substring checks below decide instead.
        	String[] prefixes = ConfigApi.PATH_PREFIXES;
        	boolean use = false;
			if(prefixes != null){
        		for(int i=0;i<prefixes.length;i++){
        			String prefix = prefixes[i];
        			// Each prefix is compiled as a regular expression anchored at the start, so
        			// regex characters in a prefix keep their regex meaning. A prefix "/user"
        			// matches both "/user/info" and "/users".
        			Pattern pattern = Pattern.compile("^"+prefix+".*");
        			if(pattern.matcher(url).matches()){
        				use = true;
        				break;
        			}
        		}
        	}
			// The order of checks sets priority: a prefix match wins over the substring tests. A
			// path containing both "/perw/" and "/pay/" goes to the verify host, and only the
			// "/pay/" branch uses HTTPS.
			if(use){
	            url = "http://core.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
	        }else if(url.contains("/userDl/download/")){
	        	url = "http://core.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
	        }else if(url.contains("/perw/")){
	        	url = "http://verify.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
	        }else if(url.contains("/pay/")){
	        	url = "https://billing-gateway.example/api/m/mc/v6" + url + (url.indexOf("?") >= 0 ? "&" : "?") + "t=" + random.nextInt(10000);
	        }else{
	        	url = "http://general.gateway.example/api/m/mc/v6" + url + (url.indexOf("?") >= 0 ? "&" : "?") + "t=" + random.nextInt(10000);
	        }
        }
		return url;
	}

	/**
	 * Joins host, "/v7", the path and a t value. For example, host "h" and url "/x?a=1" give
	 * "h/v7/x?a=1&t=42".
	 */
	public static String buildV7Url(String host,String url){
    	return host + "/" + "v7" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
    }
    
    /**
     * Any method string other than exactly "GET" sends a POST with a form body. A non-null
     * cookieMap turns on a cookie jar and receives the cookies the response sets. The cookies
     * varargs, together with the global params, form the Cookie header.
     */
    private String doRequest(String url, Map<String, String> params, String method,
         Map<String,String> cookieMap, boolean appendGlobalParams, Map<String, ?> ...cookies) throws IOException {
        Proxy proxy = null;
        if(method.equals("GET")){
            // For GET the params become the query string; a null or empty map leaves the URL as it
            // is.
            String paramStr = encodeForm(params);
            if(paramStr != null){
                url = url+(url.indexOf("?")>=0?"&":"?")+paramStr;
            }
        }

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectionPool(connectionPool);
        okHttpClientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);

		// A value of zero or less means a direct connection. A value n picks index n-1 of baseIps
		// for the core host or of commonIps for the general host. An index past the end leaves ip
		// null and adds no proxy.
		int ipOption = Constant.ip_option;
		//按选项直连指定IP
        if(ipOption>0){
        	String ip = null;
        	if(url.contains("http://core.gateway.example/api/m/mc")){
        		if(ipOption-1<Constant.baseIps.length){
        			ip = Constant.baseIps[ipOption - 1];
        		}
        	} else if (url.contains("http://general.gateway.example/api/m/mc")) {
        		if(ipOption-1<Constant.commonIps.length){
        			ip = Constant.commonIps[ipOption - 1];
        		}
        	}
        	if(null!=ip){
        		String[] ips = ip.split("\\.");
        		byte[] ba = new byte[ips.length];
        		for(int i = 0, len = ba.length; i < len; i++){
        			ba[i] = (byte)Integer.parseInt(ips[i], 10);
        		}
				proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(InetAddress.getByAddress(ba), 80));
        		okHttpClientBuilder.proxy(proxy);
        	}
		}

        // The manager is created only when cookieMap is given, and it is read after the response
        // under the same null check, so the two checks must stay paired.
        CookieManager manager = null;
        if(null != cookieMap) {
        	manager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	        okHttpClientBuilder.cookieJar(new ManagedCookieJar(manager));
        }

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Pairs from all caller maps are joined as "k=v;" and the last semicolon is trimmed. For
        // example, {a=1} and {b=2} give "a=1;b=2".
        StringBuilder cookiesBuilder = new StringBuilder();
        if(cookies != null && cookies.length > 0){
            for(Map<String, ?> item : cookies){
                for(Map.Entry<String, ?> entry : item.entrySet()){
                    cookiesBuilder.append(entry.getKey()).append("=").append(entry.getValue().toString()).append(";");
                }
            }
            if(cookiesBuilder.length() > 0){
                cookiesBuilder.setLength(cookiesBuilder.length() - 1);
            }
        }

        // With no caller cookie maps, all global params are added. Otherwise only keys missing
        // from every caller map are added, so caller values win.
        Map<String, ?> combined = mergeGlobalParams(appendGlobalParams, cookies);
        if(combined!=null && !combined.isEmpty()){
            // A separator is inserted before the global pairs and the trailing one is trimmed
            // after them. For example, "a=1" with global {c=3} gives "a=1;c=3".
            if(cookiesBuilder.length() > 0){
                cookiesBuilder.append(";");
            }
            for(Map.Entry<String,?> entry : combined.entrySet()){
                cookiesBuilder.append(entry.getKey()).append("=").append(entry.getValue().toString()).append(";");
            }
            if(cookiesBuilder.length() > 0){
                cookiesBuilder.setLength(cookiesBuilder.length() - 1);
            }
        }
        if(cookiesBuilder != null && cookiesBuilder.length() > 0){
            requestBuilder.addHeader("Cookie",cookiesBuilder.toString());
        }
        // Null parameter values are sent as empty strings; FormBody URL-encodes both names and
        // values.
        if(!method.equals("GET")){
            FormBody.Builder requestFormBuilder = new FormBody.Builder();
            if (params != null) {
                for (String item : params.keySet()) {
                	if(params.get(item)!=null)
                		requestFormBuilder.add(item, params.get(item));
                	else
                		requestFormBuilder.add(item,"");
                }
            }
            requestBuilder.post(requestFormBuilder.build());
        }
        Request request = requestBuilder.build();

        Response response = okHttpClient.newCall(request).execute();

        // A non-2xx status becomes an IOException, so callers that catch IOException treat HTTP
        // errors and network failures alike; the body is not read in that case.
        if (!response.isSuccessful()){
            Log.i("HttpEngine", "Unexpected code " + response);
            throw new IOException("Unexpected code " + response);
        }
        // Cookies are copied into cookieMap by name, so a later cookie with the same name
        // overwrites an earlier one.
        if(null != cookieMap) {
            List<HttpCookie> storedCookies = manager.getCookieStore().getCookies();
            if (storedCookies != null && !storedCookies.isEmpty()) {
                for (int i = 0; i < storedCookies.size(); i++) {
                        cookieMap.put(storedCookies.get(i).getName(), storedCookies.get(i).getValue());
                }
            }
        }
        String responseStr = response.body().string();
        response.body().close();

        // An empty body yields null. Any other body is decrypted with the device key, unless the
        // final URL, query included, starts with the store prefix.
        if (responseStr != null && !responseStr.equals("")) {
            if(!url.startsWith("http://store.example/api/")) {
                responseStr = ResponseDecryptor.decrypt(responseStr, DeviceUtil.getDecryptKey());
            }
        } else {
            Log.i("HttpEngine", "response is null");
            responseStr = null;
        }

        return responseStr;
    }

	/**
	 * This is the only path that rewrites relative paths through resolveMcUrl; requestRaw callers
	 * must already pass a complete URL.
	 */
	private String requestMc(String url, Map<String, String> params, String method,
	        boolean appendGlobalParams, Map<String, ?> ...cookies) throws IOException {

        url = resolveMcUrl(url);
        Log.i("HttpEngine", "httpMcHandle: " + url);
        String ret = requestRaw(url, params, method, appendGlobalParams, cookies);
        return ret;
    }
    
    /*全局参数中未出现在cookies里的部分；未传cookies时直接返回全局参数*/
    private Map<String, ?> mergeGlobalParams(boolean appendGlobalParams, Map<String, ?> ...cookies){
        // There are four outcomes: flag false gives null; flag true with no cookie maps gives the
        // globalParams map itself, which may be null; flag true with maps and non-empty globals
        // gives a new map of the missing keys with string values; flag true with maps and null or
        // empty globals gives null.
        Map<String, ?> combined = appendGlobalParams ? (null == cookies || cookies.length<=0 ? HttpEngine.globalParams : null) : null;
        if(appendGlobalParams && (null != cookies && cookies.length>0) && (null != HttpEngine.globalParams && !HttpEngine.globalParams.isEmpty()) ){
            boolean hasParam = false;

            combined = new HashMap<>();
            for (Map.Entry<String, ?> entry : HttpEngine.globalParams.entrySet()) {
                hasParam = false;
                String key = entry.getKey();
                for(Map<String, ?> m : cookies) {
                    if (m.containsKey(key)) {
                        hasParam = true;
                        break;
                    }
                }
                if(!hasParam) {
                    ((Map<String, String>) combined).put(key, entry.getValue().toString());
                }
            }
        }
        return combined;
    }

    private String requestRaw(String url, Map<String, String> params, String method,
                              boolean appendGlobalParams, Map<String, ?>... cookies) throws IOException{
        return doRequest(url, params,method,null,appendGlobalParams, cookies);
    }

    /**
     * Values are URL-encoded as UTF-8 but keys are not. For example, {q="a b"} gives "q=a+b".
     * Pairs follow the map's key iteration order.
     */
    private String encodeForm(Map<String, String> form){
        if (form == null) return null;

        StringBuilder sb = new StringBuilder();
        for (String key : form.keySet()) {
            sb.append(key);
            sb.append("=");
            try {
                sb.append(URLEncoder.encode(form.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("&");
        }

        // An empty map returns null, so doRequest adds no "?"; otherwise the trailing "&" is cut
        // off.
        if (sb.length() == 0) return null;
        return sb.substring(0,sb.length() - 1);
    }


    /**
     * Stores the given map itself, so later changes to that map show up in every following
     * request.
     */
    public static void setGlobalParams(Map<String, ?> params) {
        globalParams = params;
    }

    public static Map<String, ?> getGlobalParams() {
        return globalParams;
    }



    /*下面是对外方法*/

    public static String buildUserV6Url(String url){
    	// The debug channel goes to the debug v6 host and all others to the members v6 host; both
    	// add the t value.
    	if (NetToolUtil.channel!=null&&NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://staging.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        } else {
            return "http://members.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        }
    }

    /**
     * This is the v7 counterpart, with separate debug and release account hosts and the same t
     * value.
     */
    public static String buildUserUrl(String url){
        if (NetToolUtil.channel!=null&&NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://accounts-staging.example/api/m/mc/v7" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        } else {
            return "http://accounts.example/api/m/mc/v7" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        }
    }

    /**
     * Uses the same debug host as the other v6 builders and the forum host otherwise.
     */
    public static String buildTiebaUrl(String url){
    	if (NetToolUtil.channel!=null&&NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://staging.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        } else {
            return "http://forum.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        }
    }
    
    public static String buildResUrl(String url){
    	if (NetToolUtil.channel!=null&&NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://staging.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        } else {
            return "http://assets.gateway.example/api/m/mc/v6" + url + (url.indexOf("?")>=0?"&":"?") + "t=" + random.nextInt(10000);
        }
    }

    /**
     * Unlike the builders above, this adds no t value; the path is appended as given.
     */
    public static String buildStatUrl(String url){
    	if (NetToolUtil.channel!=null&& NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://stats-staging.example/stat" + url;
        } else {
            return "http://stats.example/stat" + url;
        }
    }
    
    /**
     * No t value is added here either, so the same path always maps to the same static URL.
     */
    public static String buildStaticUrl(String url){
    	if (NetToolUtil.channel!=null&& NetToolUtil.channel.equals(NetToolUtil.debugChannel)){
            return "http://staging.example/static/selbezo" + url;
        } else {
            return "http://cdn.example/static/selbezo" + url;
        }
    }

    /**
     * The path goes through resolveMcUrl. A null or empty reply returns null, and any other reply
     * is parsed with a new Gson into the given type.
     */
    public <T> T requestJson(String urlHandle, Map<String, String> params, Type type, String method, boolean appendGlobalParams, Map<String, ?> ...cookies) throws IOException {
        String result = requestMc(urlHandle, params, method, appendGlobalParams, cookies);
        if(result == null || result.equals("")){
            return null;
        }
        else{
            return new Gson().fromJson(result, type);
        }
    }

    /**
     * Sends a GET with the params in the query and the global params appended to the cookies.
     */
    public <T> T getJson(String url, Map<String, String> params, Type type, Map<String, String> ...cookies) throws IOException {
        return requestJson(url, params, type, "GET", true, cookies);
    }

    /**
     * Delegates with an empty pair array, so only the token, userId and pt fields are sent.
     */
    public <T> T postJson(Map<String, ?> cookies, String accessToken,long userId, String urlHandle, Type type) {
        return postJson(cookies,accessToken,userId, urlHandle,type, new Object[0]);
    }

    /**
     * An IOException, non-2xx statuses included, is logged and gives null, so null covers both
     * failure and an empty reply. Gson parse errors are unchecked and are not caught here.
     */
    public <T> T postJson(Map<String, ?> cookies, String accessToken,long userId, String urlHandle, Type type, Object ... params) {
        T result;
        String ret = null;
        try {
            ret = postWithParams(cookies,accessToken,userId,urlHandle,"POST",params);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if(ret == null || ret.equals("")){
            result = null;
        }else{
            result = new Gson().fromJson(ret, type);
        }
        return result;
    }


    /**
     * The map is sent as query parameters, not as a Cookie header, and no caller cookies are
     * passed.
     */
    public String get(String url, Map<String, String> cookies) throws IOException {
        return requestMc(url,cookies,"GET",true);
    }

    /**
     * accessToken is added when non-null, userId unless it is -1 or 0, and "pt" is always "1". An
     * odd pair count throws before any request is made. Later pairs overwrite these keys; for
     * example, ("pt","2") sends pt=2. Each element must be a String, and urlHandle must be a full
     * URL because requestRaw does not resolve paths.
     */
    public String postWithParams(Map<String, ?> cookies,String accessToken,long userId,String urlHandle, String method, Object ... params) throws IOException{
        Map<String , String> newParam = new HashMap<>();
    	if (accessToken!=null) {
    		newParam.put("accessToken", accessToken);
        }
        if (userId!=-1&&userId!=0) {
        	newParam.put("userId", new Long(userId).toString());
        }
        newParam.put("pt", String.valueOf(1));
        if (params.length % 2 != 0)
            throw new IllegalArgumentException("Must specify an even number of parameter names/values");
        for (int j = 0; j < params.length; j += 2) {
            newParam.put((String)params[j], (String)params[j + 1]);
        }
        return requestRaw(urlHandle, newParam, method, true, cookies);
    }

    /**
     * Sends no token, and userId 0 is left out. An IOException is logged and gives null.
     */
    public String postForm(Map<String, ?> cookies,String urlHandle, Object ...params){
        String ret = null;
        try{
            ret = postWithParams(cookies, null,0,urlHandle,"POST",params);
        }catch (IOException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The same as requestJson with POST: the path is resolved and the params go in the form body.
     */
    public <T> T postJsonBody(String urlHandle, Map<String, String> params, Type type, Map<String, String> ...cookies) throws IOException {
        return requestJson(urlHandle, params, type, "POST", true, cookies);
    }

    /**
     * Builds the map like postForm, but GET puts the fields in the query string instead of a body.
     */
    public String getForm(Map<String, ?> cookies,String urlHandle, Object ...params){
        String ret = null;
        try{
            ret = postWithParams(cookies, null, 0, urlHandle,"GET",params);
        }catch (IOException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike getJson, the URL is not resolved, so urlHandle must already be complete.
     */
    public <T> T getJsonWithParams(String urlHandle, Map<String, String> params, Type type, Map<String, ?> ...cookies) throws IOException {
        String result = requestRaw(urlHandle, params, "GET", true, cookies);
        if(result == null || result.equals("")){
            return null;
        } else {
            return new Gson().fromJson(result, type);
        }
    }

    /**
     * Here the map is the cookieMap of doRequest: it is not sent, but is filled with the cookies
     * the response sets. With no caller cookie maps, every global param goes in the Cookie header.
     */
    public String postWithHeaders(Map<String, String> cookies, String urlHandle, Object ...params){
        Map<String , String> newParam = new HashMap<>();
        newParam.put("pt", String.valueOf(1));
        if (params.length % 2 != 0)
            throw new IllegalArgumentException("Must specify an even number of parameter names/values");
        for (int j = 0; j < params.length; j += 2) {
            newParam.put((String)params[j], (String)params[j + 1]);
        }

        String ret = null;
        try {
            ret = doRequest(urlHandle,newParam,"POST",cookies,true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * POST counterpart of getJsonWithParams; urlHandle must be a full URL.
     */
    public <T> T postJsonWithParams(String urlHandle, Map<String, String> params, Type type, Map<String, ?> ...cookies) throws IOException {
        String result = requestRaw(urlHandle, params, "POST", true, cookies);
        if(result == null || result.equals("")){
            return null;
        } else {
            return new Gson().fromJson(result, type);
        }
    }

    /**
     * Builds its own client outside the shared pool, with a 180 s read timeout for the upload.
     * Global params are not sent. A non-2xx status or an IOException gives null, and any non-empty
     * reply is decrypted with no store-host exception.
     */
    public String uploadProfile(Map<String, String> cookies, String urlHandle, Object ... params){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(180000L, TimeUnit.MILLISECONDS).build();

        MediaType MEDIA_TYPE_ZIP = MediaType.parse("application/octet-stream");
        // The file path is relative to the external storage directory and is uploaded as part
        // "faceFile" with the filename "profile".
        File f = new File(Environment.getExternalStorageDirectory(), "mctools/user/profile");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("faceFile", "profile", RequestBody.create(MEDIA_TYPE_ZIP, f));



        MultipartBody requestBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlHandle);
        // Cookies are joined as "k=v" pairs with ";" between them, as in doRequest.
        if(cookies != null && cookies.size() > 0){

            StringBuilder cookiesBuilder = new StringBuilder();
            if(cookies != null){
                for(String item : cookies.keySet()){
                    System.out.println(item);
                    cookiesBuilder.append(item).append("=").append(cookies.get(item).toString()).append(";");
                }
            }

            if(cookiesBuilder.length() > 0){
                cookiesBuilder.setLength(cookiesBuilder.length() - 1);
            }
            requestBuilder.addHeader("Cookie",cookiesBuilder.toString());
        }
        Request request = requestBuilder
                .post(requestBody)
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful())
            {
                return null;
            }
            String responseStr = response.body().string();

            if (responseStr != null && !responseStr.equals("")) {

                String decryptedStr = ResponseDecryptor.decrypt(responseStr, DeviceUtil.getDecryptKey());
                Log.i("HttpEngine", "response: " + decryptedStr);
                return decryptedStr;
            } else {

                Log.i("HttpEngine", "response is null");
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a two-slot array: slot 0 holds the first cookie named UDBSESSIONID, matched ignoring
     * case, or null; slot 1 holds the decoded Bitmap. Returns null on a non-2xx status or a failed
     * request.
     */
    public Object[] downloadImageWithCookie(String urlStr) {
        try {
            // 1. 建立连接
            final Object[] result = new Object[2];
            final CookieManager manager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(180000L, TimeUnit.MILLISECONDS)
                    .cookieJar(new ManagedCookieJar(manager)).build();

            Request request = new Request.Builder()
                    .url(urlStr).build();
            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();

                if (!response.isSuccessful()) {
                    return null;
                }
                // The jar stores the cookies from the response headers, so they can be read here
                // before the body is consumed.
                List<HttpCookie> cookies = manager.getCookieStore().getCookies();
                if (cookies != null && !cookies.isEmpty()) {
                    for (int i = 0; i < cookies.size(); i++) {
                        if(cookies.get(i).getName().equalsIgnoreCase("UDBSESSIONID")) {
                            result[0] =  cookies.get(i).getValue();
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The whole body is read in 1 KB chunks into memory; BitmapFactory returns null for
            // data it cannot decode, which leaves slot 1 null.
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrOutputStream = null;
            try {
                inputStream = response.body().byteStream();
                byteArrOutputStream = new ByteArrayOutputStream();
                // 2. 创建缓存
                byte[] buffer = new byte[1024];
                int len = 0;
                // 3. 读取流
                while ((len = inputStream.read(buffer)) != -1) {
                    // 4. 将读取的流写入到缓存中
                    byteArrOutputStream.write(buffer, 0, len);
                }
                // 5. 将缓存中的数据转化为字节数组
                byte[] data = byteArrOutputStream.toByteArray();
                // 6. 将字节数组转化为bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                result[1] = bitmap;

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing runs even after a read failure; an IOException from close reaches the
                // outer catch, which returns null.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrOutputStream != null) {
                    byteArrOutputStream.close();
                }
            }

            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
