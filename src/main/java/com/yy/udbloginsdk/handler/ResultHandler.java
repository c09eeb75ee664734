/*
 * Matches auth results to the callers that asked for them, using the context string carried by
 * both request and event. addRequest stores the listener under the request's context. Each
 * incoming event goes through onEvent to handleResult, which takes out the matching entry and
 * posts it to a main-looper handler. That handler picks the event's concrete type and calls the
 * listener's onResult on the main thread.
 */
package com.yy.udbloginsdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.log.ALog;
import com.yy.udbloginsdk.EventWatcher;
import com.yy.udbloginsdk.OnResultListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Title: ResultHandler.java
 * @Package com.yy.udbloginsdk.handler
 * @Description: 该类用来接收底层sdk返回的结果，会把AuthBaseEvent事件跟业务层的
 * Listener做一个映射关系，生成一个InvokeInfo，通过handleMessage进行回调。
 */
public class ResultHandler implements EventWatcher {

    private static final String TAG = "ResultHandler";
    /**
     * Created lazily by getInstance; the constructor also replaces the static mHandler, so both
     * static fields belong to the one instance.
     */
    static ResultHandler sInstance = null;
    static Handler mHandler = null;

    /**
     * Pending requests keyed by the context the caller put in the request; an entry lives from
     * addRequest until the first event carrying that context.
     */
    ConcurrentHashMap<String, InvokeInfo> mInvokeCache = null;

    /**
     * Holds a request with its listener and, once the result arrives, the event; it is the payload
     * of the message sent to InnerHandler.
     */
    class InvokeInfo {

        InvokeInfo() {

        }

        private AuthRequest.AuthBaseReq _request;
        private AuthEvent.AuthBaseEvent _event;
        public OnResultListener<?> listener;

        void setRequest(AuthRequest.AuthBaseReq request) {
            _request = request;
        }

        void setListener(OnResultListener<?> listener) {
            this.listener = listener;
        }

        void setEvent(AuthEvent.AuthBaseEvent event) {
            _event = event;
        }

        AuthEvent.AuthBaseEvent getEvent() {
            return _event;
        }
    }

    private ResultHandler() {

        mInvokeCache = new ConcurrentHashMap<String, InvokeInfo>();

        mHandler = new InnerHandler(Looper.getMainLooper()) ;
    }

    public static ResultHandler getInstance() {
        if (sInstance == null) {
            synchronized (ResultHandler.class) {
                sInstance = new ResultHandler();
            }
        }
        return sInstance;
    }

    /**
     * Called for every auth event the dispatcher delivers, including events no request here waits
     * for; those pass through handleResult without effect.
     */
    @Override
    public void onEvent(AuthEvent.AuthBaseEvent event) {
        handleResult(event);
    }

    /**
     * 可供外界统一调用
     */
    public void addRequest(final AuthRequest.AuthBaseReq request,
                                 final OnResultListener<?> listener) {

        if (request == null || listener == null) {
            ALog.e(TAG,
                    "cannot add request, because req or listener is null");
            return;
        }

        // The context is the match key; a request without one is logged and dropped, so its
        // listener is never called.
        String context = request.getContext();

        if (null != context) {
            InvokeInfo invokeInfo = new InvokeInfo();
            invokeInfo.setRequest(request);
            invokeInfo.setListener(listener);
            // A second request with the same context replaces the first entry, and only the later
            // listener receives the result.
            mInvokeCache.put(context, invokeInfo);
        } else {
            ALog.e(TAG,
                    "cannot add request, because context is null");
            return;
        }
    }

    /*
     * Description: call this, when request return
     */
    public void handleResult(int code, final AuthRequest.AuthBaseReq request) {
    }

    /**
     * The entry is removed before posting, so each context is answered at most once: a repeated
     * event with the same context finds nothing and is ignored.
     */
    public void handleResult(final AuthEvent.AuthBaseEvent event) {
        String context = event == null ? null : event.getContext();
        if (null != context && mInvokeCache.containsKey(context)) {
            synchronized (this) {
                // The remove result is checked again because another thread may have taken the
                // entry between containsKey and this line.
                InvokeInfo invokeInfo = mInvokeCache.remove(context);
                if (invokeInfo != null) {
                    invokeInfo.setEvent(event);
                    Message message = Message.obtain();
                    message.obj = invokeInfo;
                    // The callback runs later on the main looper, not on the thread that delivered
                    // the event.
                    mHandler.sendMessage(message);
                } else {
                    ALog.d(TAG, "handleResult failed because no invoke info in cache");
                }
            }
        }
    }

    class InnerHandler extends Handler {

        public InnerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Casts the listener to the event's type and calls onResult; returns true only when that
         * call returns normally, while an exception from the listener is printed and swallowed so
         * it cannot break the message loop.
         */
        @SuppressWarnings("unchecked")
        public <T extends AuthEvent.AuthBaseEvent> boolean translate(
                OnResultListener<?> listener, T event) {

            // default value is false!!!
            boolean isSucc = false;

            if (event == null
                    || listener == null) {
                ALog.d(TAG,
                        "translate failed because "
                                + "(event == null || listener == null)");
            } else {
                try {
                    ((OnResultListener<T>) listener).onResult(event);
                    isSucc = true;
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            return isSucc;
        }

        /*
         * Description: this will run in main thread!
         */
        @Override
        public void handleMessage(Message msg) {
            // Tests the event against a fixed list of concrete types and forwards it with that
            // static type; an event of any other type gets no callback, and since its cache entry
            // was already removed, the listener is never called for it.
            if (msg.obj instanceof InvokeInfo) {
                final InvokeInfo invokeInfo = (InvokeInfo) msg.obj;
                if (invokeInfo.getEvent() instanceof AuthEvent.AnonymousEvent) {
                    translate(invokeInfo.listener, (AuthEvent.AnonymousEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.CheckModPwdEvent) {
                    translate(invokeInfo.listener, (AuthEvent.CheckModPwdEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.CheckRegisterEvent) {
                    translate(invokeInfo.listener, (AuthEvent.CheckRegisterEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.CreditRenewEvent) {
                    translate(invokeInfo.listener, (AuthEvent.CreditRenewEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.LoginEvent) {
                    translate(invokeInfo.listener, (AuthEvent.LoginEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.QueryEvent) {
                    translate(invokeInfo.listener, (AuthEvent.QueryEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.RefreshPicEvent) {
                    translate(invokeInfo.listener, (AuthEvent.RefreshPicEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.RegisterEvent) {
                    translate(invokeInfo.listener, (AuthEvent.RegisterEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.SendSmsEvent) {
                    translate(invokeInfo.listener, (AuthEvent.SendSmsEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.SmsModPwdEvent) {
                    translate(invokeInfo.listener, (AuthEvent.SmsModPwdEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.TimeoutEvent) {
                    translate(invokeInfo.listener, (AuthEvent.TimeoutEvent) invokeInfo.getEvent());
                } else if (invokeInfo.getEvent() instanceof AuthEvent.VerifySmsCodeEvent) {
                    translate(invokeInfo.listener, (AuthEvent.VerifySmsCodeEvent) invokeInfo.getEvent());
                }
            }

            super.handleMessage(msg);
        }

    }// end of InnerHandler

}
