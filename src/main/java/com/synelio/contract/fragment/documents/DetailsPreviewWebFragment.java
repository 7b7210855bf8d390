/*
 * Shows a document preview page and lets the user share it to WeChat or QQ from a bottom action
 * bar. The document id and type come from the base fragment's merged JSON data, and the type picks
 * the title and share text. The page hands over its content through a getContent handler. The
 * first share posts that content to the server, whose reply supplies the share link, image and
 * company name, and later shares reuse the cached link. The chosen target is stored in mold before
 * any request, so the reply can finish the share.
 */
package com.synelio.contract.fragment.documents;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.BottomDialogTools;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 单据详情的预览页面
 */
public class DetailsPreviewWebFragment extends BaseWebViewFragment {


    /**
     * 1 for WeChat, 2 for QQ, 3 for the third dialog position; share reads it after the choice,
     * possibly only once the server reply arrives.
     */
    private int mold;
    private String type; //单据类型：10 采购订单，20 销售小票，40 仓间调拨单
    private String contractUkid;
    /**
     * Null until saveShare succeeds; once it is set, shares skip the request.
     */
    private String shareUrl;
    private String shippingOrgName;
    private String receiveOrgName;
    private String msg;
    private String content;
    protected final int SAVE_SHARE = 1;
    private String mShareContent = "";
    private String mCompanyName = "";
    private String mOperationDesc = "";
    private String mPicUrl = "";


    @Override
    protected boolean isShowProgress() {
        // Overrides the base fragment so that no progress indicator is shown.
        return false;
    }

    @Override
    protected void loadDatas() {
        try {
            // Any parse or lookup error is caught and logged, leaving msg and the share text at
            // their defaults; for type 40 the share text stays empty until the server reply fills
            // it.
            JSONObject jsonObject = JSON.parseObject(mData);
            if (jsonObject != null) {
                contractUkid = jsonObject.getString("contractUkid");
                type = jsonObject.getString("type");
                if (type.equals("10")) {
                    msg = getResources().getString(R.string.title_purchase_orders);
                    mShareContent = "示例小助手提醒您：请仔细确认" + msg + "信息";

                } else if (type.equals("20")) {
                    msg = getResources().getString(R.string.title_sales_ticket);
                    mShareContent = "示例小助手提醒您：请仔细确认" + msg + "信息";
                } else if (type.equals("40")) {
                    msg = getResources().getString(R.string.between_the_warehouse_requisition);
                    //仓间交易单单据预览,只能在下方获得
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.registerHandler("getContent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Overwritten on each call, so only the latest content from the page is posted.
                content = data;
            }
        });

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                BottomDialogTools.showBottomShareDialogView(mActivity, true, new BottomDialogTools.BottomDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog bottomShareDialog, View view) {

                        switch (position) {
                            case 0:
                                mold = 1;
                                break;
                            case 1:
                                mold = 2;
                                break;
                            case 2:

                                mold = 3;
                                break;
                        }

                        // Without a cached link the page's content is required; with one, the
                        // server round trip is skipped.
                        if (TextUtils.isEmpty(shareUrl)) {
                            if (!TextUtils.isEmpty(content)) {
                                SaveShare();
                            } else {
                                toast("内容获取失败");
                            }
                        } else {
                            share();
                        }
                        // The dialog closes at once; when a request is pending, sharing happens
                        // later in onSuccess.
                        bottomShareDialog.dismiss();
                    }
                }, new BottomDialogViewBean<String>(R.drawable.share_wechat, getString(R.string.wechat_friends)),
                        new BottomDialogViewBean<String>(R.drawable.share_qq, getString(R.string.qq_friends))
                );
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.retweet));

    }


    private void SaveShare() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("content", content);
        mMap.put("contractUkid", contractUkid);
        mMap.put("type", type);

        // The reply comes back through onSuccess with SAVE_SHARE as its code.
        httpPost("router/api?method=manualOrderService.saveShare&version=1.0.0", mMap, SAVE_SHARE, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SAVE_SHARE:
                // A code of "0" means success; any other code shows the server's message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    JSONObject object = JSON.parseObject(commonClass.getData().toString());
                    if (object != null) {
                        shareUrl = object.getString("shareUrl");
                        mPicUrl = object.getString("shareImgUrl");
                        mCompanyName = object.getString("businessName");
                        // Type 40 builds its share text from the reply's operationDesc, because
                        // loadDatas sets none for it.
                        if ("40".equals(type)) {
                            mOperationDesc = object.getString("operationDesc");
                            mShareContent = mOperationDesc + "请仔细确认仓间调拨单信息";
                        }
                        // A reply without shareUrl leaves the cache empty, so the next share posts
                        // again.
                        if (!TextUtils.isEmpty(shareUrl)) {
                            share();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    private void share() {
        if (mold == 1) {
            Common.getInstance().shareWeixinFriend(mActivity, msg + ":　" + mCompanyName, mShareContent, mPicUrl, shareUrl);
        } else if (mold == 2) {
            Common.getInstance().shareQQ(mActivity, msg + ":　" + mCompanyName, mShareContent, mPicUrl, shareUrl);
        } else if (mold == 3) {

        }
    }

}
