/*
 * Stand-in written for this project (not the JsBridge library): a WebView with a small two-way
 * message channel to its page.
 *
 * Page side: when a page finishes loading, a script defines window.WebViewJavascriptBridge with
 * registerHandler(name, fn(data, respond)), callHandler(name, data, fn(answer)) and init(fn) for
 * unnamed messages, then fires the document event "WebViewJavascriptBridgeReady". The page sends
 * JSON messages to native code through the JavaScript interface "BridgeChannel"
 * (postMessage(json)); native code sends through evaluateJavascript.
 *
 * A message is {handlerName, data, callbackId} or, as an answer, {responseId, responseData}.
 * Messages for the page that are sent before it has loaded wait and go out once it has.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript interface the page posts its messages to. */
    public static final String CHANNEL_NAME = "BridgeChannel";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + CHANNEL_NAME + ".postMessage(JSON.stringify(m));}"
            + "var bridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){defaultHandler=fn;},"
            + "callHandler:function(name,data,fn){var m={handlerName:name,data:data};"
            + "if(fn){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=fn;m.callbackId=id;}post(m);},"
            + "send:function(data,fn){bridge.callHandler(null,data,fn);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;if(h){h(m.data,respond);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private boolean pageReady = false;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Channel(), CHANNEL_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** Native handler the page reaches with callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Handler for page messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * A non-null list makes the messages sent from now on wait until the next page has finished
     * loading, as they do before the first page (call it before loading a page again).
     */
    public void setStartupMessage(List<Message> startupMessage) {
        if (startupMessage != null) {
            pageReady = false;
        }
    }

    /** Calls the page's handler handlerName with data; callBack gets its answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callBack != null) {
            String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        sendToPage(message);
    }

    private void sendToPage(JSONObject message) {
        // U+2028/2029 are legal in JSON but end a line in a JavaScript source.
        String json = message.toJSONString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        if (!pageReady) {
            pending.add(json);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + json + ");", null);
    }

    /** Handles one JSON message from the page, on the main thread. */
    void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = JSONObject.parseObject(json);
        } catch (RuntimeException e) {
            return;
        }
        if (message == null) {
            return;
        }
        String responseId = message.getString("responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.getString("responseData"));
            }
            return;
        }
        final String callbackId = message.getString("callbackId");
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                response.put("responseId", callbackId);
                response.put("responseData", data);
                sendToPage(response);
            }
        };
        String handlerName = message.getString("handlerName");
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.getString("data"), function);
        }
    }

    /** The page's way in: it posts each message as a JSON string. */
    public class Channel {
        @JavascriptInterface
        public void postMessage(final String json) {
            // JavaScript interfaces run on a WebView thread; handlers expect the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleMessageFromPage(json);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleMessageFromPage(json);
                    }
                });
            }
        }
    }

    /** Installs the page-side script on each loaded page and then sends what waited for it. */
    public class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageReady = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            evaluateJavascript(BRIDGE_SCRIPT, null);
            pageReady = true;
            List<String> waiting = new ArrayList<>(pending);
            pending.clear();
            for (String json : waiting) {
                evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + json + ");", null);
            }
        }
    }
}
