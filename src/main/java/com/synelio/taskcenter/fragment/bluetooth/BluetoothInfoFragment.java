/*
 * Shows the Bluetooth help web page inside the shared bridge web view and starts BluetoothService.
 * requestDatas drives the flow: it registers for EventBus events, switches the layout to the
 * content area, loads the page and then starts the service. onEvent later reacts to BLE state
 * posts by changing the title, and setTitle sets the same title only while this fragment is on
 * top.
 */
package com.synelio.taskcenter.fragment.bluetooth;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.service.BluetoothService;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：蓝牙说明网页，并启动蓝牙服务
 * <p>
 */

public class BluetoothInfoFragment extends CommonBridgeWebViewFragment {
    @Override
    public void requestDatas() {
        // The guard matters because requestDatas can run more than once, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String url = Common.getInstance().getWebUrl("bluetooth/");
        mRlOpposite.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        // The progress view is shown and hidden again around loadUrl, because loadUrl returns
        // before the page is loaded; the chrome client below shows the content again once progress
        // reaches 100.
        mStateLayout.showProgressView(true);
        mFlipView.setVisibility(View.GONE);
        ((BaseCardDeskActivity) mActivity).hideRefreshBt();
        ((BaseCardDeskActivity) mActivity).showScanFgBt();


        mWebView.loadUrl(url);
        mStateLayout.showProgressView(false);
        mStateLayout.showContentView();
        //初始化页面
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    // 网页加载完成
                    mStateLayout.showContentView();
                }
            }
        });
        mGoBtn.setVisibility(View.GONE);
        //启动服务
        startService();
    }

    /**
     * 启动服务
     */
    private void startService() {
        // If the service is already running, Android starts no second instance and hands this
        // intent to the running one, so repeated requestDatas calls do not stack services.
        Intent intent = new Intent(mActivity, BluetoothService.class);
        mActivity.startService(intent);
    }


    /**
     * Receives every object posted on the default EventBus; only a BLEStateEvent with a non-empty
     * state changes anything, and any such state sets the same cannot-connect title.
     */
    public void onEvent(Object o) {
        if (o != null) {
            if (o instanceof BLEStateEvent) {
                String state = ((BLEStateEvent) o).getState();
                if (!StringUtils.isNullString(state)) {
                    mActivity.setTitle(getString(R.string.task_center_blue_cannot_connect));
                }
            }
        }
    }

    @Override
    public void setTitle() {
        // Checked against the top fragment so that this fragment, when lower in the stack, does
        // not overwrite the title of the page being shown.
        if (peekFragment() instanceof BluetoothInfoFragment) {
            mActivity.setTitle(getString(R.string.task_center_blue_cannot_connect));
        }
    }
}
