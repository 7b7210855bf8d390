/*
 * Binds scanned product codes to a sub job point and shows the server's verdict for each scan. A
 * code arrives either from a Bluetooth scan event or from the Done action of the edit field;
 * SaveBindProduct posts it, and onSuccess switches on the request id to show one of four result
 * panels. The fragment runs in one of two modes. When it is opened for a task, mCardUkid is set,
 * the point details are fetched through getJobPointMess, and pressing back asks the server whether
 * the task can be completed before leaving. Otherwise the point comes straight from the arguments
 * and back simply pops. The change panel's button offers to move the scanned item from its current
 * point to this one.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ScanResultBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.CheckIsFinishTask;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.TaskGetPointMsgBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备绑定扫描Fragment
 */

@Route(path = "/taskCenter/DeviceConnectScanFragment")
public class DeviceConnectScanFragment extends BaseTitleFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    private TextView mTvChildJobPointName;//子岗位名字
    private Button mBtRingName;//蓝牙连接显示
    private TextInputLayout mTilDeviceCode;
    private KeyBoardDisableEditText mCetDeviceCode;
    private Button mBtManageDeviceConnect;

    /**
     * Set in initView from the stored Bluetooth name, then kept current by connect and disconnect
     * events; it decides which Bluetooth screen the ring button opens.
     */
    private boolean isBlueConnectState;
    private String mJobChildPointUkid;//岗位ukid
    private String mJobChildPointName;//岗位名字
    private String mJobPointUkid;//父岗位ukid

    /**
     * Last parsed save-binding response; showChangeDialog reads its relation ukid, so a change
     * always refers to the most recent scan.
     */
    private ScanResultBean mScanResultBean;

    private LinearLayout mLlNoUse;
    private TextView mTvNoUse;
    private LinearLayout mLlChange;
    private TextView mTvChange;
    private Button mBtChange;
    private LinearLayout mLlFailed;
    private TextView mTvFailed;
    private LinearLayout mLlSuccess;
    private TextView mTvSuccess;

    /**
     * Request ids passed to httpPost and handed back as `what` to onSuccess, so each must stay
     * distinct.
     */
    private final int SAVE_POINT_BIND_PRODUCT = 0;
    private final int GET_JOB_TASK_OPERATION = 1;
    private final int COMPLETE_TASK = 2;
    private final int CHANGE_POINT_RELATION_PART = 3;
    private final int CHECK_CAN_COMPLETE_TASK = 4;

    private String mScanResult = "";

    private Map<String, String> mMapSaveBindProduct;//保存岗位绑定商品热敏或条码
    private Map<String, String> mMapGetJobPointMess;//查找岗位信息
    private Map<String, String> mMapIsFinish;//判断任务是否可以完成
    private Map<String, String> mMapFinishTask;//完成任务
    /**
     * Values are Object because the change request carries a list next to plain strings.
     */
    private Map<String, Object> mMapChangePointPart;//确认部件更换

    /**
     * Non-null means task mode, set from the task-details or operationUkid argument; it decides
     * the operation ukid sent, which manage screen opens, what back does and whether the loading
     * view is hidden.
     */
    private String mCardUkid = null;//任务ukid
    /**
     * Rebuilt on each showChangeDialog and holding at most one relation ukid.
     */
    private ArrayList<String> mDeviceSelectList;//是否更换传入的唯一参数
    /**
     * Taken from each save-binding response and sent with the next scan when not in task mode;
     * onBackPressed overwrites it with mCardUkid in task mode.
     */
    private String mOperationUkid = null;//操作主体ukid
    /**
     * Point the scanned item is currently bound to, sent as the origin point of a change.
     */
    private String mJobPointUkidScan;//扫描的附零部件时岗位的 uk 值

    @Override
    public int getContentId() {
        return R.layout.fragment_device_connect_scan;
    }

    @Override
    public void initView(View view) {
        mTvChildJobPointName = findView(view, R.id.tv_child_job_point_name);
        mBtRingName = findView(view, R.id.bt_ring_name);
        mTilDeviceCode = findView(view, R.id.til_device_code);
        mCetDeviceCode = findView(view, R.id.cet_device_code);
        mBtManageDeviceConnect = findView(view, R.id.bt_manage_device_connect);
        mLlNoUse = findView(view, R.id.ll_no_use);
        mTvNoUse = findView(view, R.id.tv_no_use);
        mLlChange = findView(view, R.id.ll_change);
        mTvChange = findView(view, R.id.tv_change);
        mBtChange = findView(view, R.id.bt_change);
        mBtChange.setOnClickListener(this);
        mLlFailed = findView(view, R.id.ll_connect_failed);
        mTvFailed = findView(view, R.id.tv_connect_failed);
        mLlSuccess = findView(view, R.id.ll_connect_success);
        mTvSuccess = findView(view, R.id.tv_connect_success);

        mBtRingName.setOnClickListener(this);
        mBtManageDeviceConnect.setOnClickListener(this);

        // The keyboard is disabled and focus requested so scanner input lands in this field
        // without the soft keyboard popping up.
        mCetDeviceCode.setOnEditorActionListener(this);
        mCetDeviceCode.disableShowSoftInput();
        mCetDeviceCode.setFocusable(true);
        mCetDeviceCode.setFocusableInTouchMode(true);
        mCetDeviceCode.requestFocus();

        /**
         * 控制软键盘显示与否click事件
         */
        mCetDeviceCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                // Input is enabled only long enough to show the keyboard, then disabled again so
                // later focus changes do not reopen it.
                mCetDeviceCode.openShowSoftInput();
                showSoftKeyBoard(mCetDeviceCode);
                mCetDeviceCode.disableShowSoftInput();
            }
        });

        // The request maps are created once and reused; each request overwrites its keys before
        // posting.
        mDeviceSelectList = new ArrayList<>();
        mMapSaveBindProduct = new HashMap<>();
        mMapGetJobPointMess = new HashMap<>();
        mMapIsFinish = new HashMap<>();
        mMapFinishTask = new HashMap<>();
        mMapChangePointPart = new HashMap<>();

        // A stored Bluetooth name is taken to mean the ring is already connected.
        String mBluetoothName = Common.getInstance().getBluetoothName();
        if (!TextUtils.isEmpty(mBluetoothName)) {
            isBlueConnectState = true;
            mBtRingName.setText(String.format(mActivity.getString(R.string.task_ring_name_connected), mBluetoothName));
            mBtRingName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            isBlueConnectState = false;
            mBtRingName.setText(mActivity.getString(R.string.task_ring_not_connect));
            mBtRingName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        }

        // Arguments are checked in order: a direct jobChildPointUkid wins, then task details, then
        // operationUkid. For example, a bundle holding both jobChildPointUkid and operationUkid
        // takes the first branch, so mCardUkid stays null and the screen runs outside task mode.
        // Only the first branch fills the point fields here; the other two fill them when the
        // GET_JOB_TASK_OPERATION response arrives.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobChildPointUkid"))) {
            mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
            mJobChildPointName = getArguments().getString("jobChildPointName");
            mJobPointUkid = getArguments().getString("jobPointUkid");
        } else if (getArguments() != null && getArguments().getSerializable("key_card_desk_task_details") != null) {//交接过来请求
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            mCardUkid = taskBean.getCardUkid();
            getJobPointMess();
        } else if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("operationUkid"))) {
            mCardUkid = getArguments().getString("operationUkid");
            getJobPointMess();
        }

        // In the task modes the name is still unset here; the label is set again once the point
        // details arrive.
        mTvChildJobPointName.setText(String.format(mActivity.getString(R.string.task_this_job_point), mJobChildPointName));

        /**
         * 手动控制Loading是否显示
         */
        if (mCardUkid == null) {
            mLoadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_connect_device);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * 获取岗位ukid
     */
    private void getJobPointMess() {
        // Sends the card ukid as the operation ukid; the GET_JOB_TASK_OPERATION case fills the
        // sub-point name, sub-point ukid and parent ukid from the reply.
        mMapGetJobPointMess.put("operationUkid", mCardUkid);
        httpPost("router/api?method=jbJobPointProductionRelation.getJbJobTaskByOperation&version=1.0.0", mMapGetJobPointMess, GET_JOB_TASK_OPERATION, false, null);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SAVE_POINT_BIND_PRODUCT:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // Operation and point ukids are stored whatever the status, so the
                            // next non-task scan reuses this operation ukid.
                            mScanResultBean = JSON.parseObject(commonClass.getData().toString(), ScanResultBean.class);
                            mOperationUkid = mScanResultBean.getOperationUkid();
                            mJobPointUkidScan = mScanResultBean.getJobPointUkid();
                            // The status selects exactly one of the four panels to show; a status
                            // not listed below leaves the panels unchanged. For example, "2010006"
                            // shows the change panel with its button.
                            if ("0".equals(mScanResultBean.getStatus())) {
                                //绑定成功
                                String abstractName = mScanResultBean.getAbstractName();
                                String identifyCode = mScanResultBean.getIdentifyCode();
                                mScanResult = "";
                                // Text reads: item name, a newline, then the code followed by the
                                // success string.
                                mScanResult = abstractName + "\n" + identifyCode + mActivity.getString(R.string.task_conn_success);

                                mLlSuccess.setVisibility(View.VISIBLE);
                                mLlChange.setVisibility(View.GONE);
                                mLlFailed.setVisibility(View.GONE);
                                mLlNoUse.setVisibility(View.GONE);

                                mTvSuccess.setText(mScanResult);

                            } else if ("2010007".equals(mScanResultBean.getStatus()) || "2010015".equals(mScanResultBean.getStatus())) {
                                //绑定不了使用
                                String msg = mScanResultBean.getMsg();

                                mLlSuccess.setVisibility(View.GONE);
                                mLlChange.setVisibility(View.GONE);
                                mLlFailed.setVisibility(View.GONE);
                                mLlNoUse.setVisibility(View.VISIBLE);

                                mTvNoUse.setText(msg);

                            } else if ("2010003".equals(mScanResultBean.getStatus()) || "2010002".equals(mScanResultBean.getStatus())
                                    || "2010005".equals(mScanResultBean.getStatus())) {
                                //绑定失败
                                String abstractName = mScanResultBean.getAbstractName();
                                String identifyCode = mScanResultBean.getIdentifyCode();
                                String msg = mScanResultBean.getMsg();
                                mScanResult = "";
                                // The server message is added on its own line, in parentheses,
                                // after the failure string.
                                mScanResult = abstractName + "\n" + identifyCode + mActivity.getString(R.string.task_conn_failed) + "\n(" + msg + ")";

                                mLlSuccess.setVisibility(View.GONE);
                                mLlChange.setVisibility(View.GONE);
                                mLlFailed.setVisibility(View.VISIBLE);
                                mLlNoUse.setVisibility(View.GONE);

                                mTvFailed.setText(mScanResult);

                            } else if ("2010006".equals(mScanResultBean.getStatus())) {
                                String abstractName = mScanResultBean.getAbstractName();
                                String identifyCode = mScanResultBean.getIdentifyCode();
                                mOperationUkid = mScanResultBean.getOperationUkid();//操作主体的uk值
                                String msg = mScanResultBean.getMsg();//其他的岗位
                                mScanResult = "";
                                mScanResult = abstractName + "\n" + identifyCode + mActivity.getString(R.string.task_conn_failed) + "\n(" + msg + ")";

                                mLlSuccess.setVisibility(View.GONE);
                                mLlChange.setVisibility(View.VISIBLE);
                                mLlFailed.setVisibility(View.GONE);
                                mLlNoUse.setVisibility(View.GONE);

                                // This panel's button leads to showChangeDialog, which uses the
                                // ukids stored above.
                                mTvChange.setText(mScanResult);//在其他岗位时

                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case GET_JOB_TASK_OPERATION:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        // Data is not checked for null here; a null data throws and lands in the
                        // catch below.
                        TaskGetPointMsgBean taskGetPointMsgBean = JSON.parseObject(commonClass.getData().toString(), TaskGetPointMsgBean.class);
                        mJobChildPointName = taskGetPointMsgBean.getSubJobPointName();
                        mJobChildPointUkid = taskGetPointMsgBean.getSubJobPointUkid();
                        mJobPointUkid = taskGetPointMsgBean.getParentJobPointUkid();
                        // The label is set again now that the real name is known.
                        mTvChildJobPointName.setText(String.format(mActivity.getString(R.string.task_this_job_point), mJobChildPointName));
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case COMPLETE_TASK:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        // The clear_back_stack event is posted before the finish screen is pushed.
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));

                        FinishTaskFragment finishTaskFragment = new FinishTaskFragment();
                        pushFragment(finishTaskFragment, true);
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case CHANGE_POINT_RELATION_PART:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        DelieveAllBean delieveAllBean = JSON.parseObject(commonClass.getData().toString(), DelieveAllBean.class);

                        // After a successful change, all panels are hidden and the field is
                        // cleared so the next scan starts fresh.
                        mLlSuccess.setVisibility(View.GONE);
                        mLlChange.setVisibility(View.GONE);
                        mLlFailed.setVisibility(View.GONE);
                        mLlNoUse.setVisibility(View.GONE);

                        mCetDeviceCode.setText("");

                        toast(mActivity.getString(R.string.task_change_success_detail));
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case CHECK_CAN_COMPLETE_TASK:
                try {
                    // Status "0" leaves the screen and "1" asks through a dialog; any other status
                    // does nothing. On an error code with a message, the message is toasted and
                    // the screen is left; with no message the screen stays.
                    if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        CheckIsFinishTask checkIsFinishTask = JSON.parseObject(commonClass.getData().toString(), CheckIsFinishTask.class);
                        if ("0".equals(checkIsFinishTask.getStatus())) {
                            popFragment();
                        } else if ("1".equals(checkIsFinishTask.getStatus())) {
                            //弹框
                            showFinishTaskDialog();
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                            popFragment();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    /**
     * EventBus handler on the main thread for all event types, dispatched by instanceof.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ConnectSuccessEvent) {
            // A connect event with an empty device name is ignored and the state is unchanged.
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtRingName.setText(String.format(mActivity.getString(R.string.task_ring_name_connected), deviceName));
                mBtRingName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
            }
        } else if (event instanceof DisConnectedEvent) {
            isBlueConnectState = false;
            mBtRingName.setText(mActivity.getString(R.string.task_ring_not_connect));
            mBtRingName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (event instanceof BluetoothScanResultEvent) {
            // A scan is handled only when peekFragment returns this fragment type, so scans made
            // while another screen is on top are not bound here.
            if (peekFragment() instanceof DeviceConnectScanFragment) {
                // The trimmed text is shown with the cursor at its end, and inner spaces are
                // removed before saving; for example " AB 12 " is shown as "AB 12" and sent as
                // "AB12".
                String result = ((BluetoothScanResultEvent) event).getMsg().trim();
                if (!TextUtils.isEmpty(result)) {
                    mCetDeviceCode.setText(result);
                    mCetDeviceCode.setSelection(result.length());
                    String noSpaceDeviceCode = result.replaceAll(" ", "");
                    SaveBindProduct(noSpaceDeviceCode);
                }
            }
        }
    }

    /**
     * 保存岗位绑定商品热敏或条码
     */
    private void SaveBindProduct(String resultCode) {
        // The code is bound to the sub-point, not the parent point.
        mMapSaveBindProduct.put("identifyCode", resultCode);
        mMapSaveBindProduct.put("jobPointUkid", mJobChildPointUkid);

        // Outside task mode the operation ukid comes from the previous save response, so on the
        // first scan it is null; HashMap accepts the null value.
        if (mCardUkid == null) {
            mMapSaveBindProduct.put("operationUkid", mOperationUkid);
        } else {
            mMapSaveBindProduct.put("operationUkid", mCardUkid);
        }

        httpPost("router/api?method=jbJobPointProductionRelation.saveJobPointBindingProduct&version=1.0.0", mMapSaveBindProduct,
                SAVE_POINT_BIND_PRODUCT, true, null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:

                if (!TextUtils.isEmpty(mCetDeviceCode.getText().toString().trim())) {
                    String noSpaceDeviceCode = mCetDeviceCode.getText().toString().replaceAll(" ", "");
                    SaveBindProduct(noSpaceDeviceCode);
                }
                hideSoftKeyBoard(v);

                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ring button opens the connected screen or the connect screen, depending on the
        // tracked state.
        if (id == R.id.bt_ring_name) {
            if (isBlueConnectState) {//蓝牙连接状态
                pushFragment("/taskCenter/BluetoothConnectedFragment", null);
            } else {
                pushFragment("/taskCenter/BluetoothConnectFragment", null);
            }
        } else if (id == R.id.bt_manage_device_connect) {
            // Both branches pass the same keys; they differ only in the target fragment and in
            // whether the operation ukid is the last scanned one or the card ukid.
            if (mCardUkid == null) {
                Bundle bundle = new Bundle();
                bundle.putString("jobPointUkid", mJobPointUkid);
                bundle.putString("jobChildPointUkid", mJobChildPointUkid);
                bundle.putString("jobChildPointName", mJobChildPointName);
                bundle.putString("operationUkid", mOperationUkid);
                ManageConnectedDeviceFragment manageConnectedDevice = new ManageConnectedDeviceFragment();
                manageConnectedDevice.setArguments(bundle);
                pushFragment(manageConnectedDevice, true);
            } else if (mCardUkid != null) {
                Bundle bundle = new Bundle();
                bundle.putString("jobPointUkid", mJobPointUkid);
                bundle.putString("jobChildPointUkid", mJobChildPointUkid);
                bundle.putString("jobChildPointName", mJobChildPointName);
                bundle.putString("operationUkid", mCardUkid);
                ManageConnectedDeviceTaskFragment manageConnectedDeviceTaskFragment = new ManageConnectedDeviceTaskFragment();
                manageConnectedDeviceTaskFragment.setArguments(bundle);
                pushFragment(manageConnectedDeviceTaskFragment, true);
            }
        } else if (id == R.id.bt_change) {
            showChangeDialog();
        }
    }

    /**
     * 更换
     */
    private void showChangeDialog() {
        // Cleared on every open so only the current scan's relation is sent; without a relation
        // ukid an empty list is sent.
        mDeviceSelectList.clear();
        if (mScanResultBean != null && !TextUtils.isEmpty(mScanResultBean.getJobProductionRelationUKid())) {
            mDeviceSelectList.add(mScanResultBean.getJobProductionRelationUKid());
        }
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_change_ensure))
                .setContent(mActivity.getString(R.string.task_change_is_ensure))
                .setCancelBtnText(mActivity.getString(R.string.task_change_not_change))
                .setConfirmBtnText(mActivity.getString(R.string.task_change_change))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        // The change moves the relation from the point it was scanned on to this
                        // sub-point.
                        mMapChangePointPart.put("jobProductionRelationUKidList", mDeviceSelectList);
                        mMapChangePointPart.put("orgJobPointUkid", mJobPointUkidScan);
                        mMapChangePointPart.put("targetJobPointUkid", mJobChildPointUkid);
                        httpPost("router/api?method=jbJobPointProductionRelation.changeJbPointRelation&version=1.0.0",
                                mMapChangePointPart, CHANGE_POINT_RELATION_PART, true, null);
                    }
                })
                .create()
                .show();
    }

    /**
     * 监测点击返回键
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        if (mCardUkid == null) {
            popFragment();
        } else if (mCardUkid != null) {
            // The check always uses the card ukid, which also replaces the last scanned operation
            // ukid.
            mOperationUkid = mCardUkid;
            mMapIsFinish.put("jobPointUkid", mJobChildPointUkid);
            mMapIsFinish.put("operationUkid", mOperationUkid);
            httpPost("router/api?method=jbJobPointProductionRelation.checkCanCompleteTask&version=1.0.0",
                    mMapIsFinish, CHECK_CAN_COMPLETE_TASK, true, null);
        }
    }

    /**
     * 完成任务
     */
    private void showFinishTaskDialog() {
        // The cancel button, labelled with task_ensure_back_positive, completes the task through
        // finishTask; the confirm button only leaves the screen without completing.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_ensure_back))
                .setContent(mActivity.getString(R.string.task_ensure_back_content))
                .setCancelBtnText(mActivity.getString(R.string.task_ensure_back_positive))
                .setConfirmBtnText(mActivity.getString(R.string.task_ensure_back_negative))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        finishTask();
                    }
                })
                .create()
                .show();
    }

    /**
     * 完成任务
     */
    private void finishTask() {
        // On success the COMPLETE_TASK case clears the back stack and shows FinishTaskFragment.
        mMapFinishTask.put("jobPointUkid", mJobChildPointUkid);
        mMapFinishTask.put("operationUkid", mCardUkid);
        httpPost("router/api?method=jbJobPointProductionRelation.completeTask&version=1.0.0", mMapFinishTask, COMPLETE_TASK, true, null);
    }


}
