/*
 * Shows a help web page for the Bluetooth switch in a WebView, resolved through Common.getWebUrl
 * from "bluetooth/switch.html". JavaScript is enabled, the cache is cleared and caching is turned
 * off, so each opening fetches the page anew. The fragment registers itself on the default
 * EventBus only if it is not already registered, which prevents double registration when the view
 * is rebuilt.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class WarehouseBlueInfoFragment extends BaseHorScreenFragment {

    private WebView idBlueWv;

    @Override
    public int getContentId() {
        return R.layout.warehouse_blue_info_fragment;
    }

    @Override
    public void initView(View view) {
        idBlueWv = $(R.id.idBlueWv);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        idBlueWv.clearCache(true);
        idBlueWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        idBlueWv.getSettings().setJavaScriptEnabled(true);
        WebSettings localWebSettings = idBlueWv.getSettings();
        // Single-column layout fits the page content to the WebView's width.
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String urlCon = Common.getInstance().getWebUrl("bluetooth/switch.html");
        idBlueWv.loadUrl(urlCon);

        idBlueWv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_blue_info_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
