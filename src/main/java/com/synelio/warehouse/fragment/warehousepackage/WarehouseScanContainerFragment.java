/*
 * Runs the packaging screen where the operator scans containers. requestDatas asks the server
 * which stage of a packaging session to resume. Its section code and remaining quantity set
 * mIsFirst, isShowMarkMenu and mSessionCode, choose the bottom menu, and may push the
 * shipping-mark or remaining-count fragment. Scans from Bluetooth or the on-screen keyboard go
 * through scanToGo, which sends a finish, mark or container request depending on those flags. Menu
 * taps send the same requests, and the answers come back to onSuccess keyed by request code. A
 * PackageMarkedEvent reruns the recovery so that the flags follow the server again.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepackage.PackageRecoveryBean;
import com.synelio.warehouse.bean.warehousepackage.ScanContainerBean;
import com.synelio.warehouse.eventbus_event.PackageMarkedEvent;
import com.synelio.warehouse.fragment.warehousepackage.inferior.WarehouseInferiorContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.multi.WarehouseMultiContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.shippingmark.ScanShippingMarkFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:包装
 */
@Route(path = "/WarehouseCenter/WarehouseScanContainerFragment")
public class WarehouseScanContainerFragment extends WarehousePackageBaseFragment implements
        BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener,
        CustomBottomDialog.onItemClickListener {
    /**
     * Stays true until recovery returns a section other than 0. While it is true, every scan is
     * sent as a container code, initView shows the two-item menu, and menu position 1 opens the
     * leave dialog.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses between the mark-code request and the finish-code request for menu position 3 and
     * for the special scan codes. Recovery sets it true for section 1 and false for sections 2 and
     * 3.
     */
    private boolean isShowMarkMenu = true;
    /**
     * Holds -1 until recovery answers, 0 for a new session, and the server's section code after
     * that. In onSuccess case 0 only the value 0 makes the count fragment receive true, so -1 and
     * 1 to 3 all pass false.
     */
    private int mSessionCode = -1;
    private String mJobPointUkid;
    private String mOwnerUkid;
    private CustomDialog customDialog;
    /**
     * Holds the totalSurplusQty from the last successful container scan, which is passed on to the
     * count fragment.
     */
    private long mLeftCount;
    private String operationUkid;
    /**
     * Holds the code of the last container scan sent, so that a failed answer can show the error
     * next to that code.
     */
    private String mCurrentContainerCode = "";
    private boolean isToastSuccess;
    /**
     * Marks a launch from a task card. It decides whether leaving or finishing goes to the desktop
     * or back to ScanStationFragment.
     */
    private boolean isTaskCard;

    /**
     * initView reads these argument keys back. The explicit ownerUkid and operationUkid strings
     * override any values taken from card-desk beans.
     */
    public static WarehouseScanContainerFragment newInstance(boolean isFirst, String jobPointUkid, String ownerUkid, String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putBoolean("isFirst", isFirst);
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("operationUkid", operationUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putBoolean("isTask", isTaskCard);
        WarehouseScanContainerFragment fragment = new WarehouseScanContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void requestDatas() {
        // The three ids may still be null if initView found no matching arguments; they are sent
        // as they are.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("jobPointUkid", mJobPointUkid);
        paramsMap.put("operationUkid", operationUkid);
        paramsMap.put("ownerUkid", mOwnerUkid);
        // The loading view stays up until a branch hides it. Branches that push a fragment
        // (section 2, or quantity remaining) leave it visible.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(false);
        NoHttpUtils.httpPost("router/api?method=packagingReview.recovery&version=1.0.0", paramsMap, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                switch (what) {
                    case PACKAGE_GET_RECOVER_CODE:
                        // No data means there is no session to resume, so the screen starts fresh
                        // as section 0 and speaks the scan prompt.
                        if (commonClass.getData() == null) {
                            mLoadingView.setVisibility(View.GONE);
                            mIsFirst = true;
                            //包装模式，第一次
                            mSessionCode = 0;
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫容器开始包装");
                            break;
                        }
                        PackageRecoveryBean packageRecoveryBean = JSON.parseObject(commonClass.getData().toString(), PackageRecoveryBean.class);
                        if (packageRecoveryBean == null) {
                            mIsFirst = true;
                            mSessionCode = 0;
                            mLoadingView.setVisibility(View.GONE);
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫容器开始包装");
                            return;
                        }
                        mSessionCode = packageRecoveryBean.getSectionCode();
                        mJobPointUkid = packageRecoveryBean.getJobPointUkid();
                        mIsFirst = false;
                        switch (packageRecoveryBean.getSectionCode()) {
                            case 0:
                                //包装模式，第一次
                                mLoadingView.setVisibility(View.GONE);
                                // Undoes the mIsFirst = false set just above, so a section-0
                                // answer behaves like a brand-new session.
                                mIsFirst = true;
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫容器开始包装");
                                break;
                            case 1:
                                //第一个界面
                                isShowMarkMenu = true;
                                //显示管理指环
                                mBuilder.setData(mBottomDialogViewBean);
                                // The prompt is spoken only when nothing remains. Otherwise the
                                // count fragment pushed below takes over.
                                if (packageRecoveryBean.getTotalSurplusQty() <=0) {
                                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫容器开始包装");
                                }
                                break;
                            case 2:
                                //进入打印唛头页面
                                isShowMarkMenu = false;
                                mBuilder.setData(isPrintedBean);
                                // Returns rather than breaks, so the remaining-quantity check
                                // below is skipped and the loading view is left shown.
                                pushFragment(ScanShippingMarkFragment.newInstance(mJobPointUkid, mOwnerUkid));
                                return;
                            case 3:
                                //进入打印完成打印页面
                                isShowMarkMenu = false;
                                mBuilder.setData(isPrintedBean);
                                if (packageRecoveryBean.getTotalSurplusQty() <=0) {
                                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫容器开始包装");
                                }
                                break;

                            default:
                                break;
                        }

                        // Shared by sections 0, 1, 3 and any unknown code. For section 0,
                        // isShowMarkMenu is forced false so that the count fragment receives true,
                        // matching the new-session case in onSuccess.
                        if (packageRecoveryBean.getTotalSurplusQty() > 0) {
                            if (mSessionCode == 0) {
                                isShowMarkMenu = false;
                            }
                            pushFragment(WarehouseContainerCountLeftFragment.newInstance(!isShowMarkMenu, packageRecoveryBean.getTotalSurplusQty(), mJobPointUkid, mOwnerUkid, operationUkid, isTaskCard));
                        } else {
                            mLoadingView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailed(String result, int what) {
                // The network page offers a retry, since the session is not known yet.
                mLoadingView.showNetworkView(true);
                // Tapping the network view reruns the whole recovery request, not just a part of
                // it.
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onFinish(int what) {

            }
        }, PACKAGE_GET_RECOVER_CODE);
    }


    /**
     * The index order matches the positions in onItemClick: 0 ring management, 1 defective report,
     * 2 surplus or wrong material, 3 print mark, 4 leave. isPrintedBean differs only at index 3,
     * which becomes the finish entry.
     */
    private BottomDialogViewBean[] mBottomDialogViewBean = {
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("打印唛头", R.drawable.warehouse_printe_selector),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),
    };

    private BottomDialogViewBean[] isPrintedBean = {
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("完成", R.drawable.warehouse_hand_finish),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),
    };

    /**
     * These codes route answers to the matching case in onSuccess. The container scan uses the
     * literal 0, and recovery answers arrive only through its own NoHttpUtils listener.
     */
    private static final int PACKAGE_GET_RECOVER_CODE = 0x01;
    private static final int PRINT_MARK_CODE_REQUEST_CODE = 0x02;
    private static final int PRINT_SCAN_FINISH_CODE_REQUEST_CODE = 0x03;
    private static final int LEAVE_WORK_STATION_REQUEST_CODE = 0x04;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_container_layout;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Receives the answers to the httpPost calls made in this class, switched on the request code
     * passed with each call.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A missing or empty code counts as an error: the message is spoken and shown next
                // to the scanned container code.
                if (StringUtils.isNullString(commonClass.getCode())) {
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(commonClass.getMsg());
                    showErrorState(commonClass.getMsg(), mCurrentContainerCode);
                    break;
                }

                if (!commonClass.getCode().equals("0")) {
                    // This one code pushes the no-order screen instead of showing the error state.
                    if (commonClass.getCode().equals("4050011")) {
                        pushFragment(new WarehouseNoOrderFragment());
                        return;
                    }
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(commonClass.getMsg());
                    showErrorState(commonClass.getMsg(), mCurrentContainerCode);
                    break;
                }
                ScanContainerBean scanContainerBean = commonClass.getData() == null ? null : JSON.parseObject(commonClass.getData().toString(), ScanContainerBean.class);
                if (scanContainerBean == null) {
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(commonClass.getMsg());
                    showErrorState(commonClass.getMsg(), mCurrentContainerCode);
                    return;
                }
                // On a valid answer the error state is cleared and the success sound plays before
                // moving on to the remaining-count screen.
                showNormalState();
                playRightAudio();
                mLeftCount = scanContainerBean.getTotalSurplusQty();
                if (mSessionCode == 0) {
                    pushFragment(WarehouseContainerCountLeftFragment.newInstance(true, mLeftCount, mJobPointUkid, mOwnerUkid, operationUkid, isTaskCard));
                } else {
                    pushFragment(WarehouseContainerCountLeftFragment.newInstance(false, mLeftCount, mJobPointUkid, mOwnerUkid, operationUkid, isTaskCard));
                }
                break;
            case PRINT_MARK_CODE_REQUEST_CODE:

                // Any failure of the mark request, including a null answer, is ignored with no
                // sound or toast.
                if (commonClass == null || commonClass.getCode() == null || !commonClass.getCode().equals("0")) {
                    return;
                }
                playRightAudio();
                pushFragment(ScanShippingMarkFragment.newInstance(mJobPointUkid, mOwnerUkid));
                break;

            case PRINT_SCAN_FINISH_CODE_REQUEST_CODE:
                // A null answer or null code plays the error sound. On code "0" the completion
                // toast is shown, and only task-card launches return to the desktop; otherwise the
                // screen stays. Any other code only shows its message.
                if (commonClass == null || commonClass.getCode() == null) {
                    playWrongAudio();
                    if (commonClass != null) {
                        toast(commonClass.getMsg());
                    }
                    return;
                }
                if (commonClass.getCode().equals("0")) {
                    showNormalState();
                    playRightAudio();
                    toast(R.string.warehouse_complete_package_toast);
                    if (isTaskCard) {
                        backToDeskTop();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case LEAVE_WORK_STATION_REQUEST_CODE:
                // The screen is left only after the server confirms leaving. On failure the
                // operator stays here and sees the message.
                if (commonClass != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    if (isTaskCard){
                        backToDeskTop();
                    } else {
                        backToSpFragment();
                    }
                } else {
                    if (commonClass != null) {
                        toast(commonClass.getMsg());
                    }
                }
                break;}
    }

    @Override
    public void initView(View view) {
        // super.initView must run first because it creates mBuilder, which the menu setup below
        // uses.
        super.initView(view);
        customDialog = new CustomDialog.Builder(mActivity)
                .setTitle(mHorScreenActivity.getString(R.string.warehouse_confirm_leave_title))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_leave_dialog_content))
                .setCancelBtnText(
                        mHorScreenActivity.getString(
                                R.string.warehouse_leave_cancel_btn))
                .setConfirmBtnText(
                        mHorScreenActivity.getString(
                                R.string.warehouse_leave_confirm_btn))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        // The dialog is dismissed after the leave request is sent, and the answer
                        // goes to LEAVE_WORK_STATION_REQUEST_CODE.
                        sendQuickWorkStationRequest();
                        dialog.dismiss();
                    }
                }).create();

        // Later steps override earlier ones. Owner and operation come first from a function-card
        // bean, then from a task-card bean, then from the explicit string arguments. jobPointUkid
        // comes only from its string argument.
        if (getArguments() != null) {
            if (getArguments().getSerializable("key_card_desk_function_details") != null) {
                CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                if (taskBean != null && taskBean.getBusinessId() != null && taskBean.getTaskTypeUkid() !=null) {
                    mOwnerUkid = taskBean.getBusinessId();
                    operationUkid = taskBean.getTaskTypeUkid();
                }
            }
            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
            if (getArguments().getSerializable("key_card_desk_task_details") != null){
                isTaskCard = true;
                CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
                if (taskBean != null && taskBean.getBelongBusiness() != null && taskBean.getCardUkid() != null){
                    mOwnerUkid = taskBean.getBelongBusiness();
                    operationUkid = taskBean.getCardUkid();
                }

            }

            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                operationUkid = getArguments().getString("operationUkid");
            }
            // The isTask flag from newInstance is consulted only when no task-card bean already
            // set isTaskCard.
            if (!isTaskCard){
                isTaskCard = getArguments().getBoolean("isTask");
            }
        }
        if (isToastSuccess) {
            toast(R.string.warehouse_complete_package_toast);
        }
        // The first-run menu has only two entries, so its leave entry sits at position 1. That is
        // why onItemClick opens the leave dialog for position 1 while mIsFirst is true.
        if (mIsFirst) {
            mBuilder.setData(new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_menu_leave), R.drawable.warehouse_leave_selector));
        }
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_scan_container_code));
    }

    /**
     * 离开工作站
     */
    private void sendQuickWorkStationRequest() {
        // The request carries an empty parameter map. Its answer is handled by the leave case in
        // onSuccess.
        httpPost("router/api?method=StartToWork.leaveWorkStation&version=1.0.0", new HashMap<String, Object>(), LEAVE_WORK_STATION_REQUEST_CODE, true, "");
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        // Shows whichever item set was last given to mBuilder, by initView or by recovery.
        mBuilder.create().show();
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // An empty keyboard entry is ignored; anything else is treated exactly like a scan.
        if (!StringUtils.isNullString(keyBoardNum)) {
            scanToGo(keyBoardNum);
        }
    }

    @Override
    public void onItemClick(int position, Dialog customBottomDialog, View view) {
        switch (position) {
            case 0:
                Fragment fragment = new WarehouseBlueFragment();
                pushFragment(fragment);
                break;
            case 2:
                pushFragment(WarehouseMultiContainerFragment.newInstance(mJobPointUkid, mOwnerUkid, 1, operationUkid, isTaskCard));
                break;
            case 3:
                // When the mark menu is shown, position 3 asks for the shipping mark; otherwise it
                // sends the finish request, matching the entry swapped in isPrintedBean.
                if (isShowMarkMenu) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("jobPointUkid", mJobPointUkid);
                    paramsMap.put("ownerUkid", mOwnerUkid);
                    httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("jobPointUkid", mJobPointUkid);
                    map.put("ownerUkid", mOwnerUkid);
                    httpPost("router/api?method=packagingReview.scanFinishCode&version=1.0.0", map, PRINT_SCAN_FINISH_CODE_REQUEST_CODE, true, "");
                }
                break;
            case 1:
                // With the two-item first-run menu, position 1 is the leave entry, so it asks for
                // confirmation. With the full menu it opens the defective report.
                if (mIsFirst) {
                    customDialog.show();
                } else {
                    pushFragment(WarehouseInferiorContainerFragment.newInstance(1, mJobPointUkid, mOwnerUkid, operationUkid, isTaskCard));
                }
                break;
            case 4:
                // Position 4 exists only in the full menus. It leaves directly, with no dialog and
                // no server request.
                if (isTaskCard){
                    backToDeskTop();
                } else {
                    backToSpFragment();
                }
                break;
        }
    }


    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        // Scans are handled only while this fragment is on top of the back stack, so pushed child
        // screens do not trigger requests here.
        if (peekFragment() instanceof WarehouseScanContainerFragment) {
            scanToGo(event.getMsg());
        }

    }

    private void scanToGo(String msg) {
        if (!StringUtils.isNullString(msg)) {
            // A scan counts as the confirm code only in a resumed session showing the finish menu,
            // and as the mark code only with the mark menu. Example: with mIsFirst true, scanning
            // the stored confirm code is sent as an ordinary container code.
            if (msg.equals(sp.getValue("sp_confirm")) && !isShowMarkMenu && !mIsFirst) {
                Map<String, Object> map = new HashMap<>();
                map.put("jobPointUkid", mJobPointUkid);
                map.put("ownerUkid", mOwnerUkid);
                httpPost("router/api?method=packagingReview.scanFinishCode&version=1.0.0", map, PRINT_SCAN_FINISH_CODE_REQUEST_CODE, true, "");
            } else if (msg.equals(sp.getValue("sp_mark")) && !mIsFirst && isShowMarkMenu) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("jobPointUkid", mJobPointUkid);
                paramsMap.put("ownerUkid", mOwnerUkid);
                httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
            } else {
                // The code is kept before sending so that an error answer in onSuccess case 0 can
                // display it.
                mCurrentContainerCode = msg;
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("containerCode", msg);
                paramsMap.put("jobPointUkid", mJobPointUkid);
                paramsMap.put("ownerUkid", mOwnerUkid);
                httpPost("router/api?method=packagingReview.scanContainerCode&version=1.0.0", paramsMap, 0, true, "");
            }
        }
    }

    public void onEventMainThread(PackageMarkedEvent event) {
        // Reloads the recovery state only when this fragment is on top, so the menu and flags
        // follow the server after a mark is printed.
        if (peekFragment() instanceof WarehouseScanContainerFragment) {
            if (!(event instanceof PackageMarkedEvent)){
                return;
            }
            requestDatas();
        }
    }

}
