/*
 * Turns a scanned or typed goods code into a stock query and opens a detail or list screen from
 * the result. A code arrives in one of two ways: the soft keyboard's Done action, wired in
 * initView, or scanEditTextResult. Both store it in scanCode and call checkScanCode, which posts
 * it with request tag 0. onSuccess handles tag 0 by the number of matches and whether the single
 * match has both ids. The response code 5010600 swaps the success area for the error area until an
 * EditEvent carrying "refresh" swaps them back.
 */
package com.synelio.warehouse.fragment.stocks_check;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.scan_edit.ScanEditText;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stock_check.StockCheckGoodsListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:库存盘点
 */
@Route(path = "/WarehouseCenter/StockCheckFragment")
public class StockCheckFragment extends BaseTitleFragment {
    //扫描码
    private String scanCode = "";
    //扫码区域
    private RelativeLayout mScanCodeRl;
    //保存货品列表
    private List<StockCheckGoodsListBean> checkGoodsListBeanList;
    // 输入扫描文本
    private ScanEditText scanCodeEdit;
    //扫码成功
    private RelativeLayout mCodeLlCorrect;
    //扫码失败
    private LinearLayout mCodeLlError;

    @Override
    public int getContentId() {
        return R.layout.warehouse_stock_check;
    }

    @Override
    public void initView(View view) {
        // Views and the Done listener are set up only when the fragment was given arguments;
        // without a Bundle every view field here stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkGoodsListBeanList = new ArrayList<>();
            mCodeLlCorrect = (RelativeLayout) view.findViewById(R.id.correct_code_ll);
            mCodeLlError = (LinearLayout) view.findViewById(R.id.error_code_ll);
            mScanCodeRl = (RelativeLayout) view.findViewById(R.id.scan_code_rl);
            scanCodeEdit = (ScanEditText) view.findViewById(R.id.scan_code_edit);
            scanCodeEdit.setHint(mActivity.getString(R.string.res_scan_code));
            scanCodeEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean isEnter = false;
                    // Only the IME Done action is consumed and returns true; any other action
                    // returns false, so the default editor handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The query is sent only while the input method reports itself active;
                        // otherwise Done is still consumed but no lookup is made.
                        if (imm.isActive()) {
                            // 隐藏软键盘
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            if (!TextUtils.isEmpty(scanCode)) {
                                scanCode = "";
                            }
                            // scanCode ends up holding the edit text's current content, and
                            // checkScanCode reads this field rather than taking a parameter.
                            scanCode = scanCodeEdit.getText();
                            checkScanCode();
                        }
                        isEnter = true;
                    }
                    return isEnter;
                }
            });
        }
    }

    @Override
    protected void scanEditTextResult(String msg) {
        // A hardware or scanner result follows the same path as the keyboard: it replaces scanCode
        // and starts the same query.
        super.scanEditTextResult(msg);
        if (!TextUtils.isEmpty(scanCode)) {
            scanCode = "";
        }
        scanCode = msg;
        checkScanCode();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_stock_check);
    }

    /**
     * 根据条码扫描查询库存
     */
    private void checkScanCode() {
        // The code is sent as goodsCode; request tag 0 ties the reply to case 0 in onSuccess, and
        // GoodsListFragment later receives the same scanCode.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsCode", scanCode);
        httpPost("router/api?method=imConsumeReality.queryGoodsCodeStockList&version=1.0.0", map, 0, true, "");
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // Response code "0" means the query succeeded, and its data is parsed as a JSON
                // array of StockCheckGoodsListBean.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (checkGoodsListBeanList != null) {
                            checkGoodsListBeanList.clear();
                        }
                        // The parsed list replaces the field. An empty array gives size 0, so
                        // neither branch below navigates and the screen stays as it is.
                        checkGoodsListBeanList = JSON.parseArray(commonClass.getData().toString(), StockCheckGoodsListBean.class);
                        if (checkGoodsListBeanList != null && checkGoodsListBeanList.size() == 1) {
                            // A single match opens the detail screen only when both ownerUkid and
                            // itemId are non-empty. For example, one match with an empty itemId
                            // falls to the else branch and opens GoodsListFragment with goodsCode
                            // = scanCode.
                            if (!TextUtils.isEmpty(checkGoodsListBeanList.get(0).getOwnerUkid()) &&
                                    !TextUtils.isEmpty(checkGoodsListBeanList.get(0).getItemId())) {
                                GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("itemId", checkGoodsListBeanList.get(0).getItemId());
                                bundle.putString("ownerUkid", checkGoodsListBeanList.get(0).getOwnerUkid());
                                goodsDetailFragment.setArguments(bundle);
                                pushFragment(goodsDetailFragment, true);
                            } else {
                                GoodsListFragment goodsListFragment = new GoodsListFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("goodsCode", scanCode);
                                goodsListFragment.setArguments(bundle);
                                pushFragment(goodsListFragment, true);
                            }
                        } else if (checkGoodsListBeanList != null && checkGoodsListBeanList.size() > 1) {
                            GoodsListFragment goodsListFragment = new GoodsListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsCode", scanCode);
                            goodsListFragment.setArguments(bundle);
                            pushFragment(goodsListFragment, true);
                        }
                    }
                } else if ("5010600".equals(commonClass.getCode())) {
                    mCodeLlCorrect.setVisibility(View.GONE);
                    mCodeLlError.setVisibility(View.VISIBLE);
                    toast(commonClass.getMsg());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    /**
     * Receives posted events, but only an EditEvent whose message is exactly "refresh" acts: it
     * shows the success area again and hides the error area.
     */
    public void onEventMainThread(Object object) {
        if (object != null && object instanceof EditEvent) {
            if (!StringUtils.isNullString(((EditEvent) object).getMsg())) {
                if ("refresh".equals(((EditEvent) object).getMsg())) {
                    mCodeLlCorrect.setVisibility(View.VISIBLE);
                    mCodeLlError.setVisibility(View.GONE);
                }
            }
        }
    }
}
