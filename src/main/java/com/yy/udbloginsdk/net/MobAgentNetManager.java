/*
 * Transport over MobAgentSDK: sends requests to the server by service name, feeds replies back to
 * the auth proxy, and follows network state. Two volatile flags gate sending: mIsInitOK is set by
 * init and mIsReady by notifyEvent. Connection changes reach the listener on the main looper.
 * setDebugIp only takes effect if called before init.
 */
package com.yy.udbloginsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobagentsdk.IMobAgentLogger;
import com.yy.mobagentsdk.IMobAgentRspHandler;
import com.yy.mobagentsdk.MobAgentSDK;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.UdbAuthSDKProxy;
import com.yy.udbauth.log.ALog;
import com.yy.udbloginsdk.EventWatcher;
import com.yy.udbloginsdk.OnConnectionChangedListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Title: MobAgentNetManager.java
 * @Package com.yy.udbloginsdk.net
 * @Description: 移动端网络层的实现，具体是通过MobAgent实现的。
 */
public class MobAgentNetManager extends INetManager implements IMobAgentLogger, IMobAgentRspHandler {

    /**
     * Set by a successful init; sendDataToServer refuses with -1 while false.
     */
    volatile boolean mIsInitOK;
    /**
     * True only after the last notifyEvent reported 2; sendDataToServer refuses with -2 while
     * false.
     */
    volatile boolean mIsReady;

    CopyOnWriteArrayList<EventWatcher> mWatcherList;
    SparseArray<String> mUriToServiceName;
    OnConnectionChangedListener mOnConnectionChangedListener;

    Handler mHandler;
    String mDebugIp;

    public MobAgentNetManager() {
        mIsInitOK = false;
        mIsReady = false;
        mWatcherList = new CopyOnWriteArrayList<>();
        mUriToServiceName = new SparseArray<>();
        mHandler = new Handler(Looper.getMainLooper());
        mDebugIp = null;
    }

    /**
     * Fills the uri-to-service-name table with fixed entries; it runs each time init succeeds, and
     * put overwrites keys, so repeats do not grow it.
     */
    public void mapUriToServerName(){
        mUriToServiceName.put(19822, "lganonymousuid");
        mUriToServiceName.put(780292, "lg_antihack");
        mUriToServiceName.put(335570153, "lg_login2_yy");
        mUriToServiceName.put(369124585, "lg_login2_app");
        mUriToServiceName.put(436233449, "lg_login2_yy");
        mUriToServiceName.put(469787881, "lg_login2_yy");
        mUriToServiceName.put(503342313, "lg_login2_app");
        mUriToServiceName.put(536896745, "lg_login2_yy");
        mUriToServiceName.put(570451177, "lg_login2_app");
        mUriToServiceName.put(604005609, "lg_login2_yy");
        mUriToServiceName.put(637560041, "lgsdklog");
        mUriToServiceName.put(671114473, "lg_login2_yy");
        mUriToServiceName.put(704668905, "lg_login2_app");
        mUriToServiceName.put(771777769, "lg_login2_yy");
        mUriToServiceName.put(805332201, "lg_login2_yy");
    }

    @Override
    public int init(Context context, String appid, String appKey) {
        super.init(context, appid, appKey);

        // The logger is set before init, so output during init already goes through log; mDebugIp
        // is read here, so setDebugIp must come first.
        MobAgentSDK.getInstance().setLogger(this);
        int status = MobAgentSDK.getInstance().init(context, mDebugIp);

        int result = 0;
        if (status == 0) {
            MobAgentSDK.getInstance().watchRsp(this);
            mapUriToServerName();
            mIsInitOK = true;
        } else {
            ALog.e(this, new Throwable("MobAgentSDK init failed with code=" + status));
            mIsInitOK = false;
            result = 2;
        }

        // The result reflects the MobAgentSDK step only: 0 on success, 2 on failure.
        return result;
    }

    @Override
    public void destroy() {
        MobAgentSDK.getInstance().destroy();
    }

    @Override
    public void setDebugIp(String ip) {
        mDebugIp = ip;
    }

    @Override
    public void handleResponse(byte[] data) {
        handleDataFromServer(data);
    }

    @Override
    public void syncServerTime(int time) {
        onSyncServerTime((long) time);
    }

    /**
     * Any value other than 2 clears mIsReady and reaches the listener as 1, while only 1 and 2
     * change the proxy's net status; for example event 3 gives mIsReady false, no status change,
     * listener state 1.
     */
    @Override
    public void notifyEvent(int event) {
        // 2: 网络可用，1: 网络不可用
        mIsReady = (event == 2);

        if (event == 1) {
            mUdbAuthSDKProxy.setNetStatus(UdbAuthSDKProxy.AuthNetState.UDBAUTH_NETSTATUS_ERROR.ordinal());
        } else if (event == 2) {
            mUdbAuthSDKProxy.setNetStatus(UdbAuthSDKProxy.AuthNetState.UDBAUTH_NETSTATUS_READY.ordinal());
        }

        if (mOnConnectionChangedListener != null) {
            int state = (event == 2) ? 2 : 1;
            // The listener read now is captured in the runnable, and onChanged runs on the main
            // looper.
            mHandler.post(new InnerRunnable(mOnConnectionChangedListener, state));
        }
    }

    @Override
    public void log(int level, byte[] msg) {
        try{
            // Levels 1 to 4 map to debug, info, warn and error, and anything else logs verbose;
            // bytes are decoded with the platform default charset, and any exception is swallowed
            // so logging never throws back into the SDK.
            switch (level) {
                case 1:
                    ALog.d(this, "%s", new String(msg));
                    break;
                case 2:
                    ALog.i(this, "%s", new String(msg));
                    break;
                case 3:
                    ALog.w(this, "%s", new String(msg));
                    break;
                case 4:
                    ALog.e(this, "%s", new String(msg));
                    break;
                default:
                    ALog.v(this, "%s", new String(msg));
                    break;
            }
        } catch (Exception e){
        }
    }

    class InnerRunnable implements Runnable{

        OnConnectionChangedListener listener;
        int status;
        public InnerRunnable(OnConnectionChangedListener listener, int state) {
            this.status = state;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onChanged(status);
            }
        }
    };

    @Override
    public int sendDataToServer(int uri, byte[] buffer) {
        int code = 0;

        if (!mIsInitOK) {
            ALog.e(this, "sendDataToServer init failed");
            code = -1;
        } else if (!mIsReady) {
            ALog.e(this, "sendDataToServer failed, network is not ready");
            code = -2;
        } else {
            // The uri is looked up by its decimal string, so 5 becomes "5"; the service name is
            // sent as bytes in the platform default charset.
            String serviceName = AuthSDK.getSrvNameByUri("" + uri);
            if(serviceName == null) {
                code = -3;
            } else {
                code = MobAgentSDK.getInstance().sendData(serviceName.getBytes(), buffer);
            }
        }

        return code;
    }

    @Override
    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        mOnConnectionChangedListener = listener;
    }
}
