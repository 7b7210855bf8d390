/*
 * Drives a scan screen that shows how many goods are still to be scanned and sends each code to
 * the server. Codes come from the Bluetooth scanner (onEventScan) or the on-screen keyboard
 * (confirmClickLitener). Both feed scanToGo, which picks one of two server calls: a mark-printing
 * request or a goods scan. Replies arrive in onSuccess, matched by request code, where they update
 * the count or push the next fragment. The isShippingMark flag picks the bottom menu set and what
 * the confirm code and menu item 3 do. It is read from the arguments, set true by
 * PackageMarkedEvent and reset by a successful goods scan.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepackage.ScanGoodsBean;
import com.synelio.warehouse.eventbus_event.PackageMarkedEvent;
import com.synelio.warehouse.eventbus_event.PackageRefreshEvent;
import com.synelio.warehouse.fragment.warehousepackage.inferior.WarehouseInferiorContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.less.WarehouseGoodsLessFragment;
import com.synelio.warehouse.fragment.warehousepackage.multi.WarehouseMultiContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.shippingmark.ScanShippingMarkFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 差 多 错 总控
 */
public class WarehouseContainerCountLeftFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, CustomBottomDialog.onItemClickListener {
    /**
     * Report-confirmation dialog built in initView; confirming pushes WarehouseGoodsLessFragment
     * with the current remaining count.
     */
    private CustomDialog customDialog;
    /**
     * Leave-station confirmation dialog; confirming sends the leave request whose reply is handled
     * in onSuccess.
     */
    private CustomDialog mLeaveDialog;
    //当前商品编码
    private String mCurrentGoodsCode = "";
    /**
     * True once marks are printed: the menu then shows isPrintedBean, menu item 3 and the stored
     * confirm code open customDialog, and the stored mark code is no longer treated specially.
     */
    private boolean isShippingMark;
    /**
     * Request codes passed to httpPost and matched in onSuccess; goods scans use the literal 0, so
     * these must stay distinct from 0 and from each other.
     */
    private static final int PRINT_MARK_CODE_REQUEST_CODE = 1;
    private static final int LEAVE_WORK_STATION_REQUEST_CODE = 4;
    private static final int REFRESH_PACKAGE_REQUEST_CODE = 5;
    //剩余的商品数量
    private long mLeftCount;
    /**
     * Job point and owner ids default to empty and are replaced only by non-empty arguments; both
     * go into every scan, mark and refresh request and are forwarded to pushed fragments.
     */
    private String mJobPointUkid = "";
    private String mOwnerUkid = "";
    /**
     * Stays null unless a non-empty argument is given; it is only forwarded to pushed fragments,
     * never sent in this fragment's own requests.
     */
    private String mOperationUkid;
    /**
     * Shows mLeftCount; rewritten whenever a scan or refresh reply carries a new surplus quantity.
     */
    private FontTextView mCountTv;
    //是否从工单页面进入
    private boolean isTaskCard;

    /**
     * Menu shown before marks are printed; array positions are the position values switched on in
     * onItemClick, so reordering entries means updating that switch.
     */
    private BottomDialogViewBean[] BottomDialogViewBean = new BottomDialogViewBean[]{
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("打印唛头", R.drawable.warehouse_printe_selector),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),
    };

    /**
     * Menu shown after marks are printed; it differs only at position 3, and onItemClick decides
     * that item's action from isShippingMark, not from which array is displayed.
     */
    private BottomDialogViewBean[] isPrintedBean = new BottomDialogViewBean[]{
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("完成", R.drawable.warehouse_hand_finish),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),

    };

    /**
     * Packs all values into the arguments Bundle under the keys initView reads back, so the key
     * strings in both places must match.
     */
    public static WarehouseContainerCountLeftFragment newInstance(boolean isShippingMark, long leftCount, String jobPointUkid, String ownerUkid, String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putBoolean("shippingMark", isShippingMark);
        args.putString("operationUkid", operationUkid);
        args.putLong("leftCount", leftCount);
        args.putBoolean("isTask", isTaskCard);
        WarehouseContainerCountLeftFragment fragment = new WarehouseContainerCountLeftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_scan_goods_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Spoken prompt telling the operator to scan goods when the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫商品");
        mLeaveDialog = new CustomDialog.Builder(mActivity)
                .setTitle(mHorScreenActivity.getString(R.string.warehouse_confirm_leave_title))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_leave_dialog_content))
                .setCancelBtnText(mHorScreenActivity.getString(R.string.warehouse_leave_cancel_btn))
                .setConfirmBtnText(mHorScreenActivity.getString(R.string.warehouse_leave_confirm_btn))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        // The dialog is dismissed right away; navigation away happens only later,
                        // when the leave reply succeeds.
                        sendQuickWorkStationRequest();
                        dialog.dismiss();
                    }
                }).create();
        mCountTv = (FontTextView) view.findViewById(R.id.count_tv);
        // Registers this fragment for the base class's dialog, menu and keyboard callbacks handled
        // further down.
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_scan_goods_code));
        // Without arguments the fields keep their defaults: false flags, a count of 0, empty ids
        // and a null operation id.
        if (getArguments() != null) {
            isShippingMark = getArguments().getBoolean("shippingMark");
            mLeftCount = getArguments().getLong("leftCount");
            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
            //是否是工单页面进入
            isTaskCard = getArguments().getBoolean("isTask");
            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
        }

        // Picks the initial menu set from the flag passed in, so a screen opened after marking
        // starts with the finish entry.
        if (isShippingMark) {
            mBuilder.setData(isPrintedBean);
        } else {
            mBuilder.setData(BottomDialogViewBean);
        }

        //设置剩余商品数
        mCountTv.setText(mLeftCount + "");
        //如果有多料或者少料的情况 需要弹出框让仓管确认是否提报
        customDialog = new CustomDialog.Builder(mActivity)
                .setTitle(mHorScreenActivity.getString(R.string.warehouse_less_goods_title))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_less_goods_content_need_update))
                .setCancelBtnText(mHorScreenActivity.getString(R.string.warehouse_commit_un_confirm))
                .setConfirmBtnText(mHorScreenActivity.getString(R.string.warehouse_commit_confirm))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        // mLeftCount is read at click time, so it carries the latest count from
                        // scans or refreshes, not the launch value.
                        pushFragment(WarehouseGoodsLessFragment.newInstance(mLeftCount, mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                    }
                }).create();
    }

    /**
     * @method:离开工位的请求
     */
    private void sendQuickWorkStationRequest() {
        // The leave request sends an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        httpPost("router/api?method=StartToWork.leaveWorkStation&version=1.0.0", map, LEAVE_WORK_STATION_REQUEST_CODE, true, "");

    }


    @Override
    public CharSequence getTitle() {
        // No title for this screen.
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Dispatches on the request code given to httpPost: 0 for a goods scan, then mark
        // printing, leaving and refreshing.
        switch (what) {
            case 0:
                // A reply counts as an error when data is missing, the code is missing, or the
                // code is not "0"; the message is shown beside the last scanned code.
                if (commonClass.getData() == null || commonClass.getCode() == null || !commonClass.getCode().equals("0")) {
                    showErrorState(commonClass.getMsg(), mCurrentGoodsCode);
                } else {
                    // The data payload is re-serialised to a string and parsed into ScanGoodsBean.
                    ScanGoodsBean scanGoodsBean = JSON.parseObject(commonClass.getData().toString(), ScanGoodsBean.class);
                    if (scanGoodsBean == null) {
                        showErrorState(commonClass.getMsg(), mCurrentGoodsCode);
                    } else {
                        playRightAudio();
                        showCorrectState(getString(R.string.warehouse_scan_goods_code), mCurrentGoodsCode);
                        // A successful goods scan returns to the unmarked menu and state, so a
                        // later mark code triggers a new print request.
                        mBuilder.setData(BottomDialogViewBean);
                        isShippingMark = false;
                        //所有商品都扫描过了跳转到扫容器界面，否则跳转商品详情界面
                        if (scanGoodsBean.getTotalSurplusQty() == 0) {
                            // Surplus 0 means every item has been scanned, so the flow moves on to
                            // container scanning.
                            pushFragment(WarehouseScanContainerFragment.newInstance(false,mJobPointUkid,mOwnerUkid,mOperationUkid,isTaskCard));
                        } else {
                            // Item fully matched: stay here and update the count, e.g. plan 3,
                            // actual 3, surplus 7 shows 7; plan 3, actual 1 opens the detail
                            // screen instead.
                            if (scanGoodsBean.getActualQty() == scanGoodsBean.getPlanQty()) {
                                mLeftCount = scanGoodsBean.getTotalSurplusQty();
                                mCountTv.setText(mLeftCount + "");
                            } else {
                                // isShippingMark is always false here because it was reset just
                                // above.
                                pushFragment(WarehouseGoodsDetailFragment.newInstance(isShippingMark, scanGoodsBean,mJobPointUkid,mOwnerUkid,mOperationUkid,isTaskCard));
                            }
                        }
                    }

                }
                break;
            case PRINT_MARK_CODE_REQUEST_CODE:
                // Mark printing accepted: confirm by sound and open the shipping-mark scan screen
                // for the same job point and owner.
                if (commonClass != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    playRightAudio();
                    pushFragment(ScanShippingMarkFragment.newInstance(mJobPointUkid,mOwnerUkid));
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case LEAVE_WORK_STATION_REQUEST_CODE:
                // On a successful leave, the destination depends on how this screen was entered.
                if (commonClass != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    //如果是从工单跳转过来，直接返回工单页面
                    if (isTaskCard) {
                        // Entered from a task card, so return to that page; otherwise pop back to
                        // the start-work screen.
                        backToDeskTop();
                    } else {
                        //如果不是从工单跳转过来，直接弹出到开工界面
                        backToSpFragment();
                    }

                } else {
                    // A failed leave reply only shows its message; the operator stays on this
                    // screen.
                    if (commonClass != null) {
                        toast(commonClass.getMsg());
                    }

                }
                break;
            case REFRESH_PACKAGE_REQUEST_CODE:
                // Refresh reply: surplus 0 moves on to container scanning, otherwise only the
                // count is updated; replies without code "0" change nothing.
                if (commonClass.getCode().equals("0")) {
                    ScanGoodsBean scanGoodsBean = JSON.parseObject(commonClass.getData().toString(), ScanGoodsBean.class);
                    if (scanGoodsBean != null) {
                        //如果扫描全部的商品都已经扫描过了，跳转至扫容器界面
                        if (scanGoodsBean.getTotalSurplusQty() == 0) {
                            pushFragment(WarehouseScanContainerFragment.newInstance(false,mJobPointUkid,mOwnerUkid,mOperationUkid,isTaskCard));
                        } else {
                            //如果没有全部扫描过，显示需要扫描的商品数量
                            mLeftCount = scanGoodsBean.getTotalSurplusQty();
                            mCountTv.setText(mLeftCount + "");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void dialogConfirmClick() {
        // Pops the back stack to the fragment tagged "ScanStationFragment".
        popBackTo("ScanStationFragment", false);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void dialogCancelClick() {

    }


    @Override
    public void menuPopListener() {
        // Builds and shows the bottom menu from whichever data set was last given to mBuilder.
        mBuilder.create().show();
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty keyboard input is ignored; scanner input reaches scanToGo without this check.
        if (!StringUtils.isNullString(keyBoardNum)) {
            scanToGo(keyBoardNum);
        }
    }

    /**
     * The stored confirm code while marked opens the report dialog, and the stored mark code while
     * unmarked requests mark printing. Any other input, including either code in the other state,
     * is sent as a goods code.
     */
    private void scanToGo(String msg) {
        //唛头已获取并且输入的为确认时，弹出提报确认框
        if (msg.equals(sp.getValue("sp_confirm")) && isShippingMark) {
            customDialog.show();
        } else if (msg.equals(sp.getValue("sp_mark")) && !isShippingMark) {
            // Same mark-printing request as menu item 3; its reply is handled under
            // PRINT_MARK_CODE_REQUEST_CODE.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("jobPointUkid", mJobPointUkid);
            paramsMap.put("ownerUkid", mOwnerUkid);
            httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
        } else {
            // Remembered so the reply handler can show which code succeeded or failed; an empty
            // message keeps the previous code.
            if (StringUtils.isNoneNullString(msg)) {
                mCurrentGoodsCode = msg;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("goodsCode", msg);
            // Each scan reports a single unit of the goods code.
            paramsMap.put("goodsQty", 1);
            paramsMap.put("type", "scanCode");
            paramsMap.put("jobPointUkid", mJobPointUkid);
            paramsMap.put("ownerUkid", mOwnerUkid);
            httpPost("router/api?method=packagingReview.scanGoodsCode&version=1.0.0", paramsMap, 0, true, "");
        }

    }


    @Override
    public void onItemClick(int position, Dialog dialog, View view) {
        // Positions match the order of entries in both menu arrays.
        switch (position) {
            case 0:
                Fragment fragment;
                // Opens the ring management screen without passing any ids.
                fragment = new WarehouseBlueFragment();
                pushFragment(fragment);
                break;
            case 1:
                // Both report screens get the same ids and task-card flag, plus their own numeric
                // mode argument.
                pushFragment(WarehouseInferiorContainerFragment.newInstance(2, mJobPointUkid, mOwnerUkid, mOperationUkid,isTaskCard));
                break;
            case 2:
                pushFragment(WarehouseMultiContainerFragment.newInstance(mJobPointUkid, mOwnerUkid, 1, mOperationUkid,isTaskCard));
                break;
            case 3:
                // Before marking this requests mark printing; after marking it opens the
                // report-confirmation dialog, matching the finish label in isPrintedBean.
                if (!isShippingMark) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("jobPointUkid", mJobPointUkid);
                    paramsMap.put("ownerUkid", mOwnerUkid);
                    httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
                } else {
                    customDialog.show();
                }
                break;
            case 4:
                // Leaving always asks for confirmation first.
                mLeaveDialog.show();
                break;
        }

    }

    @Override
    protected void onEventScan(BluetoothScanResultEvent scanResultEvent) {
        // Scans are handled only while this fragment is on top, so codes scanned on a pushed
        // screen are not also processed here.
        if (peekFragment() instanceof WarehouseContainerCountLeftFragment){
            scanToGo(scanResultEvent.getMsg());
        }
    }

    /**
     * Event-bus receiver for all event types, filtered below; it acts only while this fragment is
     * on top.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            //判断当前显示的是否是本页面
            if (peekFragment() instanceof WarehouseContainerCountLeftFragment) {
                if (event instanceof PackageMarkedEvent) {
                    // Only a marked event switches to the printed menu and state; an unmarked one
                    // leaves both as they are.
                    if (((PackageMarkedEvent) event).isMarked()) {
                        //更新bottom选项框
                        mBuilder.setData(isPrintedBean);
                        isShippingMark = true;
                    }

                } else if (event instanceof PackageRefreshEvent) {
                    // A refresh event re-reads the container info so the remaining count reflects
                    // work done on pushed screens.
                    sendRefreshRequest();
                }
            }
        }
    }

    /**
     * @method:扫容器扫商品完成跳转此页面刷新页面
     */
    private void sendRefreshRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobPointUkid", mJobPointUkid);
        map.put("ownerUkid", mOwnerUkid);
        // Uses the shorter httpPost overload; the reply is handled under
        // REFRESH_PACKAGE_REQUEST_CODE.
        httpPost("router/api?method=packagingReview.getContainerInfo&version=1.0.0", map, REFRESH_PACKAGE_REQUEST_CODE);
    }
}
