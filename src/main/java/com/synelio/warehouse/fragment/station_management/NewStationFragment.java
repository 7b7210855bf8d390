/*
 * Form for creating a work station from a code and a name. Its bottom bar's first button opens a
 * Bluetooth connect or connected screen, and its second button submits the form. A Bluetooth scan
 * event can also fill the code field. Text watchers enable the submit button only when both fields
 * have text and the other field shows no error. A successful save keeps the returned
 * workStationUkid, sends it with any later save, opens RelateEquipmentFragment, and makes the back
 * key ask for confirmation unless a StationEvent has set the flag to "no".
 */
package com.synelio.warehouse.fragment.station_management;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stationmanagement.UpdateStationResponseBean;
import com.synelio.warehouse.eventbus_event.StationEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NewStationFragment extends BaseTitleFragment {

    /**
     * 检测工位编码
     */
    private static final int REQUEST_CHECK_CODE = 0;
    /**
     * 检测工位名称
     */
    private static final int REQUEST_CHECK_NAME = 1;
    /**
     * 修改工位
     */
    private static final int REQUEST_UPDATE_STATION = 2;

    /**
     * 检测有无权限
     */
    private static final int REQUEST_CHECK_PERMISSION = 3;
    private TextInputLayout mCodeLayout;
    private TextInputLayout mNameLayout;
    /**
     * 工位编码
     */
    private KeyBoardDisableEditText mCodeEdt;
    /**
     * 工位名称
     */
    private ClearEditText mNameEdt;

    /**
     * 新增工位操作成功返回的工位ID
     */
    private String mWorkStationUkid = "";


    /**
     * 业务单元
     */
    private String mBusinessId;

    /**
     * 工位编号是否已存在
     */
    private boolean mIsCodeExist = false;
    /**
     * 工位名称是否已存在
     */

    private boolean mIsNameExist = false;

    /**
     * 蓝牙是否已连接标志位
     */
    private boolean mIsBluetoothConnected;
    /**
     * 蓝牙状态图标
     */
    private ImageView mBluetoothStateImg;
    /**
     * 蓝牙名称
     */
    private TextView mBluetoothNameTxt;
    /**
     * 是否显示提示框标志位
     */
    private String mShowConfirmDialog;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_new_station;
    }

    @Override
    public void initView(View view) {
        mBluetoothStateImg = (ImageView) findView(view, R.id.iv_bluetooth_state);
        mBluetoothNameTxt = (TextView) findView(view, R.id.tv_bluetooth_name);
        mCodeLayout = (TextInputLayout) findView(view, R.id.til_code);
        mNameLayout = (TextInputLayout) findView(view, R.id.til_name);
        mCodeEdt = (KeyBoardDisableEditText) findView(view, R.id.et_code);
        mNameEdt = (ClearEditText) findView(view, R.id.et_name);
        // Button 0 handles Bluetooth and button 1 submits; button 1 starts disabled until the
        // watchers see both fields filled.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:{
                        // isNotFastClick filters out repeated taps; the route depends on
                        // mIsBluetoothConnected, which loadDatas and the connect and disconnect
                        // events keep up to date.
                        if (Common.getInstance().isNotFastClick()) {
                            if (mIsBluetoothConnected) {
                                pushFragment("/taskCenter/BluetoothConnectedFragment", null);
                            } else {
                                pushFragment("/taskCenter/BluetoothConnectFragment", null);
                            }
                        }
                    }
                    break;
                    case 1:{
                        updateStation();
                    }
                    break;
                }
            }
        }, mActivity.getString(R.string.warehouse_manager_ring), mActivity.getString(R.string.warehouse_next));
        mBaseBottomActionBar.getBtn(0).setEnabled(true);
        mBaseBottomActionBar.getBtn(1).setEnabled(false);
        mCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the code clears its own error state; next is enabled only if the name
                // layout's state flag is clear and both trimmed fields are non-empty, so code "A1"
                // with a blank name keeps it disabled.
                mCodeLayout.setStateNormal();
                if (!mNameLayout.getState() && !TextUtils.isEmpty(mCodeEdt.getText().toString().trim()) && !TextUtils.isEmpty(mNameEdt.getText().toString().trim())) {
                    mBaseBottomActionBar.getBtn(1).setEnabled(true);
                } else {
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the code watcher, but clears the name error and checks the code
                // layout's state instead.
                mNameLayout.setStateNormal();
                if (!mCodeLayout.getState() && !TextUtils.isEmpty(mCodeEdt.getText().toString().trim()) && !TextUtils.isEmpty(mNameEdt.getText().toString().trim())) {
                    mBaseBottomActionBar.getBtn(1).setEnabled(true);
                } else {
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void loadDatas() {
        // Reads businessId from the arguments and sets the Bluetooth icon, name and colour from
        // the shared Common state; the connect and disconnect events later update the same views.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
        }
        if (Common.getInstance().getBluetoothState()) {
            mIsBluetoothConnected = true;
            mBluetoothStateImg.setImageResource(R.drawable.bluetooth_connect);
            mBluetoothNameTxt.setText(Common.getInstance().getBluetoothName());
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            mIsBluetoothConnected = false;
            mBluetoothStateImg.setImageResource(R.drawable.bluebooth_icon);
            mBluetoothNameTxt.setText(R.string.warehouse_blue_unconnect);
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        }
    }

    @Override
    public void requestDatas() {
        // Sends an authority check for work-station operations in this business, with fixed card
        // and operation types alongside the business id.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("businessId",mBusinessId);
        map.put("cardType","C");
        map.put("operationType","WORK_STATION");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0",map,REQUEST_CHECK_PERMISSION);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_new_station);
    }


    /**
     * One handler receives every posted event and dispatches on its runtime type.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ConnectSuccessEvent) {
            String name = ((ConnectSuccessEvent) event).getDeviceName();
            // A connect event with an empty device name leaves both the flag and the display
            // unchanged.
            if (!TextUtils.isEmpty(name)) {
                mIsBluetoothConnected = true;
                mBluetoothStateImg.setImageResource(R.drawable.bluetooth_connect);
                mBluetoothNameTxt.setText(name);
                mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
        } else if (event instanceof DisConnectedEvent) {
            mIsBluetoothConnected = false;
            mBluetoothStateImg.setImageResource(R.drawable.bluebooth_icon);
            mBluetoothNameTxt.setText(R.string.warehouse_blue_unconnect);
            mBluetoothNameTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else if (event instanceof BluetoothScanResultEvent) {
            // Scan results fill the code only while this fragment is on top of the stack, so scans
            // made on a screen pushed above it don't overwrite the code; blank scans are ignored.
            if (peekFragment() instanceof NewStationFragment) {
                String code = ((BluetoothScanResultEvent) event).getMsg().trim();
                if (!TextUtils.isEmpty(code)) {
                    mCodeEdt.setText(code);
                }
            }
        } else if (event instanceof StationEvent) {
            String flag = ((StationEvent) event).getMsg();
            // Empty messages are skipped, so the StationEvent("") posted after a save here, or
            // after an unbind in EquipmentListFragment, never clears a flag that is already set.
            if (!TextUtils.isEmpty(flag)) {
                mShowConfirmDialog = ((StationEvent) event).getMsg();
            }
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        } else if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // A flag of "no" skips the prompt; otherwise the prompt appears only after a station has
        // been saved, because mWorkStationUkid starts as "" and only a successful save sets it.
        if ("no".equals(mShowConfirmDialog)) {
            popFragment();
        } else {
            if (!TextUtils.isEmpty(mWorkStationUkid)) {
                new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.warehouse_station_back_confirm)).setCancelBtnText(mActivity.getString(R.string.warehouse_station_back_cancel)).setTitle(mActivity.getString(R.string.warehouse_station_back_title)).setOnOutHide(true).setContent(mActivity.getString(R.string.warehouse_station_back_content)).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        popFragment();
                    }
                }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                popFragment();
            }
        }
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_CHECK_CODE:
                // The data is cast to Boolean, with true meaning the code already exists; a taken
                // code marks the code field and disables next, and a free code enables next unless
                // the name was flagged.
                if ("0".equals(result.getCode()) && result.getData() != null) {
                    mIsCodeExist = (Boolean) result.getData();
                    if (mIsCodeExist) {
                        mCodeLayout.setStateWrong(result.getMsg());
                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                    } else if (!mIsNameExist) {
                        mBaseBottomActionBar.getBtn(1).setEnabled(true);
                    }
                }
                break;
            case REQUEST_CHECK_NAME:
                // For the name, a taken value marks the name layout with the server message and
                // disables next.
                if ("0".equals(result.getCode()) && result.getData() != null) {
                    mIsNameExist = (Boolean) result.getData();
                    if (mIsNameExist) {
                        mNameLayout.setStateWrong(result.getMsg());
                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                    } else if (!mIsCodeExist) {
                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                    }
                }
                break;
            case REQUEST_UPDATE_STATION:
                if ("0".equals(result.getCode())) {
                    if (result.getData() != null) {
                        // The returned station id is kept, so the back key prompts and a later
                        // save sends it; the id is also passed to RelateEquipmentFragment with the
                        // business id, the typed name, the origin "AddStation" and the dialog
                        // flag.
                        UpdateStationResponseBean updateStationResponseBean = JSON.parseObject(result.getData().toString(), UpdateStationResponseBean.class);
                        mWorkStationUkid = updateStationResponseBean.getWorkStationUkid();
                        RelateEquipmentFragment relateEquipmentFragment = new RelateEquipmentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId",mBusinessId);
                        bundle.putString("workStationUkid", mWorkStationUkid);
                        bundle.putString("stationName",mNameEdt.getText().toString());
                        bundle.putString("from", "AddStation");
                        bundle.putString("showConfirmDialog", mShowConfirmDialog);
                        relateEquipmentFragment.setArguments(bundle);
                        pushFragment(relateEquipmentFragment, true);
                        // The empty StationEvent tells listeners to refresh without changing any
                        // stored dialog flag.
                        EventBus.getDefault().post(new StationEvent(""));
                    }
                } else if("5080020".equals(result.getCode())){
                    mNameLayout.setStateWrong(result.getMsg());
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                } else if("5080021".equals(result.getCode())){
                    mCodeLayout.setStateWrong(result.getMsg());
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }else{
                    toast(result.getMsg());
                }

                break;


        }
    }

    /**
     * Sends the untrimmed code for an existence check; the answer arrives in onSuccess under
     * REQUEST_CHECK_CODE.
     */
    private void checkCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("identifyCode", mCodeEdt.getText().toString());
        httpPost("router/api?method=workStation.isExistCode&version=1.0.0", map, REQUEST_CHECK_CODE, true, null);
    }

    /**
     * The name check is scoped to the business through ownerId and also sends the untrimmed text.
     */
    private void checkName() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ownerId", mBusinessId);
        map.put("name", mNameEdt.getText().toString());
        httpPost("router/api?method=workStation.isExistName&version=1.0.0", map, REQUEST_CHECK_NAME, true, null);
    }

    /**
     * Builds the save request from the untrimmed field text; workStationUkid is added only after
     * an earlier save has returned one, so the first call sends just the owner, code and name.
     */
    private void updateStation() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ownerId", mBusinessId);
        map.put("identifyCode", mCodeEdt.getText().toString());
        map.put("name", mNameEdt.getText().toString());
        if (!TextUtils.isEmpty(mWorkStationUkid)) {
            map.put("workStationUkid", mWorkStationUkid);
        }
        httpPost("router/api?method=workStation.insertOrUpdate&version=1.0.0", map, REQUEST_UPDATE_STATION, true, null);
    }

}
