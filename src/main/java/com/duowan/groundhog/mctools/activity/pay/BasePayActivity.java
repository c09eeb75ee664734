/*
 * Base activity for payment screens that receives PayApi results while it exists. It registers
 * itself as an observer in onCreate and unregisters in onDestroy, so subclasses get callbacks only
 * between those two points. By default a success is only logged, and an error is logged and its
 * server message shown as a short toast.
 */
package com.duowan.groundhog.mctools.activity.pay;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.netapi.PayApi;

import java.util.Map;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;

public class BasePayActivity extends BaseActionBarActivity implements PayApi$PayApiObserver {

    /**
     * Supplies the application-wide request parameters; subclasses can override it to change the
     * extras sent with a payment.
     */
    protected Map<String, String> getPayExtras() {
        return MyApplication.getInstance().getRequestParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayApi.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayApi.removeObserver(this);
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        Log.d("MyWallet", "BasePayActivity onPayApiSuccess which:" + which);
    }

    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int replyCode, String message) {
        Log.d("MyWallet", "BasePayActivity onPayApiError which:" + which + ", message:" + message);
        Toast.makeText(BasePayActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
