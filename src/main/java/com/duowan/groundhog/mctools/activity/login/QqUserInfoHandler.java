/*
 * Handles the QQ profile reply on the thread whose Looper was current when QqUserInfoListener2
 * built it, switching on msg.what: 0 carries the JSONObject reply, 1 a UiError and 2 a cancel. A
 * good reply (ret 0) is parsed with Gson into QQInfoRespone. Its nickname and avatar URL are
 * copied to MyApplication and LoginActivity, and message 13 goes to the activity's handler to
 * continue login. An error also sends 13, so login continues without profile data, while a cancel
 * only hides the loading view and toasts.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.google.gson.Gson;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.QQInfoRespone;
import com.selbezo.util.StatisticsUtil;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QqUserInfoHandler extends Handler {
    final QqUserInfoListener2 listener;
    QqUserInfoHandler(QqUserInfoListener2 listener){
        super();
        this.listener=listener;
    }
    @Override
    public void handleMessage(Message msg) {
        MyApplication application = MyApplication.getInstance();
        switch (msg.what) {
            case 0: {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("qq", "qq info - ret:0");
                StatisticsUtil.onEvent(listener.activity, "login", hashMap);
                JSONObject jsonObject = (JSONObject) msg.obj;
                // An empty object {} ends here with the loading view hidden; any non-empty object
                // goes on to parsing.
                if (jsonObject != null && jsonObject.length() == 0) {
                    listener.activity.hideLoading();
                    com.selbezo.util.ToastUtil.showShort(listener.activity.getApplicationContext(), "获取用户信息为空");
                } else {
                    Analytics.getInstance().writeLog("loginbyqq", "qq_info::onComplete()-str:" + jsonObject.toString());
                    Analytics.getInstance().flush();
                    // The TypeToken subclass supplies the Type Gson needs; the org.json tree is
                    // turned back into text with toString() so Gson can parse it.
                    Type type = new QqInfoTypeToken2(this).getType();
                    QQInfoRespone qqInfoRespone = new Gson().fromJson(jsonObject.toString(), type);
                    // A non-zero ret in the body marks a failed lookup even though the SDK
                    // reported completion.
                    if (qqInfoRespone != null && qqInfoRespone.getRet() == 0) {
                        application.setQqNickname(qqInfoRespone.getNickname());
                        // The nickname is stored in thirdPartyToken and figureurl_qq_2 in
                        // thirdPartySecret, as the code stands.
                        listener.activity.thirdPartyToken = qqInfoRespone.getNickname();
                        listener.activity.thirdPartySecret = qqInfoRespone.getFigureurl_qq_2();
                        // Returning here leaves the loading view shown, unlike every other path of
                        // this message.
                        listener.activity.handler.sendEmptyMessage(13);
                        return;
                    }
                    listener.activity.hideLoading();
                    Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getResources().getString(R.string.failed_to_obtain_qq_user_information), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            break;
            case 1: {
                listener.activity.hideLoading();
                UiError e = (UiError) msg.obj;
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("qq", String.format("qq info - errorCode:%d, errorMessage:%s, errorDetail:%s", e.errorCode, e.errorMessage, e.errorDetail));
                StatisticsUtil.onEvent(listener.activity, "login", hashMap);
                Analytics.getInstance().writeLog("loginbyqq", "qq_info-onError-" + listener.activity.getResources().getString(R.string.failed_to_obtain_qq_user_information) + ", e.errorCode:" + e.errorCode + ", e.errorMessage" + e.errorMessage + ", e.errorDetail" + e.errorDetail);
                Analytics.getInstance().flush();
                // Message 13 is sent even on error, so login continues with whatever thirdParty
                // fields the activity already holds.
                listener.activity.handler.sendEmptyMessage(13);
                Toast.makeText(listener.activity.getApplicationContext(), String.format("获取QQ用户信息失败, 错误码：%d, 错误信息：%s, 错误详情：%s", e.errorCode, e.errorMessage, e.errorDetail), Toast.LENGTH_SHORT).show();
                Log.e("LoginActivity", e.toString());
            }
            break;
            case 2: {
                // A cancel hides the loading view and sends no message to the activity, so the
                // login stops here.
                listener.activity.hideLoading();
                Analytics.getInstance().writeLog("loginbyqq", "qq_info::onCancel()");
                Analytics.getInstance().flush();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("qq", "qq info - cancel");
                StatisticsUtil.onEvent(listener.activity, "login", hashMap);
                Toast.makeText(listener.activity.getApplicationContext(),
                        "取消获取QQ用户信息", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
