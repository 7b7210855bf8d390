/*
 * Shows the shelf position that the current putaway operation should go to, and moves on to the
 * container step. The operation and business ids come either from a workbench task bean or from
 * plain arguments. The position is fetched when the screen loads and again whenever a
 * HasWifiMatchEvent arrives, and each reply replaces mPositionBean and redraws and re-speaks it. A
 * matching position scan, the menu's complete entry or a Bluetooth button press all call jumpNext,
 * which pushes PlanContainerFragment with the position bean and ids.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 计划某组的货位信息
 */
@Route(path = "/WarehouseCenter/PlanLocationFragment")
public class PlanLocationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Identifies the operation whose position is requested; it is forwarded to the container step
     * only when non-empty.
     */
    private String mOperationUkid;

    private TextView mTvAreaName;
    private TextView mTvPositionCode;
    private FontTextView mFtPositionLine;
    private FontTextView mFtPositionRow;
    /**
     * Null until the first successful position reply. While it is null, scanToGo ignores input and
     * jumpNext leaves out the bean.
     */
    private PutawayPositionBean mPositionBean;
    private String mBusinessId;

    public PlanLocationFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_plan_location;
    }

    @Override
    public void initView(View contentView) {
        mTvAreaName = (TextView) $(R.id.tv_area_name);
        mTvPositionCode = (TextView) $(R.id.tv_position_code);
        mFtPositionLine = (FontTextView) $(R.id.ft_position_line);
        mFtPositionRow = (FontTextView) $(R.id.ft_position_row);

        setNormalText(getString(R.string.warehouse_position_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // The workbench task bean wins for each id separately; plain arguments are used only where
        // the bean is absent or that bean field is empty.
        if (getArguments() != null) {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskBean != null && !TextUtils.isEmpty(taskBean.getCardUkid())) {//工作台点击跳转
                mOperationUkid = taskBean.getCardUkid();
            } else {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            if (taskBean != null && !TextUtils.isEmpty(taskBean.getBelongBusiness())) {//工作台点击跳转
                mBusinessId = taskBean.getBelongBusiness();
            } else {
                mBusinessId = getArguments().getString("businessId");
            }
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
        requestHttpPutawayPosition();
    }

    /**
     * Re-requests the position whenever a HasWifiMatchEvent is delivered, so the screen reloads
     * with the same operation id.
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        requestHttpPutawayPosition();
    }

    /**
     * 获取计划货位
     */
    private void requestHttpPutawayPosition() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        // Request code 0 routes the reply to onSuccess.
        httpPost("router/api?method=putawayService.getPutawayPosition&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass info, int what) {
        switch (what) {
            case 0:
                if ("0".equals(info.getCode())) {
                    if (info.getData() != null) {
                        mPositionBean = JSONObject.parseObject(info.getData().toString(), PutawayPositionBean.class);
                        if (mPositionBean != null) {
                            setData(mPositionBean);
                        }
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
        }
    }

    /**
     * Fills the area, position code, line and row labels. It then speaks a prompt built from the
     * area name, line and row, in the order the format string's placeholders expect.
     */
    public void setData(PutawayPositionBean positionBean) {
        mTvAreaName.setText(positionBean.getAreaName());
        mTvPositionCode.setText(getString(R.string.warehouse_location_code) + positionBean.getPositionCode());
        mFtPositionLine.setText(positionBean.getPositionLine());
        mFtPositionRow.setText(positionBean.getPositionRow());
        //讯飞语音
        String speakStr = String.format(getString(R.string.warehouse_planlocation_speak), positionBean.getAreaName(), positionBean.getPositionLine(), positionBean.getPositionRow());
        XunfeiSpeekUtils.getInstance().init(getActivity()).speak(speakStr);
    }

    @Override
    public void confirmClickLitener(String comment) {
        scanToGo(comment);
    }

    @Override
    public void menuPopListener() {
        BottomDialogTools.<BottomDialogViewBean>showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    //蓝牙
                    case 0:
                        Fragment bindingFragment = new WarehouseBlueFragment();
                        pushFragment(bindingFragment);
                        break;
                    case 1:
                        // The complete entry moves on to the container step without a position
                        // scan.
                        jumpNext();
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<String>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<String>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    @Override
    protected void onBluePressDownBack(BluetoothPressDownEvent event) {
        // A Bluetooth button press also skips the position scan and goes straight to the container
        // step.
        jumpNext();
    }

    /**
     * The position bean and operation id are added only when present, but the business id is
     * always put, even when null. PlanContainerFragment reads these same keys.
     */
    private void jumpNext() {
        PlanContainerFragment fragment1 = new PlanContainerFragment();
        Bundle bundle1 = new Bundle();
        if (mPositionBean != null) {
            bundle1.putSerializable("positoinbean", mPositionBean);
        }
        if (!TextUtils.isEmpty(mOperationUkid)) {
            bundle1.putString("operationUkid", mOperationUkid);
        }
        bundle1.putString("businessId", mBusinessId);
        fragment1.setArguments(bundle1);
        pushFragment(fragment1);
    }


    /**
     * Keyboard input only, since onBlueEventBack here does nothing. The text must equal the loaded
     * position code exactly; a mismatch shows an error with the scanned text, and empty input or a
     * position that has not loaded yet is ignored.
     */
    private void scanToGo(String context) {
        if (!StringUtils.isNullString(context) && mPositionBean != null) {
            if (mPositionBean.getPositionCode().equals(context)) {
                playRightAudio();
                jumpNext();
            } else {
                showErrorState(getString(R.string.warehouse_wrong_position_code), context);
            }
        }
    }
}
