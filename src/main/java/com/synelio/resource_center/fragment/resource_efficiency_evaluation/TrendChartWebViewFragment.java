/*
 * Trend-chart page shown inside the fragment stack. requestDatas runs the base class's setup,
 * loads TrendEchart.html, sends mData to the page and registers a full-screen handler. When the
 * page asks for full screen, the fragment copies the page's index and url into a bean parsed from
 * mData. It then opens ResourceWebViewActivity for a result with request code 1, and the returned
 * result is only logged.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.WebDataBean;

public class TrendChartWebViewFragment extends CommonBridgeWebViewFragment {


    @Override
    public void requestDatas() {
        super.requestDatas();
        Log.d("getBusinessParam", mData);
        //加载URL
        String newUrl = Common.getInstance().getWebUrl("ResourceEfficiency/TrendEchart.html");
        mWebView.loadUrl(newUrl);
        mWebView.callHandler("getBusinessParam", mData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });
        mWebView.registerHandler("didClickFullScreenButtonAction", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {

                // Only index and url come from the page's payload; every other field comes from
                // mData, and the merged bean is what the activity reads under "data".
                WebDataBean dataBean = JSON.parseObject(data, WebDataBean.class);
                WebDataBean dataBean1 = JSON.parseObject(mData, WebDataBean.class);
                dataBean1.setIndex(dataBean.getIndex());
                dataBean1.setUrl(dataBean.getUrl());
                Intent intent = new Intent(getActivity(), ResourceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", dataBean1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });

    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof TrendChartWebViewFragment) {
            mActivity.setTitle(getString(R.string.trend_chart_webview));
        }
    }

    @Override
    public void onEventMainThread(BackListenerEvent event) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request code 1 matches the full-screen launch above; the result code and the
                // returned index are not read.
                Log.d("onActivityResult", "index");
                break;
            default:
                break;
        }

    }


}
