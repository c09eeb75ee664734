/*
 * Loads configuration from the server through the shared HttpClient2 instance: the domain list,
 * arbitrary config URLs, version attributes, article subtypes, IP details and the help FAQ. Some
 * methods wrap the raw response body in a success ApiResponse without parsing it, while others
 * parse the body with Gson into an ApiResponse of the requested type via a TypeToken. The domain
 * and IP lookups walk a fixed list of hosts in order, moving on when an attempt throws or yields
 * null. Most failures come back as a 502 response with a connection-failure message, but the
 * domain and IP lookups can also return null.
 */
package com.selbezo.netapi.resources;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.ConfigApi;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public class ConfigApiImpl implements ConfigApi {

	private HttpClient2 client = HttpClient2.getInstance();
	
	/**
	 * 获取域名配置
	 */
	public ApiResponse<String> getDomainConfig() {
		// This stays null if the last host throws IOException, so unlike the other methods this one can
		// return null instead of a 502 response.
		ApiResponse<String> ret = null;
		try {
			String configJson = null;
			try {
				configJson = client.getString(String.format("%s/%s/domain/ips_cache.html",
						"http://" + Constant.SPECIFIED_IP + "/api/m/mc",
						"v6", System.currentTimeMillis()),null,null);
			} catch (IOException e) {
				Log.e("ApiImpl", "getDomainconfig error: " + e);
			}
			// The next host is tried when the previous one returned a null body or failed with an
			// IOException. An IOException from the last host goes straight to the catch.
			if(configJson==null){
				try {
					configJson = client.getString(String.format("%s/%s/domain/ips_cache.html",
							"http://" + Constant.SPECIFIED_IP2 + "/api/m/mc",
							"v6", System.currentTimeMillis()),null,null);
				} catch (IOException e) {
					Log.e("ApiImpl", "getDomainconfig error: " + e);
				}
			}
			if(configJson==null){
				configJson = client.getString(String.format("%s/%s/domain/ips_cache.html",
						"http://" + Constant.SPECIFIED_IP3 + "/api/m/mc",
						"v6", System.currentTimeMillis()),null,null);
			}
			// The success code is set even when all three hosts returned a null body, so a success
			// response can carry a null result.
			ret = new ApiResponse<String>(ApiResponse.sucessCode, null);
			ret.setResult(configJson);
		} catch (IOException e) {
			Log.e("ApiImpl", "getDomainconfig error: " + e);
		}
		return ret;
	}

	/**
	 * 获取配置
	 */
	@Override
	public ApiResponse<String> fetchConfigValue(String url) {
		ApiResponse<String> ret = null;
		try {
			Type type = new TypeToken<String>() {
			}.getType();
			// The URL is used exactly as given and the body is returned unparsed; only an
			// IOException becomes a 502, and other exceptions reach the caller.
			String configJson = client.getString(url, (Map<String, String>) null);
			ret = new ApiResponse<String>(ApiResponse.sucessCode, null);
			ret.setResult(configJson);
		} catch (IOException e) {
			Log.e("ApiImpl", "getConfig error: " + e);
			ret = new ApiResponse<String>(502, "连接服务器失败");
		}
		return ret;
	}

	@Override
	public ApiResponse<VersionItems> fetchVersion(String api, String workId) {
		ApiResponse<VersionItems> result = null;
		try {
			// attrs Call
			Type type = new TypeToken<ApiResponse<VersionItems>>() {
			}.getType();
			// For api "a" and workId "12" the path is /mcattrs/getAttrs-a-12.html.
			String configparams = "/mcattrs/getAttrs-" + api + "-" + workId
					+ ".html";
			String configJson = client.getString(configparams, (Map<String, String>) null);
			// Gson turns a null body into a null result. Malformed JSON throws
			// JsonSyntaxException, which the catch reports as 502.
			result = new Gson().fromJson(configJson, type);
		} catch (IOException | JsonParseException e) {
			Log.e("ApiImpl", "getVersionConfig error: " + e);
			result = new ApiResponse<VersionItems>(502, "连接服务器失败");
		}
		return result;
	}

	@Override
	public ApiResponse<ArticalSubTypeItems> fetchSubTypes(
			String articleType) {
		ApiResponse<ArticalSubTypeItems> ret = null;
		try {
			Type type = new TypeToken<ApiResponse<ArticalSubTypeItems>>() {
			}.getType();
			// An articleType of "news" gives /article/news/subTypes; the body is parsed with Gson
			// as in fetchVersion, so a null body yields a null result.
			String configparams = "/article/" + articleType + "/subTypes";
			String configJson = client.getString(configparams, (Map<String, String>) null);
			ret = new Gson().fromJson(configJson, type);
		} catch (IOException | JsonParseException e) {
			Log.e("ApiImpl", "getVersionConfig error: " + e);
			ret = new ApiResponse<ArticalSubTypeItems>(502, "连接服务器失败");
		}
		return ret;
	}

	/**
	 * 获取版本配置
	 */
	@Override
	public ApiResponse<VersionItems> fetchVersionByType(String api, String workId) {
		ApiResponse<VersionItems> result = null;
		try {
			// attrs Call
			Type type = new TypeToken<ApiResponse<VersionItems>>() {
			}.getType();
			// Builds the same path as fetchVersion and parses it the same way, so the two methods
			// send the same request for the same arguments.
			String configparams = "/mcattrs/getAttrs-" + api + "-" + workId
					+ ".html";
			String configJson = client.getString(configparams, (Map<String, String>) null);
			result = new Gson().fromJson(configJson, type);
		} catch (IOException | JsonParseException e) {
			Log.e("ApiImpl", "getVersionConfig error: " + e);
			result = new ApiResponse<VersionItems>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * 查询ip信息，依次尝试各备用地址
	 * 
	 * @param ip
	 *            当前ip
	 */
	@Override
	public ApiResponse<IpInfo> fetchIpInfo(String ip) {
		ApiResponse<IpInfo> ipInfoResult = null;
		try {
			Type type = new TypeToken<ApiResponse<IpInfo>>() {
			}.getType();
			String getIpAdress = String.format("%s/%s/ip/%s/query_cache.html?t=%d", "http://api.base.example/api/m/mc",
					"v6", ip, System.currentTimeMillis());
			try {
				// The cast checks only that the object is an ApiResponse; the IpInfo type argument
				// is not verified at run time.
				ipInfoResult = (ApiResponse<IpInfo>) client.getObjectFromUrl(getIpAdress, null, type);
			} catch (Exception e) {
				Log.e("ApiImpl", "getIpMsg error: " + e);
			}
			// Fallback hosts are tried in order when the previous one returned null or threw. Only
			// a throw from the last host reaches the catch below and ends with a 502.
			if(ipInfoResult==null){
				try {
					ipInfoResult = (ApiResponse<IpInfo>) client.getObjectFromUrl(String.format("%s/%s/ip/%s/query_cache.html?t=%d", "http://" + Constant.SPECIFIED_IP + "/api/m/mc",
							"v6", ip, System.currentTimeMillis()), null, type);
				} catch (Exception e) {
					Log.e("ApiImpl", "getIpMsg error: " + e);
				}
			}
			if(ipInfoResult==null){
				try {
					ipInfoResult = (ApiResponse<IpInfo>) client.getObjectFromUrl(String.format("%s/%s/ip/%s/query_cache.html?t=%d", "http://" + Constant.SPECIFIED_IP2 + "/api/m/mc",
							"v6", ip, System.currentTimeMillis()), null, type);
				} catch (Exception e) {
					Log.e("ApiImpl", "getIpMsg error: " + e);
				}
			}
			// If this last host returns null without throwing, the method returns null instead of
			// a 502 response.
			if(ipInfoResult==null){
				ipInfoResult = (ApiResponse<IpInfo>) client.getObjectFromUrl(String.format("%s/%s/ip/%s/query_cache.html?t=%d", "http://" + Constant.SPECIFIED_IP3 + "/api/m/mc",
						"v6", ip, System.currentTimeMillis()), null, type);
			}
		} catch (Exception e) {
			Log.e("ApiImpl", "getIpMsg error: " + e);
			ipInfoResult = new ApiResponse<IpInfo>(502, "连接服务器失败");
		} 
		return ipInfoResult;
	}

	public ApiResponse<String> getHelpConfig() {
		ApiResponse<String> result = null;
		try {
			// The FAQ path is fixed; the body is wrapped unparsed with the success code, and only
			// an IOException turns into a 502.
			String configparams = "/common/customerService/faq_cache.html";
			String configJson = client.getString(configparams, (Map<String, String>) null);
			result = new ApiResponse<String>(ApiResponse.sucessCode, null);
			result.setResult(configJson);
		} catch (IOException e) {
			Log.e("ApiImpl", "getHelpConfig error: " + e);
			result = new ApiResponse<String>(502, "连接服务器失败");
		}
		return result;
	}

}
