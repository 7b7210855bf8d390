/*
 * Lets the user pick the sending and receiving organizations of a transfer and passes them on to
 * the shipper step. Each row opens ChooseTransferFragment tagged "out" or "in". The choice comes
 * back as a TransferEvent, which stores the org id, shows its name, and enables "next" once both
 * ids are non-empty. requestDatas checks whether the business unit qualifies (request 1) and
 * replaces the page with an empty view when it doesn't. The fragment's own argument bundle
 * collects the ids and any TransferChangeBean and is handed to ChooseShipperFragment.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.bean.TransferChangeBean;
import com.synelio.contract.event.documents.TransferChangeEvent;
import com.synelio.contract.event.documents.TransferEvent;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 *调拨对象
 */
@Route(path ="/contract/TransferFragment")
public class TransferFragment extends BaseTitleFragment {

    private RelativeLayout mTransferOut;
    private RelativeLayout mTransferIn;
    private TextView mTvTransferOut;
    private TextView mTvTransferIn;
    /**
     * Read from the arguments only to get businessUnitId; without it the id stays null and is sent
     * as null.
     */
    private CardDeskFunctionResponseBean.TaskBean mBean;
    private Bundle bundle;
    private String businessUnitId;
    private String mOutOrgId;
    private String mInOrgId;
    private TransferChangeBean transferChangeBean;



    @Override
    public int getContentId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void initView(View v) {
        mTransferOut = (RelativeLayout) v.findViewById(R.id.rl_transfer_out);
        mTransferIn = (RelativeLayout) v.findViewById(R.id.rl_transfer_in);
        mTvTransferOut = (TextView) v.findViewById(R.id.tv_transfer_out);
        mTvTransferIn = (TextView) v.findViewById(R.id.tv_transfer_in);
        bundle = getArguments();
        if (bundle != null) {
            mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessUnitId = mBean.getBusinessId();
            }
        }
        // One Bundle shared by both row listeners: businessUnitId is written once here, and each
        // click overwrites "type" just before pushing.
        final Bundle b = new Bundle();
        b.putString("businessUnitId",businessUnitId);
        mTransferOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            b.putString("type","out");
            ChooseTransferFragment chooseTransferFragment = new ChooseTransferFragment();
            chooseTransferFragment.setArguments(b);
            pushFragment(chooseTransferFragment,true);
            }
        });
        mTransferIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.putString("type","in");
                ChooseTransferFragment chooseTransferFragment = new ChooseTransferFragment();
                chooseTransferFragment.setArguments(b);
                pushFragment(chooseTransferFragment,true);
            }
        });
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int i) {
                // Equal ids are refused with a toast; a null receiving id skips the check, though
                // the button is enabled only once both ids are non-empty.
                if (mInOrgId!=null&&mInOrgId.equals(mOutOrgId)){
                    toast("调出方和调入方不能相同");
                }else {
                    // Writes into this fragment's own arguments, so a later click overwrites the
                    // ids, and ChooseShipperFragment also sees any stored transferChangeBean.
                    bundle.putString("shippingOrgId",mOutOrgId);
                    bundle.putString("receiveOrgId",mInOrgId);
                    bundle.putString("businessUnitId",businessUnitId);
                    ChooseShipperFragment chooseShipperFragment = new ChooseShipperFragment();
                    chooseShipperFragment.setArguments(bundle);
                    pushFragment(chooseShipperFragment,true);
                }
            }

            @Override
            public void clickListener(int i, Dialog dialog, View v) {

            }
        }, "下一步");
        // Disabled until the event handler has both org ids.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }
    /**
     * The Object parameter lets one handler take both event types, told apart with instanceof;
     * other events are ignored, and nothing here disables the button again.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof TransferEvent) {
            if ("out".equals(((TransferEvent) object).getType())) {
                mOutOrgId = ((TransferEvent) object).getListBean().getOrgId();
                mTvTransferOut.setText(((TransferEvent) object).getListBean().getOrgName());//调出方企业
                if (!TextUtils.isEmpty(mOutOrgId)&&!TextUtils.isEmpty(mInOrgId)) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            } else if ("in".equals(((TransferEvent) object).getType())) {
                mInOrgId = ((TransferEvent) object).getListBean().getOrgId();
                mTvTransferIn.setText(((TransferEvent) object).getListBean().getOrgName());//调入方企业
                if (!TextUtils.isEmpty(mOutOrgId)&&!TextUtils.isEmpty(mInOrgId)) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            }
        }else if (object instanceof TransferChangeEvent){
            transferChangeBean = ((TransferChangeEvent) object).getTransferChangeBean();
            // Kept in the argument bundle so the shipper step receives it with the org ids.
            bundle.putSerializable("transferChangeBean",transferChangeBean);
        }
    }

    @Override
    public CharSequence getTitle() {
        return "选择调拨对象";
    }

    @Override
    public void onSuccess(CommonClass commonClass, int whichRequest) {
        if (whichRequest == 1) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                String data = JSON.parseObject(commonClass.getData().toString(), String.class);
                // An exact text match against {"waExist":1}; any other result hides the bottom bar
                // and shows the empty view with its message.
                if (!TextUtils.equals(data,"{\"waExist\":1}")){
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView("成为仓主来启用该功能", false);
                    mBaseBottomActionBar.setVisibility(View.GONE);
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (whichRequest == 0) {
            // Request 0 only shows the server message on failure.
            if (!TextUtils.equals("0", commonClass.getCode())) {
                toast(commonClass.getMsg());
            }
        }
    }
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        httpPost("router/api?method=manualOrderService.waExistEffectContractBySupplierId&version=1.0.0", map, 1, false, "");
    }

}
