/*
 * Stand-in written for this project (not the Weex SDK): one page of the renderer. renderByUrl
 * downloads the page's bundle on a worker thread. The stand-in runs no JavaScript, so a page whose
 * bundle arrived shows as an empty root view (onViewCreated); a failed download reaches onException.
 * Both are delivered on the main thread.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IWXRenderListener listener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    /** Loads the bundle at url; options and jsonInitData are for the page's script, which the stand-in does not run. */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        deliverException("wx_network_error", "HTTP " + status);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    while (in.read(buffer) != -1) {
                        // the bundle is read but not run
                    }
                    in.close();
                    deliverView();
                } catch (IOException | RuntimeException e) {
                    deliverException("wx_network_error", String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "WXBundleLoader").start();
    }

    private void deliverView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener l = listener;
                if (l != null) {
                    l.onViewCreated(WXSDKInstance.this, new FrameLayout(context));
                }
            }
        });
    }

    private void deliverException(final String errCode, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener l = listener;
                if (l != null) {
                    l.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    /** The page's activity is gone: nothing more is delivered. */
    public void onActivityDestroy() {
        listener = null;
    }
}
