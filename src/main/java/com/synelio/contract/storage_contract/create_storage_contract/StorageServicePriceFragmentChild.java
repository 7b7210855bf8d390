/*
 * Shows one page of at most eight storage-service price rows from the list passed in the fragment
 * arguments, and lets the user edit a row's price through a bottom pop-up number keyboard. The
 * adapter calls showKeybord with the row's key and current price. This fragment is passed to the
 * pop-up as its ChildClickListener. getChildView then wires the keyboard, preloading the old price
 * and, on confirm, writing the new value back into the adapter under the saved key. The two saved
 * fields carry state between those calls, so showKeybord must run before the keyboard view is set
 * up.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.storage_contract_adapter.StorageServicePriceAdapter;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 输入数据fragment
 */
public class StorageServicePriceFragmentChild extends BaseFragment implements EasyPopupWindow.ChildClickListener {
    private View mView;
    private RecyclerView mLvStorageServiceContentPrice;
    private StorageServicePriceAdapter mStorageServicePriceAdapter;
    private EasyPopupWindow mEasyPopupWindow;
    private StateLayout mStateLayout;
    private String mDefinedUkid;
    private String mOldPrice;
    /**
     * Holds only this page's slice of the full list; the adapter is built on it, so row positions
     * are relative to the page.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> mCurrentList;
    private RelativeLayout mRlElse;
    /**
     * 1-based page number read from the arguments, with eight items per page: page 1 covers
     * indices 0 to 7, page 2 covers 8 to 15.
     */
    private int mPage;

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storage_service_price_child, container, false);
        // initView must run before initData, because initData sets the adapter on the RecyclerView
        // that initView looks up.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getInt("page");
            ArrayList<ContractTemplateDetailBean.PbWhRsdetailsBean> storServicePriceList = bundle.getParcelableArrayList("dataList");
            mCurrentList = new ArrayList<>();
            // A later page takes exactly eight items; the last page takes the rest. With 20 items,
            // page 3 fails 20 > 24 and takes indices 16 to 19 (four rows). With 16 items, page 2
            // fails 16 > 16 but the second loop still takes indices 8 to 15.
            if (storServicePriceList.size() > mPage * 8) {
                for (int i = (mPage - 1) * 8 + 0; i < mPage * 8; i++) {
                    mCurrentList.add(storServicePriceList.get(i));
                }
            } else {
                for (int i = (mPage - 1) * 8 + 0; i < storServicePriceList.size(); i++) {
                    mCurrentList.add(storServicePriceList.get(i));
                }
            }
            mStorageServicePriceAdapter = new StorageServicePriceAdapter(mActivity, mCurrentList, this);
            mLvStorageServiceContentPrice.setAdapter(mStorageServicePriceAdapter);
        }
    }

    /**
     * 弹出键盘
     *
     * @param definedUkid 价格特别字段
     * @param oldPrice    原有价格
     */
    public void showKeybord(String definedUkid, String oldPrice) {
        // Saved for getChildView, which runs once the pop-up layout exists and needs both the row
        // key and the price to preload.
        mDefinedUkid = definedUkid;
        mOldPrice = oldPrice;
        mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.popupwindow_inputboard_price_layout, mActivity, mActivity.findViewById(android.R.id.content), true, this);
    }

    @Override
    public void getChildView(int layoutId, View view) {
        VirtualKeyboardView keyboardView = (VirtualKeyboardView) view.findViewById(R.id.number);
        keyboardView.isShowContentBar(true);
        if (!TextUtils.isEmpty(mOldPrice)) {
            keyboardView.setEditTextString(mOldPrice);
            // Clearing it means a later keyboard set up without a new showKeybord call starts
            // empty instead of showing a stale price.
            mOldPrice = "";
        }
        keyboardView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener() {
            @Override
            public void InputDataConfirm(String number) {
                // Empty input only closes the keyboard and leaves the row's price unchanged.
                // Otherwise the number is written to the row matching the key saved in showKeybord
                // before closing.
                if (StringUtils.isNullString(number)) {
                    mEasyPopupWindow.dismiss();
                } else {
                    mStorageServicePriceAdapter.setAdapterNumber(mDefinedUkid, number);
                    mEasyPopupWindow.dismiss();
                }
            }
        });
    }

    private void initView() {
        mLvStorageServiceContentPrice = (RecyclerView) findView(mView, R.id.lv_storage_service_content_price);
        mLvStorageServiceContentPrice.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * Returning null supplies no custom Animation from this method for the fragment's transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
