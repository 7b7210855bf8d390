/*
 * Stand-in written for this project (not the Weex SDK): what a page's owner hears from the
 * renderer: the page's root view, and a failure to load it.
 */
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
