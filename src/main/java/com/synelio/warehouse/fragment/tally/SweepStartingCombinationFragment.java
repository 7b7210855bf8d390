/*
 * Starts a tally by resolving a group. requestDatas checks authority, and its reply makes the page
 * speak a prompt to scan a container or location. A code from the keyboard or a Bluetooth scanner
 * has its spaces removed and is sent to scanGroupCode with opType "from". On success, the
 * groupRelationUkid in the reply is saved as the group id in ParameterBean and passed to a new
 * SweepGoodsFragment under "taskUkid", which that page reads as its group.
 */
package com.synelio.warehouse.fragment.tally;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:横屏理货团货起始页面
 */
@Route(path = "/WarehouseCenter/SweepStartingCombinationFragment")
public class SweepStartingCombinationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private String businessId="";
    /**
     * Request code of the scanGroupCode call; request code 0 is used for the authority check.
     */
    public static final int CODE=1;
    private String mBoxCode;
    /**
     * Group id from the last successful scan reply; it is kept across scans, so a reply that fails
     * to parse reuses the previous value.
     */
    private String mGroupRelationUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweep_starting_combination_fragment;
    }

    /**
     * Sends the business id, card type and operation type held by Common; the reply returns under
     * request code 0.
     */
    @Override
    public void requestDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", Common.getInstance().getBusinessId());
        params.put("cardType", Common.getInstance().getCardType());
        params.put("operationType", Common.getInstance().getOperationType());
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0",params, 0, false,null);

    }

    /**
     * Takes businessId from the arguments in this order: function-details task, then task-details
     * task, then a plain "businessId" string. Only the function-details path clears ParameterBean;
     * it and the no-arguments path set the back flag to false.
     */
    @Override
    public void initView(View view) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            CardDeskFunctionResponseBean.TaskBean taskBean= (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if(taskBean!=null){
                ParameterBean.getsInstance().setOperationUkid(null);
                ParameterBean.getsInstance().cLearData();
                ParameterBean.getsInstance().setBack(false);
                businessId=taskBean.getBusinessId();
            }else{
                CardDeskTaskResponseBean.TaskBean taskBeanTask= (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if(taskBeanTask!=null){
                    businessId=taskBeanTask.getBelongBusiness();
                }else {
                    businessId=bundle.getString("businessId");
                }
            }
        }else{
            ParameterBean.getsInstance().setBack(false);

        }
        setNormalText(getString(R.string.warehouse_scan_input_location_code));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Any reply to the authority check speaks the scan prompt, whatever its result code. A scan
     * reply with a code other than "0" shows the server message with the scanned code.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if(commonClass==null){
            toast("系统异常");
            return;
        }
        if(what==CODE){
            if (TextUtils.equals("0",commonClass.getCode())){
                setNormalText(getString(R.string.warehouse_scan_input_location_code));
                showNormalState();
                try {
                    if (!TextUtils.isEmpty("" + commonClass.getData())) {
                        try {
                            // A parse failure is printed and leaves the field unchanged, and that
                            // value is still saved and forwarded.
                            mGroupRelationUkid = JSON.parseObject(commonClass.getData().toString()).getString("groupRelationUkid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ParameterBean.getsInstance().setGroupUkid(mGroupRelationUkid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playRightAudio();
                SweepGoodsFragment sweepGoodsFragment=new SweepGoodsFragment();
                Bundle bundle=new Bundle();
                // SweepGoodsFragment reads this key as its group id and sends it with all of its
                // requests.
                bundle.putString("taskUkid",mGroupRelationUkid);
               sweepGoodsFragment.setArguments(bundle);
               pushFragment(sweepGoodsFragment);
            }else{
                showErrorState(commonClass.getMsg(),mBoxCode);
            }
        }else if(what==0){
            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
        }
    }

    /**
     * Returns the shared back flag from ParameterBean, which initView sets to false on some entry
     * paths.
     */
    @Override
    protected boolean isBackReturn() {
        return ParameterBean.getsInstance().isBack();
    }



    /**
     * A back press opens the back dialog rather than leaving at once.
     */
    @Override
    protected void onBackPressed() {
        showBackDialog();
    }

    /**
     * The menu has one entry; any click opens the WareHouseBlueFragment route and closes the
     * dialog.
     */
    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment",null);
                dialog.dismiss();
            }
        },new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
    }

    /**
     * Blank keyboard input is ignored; spaces are removed before the group scan.
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mBoxCode = keyBoardNum.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }

    /**
     * Scanner text is trimmed and then handled the same way as keyboard input.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            mBoxCode = result.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }
    /**
     * Posts the group code with opType "from"; the reply returns to onSuccess under CODE.
     */
    public void scanBoxCode(String mCode) {
        Map<String, String> params = new HashMap<>();
        params.put("groupCode", mCode);
        params.put("opType", "from");
        httpPost("router/api?method=goodsNeaten.scanGroupCode&version=1.0.0", params, CODE, true,"");
    }
}
