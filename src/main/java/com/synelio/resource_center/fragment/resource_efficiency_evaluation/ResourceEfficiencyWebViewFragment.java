/*
 * Shows a bridge WebView that receives mData through the page's getBusinessParam handler and
 * answers three page actions. A trend-chart click pushes a TrendChartWebViewFragment, a formula
 * request shows an alert, and a full-screen click opens ResourceWebViewActivity. For both chart
 * and full screen, the page's index (and url for full screen) is merged into a copy parsed from
 * mData. flag counts the pages stacked by this fragment so the hardware back handler can pop them
 * one at a time.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.WebDataBean;

public class ResourceEfficiencyWebViewFragment extends CommonBridgeWebViewFragment {

    /**
     * 当前页面层数，打开趋势图时自增1
     */
    private int flag = 1;

    //防止快速点击两次
    private boolean pop = true;


    @Override
    public void requestDatas() {
        // The superclass runs first; the bridge calls below use mWebView and mData.
        super.requestDatas();
        Log.d("getBusinessEfficiency", mData);
        // Whatever the page returns for the parameters is shown as a toast.
        mWebView.callHandler("getBusinessParam", mData, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                ToastUtils.showToast(s);
            }
        });
        mWebView.registerHandler("didClickTrendChartAction", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // An empty payload is ignored and flag is unchanged. Otherwise flag rises before
                // the push, so the next back press pops the chart and not this page.
                if (!TextUtils.isEmpty(s)) {
                    flag = flag + 1;
                    WebDataBean webDataBean = JSON.parseObject(s, WebDataBean.class);
                    WebDataBean webDataBean1 = JSON.parseObject(mData, WebDataBean.class);
                    webDataBean1.setIndex(webDataBean.getIndex());
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.trend_chart_webview));
                    bundle.putString("data", JSON.toJSONString(webDataBean1));
                    TrendChartWebViewFragment resourceEfficiencyWebViewFragment = new TrendChartWebViewFragment();
                    resourceEfficiencyWebViewFragment.setArguments(bundle);
                    pushFragment(resourceEfficiencyWebViewFragment);
                }
            }
        });
        mWebView.registerHandler("showCalculationFormulaAlert", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                //显示计算公式
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.calculation_formula), getString(R.string.resource_rate_of_return) + getString(R.string.holding_average)
                        + getString(R.string.turnover_rate), getString(R.string.resource_confirm), true,
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String leftOrRight) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        mWebView.registerHandler("didClickFullScreenButtonAction", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // Unlike the trend-chart handler, this one has no empty-payload check, and it also
                // copies the url before the merged bean is passed as a Parcelable with request
                // code 1.
                WebDataBean webDataBean = JSON.parseObject(s, WebDataBean.class);
                WebDataBean webDataBean1 = JSON.parseObject(mData, WebDataBean.class);
                webDataBean1.setIndex(webDataBean.getIndex());
                webDataBean1.setUrl(webDataBean.getUrl());
                Intent intent2 = new Intent(getActivity(), ResourceWebViewActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("data", webDataBean1);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 1);
            }
        });
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResourceEfficiencyWebViewFragment) {
            mActivity.setTitle(R.string.res_evaluation);
        }
    }


    /**
     * 返回的物理按钮
     *
     * @param backListenerEvent
     */
    @Override
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // With flag 2 or more (trend chart on top), pop stays true so later back presses still
        // work, and flag drops by 1. With flag 1 this page is popped, pop becomes false and flag becomes 0,
        // so a second quick press is ignored.
        if (pop) {
            pop = false;
            if (flag > 1) {
                pop = true;
            }
            flag--;
            popFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is recognised, and it is just logged, so returning from full screen
        // does not change this page.
        switch (requestCode) {
            case 1:
                Log.d("onActivityResult", "index");
                break;
        }

    }

}
