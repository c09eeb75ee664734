/*
 * Sends a login request through ApiClient and applies the result to the calling activity and the
 * app. login passes a null avatar URL to loginWithThirdHead, which builds the ResultCallback that
 * handles the reply. On an accepted reply the callback stores the user in MyApplication, reports
 * analytics, starts a settings sync, refreshes VIP state and notifies the registered
 * LoginStateListeners. A 201 code also opens LoginSettingActivity before the activity is closed.
 * Listeners are held in the shared singleton's set until they are removed.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.vip.VipStateActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.UserSettingsSyncThread;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.log.AnalyticsLogger;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 封装登录的调用方法 
 * 使用说明: 默认设置 参考 loginWithThirdHead
 * login(Activity activity, int loginType, Object[] loginraw, LoginCallback callback);
 * 如果带第三方userHead,新注册用户登录成功后会把第三方userHead传给LoginSettingActivity
 * loginWithThirdHead(Activity activity, int loginType, Object[] loginraw,String thirdHeadUrl,
 *       LoginCallback callback);
 */
public class LoginManager {
	
	private static LoginManager instance;
	/**
	 * Duplicates are dropped by listener equality, and each listener stays referenced until
	 * removeListener is called.
	 */
	private Set<LoginStateListener> listeners = new HashSet<LoginStateListener>();

	private LoginManager() {

	}

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * Runs only after MyApplication holds the new user and logged-in flag, so listeners see the
	 * updated state.
	 */
	private void notifyListeners() {
		if (listeners == null || listeners.size() < 1) {
			return;
		}
		for (LoginStateListener l : listeners) {
			if (l != null) {
				l.onLoggedIn();
			}
		}
	}

	/**
	 * A null thirdHeadUrl means a newly registered user's settings screen gets no "thirdHeadUrl"
	 * extra.
	 */
	public void login(final Activity activity, final int loginType, Object[] loginraw,
			final LoginCallback callback) {
		loginWithThirdHead(activity, loginType, loginraw,null, callback);

	}

	public void loginWithThirdHead(final Activity activity, final int loginType, Object[] loginraw,final String thirdHeadUrl,
			final LoginCallback callback) {
		// isCanceled reports a null or finishing activity, and both handlers check this again and
		// drop the result without touching the callback or the UI.
		ResultCallback<LoginRespone> resultCallback = new ResultCallback<LoginRespone>() {
			@Override
			public boolean isCanceled() {
				return activity == null || activity.isFinishing();
			}

			@Override
			public void onApiFailure(int errCode, String msg) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				 if (callback != null) {
				 callback.onFailure();
				 }
				// The toast and logging are wrapped so an exception from them does not leave this
				// handler.
				try {

					MyApplication.getInstance().onLoginFailed(activity);

					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					AnalyticsLogger.getInstance().log("login", "loginSuccessRequest-onApiFailure arg1:" + msg);
					AnalyticsLogger.getInstance().flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onApiSuccess(LoginRespone response) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				// onSuccess fires for any delivered response, including one the checks below
				// reject, where the app still records a failure.
				if (callback != null) {
					callback.onSuccess();
				}
				AnalyticsLogger.getInstance().log("login", "loginSuccessRequest-onApiSuccess code:" + (response == null ? "null" : String.valueOf(response.getCode())));
				AnalyticsLogger.getInstance().flush();
				
				MyApplication app = MyApplication.getInstance();
				// A reply is accepted only when the response, its result and its user are all
				// present and the code is 200 or 201. For example, code 500 with a user present
				// still takes the failure path.
				if (response == null || response.getResult() == null || response.getResult().getUserSimple() == null
						|| (response.getCode() != 200 && response.getCode() != 201)) {
					try {
						Toast.makeText(
								activity.getApplicationContext(),
								response == null ? activity.getResources()
										.getString(R.string.login_error) : response
										.getMsg(), Toast.LENGTH_SHORT).show();
						AnalyticsLogger.getInstance().log("login", "loginSuccessRequest-onApiSuccess not 200 or 201, msg:" + (StringUtil.isEmpty(response.getMsg())?"null":response.getMsg()));
						AnalyticsLogger.getInstance().flush();
					} catch (Exception e) {
						e.printStackTrace();
					}

					app.onLoginFailed(activity);
					return;
				}
				UserInfo user = response.getResult().getUserSimple();
				
				// Any other login type leaves the stored login type unchanged.
				switch (loginType) {
				case 11:
					app.setLoginType("yy");	break;
				case 12:
					app.setLoginType("wx");	break;
				case 13:
					app.setLoginType("qq");	break;
				case 14:
					app.setLoginType("wb");	break;
				default:
					break;
				}
			
				// Analytics errors are swallowed so they cannot stop the app state update below.
				try {
					Constant.UID = user.getUserId();
		
					if (response.getCode() == 201) {
						//注册
						HiidoSDK.instance().reportReg(String.valueOf(user.getUserId()), user.getNickName(), "", new HashMap<String, String>());
					}
					
					HiidoSDK.instance().reportLogin(user.getUserId());
					
					Map<String, String> map = new HashMap<String, String>();
					map.put("loginType", app.getLoginType());
					StatisticsUtil.onEvent(activity, "user_login_sucess", map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				// User state is set before listeners are notified and before the activity is
				// finished.
				app.setUserInfo(user);
				app.setLoggedIn(true);
				app.refreshLocalCache();
				{
					UserSettingsSyncThread task = new UserSettingsSyncThread();
					task.start();
				}
				try {
					VipStateActivity.refreshVipState(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				notifyListeners();
				
				
				// For 201 the settings screen is started first, and this activity is finished 200
				// ms later by a Handler on the calling thread. An empty nickname, avatar or
				// third-party URL is left out of the intent.
				if (response.getCode() == 201) {
					Intent loginSettingIntent = new Intent(activity, LoginSettingActivity.class);
					if (!StringUtil.isEmpty(user.getNickName())) {
						loginSettingIntent.putExtra("username", user.getNickName());
					}
					if (!StringUtil.isEmpty(user.getAvatarUrl())) {
						loginSettingIntent.putExtra("headurl", user.getAvatarUrl());
					}
					if (!StringUtil.isEmpty(thirdHeadUrl)) {
						loginSettingIntent.putExtra("thirdHeadUrl", thirdHeadUrl);
					}
					activity.startActivity(loginSettingIntent);
					new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
							activity.finish();
						}}, 200);
				}else{
					activity.finish();
				}

			}
		};
		// Results reach the caller only through resultCallback.
		ApiClient.getInstance().login(loginType, resultCallback, loginraw);

	}

	public interface LoginCallback {
		void onSuccess();

		void onFailure();
	}

	public interface LoginStateListener {
		void onLoggedIn();
	}

	/**
	 * Null listeners and ones already in the set are ignored.
	 */
	public void addListener(LoginStateListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LoginStateListener listener) {
		listeners.remove(listener);
	}

}
