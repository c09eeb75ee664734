// Stand-in for the Sina Weibo SDK (no registry serves it): with no network, a post is taken by the Weibo app
// when its package is installed, and the answer comes back as the real app gives it, a new intent to the
// sending activity that handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {
    /** Every request sent, in order. */
    public static final List<BaseRequest> requests = Collections.synchronizedList(new ArrayList<BaseRequest>());

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalWeiboShareAPI(context);
    }

    static class LocalWeiboShareAPI implements IWeiboShareAPI {
        private final Context context;

        LocalWeiboShareAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return isWeiboAppInstalled();
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return isWeiboAppInstalled() ? 10351 : -1;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
            response.transaction = intent.getStringExtra("_weibo_transaction");
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!isWeiboAppInstalled()) {
                return false;
            }
            requests.add(request);
            Intent answer = new Intent(activity, activity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            answer.putExtra("_weibo_resp_errcode", 0);
            answer.putExtra("_weibo_transaction", request.transaction);
            activity.startActivity(answer);
            return true;
        }
    }
}
