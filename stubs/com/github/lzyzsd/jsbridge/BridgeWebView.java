// Stand-in for the lzyzsd JsBridge library's web view: keeps the Java handlers and the callbacks
// of calls made to the page. Without the library's JS side, the page's calls and answers come in
// through onMessage and onResponse.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** A call to the page's handler; its answer reaches function through onResponse. */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        if (function != null) {
            responseCallbacks.put(handlerName, function);
        }
    }

    /** The page calls a Java handler by name; an unknown name goes to the default handler. */
    public void onMessage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlerName != null && messageHandlers.containsKey(handlerName)
                ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(data, function);
        }
    }

    /** The page answers an earlier callHandler; returns false when no call waits for it. */
    public boolean onResponse(String handlerName, String data) {
        CallBackFunction function = responseCallbacks.remove(handlerName);
        if (function == null) {
            return false;
        }
        function.onCallBack(data);
        return true;
    }
}
