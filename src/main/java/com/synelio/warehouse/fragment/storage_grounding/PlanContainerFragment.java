/*
 * Guides the operator through the container step of planned putaway: it fetches the container to
 * use, shows it, speaks it, and then waits for a matching scan. It reads the operation id,
 * business id and position bean from its arguments, and requestDatas asks the server for the
 * container code. onSuccess handles that reply under request code 0. scanToGo is reached both from
 * the keyboard confirm and from Bluetooth scans. A matching scan triggers the put-away model
 * request (code 1), and its putaway mode decides which next fragment receives the carried-over ids
 * and beans.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.ContainerCodeBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 容器上架
 */
public class PlanContainerFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private TextView mTvContainerCode;
    private FontTextView mFtContainerCode;
    /**
     * Operation id from the "operationUkid" argument; it is sent with both server requests and
     * passed on to the next fragment.
     */
    private String mOperationUkid;
    /**
     * Sub-task id taken from the position bean; only the container-code request uses it, so it
     * stays null when no position bean was passed.
     */
    private String mSubTaskUkid;
    /**
     * Set only by a successful container-code reply; until then scanToGo ignores all input, and
     * later steps read the expected code and ids from it.
     */
    private ContainerCodeBean mContainerCodeBean;
    private PutawayPositionBean mPositionBean;
    private String mBusinessId;
    private boolean isReceive = false;//标记是否可以接受蓝牙的广播

    public PlanContainerFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_plan_container;
    }

    @Override
    public void initView(View contentView) {
        // Bluetooth scan results are dropped for the first 1000 ms after the view is built,
        // because onBlueEventBack checks isReceive; keyboard confirms are not delayed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isReceive = true;
            }
        }, 1000);
        mTvContainerCode = (TextView) $(R.id.tv_container_code);
        mFtContainerCode = (FontTextView) $(R.id.ft_container_code);

        setNormalText(getString(R.string.warehouse_container_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // The keys here must match those written by the sender (PlanLocationFragment.jumpNext uses
        // the same keys, including the "positoinbean" spelling); a missing key simply leaves the
        // field null.
        if (getArguments() != null) {
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
            if (mPositionBean != null) {
                mSubTaskUkid = mPositionBean.getSubTaskUkid();
            }
            mOperationUkid = getArguments().getString("operationUkid");
            mBusinessId = getArguments().getString("businessId");
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void requestDatas() {
        // Called by the base class to load this screen's data, so the container code is fetched
        // once the fragment is ready.
        requestHttpContainerCode();
    }

    /**
     * 获取容器号
     */
    private void requestHttpContainerCode() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        map.put("subTaskUkid", mSubTaskUkid);
        // Request code 0 routes the reply to the first case of onSuccess.
        httpPost("router/api?method=putawayService.getContainerCode&version=1.0.0", map, 0, true, "");
    }

    /**
     * 获取容器信息
     */
    private void requestHttpPutawayModel(String containerUkid, String subTaskUkid) {
        Map<String, String> map = new HashMap<>();
        map.put("containerUkid", containerUkid);
        map.put("operationUkid", mOperationUkid);
        map.put("subTaskUkid", subTaskUkid);
        // Request code 1 routes the reply to the put-away model case of onSuccess.
        httpPost("router/api?method=putawayService.getPutawayModel&version=1.0.0", map, 1);
    }

    @Override
    public void onSuccess(CommonClass info, int what) {
        // The request code given to httpPost picks the branch: 0 is the container code, 1 is the
        // put-away model.
        switch (what) {
            case 0:
                // A code of "0" counts as success; any other code only shows the server message
                // and leaves the state unchanged.
                if ("0".equals(info.getCode())) {
                    if (info.getData() != null) {
                        mContainerCodeBean = JSONObject.parseObject(info.getData().toString(), ContainerCodeBean.class);
                        if (mContainerCodeBean != null) {
                            mTvContainerCode.setText(getString(R.string.warehouse_container_code) + mContainerCodeBean.getContainerCode());
                            // The large-font field shows an empty string instead of a null code.
                            mFtContainerCode.setText(StringUtils.isNullString(mContainerCodeBean.getContainerCode()) ? "" : mContainerCodeBean.getContainerCode());

                            String containerCode = mContainerCodeBean.getContainerCode();
                            String speakString = null;
                            try {
                                // Speaks the prompt followed by the last four characters of the
                                // code, so "BOX1234567" is read as the prompt plus "4567". A null
                                // code, or one shorter than four characters, makes substring
                                // throw; the catch leaves speakString null and the speak call
                                // still runs.
                                speakString = getString(R.string.warehouse_scan_container_voice) + containerCode.substring(containerCode.length() - 4, containerCode.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            XunfeiSpeekUtils.getInstance().init(getActivity()).speak(speakString);
                        }
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
            case 1:
                if ("0".equals(info.getCode())) {
                    if (info.getData() != null) {
                        PutawayModelBean modelBean = JSONObject.parseObject(info.getData().toString(), PutawayModelBean.class);
                        // A reply without a putaway mode leaves the operator on this screen.
                        if (modelBean != null && !TextUtils.isEmpty(modelBean.getPutawayMode())) {
                            // Mode "0" opens BulkShelvesFragment and mode "1" opens
                            // PlanStorageFragment; any other mode does nothing. Both targets
                            // receive the same bundle.
                            if ("0".equals(modelBean.getPutawayMode())) {
                                BulkShelvesFragment fragment = new BulkShelvesFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", modelBean);
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                bundle.putString("businessId", mBusinessId);
                                // The container code is added only when it is non-empty, so the
                                // next screen must cope with the key being absent.
                                if (mContainerCodeBean != null && !TextUtils.isEmpty(mContainerCodeBean.getContainerCode())) {
                                    bundle.putString("containercode", mContainerCodeBean.getContainerCode());
                                }
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if ("1".equals(modelBean.getPutawayMode())) {
                                PlanStorageFragment fragment = new PlanStorageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", modelBean);
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                bundle.putString("businessId", mBusinessId);
                                if (mContainerCodeBean != null && !TextUtils.isEmpty(mContainerCodeBean.getContainerCode())) {
                                    bundle.putString("containercode", mContainerCodeBean.getContainerCode());
                                }
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }
                        }
                    }

                } else {
                    toast(info.getMsg());
                }
                break;
        }
    }

    @Override
    public void confirmClickLitener(String comment) {
        scanToGo(comment);
    }

    @Override
    public void menuPopListener() {
        // The menu has a single entry, at position 0, which opens the Bluetooth binding screen.
        BottomDialogTools.<BottomDialogViewBean>showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    //蓝牙
                    case 0:
                        Fragment bindingFragment = new WarehouseBlueFragment();
                        pushFragment(bindingFragment);
                        break;
                }
                // The dialog is dismissed after every click, whichever position was chosen.
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<String>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The isReceive check makes this ignore scans until the one-second delay set in initView
        // has passed.
        if (event != null && isReceive) {
            scanToGo(event.getMsg());
        }
    }


    /**
     * Shared by the keyboard confirm and Bluetooth scans. Empty input, or input that arrives
     * before the container code has loaded, is ignored silently. Otherwise the text must equal the
     * expected code exactly, case included; a mismatch shows an error that echoes the scanned
     * text.
     */
    private void scanToGo(String context) {
        if (!StringUtils.isNullString(context) && mContainerCodeBean != null) {
            if (context.equals(mContainerCodeBean.getContainerCode())) {
                playRightAudio();
                requestHttpPutawayModel(mContainerCodeBean.getContainerUkid(), mContainerCodeBean.getSubTaskUkid());
            } else {
                showErrorState(getString(R.string.warehouse_container_code_error), context);
            }
        }
    }

}
