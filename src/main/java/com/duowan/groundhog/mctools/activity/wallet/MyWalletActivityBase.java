/*
 * Shared base for the wallet screens: it subscribes to PayApi results for the activity's lifetime,
 * registering in onCreate and unregistering in onDestroy. It logs successes and shows each error
 * message as a short toast. Subclasses override onPayApiSuccess to react to their own request
 * kinds, and they use getCommonParams to get the cookie parameters sent with each request.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;

import java.util.Map;

public class MyWalletActivityBase extends BaseActionBarActivity implements PayApi$PayApiObserver {

    protected Map<String, String> getCommonParams(){
        return MyApplication.getInstance().getCookieParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means a subclass that finishes early in its own onCreate is still
        // registered, and the finish still leads to onDestroy's removal.
        PayApi.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayApi.removeObserver(this);
    }

    /////////////////////////// ApiCallback ///////////////////////////
    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        Log.d("MyWallet", "MyWalletActivityBase onPayApiSuccess which:" + which);
    }

    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int errorCode, String errorMessage) {
        Log.d("MyWallet", "MyWalletActivityBase onPayApiError which:" + which + ", message:" + errorMessage);

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
